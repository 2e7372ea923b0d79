#!/bin/bash
# Copies src/main/java less the files listed in build/excluded.txt (kept out until their part compiles),
# unpacks the AAR dependencies (classes onto the class path, res for aapt) and makes R and the resource apk.
set -euo pipefail
t=target; src=$t/src-main
# classes of files now kept out must not linger from an earlier build
rm -rf $src $t/aar-x $t/classes; mkdir -p $src $t/aar-x $t/classes $t/generated-sources/r
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | sort > $t/all-sources.txt
grep -v '^#' build/excluded.txt | sed '/^$/d' | sort > $t/excluded-sorted.txt || true
comm -23 $t/all-sources.txt $t/excluded-sorted.txt > $t/included.txt
(cd src/main/java && tar cf - -T ../../../$t/included.txt) | tar xf - -C $src
res=(-S src/main/res); pk=(cn.zalvelio.www.ezonrunning cn.zalvelio.www.ezonrunning.common cn.zalvelio.www.ezonrunning.commoaui com.zalvelio.health.android
  cn.zalvelio.www.http cn.zalvelio.www.mqtt cn.zalvelio.www.minapp com.cyrorio.lib.base com.crrepa.ble io.dcloud.base)
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n; mkdir -p $d; unzip -q -o "$a" -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $t/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true; done
  # aapt reads no <id> tag (newer AARs write them): give it as an id item
  [ -d $d/res/values ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' $d/res/values/*.xml
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && res+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=("$p")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
# R.java files kept in src/main/java stand for their packages: drop aapt's copy of those
for r in $(cd $src && find . -name R.java); do rm -f $t/generated-sources/r/$r; done
# ButterKnife's R2 (what its Gradle plugin makes for a library module): the same constants as R
c=$t/generated-sources/r/cn/zalvelio/www/ezonrunning/common; sed 's/class R /class R2 /' $c/R.java > $c/R2.java
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.zalvelio.www.ezonrunning
P
