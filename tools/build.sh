#!/usr/bin/env bash
# Builds and runs the tests from a clean checkout: installs Debian's aapt and framework-res.apk
# when missing, then `mvn clean test` with any extra Maven arguments given.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi
exec mvn -B -ntp clean test "$@"
