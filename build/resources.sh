#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes into target/classes,
# runs Debian's aapt over the app's and the libraries' resources (R sources and the .ap_ that
# Robolectric reads) and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1 framework=$2
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  if [[ ! -d $dir ]]; then
    unzip -qo "$aar" -d "$dir"
    [[ -d $dir/res ]] && {
      # aapt v1 rejects some forms that aapt2 accepts: rewrite the unpacked copy.
      find "$dir/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    }
  fi
done
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  # support-compat is there for android.support.v4 classes only: androidx.core wins where both
  # hold a class, and its resources clash with androidx.core's.
  case $dir in *support-compat*) continue ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [[ -f $jar ]] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null; done
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for dir in "$target"/aars/*support-compat*/; do unzip -qn "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.alrozo.modhmodisamaj
PROPS
