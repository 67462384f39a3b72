#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar
# onto the class path (test-only ones onto the test class path), makes R and the resources apk
# with Debian's aapt, and tells Robolectric where the app's manifest and resources are.
set -e
cd "$(dirname "$0")"
top=$PWD/target
rm -rf "$top/aars"
mkdir -p "$top/aars" "$top/classes" "$top/test-classes/com/android/tools" "$top/generated-sources/r"
res=()
packages=()
for aar in "$top"/aar/main/*.aar "$top"/aar/test/*.aar; do
    dir=$top/aars/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    unzip -qo "$aar" -d "$dir"
    classes=$top/classes
    [[ $aar == */aar/test/* ]] && classes=$top/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
        # This aapt rejects <id name="x"/> and format="…" on an android: attr.
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o -m1 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J "$top/generated-sources/r" -F "$top/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$top/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$top/resources.ap_
android_custom_package=com.fentedor.snapperz
EOF
