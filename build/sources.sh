#!/bin/bash
# Run by Maven (phase generate-sources): copies the sources of src/main/java that are NOT named in
# build/not-built.txt into TARGET/app-src, and stubs/ into TARGET/stubs-src: the source roots the compilers read.
# NOT_BUILT=FILE names another list (a developer's private trial). With TRIAL=1 (the trial build) the list is ignored and every file is copied.
# usage: sources.sh BASEDIR TARGETDIR [TRIAL]
set -euo pipefail
BASE=$1 T=$2 TRIAL=${3:-0}
LIST=${NOT_BUILT:-$BASE/build/not-built.txt}
rm -rf "$T/app-src" "$T/stubs-src"; mkdir -p "$T/app-src" "$T/stubs-src"
copy() {  # copy DIR DEST PREFIX: the files under DIR that the list does not name (as PREFIX + path)
  (cd "$1" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed "s#^\./#$3#" | sort \
    | comm -23 - <(if [ "$TRIAL" = 1 ]; then :; else grep -v '^#' "$LIST" | sed '/^$/d' | sort; fi) \
    | sed "s#^$3##" | tar -cf - -T - | tar -xf - -C "$2")
}
copy "$BASE/src/main/java" "$T/app-src" ""
if [ -d "$BASE/stubs" ]; then copy "$BASE/stubs" "$T/stubs-src" "stubs/"; fi
