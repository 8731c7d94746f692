#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the androidx aar files that copy-dependencies put under
# target/aar-main and target/aar-test, puts their classes beside the app's and the tests' classes,
# runs aapt over the app's and the aars' resources (R classes and the resource apk), and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
res_args=()
pkgs=()
for kind in main test; do
  out=$t/classes
  [ "$kind" = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t"/aar-$kind/*/*.aar; do
    [ -e "$aar" ] || continue
    # the test scope lists the app's aars again
    [ "$kind" = test ] && [ -e "$t/aar-main/$(basename "$(dirname "$aar")")" ] && continue
    d=${aar%.aar}
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    for jar in "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$kind" = main ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
      if [ -d "$d/res" ]; then
        # aapt 1 does not know the short form <id name="x"/>.
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
        res_args+=(-S "$d/res")
      fi
    fi
  done
done

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=net.dalberen.ant7_2ch_01.ant7_2ch_01
CONFIG
