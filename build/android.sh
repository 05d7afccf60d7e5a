#!/bin/bash
# Unpacks the AARs and the apklib that Maven copied to $1/packed, puts their classes in $2 (the
# compile output, so they are on every class path; androidx.test's go to $1/test-libs), and
# has aapt compile the app's resources with theirs into $1/app.ap_ and every R into $1/gen.
set -e
out=$1
classes=$2
res=(-S src/main/res)
pkgs=()
rm -rf "$out/unpacked" "$out/gen" "$out/apklib"
mkdir -p "$out/unpacked" "$out/gen" "$out/config/com/android/tools"
for f in "$out"/packed/*.aar; do
  d="$out/unpacked/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
unzip -q -o "$out"/packed/*.apklib -d "$out/apklib"
res+=(-S "$out/apklib/res")
pkgs+=(com.handmark.pulltorefresh.library)

extract() { # extract <dir> <unpacked dirs...>
  local to=$1; shift
  mkdir -p "$to"
  for d in "$@"; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # unzip says 11 for a jar that holds only META-INF
      if [ -f "$j" ]; then unzip -qq -o "$j" -x 'META-INF/*' -d "$to" >/dev/null 2>&1 || [ $? = 11 ]; fi
    done
  done
}
extract "$classes" $(ls -d "$out"/unpacked/* | grep -v /androidx.test)
rm -rf "$out/test-libs" && extract "$out/test-libs" "$out"/unpacked/androidx.test*

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$out/gen" -F "$out/app.ap_"

printf 'android_resource_apk=%s\nandroid_custom_package=com.dravevel.android.quanyu\n' \
  "$(realpath "$out/app.ap_")" > "$out/config/com/android/tools/test_config.properties"
