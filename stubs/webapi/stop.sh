#!/usr/bin/env bash
# Stops the web API stand-in that start.sh started (its pid is in target/webapi/pid).
pidfile="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)/target/webapi/pid"
[ -f "$pidfile" ] || exit 0
pid=$(cat "$pidfile")
if grep -qa WebApiServer "/proc/$pid/cmdline" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    kill -9 "$pid" 2>/dev/null
fi
rm -f "$pidfile"
exit 0
