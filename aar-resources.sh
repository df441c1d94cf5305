#!/usr/bin/env bash
# Called by pom.xml (generate-sources): unpacks each AAR that target/aars holds, puts its classes
# into target/classes (Robolectric's own androidx AARs into target/test-aar-classes), runs Debian's
# aapt for R and target/resources.ap_, and writes the config through which Robolectric finds them.
set -e
aapt=${1:-aapt}; framework=${2:-/usr/share/android-framework-res/framework-res.apk}
t=target; res=(); pkgs=
mkdir -p $t/aar $t/classes $t/test-aar-classes $t/generated-sources/r $t/test-classes/com/android/tools
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $n in androidx.*) out=$t/test-aar-classes;; *) out=$t/classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*'; fi
  done
  case $n in androidx.*) continue;; esac
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs=$pkgs:$p; fi
done
"$aapt" package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "${pkgs#:}" \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=map.livestreetview\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" "$PWD/$t/resources.ap_" \
  > $t/test-classes/com/android/tools/test_config.properties
