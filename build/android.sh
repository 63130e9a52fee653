#!/usr/bin/env bash
# Android part of the Maven build, run in generate-sources with the build folder as its argument.
# Maven puts no AAR on a class path: this unpacks each AAR's classes (and its libs/*.jar) into
# target/classes (the test-only AARs into target/test-classes), hands every AAR's res/ to Debian's
# aapt together with the app's own, which writes R for the app and each library package and the
# resource package that Robolectric loads, named in com/android/tools/test_config.properties.
set -euo pipefail
target=$(cd "$1" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] ||
    { echo "android.sh: needs Debian's aapt and android-framework-res (see README)" >&2; exit 1; }

unpacked="$target/aar/unpacked"
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack_classes() { # aar, classes folder
    local dir="$unpacked/$(basename "$1" .aar)"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit code 11: the jar holds nothing but META-INF (support-v4 is such an empty jar)
        [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }
    done
    return 0
}

res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aar/main/*.aar; do
    unpack_classes "$aar" "$target/classes"
    dir="$unpacked/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$aar" ] && unpack_classes "$aar" "$target/test-classes"
done

manifest="$root/src/main/AndroidManifest.xml"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=pririza.skladisce
EOF
