#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin does before javac runs. Called by the pom
# (maven-antrun-plugin, phase generate-sources) after maven-dependency-plugin has copied every
# AAR to target/aar/<scope>/<groupId>.<artifactId>.aar.
#  1. explodes each AAR into target/aar-exploded/<scope>/<name>/,
#  2. puts its classes.jar (and libs/*.jar) on the class path by expanding them into
#     target/classes (compile/provided/runtime AARs) or target/test-classes (test AARs),
#  3. runs aapt once over src/main/res + every main AAR's res, writing R.java for the app's
#     package and for each AAR package that has resources (--extra-packages), and the binary
#     resource APK target/android/resources.ap_ that Robolectric loads.
# Usage: android-prep.sh BASEDIR BUILD_DIR
# Needs: bash, unzip, aapt, /usr/share/android-framework-res/framework-res.apk
#        (Debian: apt-get install -y aapt android-framework-res unzip)
set -euo pipefail
base=$1
build=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
exploded=$build/aar-exploded
gen=$build/generated-sources/r
apk=$build/android/resources.ap_
stamp=$exploded/.stamp

command -v aapt >/dev/null || { echo "android-prep: aapt missing: apt-get install -y aapt" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-prep: $framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

# Skip when nothing changed since the last run, so javac does not see a fresh R.java each time.
inputs=("$base/pom.xml" "$0" "$manifest" "$base/src/main/res" "$build/aar" "$base/stubs/native")
[ -d "$base/src/main/assets" ] && inputs+=("$base/src/main/assets")
if [ -f "$stamp" ] && [ -f "$apk" ] && [ -d "$gen" ] \
    && [ -z "$(find "${inputs[@]}" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  echo "android-prep: up to date"
  exit 0
fi

res_args=()   # leftmost -S wins a clash: the app's res first, then the AARs' by name
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
# The app's own modules that read an R of their own package.
packages=(com.pelvetro.mydialog com.kernal.bankCard_sdk)

explode() {  # $1 = scope directory under target/aar, $2 = where its classes go, $3 = main|test
  local scope=$1 classes=$2 kind=$3 f d p
  mkdir -p "$classes"
  for f in "$build/aar/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$exploded/$scope/$(basename "$f" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$classes"
    done
    [ "$kind" = main ] || continue
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res_args+=(-S "$d/res")
    # Generate <package>.R for each AAR whose classes read it (aapt puts every resource in it).
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -n1)
    # (grep -c, not -q: -q would close the pipe early and pipefail would report unzip's SIGPIPE)
    if [ -n "$p" ] && [ -f "$d/classes.jar" ] \
        && [ "$(unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -acF "${p//.//}/R\$")" -gt 0 ]; then
      packages+=("$p")
    fi
  done
}
for scope in compile provided runtime; do explode "$scope" "$build/classes" main; done
explode test "$build/test-classes" test

rm -rf "$gen" && mkdir -p "$gen" "$(dirname "$apk")"
args=(package -f -m --auto-add-overlay
      -M "$manifest" -I "$framework" -J "$gen" -F "$apk" "${res_args[@]}")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
if [ ${#packages[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
aapt "${args[@]}"
# Stand-ins for native libraries that exist for Android's ABIs only (stubs/native): xlog's two,
# which log/LogManager loads, and Bmob's. The tests' java.library.path names target/native.
mkdir -p "$build/native"
jdk_include=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")/include
for lib in stlport_shared marsxlog; do
  gcc -shared -fPIC -o "$build/native/lib$lib.so" "$base/stubs/native/xlog_stub.c"
done
gcc -shared -fPIC -I"$jdk_include" -I"$jdk_include/linux" -o "$build/native/libbmob.so" "$base/stubs/native/bmob_stub.c"
touch "$stamp"
echo "android-prep: R.java for $(( ${#packages[@]} + 1 )) packages, $(( ${#res_args[@]} / 2 )) res dirs -> $apk"
