#!/usr/bin/env bash
# Unpacks the AARs into target/classes and makes R (app and libraries) plus the resource apk with Debian's aapt v1.
set -euo pipefail
base=$1; t=${2:-$base/target}
rm -rf "$t/aar-x" "$t/generated-sources/r"; mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/assets" "$t/test-config/com/android/tools"
res=(-S "$base/src/main/res"); pkgs=()
for aar in "$t"/aar/material-*.aar $(ls "$t"/aar/*.aar | grep -v /material-); do
  name=$(basename "$aar" .aar); x=$t/aar-x/$name
  unzip -qo "$aar" -d "$x"
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$t/classes"
  for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  if [ -d "$x/res" ]; then
    find "$x/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[a-z|]+" name="android:/<attr name="android:/g' \
      -e 's/<attr name="(android:[A-Za-z]+)" format="[a-z|]+"/<attr name="\1"/g' \
      -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$x/res")
  fi
  if [ -s "$x/R.txt" ]; then pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.apk
android_custom_package=com.syrivia
PROPS
