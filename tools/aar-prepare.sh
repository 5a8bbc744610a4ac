#!/usr/bin/env bash
# Makes AARs usable in a plain Maven build:
#  1. unzips every AAR listed in target/aar/aar-files.txt (written by dependency:build-classpath)
#     into target/aar/exploded/<artifactId>-<version>/
#  2. extracts each AAR's classes.jar and libs/*.jar into the classes directory (so javac, kotlinc
#     and surefire see them: target/classes is on every class path)
#  3. runs Debian's aapt over src/main/res + every AAR's res/ to write R.java for the app package
#     and for every AAR package that has resources (--extra-packages), and the binary resources
#     APK target/resources.ap_ that Robolectric loads.
#  4. writes com.drarerex.frame.R2 as a copy of that package's R.
# Usage: aar-prepare.sh <basedir> <targetdir> <classesdir> <framework-res.apk> [aapt]
set -euo pipefail
base=$1; target=$2; classes=$3; framework=$4; aapt=${5:-aapt}
manifest=$base/src/main/AndroidManifest.xml
exploded=$target/aar/exploded
gen=$target/generated-sources/r
out_apk=$target/resources.ap_

command -v "$aapt" >/dev/null || { echo "aapt not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found (apt-get install android-framework-res)" >&2; exit 1; }

extract() { # zip destdir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

mkdir -p "$exploded" "$classes"
res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
pkgs=()
n=0
# One AAR path a line, in Maven's resolution order (direct dependencies first):
# with aapt, the earlier -S directory wins when two define the same resource.
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  d=$exploded/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ] || [ "$0" -nt "$d/.done" ]; then
    rm -rf "$d"; extract "$aar" "$d"
    # AARs built by aapt2-era tools use value syntax that aapt (v1) rejects; rewrite our copy:
    #  <id name="x"/>                          -> <item type="id" name="x"/>
    #  <attr format="float" name="android:x"/> -> <attr name="android:x"/>  (in declare-styleable)
    #  <dimen name="x">30%</dimen>             -> <item name="x" type="dimen" format="fraction">30%</item>
    if [ -d "$d/res" ]; then
      # Resource folders for API 30+ (-v30, -v31, ...) may reference framework resources that Debian's
      # API 29 framework-res.apk lacks (e.g. material 1.6.0's values-v31 -> @android:color/system_*):
      # drop them. Devices/Robolectric then use the base folders. (No such folders in the default set.)
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      #  layouts may reference @id/x before the @+id/x that defines it (aapt2 allows, aapt does not):
      #  declare every @+id of the AAR up front in values/aapt1-ids.xml
      ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$d/res" | sed 's#@+id/##' | sort -u || true)
      if [ -n "$ids" ]; then
        mkdir -p "$d/res/values"
        { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
          for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done
          echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
      fi
    fi
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$classes"
  done
  name=$(basename "$d")
  if [ -n "${AAR_SKIP_RES:-}" ] && [[ "$name" =~ $AAR_SKIP_RES ]]; then
    echo "aar-prepare: resources of $name skipped (AAR_SKIP_RES)"
  elif [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  n=$((n+1))
done < <(tr "${AAR_PATH_SEP:-:}" "\n" < "$target/aar/aar-files.txt"; echo)
rm -rf "$classes/META-INF/MANIFEST.MF"
echo "aar-prepare: $n AARs, ${#pkgs[@]} with resources"

pkgs+=(com.drarerex.frame)   # the in-house framework's own R (its sources use com.drarerex.frame.R)
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]:-}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" -F "$out_apk"
# com.drarerex.frame.R2: the same constants under the name that ButterKnife's library annotations use
fr=$gen/com/drarerex/frame
[ -f "$fr/R.java" ] && sed -e 's/public final class R {/public final class R2 {/' "$fr/R.java" > "$fr/R2.java"
echo "aar-prepare: R.java for $(find "$gen" -name R.java | wc -l) packages, $out_apk"
