#!/usr/bin/env bash
# Installs Debian's aapt and framework resources when missing, unpacks the AARs that Maven
# copied (Maven puts none on a class path: their classes go to the output folder), then makes R
# for the app, com.raltavan and each library that needs its own R, and the resource apk (with
# src/main/assets) that Robolectric loads. Maven's generate-sources phase runs it with the build
# directory as its argument.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
out=$(realpath -m "${1:-target}")
res=(-S src/main/res)
pkgs=com.raltavan
mkdir -p "$out/classes" "$out/generated-sources/r"
for aar in "$out"/aar/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && (cd "$d" && jar xf "$aar")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && (cd "$out/classes" && jar xf "$j")
        done
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs+=":$p"
done
rm -rf "$out/classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$fw" -J "$out/generated-sources/r" \
    --extra-packages "$pkgs" -F "$out/resources.ap_"
