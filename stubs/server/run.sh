#!/usr/bin/env bash
# Stand-in for the app's backend servers: builds and starts/stops the in-memory test backend.
#   run.sh start   (nothing when it already runs) compile, make a self-signed certificate for every host the app calls, write
#                  $BACKEND_DIR/hosts and $BACKEND_DIR/truststore.p12 (PKCS12, password changeit),
#                  start the server on 127.0.0.1:443 (HTTPS) and :80 (HTTP), wait until both answer
#   run.sh stop    stop it; run.sh restart: stop, then start anew
#   run.sh status  say whether it runs
# Env: BACKEND_DIR (default <repo>/target/backend), BACKEND_HTTPS_PORT (443), BACKEND_HTTP_PORT (80),
#      BACKEND_UPLOAD_SCHEME (http; the scheme of the upload host the buckets endpoint hands out),
#      BACKEND_REVIEW_SECONDS (3; how long a new post or road stays "in review" before the automatic review).
# Needs only a JDK 17 (javac, java, keytool). Binding ports 80/443 needs root.
set -euo pipefail
HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
REPO="$(cd "$HERE/../.." && pwd)"
DIR="${BACKEND_DIR:-$REPO/target/backend}"
HTTPS_PORT="${BACKEND_HTTPS_PORT:-443}"
HTTP_PORT="${BACKEND_HTTP_PORT:-80}"
PASS=changeit
UPLOAD_HOST=oss-bucket.example
bin() { if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/$1" ]; then echo "$JAVA_HOME/bin/$1"; else echo "$1"; fi; }

# Every host the app calls (also collected from the sources, so a new one is not missed); place-search.example
# is the one the map SDK stand-in's place searches call.
KNOWN="app-gateway.example gateway.example app-gw.example api-gateway.example api.example api.service.example
zcs-app-gw.example app-gw.vendor.example app-external-api.vendor.example app-external-api.example external-api.example
open.ridesync.example dc-old-api.example crm-api.example open-api.example sre-open-api.example storage-api.example
oss-api.example log-center.example tap-api.example cdn.example media.example h5.example webapp.example guide.example
share.example article.example article-web.example feedback-center.example app-web-test.example $UPLOAD_HOST
place-search.example"

hosts_list() {
  {
    for h in $KNOWN; do echo "$h"; done
    if [ -d "$REPO/src/main/java" ]; then
      grep -rhoE '[a-z0-9][a-z0-9.-]*\.example\b' "$REPO/src/main/java" 2>/dev/null | grep -v '^com\.example$' || true
    fi
  } | tr 'A-Z' 'a-z' | sort -u
}

running() { [ -f "$DIR/server.pid" ] && kill -0 "$(cat "$DIR/server.pid")" 2>/dev/null; }

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

stop() {
  if running; then
    local pid; pid="$(cat "$DIR/server.pid")"
    kill "$pid" 2>/dev/null || true
    for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    kill -9 "$pid" 2>/dev/null || true
    echo "backend stopped (pid $pid)"
  else
    echo "backend not running"
  fi
  rm -f "$DIR/server.pid"
}

start() {
  if running; then echo "backend already running (pid $(cat "$DIR/server.pid"))"; return 0; fi
  mkdir -p "$DIR/classes"
  rm -rf "$DIR/classes"/*
  "$(bin javac)" -encoding UTF-8 -nowarn -d "$DIR/classes" "$HERE"/java/backend/*.java

  local hosts san=""
  hosts="$(hosts_list)"
  for h in $hosts localhost; do san="${san:+$san,}dns:$h"; done
  san="$san,ip:127.0.0.1"
  rm -f "$DIR/server.p12" "$DIR/server.crt" "$DIR/truststore.p12"
  "$(bin keytool)" -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=backend.example, O=Backend stand-in" -ext "SAN=$san" \
    -keystore "$DIR/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
  "$(bin keytool)" -exportcert -rfc -alias backend -keystore "$DIR/server.p12" -storetype PKCS12 \
    -storepass "$PASS" -file "$DIR/server.crt" >/dev/null 2>&1
  "$(bin keytool)" -importcert -noprompt -alias backend -file "$DIR/server.crt" \
    -keystore "$DIR/truststore.p12" -storetype PKCS12 -storepass "$PASS" >/dev/null 2>&1

  { for h in $hosts localhost; do echo "127.0.0.1 $h"; done; } > "$DIR/hosts"

  nohup "$(bin java)" -Djava.awt.headless=true -Dfile.encoding=UTF-8 -cp "$DIR/classes" backend.Server \
    --bind 127.0.0.1 --https "$HTTPS_PORT" --http "$HTTP_PORT" --upload-host "$UPLOAD_HOST" \
    --upload-scheme "${BACKEND_UPLOAD_SCHEME:-http}" --review-seconds "${BACKEND_REVIEW_SECONDS:-3}" \
    --keystore "$DIR/server.p12" --storepass "$PASS" --places "$HERE/places.tsv" > "$DIR/server.log" 2>&1 < /dev/null &
  echo $! > "$DIR/server.pid"

  for _ in $(seq 1 150); do
    if ! running; then echo "backend failed to start; see $DIR/server.log" >&2; tail -20 "$DIR/server.log" >&2; exit 1; fi
    if port_open "$HTTPS_PORT" && port_open "$HTTP_PORT"; then
      echo "backend running (pid $(cat "$DIR/server.pid")) on 127.0.0.1:$HTTPS_PORT (https) and :$HTTP_PORT (http)"
      echo "  log:        $DIR/server.log"
      echo "  JVM flags:  -Djdk.net.hosts.file=$DIR/hosts -Djavax.net.ssl.trustStore=$DIR/truststore.p12 -Djavax.net.ssl.trustStorePassword=$PASS -Djavax.net.ssl.trustStoreType=PKCS12"
      return 0
    fi
    sleep 0.2
  done
  echo "backend did not open its ports in time; see $DIR/server.log" >&2
  stop
  exit 1
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  restart) stop; start ;;
  status) if running; then echo "running (pid $(cat "$DIR/server.pid"))"; else echo "stopped"; exit 1; fi ;;
  *) echo "usage: $0 start|stop|restart|status" >&2; exit 2 ;;
esac
