#!/bin/bash
# Starts the app under Robolectric from its launcher (or the activity named as first argument),
# with the backend stand-in running; prints the shown screen's texts and saves a screenshot under
# target/screenshots/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/run.sh start
trap 'bash stubs/server/run.sh stop' EXIT
mvn -B -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Dapp.screen="${1:-}" \
    -Dtest.redirect=false
