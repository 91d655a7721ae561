#!/usr/bin/env bash
# Compiles the whole tree (src/main/java, stubs/, the generated R), the pom's list of files still out
# of the build ignored, and prints the errors grouped by missing symbol with the files that use it.
# Run a build first (mvn -q generate-sources) so that the libraries and R are in target/.
# Usage: build/compile-all.sh [--files]   (--files: the files with errors, one a line)
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile \
  -Dmdep.outputFile=target/classpath.txt >/dev/null
out=$(mktemp -d); log=$out/javac.log
find src/main/java stubs target/generated-sources/r -name '*.java' -not -path 'stubs/robolectric/*' > "$out/files"
javac --release 17 -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -implicit:none \
  -cp "target/classes:$(cat target/classpath.txt)" -d "$out/classes" @"$out/files" > "$log" 2>&1
python3 - "$log" "${1:-}" <<'PY'
import re, sys, collections
text = open(sys.argv[1], encoding="utf-8", errors="replace").read().splitlines()
groups = collections.defaultdict(set); files = set(); n = 0
for i, line in enumerate(text):
    m = re.match(r"^(.*\.java):\d+: error: (.*)$", line)
    if not m: continue
    n += 1; f, msg = m.group(1), m.group(2); files.add(f)
    key = msg
    if msg.startswith("cannot find symbol"):
        for j in range(i + 1, min(i + 5, len(text))):
            s = re.match(r"^\s+symbol:\s+(.*)$", text[j])
            if s:
                key = "missing " + s.group(1)
                loc = next((re.match(r"^\s+location:\s+(.*)$", t) for t in text[j+1:j+2]), None)
                if loc and loc.group(1).startswith(("class ", "interface ", "variable ")) and not s.group(1).startswith("class"):
                    key += "  in " + loc.group(1)
                break
    elif "does not exist" in msg:
        key = msg
    else:
        key = re.sub(r"\b\d+\b", "N", msg)
    groups[key].add(f)
if sys.argv[2] == "--files":
    print("\n".join(sorted(files)))
else:
    for k, v in sorted(groups.items(), key=lambda kv: -len(kv[1])):
        short = sorted(p.split("/printer/")[-1] for p in v)
        print(f"{len(v):4d} {k}\n       " + " ".join(short[:12]) + (" ..." if len(short) > 12 else ""))
    print(f"{n} errors in {len(files)} files, {len(groups)} distinct")
PY
rm -rf "$out"
