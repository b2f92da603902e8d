#!/bin/bash
# Unpacks the AAR libraries, puts their classes beside the app's and links all resources into one table with R for
# each package. Argument: the build directory (default target).
set -e
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/classes
res=(-S src/main/res); pkgs=()
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  # support-compat only lends its classes (GestureDetectorCompat); its resources repeat androidx core's
  [[ "$d" == */support-compat ]] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.school.itacschool
P
