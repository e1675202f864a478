#!/bin/bash
# Unpacks the support library AARs onto the class path and makes R and target/resources.ap_ with aapt.
set -e
cd "$(dirname "$0")"
out=target
mkdir -p $out/classes $out/generated-sources/r $out/aar-x
res=(); pkgs=()
for aar in $out/aar/*.aar; do
  dir=$out/aar-x/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r \
  --extra-packages "$extra" -F $out/resources.ap_
