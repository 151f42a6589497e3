#!/bin/bash
# Run in app/: compiles the AARs' res/ and the app's res/ with Debian's aapt2, links them into one resource apk
# and writes R for the app and for each library package; then points Robolectric at the apk, manifest and assets.
set -e
R=$(cd .. && pwd); T=$PWD/target; A=$R/build/androidx/target/aar
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/flat" "$T/generated-sources/r" && mkdir -p "$T/flat" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
args=(); pk=()
for d in "$A"/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] && { aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"; args+=(-R "$T/flat/$n.zip"); }
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk+=("$p")
done
[ -d "$R/src/main/res" ] && { aapt2 compile --dir "$R/src/main/res" -o "$T/flat/app.zip"; args+=(-R "$T/flat/app.zip"); }
aapt2 link -I "$FW" --manifest "$R/src/main/AndroidManifest.xml" "${args[@]}" --auto-add-overlay \
  -A "$R/src/main/assets" --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pk[*]}")" -o "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$R/src/main/AndroidManifest.xml
android_merged_assets=$R/src/main/assets
android_custom_package=com.obravia.exmuseum
P
