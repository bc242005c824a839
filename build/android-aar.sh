# Unpacks the AndroidX AARs onto the class path and runs aapt for the R classes and the resource apk.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.bytedance.ttgame.channel
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y -q aapt android-framework-res >/dev/null ||
    { apt-get update -q >/dev/null && apt-get install -y -q aapt android-framework-res >/dev/null; }
fi
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() pkgs=()
for scope in compile runtime test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
