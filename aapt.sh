#!/bin/bash
# Unpacks the AARs that Maven copied: their classes go to target/classes (test AARs to target/test-classes).
# Then Debian's aapt compiles the app's res with each library's res, writing R for the app and for every
# library package, and target/resources.ap_, which Robolectric loads through test_config.properties.
set -e
cd "$(dirname "$0")/target"
res=()
packages=()
for pair in aars:classes test-aars:test-classes; do
    for aar in "${pair%%:*}"/*.aar; do
        [ -f "$aar" ] || continue
        dir=unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "${pair##*:}"
        done
        if [ "$pair" = aars:classes ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.pelrirel.allformatvideoplayer\n' \
    "$PWD/resources.ap_" "$(cd ../src/main && pwd)/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
