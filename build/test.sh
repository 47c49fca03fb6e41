#!/bin/bash
# Builds the app and runs its tests under Robolectric, with the backend stand-in running.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/run.sh start
trap 'bash stubs/server/run.sh stop' EXIT
mvn -B test "$@"
