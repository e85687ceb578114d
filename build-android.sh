#!/bin/bash
# Android resource/AAR step of a Gradle-less Maven build; exec-maven-plugin runs it in generate-sources,
# after maven-dependency-plugin copied the AARs to target/aars (main) and target/test-aars (test scope).
# Outputs: AAR classes (+ libs/*.jar) unpacked into target/classes (test AARs: target/test-classes),
# R classes for the app and every AAR package compiled into target/classes, the resource APK
# target/resources.ap_ and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk   # Debian's android-framework-res (API 29)
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf "$T/aar" "$T/r" && mkdir -p "$T/aar" "$T/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/tmp"
res=() assets=() pkgs=()
for f in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  [ -f "$f" ] || continue
  d=$T/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  out=$T/classes; [[ $f == */test-aars/* ]] && out=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [[ $f == */test-aars/* ]] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  pkgs+=("$(pkg "$d/AndroidManifest.xml")")
done
# AAR resources are written for aapt2; rewrite what aapt v1 rejects: <id name=".."/>, a format re-declared on
# android: attrs in declare-styleable, forward @id/ references, and android:lStar (API 31; androidx.core >= 1.7).
find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
  's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g; s/<attr name="android:lStar"\/>//g'
find "$T/aar" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
aapt package -f -m --no-crunch --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${res[@]}" \
  -A src/main/assets "${assets[@]}" -J "$T/r" -F "$T/resources.ap_" 2> >(grep -v 'libpng warning' >&2)
# Every AAR package gets a copy of the app's R (final ids), as --extra-packages would do, but 10x faster.
app=$(pkg src/main/AndroidManifest.xml) && appR=$T/r/${app//.//}/R.java
perl -0pi -e 's{/\*.*?\*/}{}gs' "$appR"   # drop javadoc: halves javac time
# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar, stripped above: alias it to app:lStar's index
perl -pi -e 's/^(\s*public static final int ColorStateListItem_lStar = (\d+);)/$1 public static final int ColorStateListItem_android_lStar = $2;/' "$appR"
for p in "${pkgs[@]}"; do mkdir -p "$T/r/${p//.//}" && sed "s/^package $app;/package $p;/" "$appR" > "$T/r/${p//.//}/R.java"; done
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$app
P
