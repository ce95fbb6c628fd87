#!/usr/bin/env bash
# Starts the game's web API stand-in (WebApiServer.java) on 127.0.0.1:443 with a fresh key pair; its files go to target/webapi/.
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
out="$(cd "$here/../.." && pwd)/target/webapi"
bin="${JAVA_HOME:+$JAVA_HOME/bin/}"
names="api.mojang.com sessionserver.mojang.com api.minetools.eu textures.minecraft.net localhost"
mkdir -p "$out"
"$here/stop.sh"
rm -f "$out/server.p12" "$out/trust.p12" "$out/server.pem" "$out/server.log"
san=$(printf 'dns:%s,' $names)
"${bin}keytool" -genkeypair -alias webapi -keyalg RSA -keysize 2048 -validity 30 -dname CN=localhost -ext "SAN=${san%,}" \
    -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit
"${bin}keytool" -exportcert -rfc -alias webapi -keystore "$out/server.p12" -storepass changeit -file "$out/server.pem"
"${bin}keytool" -importcert -noprompt -alias webapi -file "$out/server.pem" -storetype PKCS12 -keystore "$out/trust.p12" -storepass changeit
for n in $names; do echo "127.0.0.1 $n"; done > "$out/hosts"
nohup "${bin}java" "$here/WebApiServer.java" "$out/server.p12" changeit "$here/players" > "$out/server.log" 2>&1 < /dev/null &
pid=$!
echo "$pid" > "$out/pid"
for _ in $(seq 60); do
    kill -0 "$pid" 2>/dev/null || break
    if grep -q '^listening' "$out/server.log" && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
        echo "web API stand-in listening on 127.0.0.1:443 (pid $pid, log $out/server.log)"
        exit 0
    fi
    sleep 0.5
done
echo "web API stand-in did not start; $out/server.log:" >&2
cat "$out/server.log" >&2
"$here/stop.sh"
exit 1
