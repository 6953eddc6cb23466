#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes, where
# both compilers and the tests find them, and links src/main/res with their res/ through Debian's
# aapt: writes R.java for the
# app's package, for every package whose R the built sources use and for each AAR's package, the
# resource APK that Robolectric loads, and Robolectric's test_config.properties pointing at it.
set -euo pipefail
base=$1
target=$2
aars=$target/aar
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -f "$dir/AndroidManifest.xml" ] || [ "$aar" -nt "$dir/AndroidManifest.xml" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Debian's aapt reads <item type="id"/> but not the newer <id/> tag.
    find "$dir" -path '*/res/values*' -name '*.xml' \
      -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -n "$dir/classes.jar" -d "$target/classes"
  fi
done

rm -rf "$gen"
mkdir -p "$gen" "$target/robolectric-config/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$aars"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "${dir%/}/res")
  fi
done

# Each imported R, and the own package of each file that uses R without importing it.
while IFS= read -r file; do
  imported=$(sed -n 's/^import \([A-Za-z0-9_.]*\)\.R;\{0,1\}[[:space:]]*$/\1/p' "$file")
  if [ -n "$imported" ]; then
    packages+=($imported)
  elif grep -q '\bR\.[a-z]' "$file"; then
    packages+=("$(sed -n 's/^package \([A-Za-z0-9_.]*\).*/\1/p' "$file" | head -n 1)")
  fi
done < <(find "$target/built-src" "$base/stubs" -name '*.java' -o -name '*.kt' 2>/dev/null)

app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
extra=$(printf '%s\n' "${packages[@]}" | grep -v "^$app\$" | sort -u | paste -sd: -)

asset_args=()
if [ -d "$base/src/main/assets" ]; then
  asset_args=(-A "$base/src/main/assets")
fi

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$app
PROPS
