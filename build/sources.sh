#!/bin/bash
# Run by Maven (phase generate-sources): copies the sources of src/main/java that are NOT named in
# build/not-built.txt into TARGET/app-src, stubs/ into TARGET/stubs-src and src/test/java into TARGET/test-src:
# the source roots the compilers read. The list names files by their path under src/main/java, or as
# stubs/PATH and test/PATH.
# NOT_BUILT=FILE names another list (a developer's private trial). With TRIAL=1 (the trial build) only the list's first part,
# the files that can't compile, is left out.
# usage: sources.sh BASEDIR TARGETDIR [TRIAL]
set -euo pipefail
BASE=$1 T=$2 TRIAL=${3:-0}
LIST=${NOT_BUILT:-$BASE/build/not-built.txt}
rm -rf "$T/app-src" "$T/stubs-src" "$T/test-src"; mkdir -p "$T/app-src" "$T/stubs-src" "$T/test-src"
copy() {  # copy DIR DEST PREFIX: the files under DIR that the list does not name (as PREFIX + path)
  (cd "$1" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed "s#^\./#$3#" | sort \
    | comm -23 - <(if [ "$TRIAL" = 1 ]; then sed -n "1,/^# Not in the build/p" "$LIST" | grep -v "^#" | sort; else grep -v '^#' "$LIST" | sed '/^$/d' | sort; fi) \
    | sed "s#^$3##" | tar -cf - -T - | tar -xf - -C "$2")
}
copy "$BASE/src/main/java" "$T/app-src" ""
if [ -d "$BASE/stubs" ]; then copy "$BASE/stubs" "$T/stubs-src" "stubs/"; fi
if [ -d "$BASE/src/test/java" ]; then copy "$BASE/src/test/java" "$T/test-src" "test/"; fi
