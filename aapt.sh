#!/bin/bash
# Run by pom.xml in generate-sources: unpacks the AARs that Maven copied to target/aar (the app's)
# and target/aar-test (Robolectric's), makes R with aapt and tells Robolectric where the app is.
# $1: the framework-res.apk that aapt compiles against.
set -e
T=target
rm -rf $T/aarx
mkdir -p $T/aarx $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
S=''
P=''
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  d=$T/aarx/$(basename $a .aar)
  unzip -qqo $a -d $d
  out=$T/classes
  case $a in $T/aar-test/*) out=$T/test-classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qqo $j -x 'META-INF/*' -d $out; fi
  done
  case $a in $T/aar-test/*) continue;; esac
  if [ -d $d/res ]; then S="$S -S $d/res"; fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -S src/main/res $S \
  --extra-packages "${P#:}" -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zalvevex.chris.atoz\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
