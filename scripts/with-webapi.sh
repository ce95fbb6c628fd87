#!/usr/bin/env bash
# Runs the given command with the game's web API stand-in up (stubs/webapi), then stops it.
cd "$(dirname "$0")/.."
bash stubs/webapi/start.sh || exit 1
"$@"
status=$?
bash stubs/webapi/stop.sh
exit $status
