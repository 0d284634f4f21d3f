#!/bin/bash
# generate-sources, after dependency:copy-dependencies put AARs in target/aars/<scope>/
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; FW=/usr/share/android-framework-res/framework-res.apk
# 0. explode each AAR into target/aars/<scope>/<name>/
for a in $T/aars/*/*.aar; do d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ -d "$d" ]; done
# aapt1 compat: <id name=x/> -> <item type="id" name=x/>; no format= on android: attr refs
find $T/aars -path '*/res/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
find $T/aars -path '*/res/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +  # aapt1: no forward @id refs
# 1. AAR classes -> output dirs (compile-scope -> classes, test-scope -> test-classes)
for scope_dir in compile:classes runtime:classes test:test-classes; do
  scope=${scope_dir%%:*}; out=$T/${scope_dir#*:}; mkdir -p "$out"
  for j in $T/aars/$scope/*/classes.jar $T/aars/$scope/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$out"
  done
done
# 2. aapt: app res first (wins), then every library res dir; R for app + each library package
S=(); P=()
for d in $T/aars/compile/*/ $T/aars/runtime/*/; do
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay ${AAPT_EXTRA:-} -I $FW -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${S[@]}" \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${P[*]}")" -F $T/resources.ap_
# 3. Robolectric binary-resources config
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obdetix
P
