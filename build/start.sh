#!/bin/bash
# Starts the app under Robolectric from its launcher (or the activity named as first argument),
# with the backend stand-in running; prints the shown screen's texts and saves a screenshot under
# target/screenshots/; a second argument taps views one after the other (id names or texts, comma-separated),
# APP_VIEWS=true prints each view's place and size, APP_USER=true starts signed in as a new user.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/run.sh start
trap 'bash stubs/server/run.sh stop' EXIT
mvn -B -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Dapp.screen="${1:-}" -Dapp.taps="${2:-}" -Dapp.views="${APP_VIEWS:-false}" -Dapp.user="${APP_USER:-false}" \
    -Dtest.redirect=false
