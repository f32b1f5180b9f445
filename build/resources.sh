#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AAR dependencies' classes onto the class
# path and makes R and target/resources.ap_ with Debian's aapt2 from the app's and the AARs' res/.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aars/x $T/aars/flat $T/generated-sources/r
pkgs=()
libs=()
unpack() { # aar, classes dir
  local d=$T/aars/x/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$1" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qqo "$j" -d "$2"; fi; done
  rm -rf "$2/META-INF"
  echo "$d"
}
for a in $T/aars/main/*.aar; do
  d=$(unpack "$a" $T/classes)
  if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$T/aars/flat/$(basename "$d").zip
    [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
    libs+=(-R "$z")
  fi
done
for a in $T/aars/test/*.aar; do
  [ -f $T/aars/main/$(basename "$a") ] || unpack "$a" $T/test-classes > /dev/null
done
rm -f $T/aars/flat/app.zip
aapt2 compile --dir src/main/res -o $T/aars/flat/app.zip
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.teltania.bmw | paste -sd: -)
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml \
  --java $T/generated-sources/r --auto-add-overlay --extra-packages "$extra" \
  "${libs[@]}" -R $T/aars/flat/app.zip
