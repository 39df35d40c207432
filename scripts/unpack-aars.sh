#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin: res/ and the manifest stay in target/aar/<name>/ for aapt,
# classes.jar and libs/*.jar go into target/classes (test-only AARs into target/test-classes).
set -euo pipefail
target="$1"
unpack() {  # $1 = folder of .aar files, $2 = class output, $3 = folder whose AARs are skipped
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ -n "${3:-}" ] && [ -e "$3/$name.aar" ] && continue
    out="$target/aar/$name"
    if [ ! -e "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
      rm -rf "$out"; mkdir -p "$out"
      (cd "$out" && jar xf "$aar")
      touch "$out/.done"
    fi
    for j in "$out/classes.jar" "$out"/libs/*.jar; do
      [ -e "$j" ] || continue
      (cd "$2" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
    done
  done
}
unpack "$target/aar-files" "$target/classes"
unpack "$target/aar-test-files" "$target/test-classes" "$target/aar-files"
