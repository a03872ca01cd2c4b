#!/usr/bin/env bash
# Run by Maven (generate-sources) after it has copied the support library AARs to target/aar.
# Unpacks each AAR, puts its classes.jar into target/classes (so they are on the compile and test
# class paths), and has Debian's aapt make R for the app and for every AAR package (one run gives
# them all the same ids) plus target/resources.ap_, the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/generated-sources/r"
res=() packages=()
# design and appcompat first: with --auto-add-overlay the leftmost resource wins.
for aar in "$target"/aar/com.android.support.design.aar "$target"/aar/com.android.support.appcompat-v7.aar \
        $(ls "$target"/aar/*.aar | grep -v -e '\.design\.aar$' -e '\.appcompat-v7\.aar$'); do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
