#!/usr/bin/env bash
# The start command: builds, starts the replacement server (stubs/server) as its own process, runs the app from
# its launcher under Robolectric (src/test/java/com/tellavia/AppMain.java) and saves the screen to target/app/home.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
java -cp target/test-classes stubserver.StubServer &
server=$!
trap 'kill $server' EXIT
for i in $(seq 100); do
	(exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break
	sleep 0.1
done
mvn -B -q test -Dtest=AppMain -Dsurefire.failIfNoSpecifiedTests=false
