#!/usr/bin/env bash
# Starts the program: the stand-in servers of stubs/, then the manifest's LAUNCHER activity, or the activity
# named by $1, under Robolectric (src/test/java/com/banking/bankinglibrary/ShowScreen.java). Prints the texts that the
# screen shows; the screenshot lands in target/screenshots/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=ShowScreen -Dsurefire.failIfNoSpecifiedTests=false -Dactivity="${1:-}"
