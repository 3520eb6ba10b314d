#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes.jar goes into target/classes
# (so the compile and test class paths see it), their res/ beside the project's own res/. Then
# Debian's aapt makes R (com.bramerel.frame.ads and each AAR's package) and target/resources.ap_,
# the resource apk Robolectric reads.
set -euo pipefail
framework_res="$1"
r_out="$2"
target=target
mkdir -p "$target/classes" "$target/aar-unpacked" "$r_out"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qq -o "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -I "$framework_res" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  --custom-package com.bramerel.frame.ads \
  --extra-packages "$extra" \
  -J "$r_out" \
  -F "$target/resources.ap_"
