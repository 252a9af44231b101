#!/bin/bash
# Run by Maven (phase generate-sources): copies the first-commit sources of src/main/java that are
# NOT named in build/not-built.txt into TARGET/app-src, the source root the compilers read.
# With TRIAL=1 (the trial build) the list is ignored and every file is copied.
# usage: sources.sh BASEDIR TARGETDIR [TRIAL]
set -euo pipefail
BASE=$1 T=$2 TRIAL=${3:-0}
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
cd "$BASE/src/main/java"
if [ "$TRIAL" = 1 ]; then
  find . -type f \( -name '*.java' -o -name '*.kt' \) | tar -cf - -T - | tar -xf - -C "$T/app-src"
else
  find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
    | comm -23 - <(grep -v '^#' "$BASE/build/not-built.txt" | sed '/^$/d' | sort) \
    | tar -cf - -T - | tar -xf - -C "$T/app-src"
fi
