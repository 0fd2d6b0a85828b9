#!/usr/bin/env bash
# Unpack AAR classes, package app + AAR resources with Debian's aapt, generate R.java for the app and for
# every library package, and write Robolectric's test_config.properties.
# Also: the source subset (all but src/main/left-out.list) and the AAR classes on the class path.
# usage: prepare-android.sh <basedir> <builddir> [framework-res.apk]   (exec-maven-plugin runs it in generate-sources)
set -euo pipefail
BASE=$1; OUT=$2; FW=${3:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "missing $FW: apt-get install android-framework-res" >&2; exit 1; }
MANIFEST=$BASE/src/main/AndroidManifest.xml

# -1. the source subset: every file under src/main/java except those named in src/main/left-out.list
#     (one a line, '#' comments; a folder leaves out all below it). ALL_SOURCES=1 compiles everything (gap list).
SEL=$OUT/selected-src; rm -rf "$SEL"; mkdir -p "$SEL"
LIST=$BASE/src/main/left-out.list
SRC=$BASE/src/main/java
left=""
if [ -f "$LIST" ] && [ -z "${ALL_SOURCES:-}" ]; then
  left=$(grep -v '^[[:space:]]*#' "$LIST" | sed 's/[[:space:]]*$//' | grep -v '^$' || true)
fi
# kotlinc does not descend into symlinked folders: link file by file
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | LEFT="$left" awk 'BEGIN{n=split(ENVIRON["LEFT"],a,"\n"); for(i=1;i<=n;i++) out[a[i]]=1}
      { skip=0; p=$0; while (p != "") { if (p in out) { skip=1; break } if (p !~ /\//) break; sub(/\/[^\/]*$/, "", p) } if (!skip) print }' \
  | while read -r f; do mkdir -p "$SEL/$(dirname "$f")"; ln -sfn "$SRC/$f" "$SEL/$f"; done
# replacements for libraries that no registry serves (stubs/<name>/java/...) are compiled with the app
for d in "$BASE"/stubs/*/java; do
  [ -d "$d" ] || continue
  (cd "$d" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') \
    | while read -r f; do mkdir -p "$SEL/$(dirname "$f")"; ln -sfn "$d/$f" "$SEL/$f"; done
done
echo "sources: $(find "$SEL" -name '*.kt' | wc -l) .kt + $(find "$SEL" -name '*.java' | wc -l) .java selected"

# 0. explode target/aar-files/*.aar -> target/aar/<name>/
explode() { # <dir-of-aars> <dest>
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do [ -f "$a" ] || continue; n=$(basename "$a" .aar); mkdir -p "$2/$n"
    if command -v unzip >/dev/null; then unzip -qo "$a" -d "$2/$n"; else (cd "$2/$n" && jar xf "$a"); fi
  done
}
explode "$OUT/aar-files" "$OUT/aar"
# Debian's aapt (v1) predates some syntax that aapt2-era AARs use in res/values*/:
#  - <id name="x"/>            -> <item type="id" name="x"/>
#  - <attr name="android:foo" format="..."/> inside declare-styleable: drop the format
#    (aapt1: 'Attribute "android:foo" has already been defined')
#  - resource folders for API 30+ (-v30 .. -v39, e.g. values-v31 with @android:color/system_*) name framework
#    resources that API 29's framework-res lacks: drop them (runtime falls back to the unqualified ones)
find "$OUT"/aar/*/res -maxdepth 1 -type d -regex '.*-v3[0-9]\(-.*\)?$' -exec rm -rf {} + 2>/dev/null || true
find "$OUT"/aar/*/res -path '*/values*/*.xml' -print0 2>/dev/null | xargs -0 -r \
  perl -0pi -e 's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
                s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
                s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
                s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
                s{<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;'
#  - <dimen>30%</dimen> (aapt1: 'Fraction types not allowed'): -> <item type="dimen" format="fraction">
#  - <macro> (aapt2 only, material >= 1.7): inline every @macro/x in the AAR's XML, drop the definitions
for d in "$OUT"/aar/*/res; do
  grep -rqs '<macro ' "$d" || continue
  find "$d" -name '*.xml' -print0 | xargs -0 perl -0 -i -e '
    my %m;
    for my $f (@ARGV) { next unless $f =~ m{/values[^/]*/}; open my $h, "<", $f or die; local $/; my $c = <$h>;
      while ($c =~ /<macro name="([^"]+)">\s*(.*?)\s*<\/macro>/sg) { $m{$1} = $2 } }
    while (<>) { s{[ \t]*<macro name="[^"]+">.*?</macro>[ \t]*\n?}{}sg;
      for my $i (1..3) { s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge } print }'
done
#  - forward references @id/x to an id declared later (or in another file): aapt1 wants @+id/x
find "$OUT"/aar/*/res -mindepth 2 -name '*.xml' -not -path '*/values*/*' -print0 2>/dev/null | xargs -0 -r \
  perl -pi -e 's{"\@id/}{"\@+id/}g'
explode "$OUT/aar-test-files" "$OUT/aar-test"

# 1. classes.jar (+ libs/*.jar) of every AAR -> target/classes (test-only AARs -> target/test-classes).
#    Both javac and kotlinc have the output directory on their class path, so this is all it takes.
unpack_jars() { # <aar-root> <dest>
  mkdir -p "$2"
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    if command -v unzip >/dev/null; then unzip -qqo "$j" -d "$2"
    else (cd "$2" && jar xf "$j"); fi
  done
}
unpack_jars "$OUT/aar" "$OUT/classes"
[ -d "$OUT/aar-test" ] && unpack_jars "$OUT/aar-test" "$OUT/test-classes"

GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/test-classes/com/android/tools"

args=(-S "$BASE/src/main/res")
pkgs=()
# aapt1: the first -S that has a resource wins. App first, then non-androidx libraries (material, ...)
# which may override androidx ones, then androidx.* -- deterministic (sorted) within each group.
for d in $(ls -d "$OUT"/aar/*/ 2>/dev/null | sort | awk '/\/aar\/androidx\./{a[++n]=$0; next} {print} END{for(i=1;i<=n;i++) print a[i]}'); do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
  fi
  # a library that has an R.txt with entries needs its own R class
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# framework extension: API 30+ attrs (android:lStar, needed by androidx.core >= 1.7) that API 29's framework-res lacks
FWEXT=$OUT/aapt/framework-ext.apk
mkdir -p "$OUT/aapt"
"$AAPT" package -f -x -M "$BASE/aapt/framework-ext/AndroidManifest.xml" -S "$BASE/aapt/framework-ext/res" -F "$FWEXT"

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" ${FWEXT:+-I "$FWEXT"} "${args[@]}" "${ASSETS[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, packages: $extra"
