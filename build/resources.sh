#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put under target/aar, puts their classes on the class
# path, compiles and links the app's and the libraries' resources with aapt2 into R classes and
# target/resources.ap_, and tells Robolectric where those are.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/res" "$T/generated-sources/r"
rm -rf "$T/res"/*.zip
res=() packages=()
for scope in compile test; do
  [ -d "$T/aar/$scope" ] || continue
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T/aar/$scope"/*/*.aar; do
    dir="${aar%.aar}"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'; done
    if [ "$scope" = compile ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      zip="$T/res/$(basename "$dir").zip"
      aapt2 compile --dir "$dir/res" -o "$zip"
      res+=(-R "$zip")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt2 compile --dir src/main/res -o "$T/res/app.zip"
extra=$(IFS=:; echo "com.pridarix.dialog:${packages[*]}")
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res[@]}" -R "$T/res/app.zip" -A src/main/assets \
  --java "$T/generated-sources/r" --extra-packages "$extra" -o "$T/resources.ap_"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=com.ys.freecine
EOF
