#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources): puts the AARs' classes on the class path,
# makes R.java and the resource package with Debian's aapt, and writes Robolectric's test config.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar
res_args=""
packages=""
for scope in compile runtime test; do
    [ -d $T/aars/$scope ] || continue
    out=$T/classes
    [ $scope = test ] && out=$T/test-classes
    for aar in $T/aars/$scope/*.aar; do
        dir=$T/aar/$(basename "$aar" .aar)
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $out
        done
        if [ $scope != test ] && [ -d "$dir/res" ]; then
            # aapt v1 takes no <id> tags in values files.
            find "$dir/res" -name '*.xml' -path '*values*' -exec \
                sed -i -e 's/<id /<item type="id" /g' -e 's#</id>#</item>#g' {} +
            res_args="$res_args -S $dir/res"
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            packages="$packages${packages:+:}$pkg"
        fi
    done
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res_args \
    -A src/main/assets \
    --extra-packages "$packages" \
    -J $T/generated-sources/r \
    -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=information.Management.Dual.photo.frame.GlassDualPhotoFrame
EOF
