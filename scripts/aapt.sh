#!/usr/bin/env bash
# Runs Debian's aapt over the app's manifest, res/ and assets/ and the AARs' res/: writes R.java for the app
# package and every --extra-packages (constant ids), target/resources.ap_, and the test_config.properties
# that Robolectric reads.
set -euo pipefail
target="$1"; app_package="$2"; extra="$3"
base=$(pwd)
res_args=(-S "$base/src/main/res")
packages="$extra"
for d in "$target"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && packages="$packages:$p"
done
packages=$(echo "$packages" | tr ':' '\n' | grep -v "^$app_package\$" | sort -u | paste -sd:)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" \
  --extra-packages "$packages" \
  -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
