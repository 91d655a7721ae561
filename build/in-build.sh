#!/usr/bin/env bash
# Finds the source files that compile with what the tree holds now (a file drops out when it has an
# error or uses one that does), and writes the rest as the pom's list of files still out of the build.
# Usage: build/in-build.sh [--dry]   (--dry: print the list, leave the pom alone)
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile \
  -Dmdep.outputFile=target/classpath.txt >/dev/null
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
find src/main/java stubs -name '*.java' -not -path 'stubs/robolectric/*' | sort > "$tmp/in"; : > "$tmp/out"
while :; do
  rm -rf "$tmp/c"
  javac --release 17 -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -implicit:none \
    -XDshould-stop.ifError=FLOW -cp "target/classes:$(cat target/classpath.txt)" -d "$tmp/c" \
    @"$tmp/in" $(find target/generated-sources/r -name '*.java') > "$tmp/log" 2>&1
  grep -oP '^[^ :]+\.java(?=:[0-9]+: error)' "$tmp/log" | sort -u > "$tmp/bad"
  [ -s "$tmp/bad" ] || break
  cat "$tmp/bad" >> "$tmp/out"
  comm -23 "$tmp/in" "$tmp/bad" > "$tmp/in2"; mv "$tmp/in2" "$tmp/in"
done
list=$(sort -u "$tmp/out" | sed -E 's#^(src/main/java|stubs)/##' | sed 's#.*#                <exclude>&</exclude>#')
echo "$(wc -l < "$tmp/in") files compile; $(sort -u "$tmp/out" | grep -c .) out of the build" >&2
if [ "${1:-}" = --dry ]; then echo "$list"; exit 0; fi
python3 - "$list" <<'PY'
import re, sys
s = open("pom.xml").read()
s = re.sub(r"(<!-- The sources still out of the build \(see README\): -->\n\s*<excludes[^>]*>\n).*?(\s*</excludes>)",
           lambda m: m.group(1) + (sys.argv[1] + "\n" if sys.argv[1] else "") + m.group(2).lstrip("\n"), s, flags=re.S)
open("pom.xml", "w").write(s)
PY
