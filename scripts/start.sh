#!/usr/bin/env bash
# Starts the program under Robolectric (see README): bash scripts/start.sh [-Dlaunch.activity=...] [-Dlaunch.steps=...]
# The stand-in server (stubs/server) runs beside it on a free loopback port; -Dapp.server points the app at it.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile
port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
java -cp "target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar" server.StandInServer "$port" &
server=$!
trap 'kill $server' EXIT
mvn -q -B test -Dtest=LaunchScreen -Dsurefire.failIfNoSpecifiedTests=false -Dapp.server="http://127.0.0.1:$port" "$@"
