#!/bin/bash
# The Android build steps Maven has no plugin for (called by pom.xml in generate-sources):
# 1. the classes of each unpacked AAR go onto the class path (into classes/, test-only ones into test-classes/);
# 2. Debian's aapt compiles src/main/res with each AAR's res against framework-res.apk and writes R for
#    the app, its two modules and each library package;
# 3. Robolectric's test_config.properties points at aapt's output.
set -euo pipefail
B="$1"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
# AARs whose res aapt 1 cannot read or that nothing needs (see README)
SKIP_RES="constraintlayout-2.0.1"
TEST_ONLY="monitor- espresso-"
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
for f in "$B"/aar-files/*.aar; do
  d="$B/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
RES_ARGS=(); PKGS="com.elberex.tianshu.library:cn.com.obdarix.mooc.component.imageviewe"
for d in "$B"/aars/*/; do
  name="$(basename "$d")"
  test_only=0; for t in $TEST_ONLY; do [[ "$name" == $t* ]] && test_only=1; done
  dest="$B/classes"; [ $test_only = 1 ] && dest="$B/test-classes"
  stamp="$dest/.aar-$name"
  if [ ! -f "$stamp" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$dest" -x "META-INF/*" 2>/dev/null || true
    done
    touch "$stamp"
  fi
  [ $test_only = 1 ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ " $SKIP_RES " != *" $name "* ]]; then
    RES_ARGS+=(-S "$d/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
  -A "$ROOT/src/main/assets" \
  -I "$FW" -J "$B/generated-sources/r" -F "$B/resources.ap_" --extra-packages "$PKGS"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.altetro.moyou
PROPS
# 4. the source trees the compilers take: src/main/java less build/excluded-sources.txt
#    (second argument: "java" takes every .java file, "kt" every .kt file, "true" both)
rm -rf "$B/src-java" "$B/src-kt"; mkdir -p "$B/src-java" "$B/src-kt"
EXCL="$ROOT/build/excluded-sources.txt"
python3 - "$ROOT/src/main/java" "$B" "$EXCL" "${2:-false}" <<'PY'
import os, sys
src, b, excl, all_ = sys.argv[1:5]
out = set()
if os.path.exists(excl):
    for l in open(excl, encoding="utf-8"):
        l = l.split("#")[0].strip()
        if l and not (all_ == "true" or (all_ == "java" and l.endswith(".java")) or (all_ == "kt" and l.endswith(".kt"))):
            out.add(l)
always = {l.split("#")[0].strip() for l in open(excl, encoding="utf-8") if "# duplicate" in l} if os.path.exists(excl) else set()
for d, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), src)
        if rel in out or rel in always:
            continue
        kind = "src-kt" if f.endswith(".kt") else "src-java"
        t = os.path.join(b, kind, rel)
        os.makedirs(os.path.dirname(t), exist_ok=True)
        os.symlink(os.path.join(d, f), t)
PY
