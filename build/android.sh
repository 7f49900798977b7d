#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aar onto the class paths, compiles the resources with Debian's aapt into R classes
# and the resource APK, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r $T/apklib-src
for f in $T/aar/*.aar $T/aar/*.apklib; do
  [ -e "$f" ] || continue
  n=$(basename "$f"); n=${n%.*}
  d=$X/$n
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  case "$n" in androidx.test*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  if [ "${f##*.}" = apklib ]; then
    # viewpagerindicator's sources; its libs/android-support-v4.jar (a 2012 copy) stays off the class path
    mkdir -p $T/apklib-src/com/viewpagerindicator
    cp "$d"/src/com/viewpagerindicator/{PageIndicator,CirclePageIndicator}.java $T/apklib-src/com/viewpagerindicator/
  else
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*'
    done
  fi
  touch "$d/.done"
done
res=(-S src/main/res)
pkgs=(com.lanririo)
for d in $X/*/; do
  case "$d" in *androidx.test*) continue ;; esac
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  -J $T/generated-sources/r -F $T/resources.apk
# The app's own permissions class is src/main/java/com/belnovan/psbd/Manifest.java.
rm -f $T/generated-sources/r/com/belnovan/psbd/Manifest.java
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.apk
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.belnovan.psbd
P
