#!/usr/bin/env bash
# Starts the app under Robolectric as a user would; see README.md.
#   ./run.sh [--pref key=value]... [activity.Class [key=value]...]
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/run-args.txt
exec mvn -q -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
