#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that maven-dependency-plugin copied
# on the class paths, builds the resources with Debian's aapt (R.java and target/resources.ap_) and
# tells Robolectric where they are.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools $T/aar/unpacked

unpack() { # unpack AAR CLASSES_DIR
    local dir=$T/aar/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
}

res_args=()
for aar in $T/aar/main/*.aar; do
    unpack "$aar" $T/classes
    dir=$T/aar/unpacked/$(basename "$aar" .aar)/res
    if [ -d "$dir" ] && [ -n "$(ls -A "$dir")" ]; then res_args+=(-S "$dir"); fi
done
for aar in $T/aar/test/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I $FRAMEWORK \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=it.raf.notizienerazzurre
PROPS
