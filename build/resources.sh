#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/aars,
# puts their classes on the class path (test-only ones on the test class path), builds R and the
# resource table with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
t=target
rm -rf $t/aar $t/pinned $t/generated-sources/r
mkdir -p $t/aar $t/pinned/values $t/generated-sources/r $t/classes $t/test-classes/com/android/tools $t/assets

res=()
packages=()
for aar in $t/aars/main/*.aar $t/aars/test/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  [ -d "$dir" ] && continue
  out=$t/classes
  [[ $aar == */test/* ]] && out=$t/test-classes
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = $t/classes ] || continue
  if [ -d "$dir/res" ]; then
    # aapt v1 does not know AAPT2's <id name="x"/>.
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
    res+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case $package in
    androidx.cardview|androidx.recyclerview) ;;  # their R is in src/main/java
    *) packages+=("$package") ;;
  esac
done

# The flag images sit at the ids that src/main/java/com/mobile/countryflag/R.java holds.
{
  echo '<resources>'
  sed -n 's/.* int \([a-z_]*\) = \(0x7f08[0-9a-f]*\);.*/<public type="drawable" name="\1" id="\2"\/>/p' \
    src/main/java/com/mobile/countryflag/R.java
  echo '</resources>'
} > $t/pinned/values/public.xml

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S stubs/res -S $t/pinned "${res[@]}" \
  -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_merged_assets=$root/$t/assets
android_custom_package=com.ixmerix.bettingtips
PROPS
