#!/usr/bin/env bash
# The start: builds the app, serves stubs/server/version.json and the built APK (as dhkx.apk) with
# the stub version server on port 8090, and starts the app under Robolectric (AppLauncher) with
# AppConfig's server pointed at it by the system property dhkx.server.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mkdir -p target/www
cp stubs/server/version.json target/www/
cp target/app.apk target/www/dhkx.apk
java stubs/server/VersionServer.java 8090 target/www &
server=$!
trap 'kill $server' EXIT
until curl -s -o /dev/null http://localhost:8090/app/version; do sleep 0.5; done
mvn -B test -Dtest=AppLauncher -Ddhkx.server=http://localhost:8090/
