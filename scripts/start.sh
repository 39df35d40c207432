#!/usr/bin/env bash
# Starts the program under Robolectric (see README): bash scripts/start.sh [-Dlaunch.activity=...] [-Dlaunch.steps=...]
cd "$(dirname "$0")/.." && exec mvn -q -B test -Dtest=LaunchScreen -Dsurefire.failIfNoSpecifiedTests=false "$@"
