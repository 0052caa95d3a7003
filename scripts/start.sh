#!/usr/bin/env bash
# The start: builds if needed, then runs the app under Robolectric from its launcher
# (stubs/host/host/StartApp.java), writing a PNG of each screen it shows to target/screens/.
# Usage: bash scripts/start.sh [phone]   (with a phone, it logs in with the code the backend prints)
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/screens
mvn -q -B test -Pstart ${1:+-Dphone=$1}
ls target/screens
