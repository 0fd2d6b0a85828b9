#!/usr/bin/env bash
# The gap list: compiles every file under src/main/java (the left-out list ignored) and prints the compiler's
# errors, then their count. Kotlin errors come from kotlinc over all sources; Java errors from javac over all
# .java files against the normal build's classes (run `mvn compile` first for a fuller picture).
# usage: bash scripts/gaps.sh [--list]     (--list prints every error, else only the counts)
cd "$(dirname "$0")/.."
OUT=target/gaps; mkdir -p "$OUT"
ALL_SOURCES=1 mvn -B -o -q -Dbuild.dir="$PWD/$OUT/build" -Dmaven.test.skip=true compile > "$OUT/kotlin.log" 2>&1
grep -E '^\[ERROR\] (e: )?file://' "$OUT/kotlin.log" | sed -E 's|^\[ERROR\] (e: )?file://||; s|'"$PWD/$OUT/build"'/selected-src/|src/main/java/|' > "$OUT/kotlin-errors.txt"
mvn -B -o -q dependency:build-classpath -Dmdep.outputFile="$PWD/$OUT/cp.txt" > /dev/null 2>&1
find src/main/java -name '*.java' > "$OUT/java-files.txt"
find "$OUT/build/generated-sources/r" -name '*.java' >> "$OUT/java-files.txt"
rm -rf "$OUT/javac"; mkdir -p "$OUT/javac"
javac -nowarn -Xmaxerrs 100000 -proc:none -d "$OUT/javac" -cp "$OUT/build/classes:target/classes:$(cat "$OUT/cp.txt")" \
  @"$OUT/java-files.txt" 2> "$OUT/javac.log" > /dev/null
grep -E '^src/main/java/.*\.java:[0-9]+: error:' "$OUT/javac.log" > "$OUT/java-errors.txt"
if [ "${1:-}" = --list ]; then cat "$OUT/kotlin-errors.txt" "$OUT/java-errors.txt"; fi
k=$(wc -l < "$OUT/kotlin-errors.txt"); j=$(wc -l < "$OUT/java-errors.txt")
echo "gap list: $((k + j)) compiler errors ($k Kotlin, $j Java) in $(cat "$OUT/kotlin-errors.txt" "$OUT/java-errors.txt" | sed -E 's/(\.kt|\.java):.*/\1/' | sort -u | wc -l) files; left out of the build: $(grep -cv '^\s*\(#\|$\)' src/main/left-out.list) files"
