#!/usr/bin/env python3
"""Keeps app.xml's exclude list at the files that don't compile yet.

Compiles (mvn -o compile), adds each first-commit file that has an error to the exclude list, and repeats until the
build passes. To try files back in, delete their entries (or a folder's /** entry and list its other files) first.
Usage: python3 scripts/exclude_fixpoint.py [project dir]
"""
import re, subprocess, sys

root = sys.argv[1] if len(sys.argv) > 1 else "."
pom = root + "/app.xml"


def write(excludes):
    s = open(pom).read()
    a = s.index("<excludes>") + len("<excludes>")
    b = s.index("</excludes>")
    body = "".join("\n                    <exclude>%s</exclude>" % e for e in sorted(excludes))
    open(pom, "w").write(s[:a] + body + "\n                  " + s[b:])


excludes = set(re.findall(r"<exclude>([^<]+)</exclude>", open(pom).read()))
for step in range(40):
    write(excludes)
    run = subprocess.run(["mvn", "-B", "-q", "-o", "compile"], cwd=root, capture_output=True, text=True)
    out = run.stdout + run.stderr
    bad = set(re.findall(r"/target/main-src/([^:\s]+\.(?:kt|java))", out))
    print(step, "rc", run.returncode, "failing", len(bad), "excluded", len(excludes), flush=True)
    if run.returncode == 0:
        break
    if not bad:
        print(out[-3000:])
        break
    excludes |= bad
