#!/usr/bin/env bash
# Starts the app: builds, starts the backend stand-in (stubs/test/stubs/BackendServer.java) on
# 127.0.0.1 with the readings file given (default stubs/readings.json), runs the launcher
# (stubs/test/stubs/Launcher.java: App and MainActivity under Robolectric until the first screen
# settles; prints its text, writes a PNG), then stops the server.
#   ./start.sh [READINGS.json]
# Environment: SYRIVIA_PORT (first port tried, default 18089), BUILD_DIR (default target),
# MVN_ARGS (extra Maven arguments, e.g. -o).
set -euo pipefail
cd "$(dirname "$0")"

READINGS="${1:-stubs/readings.json}"
BUILD_DIR="${BUILD_DIR:-target}"
PORT="${SYRIVIA_PORT:-18089}"
MVN=(mvn -B -q ${MVN_ARGS:-} "-Dbuild.dir=$BUILD_DIR")

[ -f "$READINGS" ] || { echo "no readings file: $READINGS" >&2; exit 2; }

"${MVN[@]}" test-compile
"${MVN[@]}" dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$BUILD_DIR/test-classpath.txt" >/dev/null
CP="$BUILD_DIR/test-classes:$BUILD_DIR/classes:$(cat "$BUILD_DIR/test-classpath.txt")"

port_in_use() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
for _ in $(seq 1 20); do
    port_in_use "$PORT" || break
    PORT=$((PORT + 1))
done

java -cp "$CP" stubs.BackendServer "$READINGS" "$PORT" > "$BUILD_DIR/backend.log" 2>&1 &
SERVER=$!
trap 'kill "$SERVER" 2>/dev/null || true' EXIT
for _ in $(seq 1 100); do
    port_in_use "$PORT" && break
    kill -0 "$SERVER" 2>/dev/null || { cat "$BUILD_DIR/backend.log" >&2; exit 1; }
    sleep 0.1
done
echo "backend stand-in: http://127.0.0.1:$PORT/rest/ (readings: $READINGS)"

java -Xmx3g -cp "$CP" \
    -Dsyrivia.baseUrl="http://127.0.0.1:$PORT/rest/" \
    -Dsyrivia.screenshot="$BUILD_DIR/screen.png" \
    -Drobolectric.usePreinstrumentedJars=false \
    org.junit.runner.JUnitCore stubs.Launcher
