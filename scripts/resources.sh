#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the aars copied into target/aars, puts
# their classes into target/classes (Robolectric's own test aars into jars beside them), makes
# R for the app and every library with Debian's aapt, and tells Robolectric where the resource
# package and the manifest are.
# Usage: resources.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 framework=$3
cd "$target/aars"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
packages='' res=()
for aar in *.aar; do
	d=${aar%.aar}
	rm -rf "$d"; unzip -qo "$aar" -d "$d"
	for jar in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
	done
	if [ -d "$d/res" ]; then
		res+=(-S "$PWD/$d/res")
		packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
	fi
done
# Robolectric's own androidx.test aars: their classes go on the tests' class path only (pom.xml).
for aar in test/*.aar; do
	unzip -p "$aar" classes.jar > "${aar%.aar}.jar"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
	-S "$base/src/main/res" "${res[@]}" -I "$framework" -J "$target/generated-sources/r" \
	-F "$target/resources.ap_" --extra-packages "${packages#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.gartedex.fwc\n' \
	"$target/resources.ap_" "$base/src/main/AndroidManifest.xml" \
	> "$target/test-classes/com/android/tools/test_config.properties"
