#!/usr/bin/env bash
# The start: builds if needed, starts the MQTT broker (mosquitto, scripts/mosquitto.conf) unless
# one is listening, then runs the app under Robolectric from its launcher
# (stubs/host/host/StartApp.java, which also starts the stand-in backend), writing a PNG of each
# screen it shows to target/screens/.
# Usage: bash scripts/start.sh [phone]   (with a phone, it logs in with the code the backend prints)
set -euo pipefail
cd "$(dirname "$0")/.."
if ! (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then
    /usr/sbin/mosquitto -c scripts/mosquitto.conf > /dev/null 2>&1 &
    broker=$!
    trap 'kill $broker 2>/dev/null || true' EXIT
fi
rm -rf target/screens
mvn -q -B test -Pstart ${1:+-Dphone=$1}
ls target/screens
