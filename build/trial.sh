#!/bin/bash
# The trial build: compiles EVERY first-commit file, whatever build/not-built.txt says, and writes
# what is still missing, one error a line, to DIR/errors.txt (Kotlin: all of them; Java: javac over all
# Java files, against the Kotlin classes of the last normal build in target/classes).
# usage: build/trial.sh [DIR]      (DIR defaults to target-trial; give each concurrent trial its own)
set -uo pipefail
cd "$(dirname "$0")/.."
D=$(realpath -m "${1:-target-trial}")
mkdir -p "$D"
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx2500m}"
mvn -o -B compile -Dtrial=1 -Dbuild.dir="$D" > "$D/maven.log" 2>&1
sed 's/\x1b\[[0-9;]*m//g' "$D/maven.log" | grep -E '^\[ERROR\] /' | sed -E "s#^\[ERROR\] $D/app-src/#K #; s#^\[ERROR\] $D/stubs-src/#K stubs/#" | grep -v "^K [^ ]*:\[" > "$D/errors.txt"
if grep -q 'BUILD SUCCESS' "$D/maven.log"; then echo "trial build: every file compiles"; exit 0; fi
# Java: javac over every Java file (the Kotlin step stops before javac when Kotlin has errors)
[ -f "$D/cp.txt" ] || mvn -o -q dependency:build-classpath -Dmdep.outputFile="$D/cp.txt" -Dbuild.dir="$D" >/dev/null
find "$D/app-src" "$D/stubs-src" "$D/generated-sources/r" -name '*.java' > "$D/java-files.txt"
rm -rf "$D/javac-out"; mkdir -p "$D/javac-out"
javac -proc:none -nowarn -XDshould-stop.ifError=FLOW -Xmaxerrs 1000000 -encoding UTF-8 -d "$D/javac-out" \
  -cp "$D/classes:target/classes:$(cat "$D/cp.txt")" @"$D/java-files.txt" > "$D/javac.log" 2>&1
# one line an error, with the symbol javac names
awk '/^\/.*\.java:[0-9]+: error:/ {if (e) print e; e=$0; next} /^  symbol: / && e {sub(/^  /, ""); e=e " [" $0 "]"} END {if (e) print e}' "$D/javac.log" \
  | sed -E "s#^$D/app-src/#J #; s#^$D/stubs-src/#J stubs/#" >> "$D/errors.txt"
echo "trial build: $(wc -l < "$D/errors.txt") errors in $(cut -d: -f1 "$D/errors.txt" | sort -u | wc -l) files; list in $D/errors.txt"
