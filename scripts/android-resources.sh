#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go onto the class path
# (target/classes; Robolectric's own test AARs into target/test-aar-classes), their res/ folders
# are linked by Debian's aapt with the app's res/ into R classes and the resource APK that
# Robolectric loads (target/app-resources.apk).
set -euo pipefail
base="$1"
target="$2"
unpacked="$target/aar-unpacked"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-aar-classes"

res_args=(-S "$base/src/main/res")
packages=(com.jaltarix.center_module com.jaltarix.free_ride com.jaltarix.shuttle_bus com.e.free_ride_driver
          com.elvatra.mvpframework com.renvaren.support com.jaltarix.res_image com.bigkoo.pickerview)
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$unpacked/$name"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in
        androidx.test*) classes="$target/test-aar-classes" ;;
        *) classes="$target/classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    # The library's own R package, where its code reads resources.
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" "${asset_args[@]}" -I "$framework" \
    --extra-packages "$extra" -F "$target/app-resources.apk"
