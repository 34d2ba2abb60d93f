#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each unpacked AAR's classes on the class
# path (target/classes) and has Debian's aapt merge the app's and the AARs' resources into R.java
# for every package and into target/resources.ap_, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p $out/classes $out/generated-sources/aapt
res=(-S src/main/res)
pkgs=()
for f in $out/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || unzip -qqo "$f" classes.jar AndroidManifest.xml 'res/*' -d "$d" || true
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -x 'META-INF/*' -d $out/classes 2>/dev/null
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs+=("$pkg")
  # The pre-AndroidX support libraries keep their classes but not their res/: their attrs clash.
  case "$pkg" in android.support.*|android.arch.*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/aapt --extra-packages "$extra" -F $out/resources.ap_
# Kotlin sees only the app's R: library R classes in androidx packages hide those packages' nested
# classes from it; javac compiles them all.
rm -rf $out/generated-sources/r-app && mkdir -p $out/generated-sources/r-app/com/ralnelin
mv $out/generated-sources/aapt/com/ralnelin/maptenna $out/generated-sources/r-app/com/ralnelin/
