#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs Debian's aapt:
# the app's R (with every library's resources merged in), the libraries' own R classes and the resource APK
# that Robolectric reads (assets included).
set -e
T="$1"; cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/test-classes" "$T/aapt/gen"
S=(); P=()
for kind in main test; do
  for aar in "$T"/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    out="$T/classes"; [ $kind = test ] && out="$T/test-classes"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$out"; done
    if [ $kind = main ]; then
      [ -d "$d/res" ] && S+=(-S "$d/res")
      P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
# assets: the shipped ones and those the build generated into $T/assets
python3 build/dictdb.py "$T/assets"
mkdir -p "$T/assets"; [ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
A=(-A "$T/assets")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/aapt/gen" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -F "$T/aapt/resources.ap_"
