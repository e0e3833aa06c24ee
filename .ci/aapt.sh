#!/bin/bash
# Build step called by pom.xml (generate-sources): puts each unpacked AAR's classes.jar in target/classes,
# writes R for the app, every AAR and the SmartRefreshLayout stand-in with Debian's aapt, links the
# resources into target/resources.ap_ and tells Robolectric where they are.
set -e
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
aar="$target/aar"; classes="$target/classes"; gen="$target/generated-sources/r"
mkdir -p "$classes" "$gen" "$classes/com/android/tools"
res_args=(); pkgs=()
for f in "$aar"/*.aar; do
  d="${f%.aar}/"
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && unzip -qo "$f")

  [ -f "$d/classes.jar" ] && (cd "$classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
  for j in "$d"libs/*.jar; do [ -f "$j" ] && (cd "$classes" && unzip -qo "$j" -x 'META-INF/*' || [ $? = 11 ]); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(com.scwang.smartrefresh.layout)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$base/stubs/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"
# the project's own Manifest.java stays the one compiled
rm -f "$gen/com/lanterio/zgclcapp/Manifest.java"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.lanterio.zgclcapp
PROPS
