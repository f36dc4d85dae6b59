#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied to target/aars, puts their classes on the
# class paths (target/classes, and target/test-classes for the test-only ones), and makes the R
# classes and the resource package (target/shopapp.ap_) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/merged-assets" "$t/generated-sources/aapt"
mkdir -p "$t/aar" "$t/merged-assets" "$t/generated-sources/aapt" "$t/classes" "$t/test-classes"

res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  unzip -qo "$aar" -d "$dir"
  case "$name" in
    monitor-*|espresso-idling-resource-*) out="$t/test-classes" ;;
    *) out="$t/classes" ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$out"
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$t/merged-assets/"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  # Debian's aapt (API 29) rejects some newer resource forms: rewrite them.
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
    -e '/<attr name="android:lStar"\s*\/>/d' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' -e '/android:lStar=/d' {} +
  res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # Only libraries whose own classes read their R get an R class of their own.
  uses=0
  [ -f "$dir/classes.jar" ] && uses=$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" || true)
  [ "$uses" -gt 0 ] && pkgs+=("$pkg")
done
rm -f "$t/classes/module-info.class" "$t/test-classes/module-info.class"
cp -r src/main/assets/. "$t/merged-assets/" 2>/dev/null || true

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$t/merged-assets" -I "$framework" -J "$t/generated-sources/aapt" \
  --custom-package com.belrario.shopapp --extra-packages "$extra" -F "$t/shopapp.ap_"

# core >= 1.7 reads ColorStateListItem_android_lStar, which this aapt can't declare.
grep -rl 'int ColorStateListItem_lStar' "$t/generated-sources/aapt" | xargs -r sed -i -E \
  's#^(\s*public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);)#\1 public static int ColorStateListItem_android_lStar = \3;#'
