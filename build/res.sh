#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied into target/aar/: unpacks them,
# puts each AAR's classes on the class path (target/classes), compiles the app's resources with
# those of the AARs through Debian's aapt into R.java and a resource APK, and tells Robolectric
# where they are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
mkdir -p "$target/classes/com/android/tools" "$target/test-classes" "$target/generated-sources/r"
# Robolectric's own AARs (androidx.test) go on the test class path only.
for aar in "$target"/aar-test/*.aar; do
    [ -f "$aar" ] && unzip -p "$aar" classes.jar > "$target/classes.tmp.jar" \
        && (cd "$target/test-classes" && unzip -qo ../classes.tmp.jar) && rm "$target/classes.tmp.jar"
done
res=(-S src/main/res)
packages=()
jars=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
    [ -f "$dir/classes.jar" ] && { (cd "$target/classes" && unzip -qo "$dir/classes.jar"); jars+=("$dir/classes.jar"); }
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# The class path for a plain javac check: the Maven one with the AARs' classes.
if [ -f "$target/cp.txt" ]; then
    (cat "$target/cp.txt"; printf ':%s' "${jars[@]}") > "$target/cp.tmp" && mv "$target/cp.tmp" "$target/cp.txt"
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.selvovel.shang.dai
PROPS
