#!/usr/bin/env python3
"""Brings build/excluded-sources.txt up to date: tries every source file, then leaves out the files
that don't compile (and those that fail only because of them) until the build passes.
Usage: python3 build/update-excludes.py [BUILD_DIR]   (default target-excl)"""
import os, re, subprocess, sys
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
B = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target-excl"))
EXCL = os.path.join(ROOT, "build", "excluded-sources.txt")
head = []
for l in open(EXCL, encoding="utf-8"):
    head.append(l)
    if l.startswith("# Not compiling yet"):
        break
def write(out):
    with open(EXCL, "w", encoding="utf-8") as f:
        f.writelines(head)
        f.writelines(p + "\n" for p in sorted(out))
def build():
    r = subprocess.run(["mvn", "-q", "-o", "compile", "-Dbuild.dir=" + B], cwd=ROOT, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr
out = set()
write(out)
pat = re.compile(r"(?:src-java|src-kt)/([^\s:\[]+\.(?:java|kt))")
for i in range(60):
    rc, log = build()
    if rc == 0:
        break
    bad = set(pat.findall(log)) - out
    if not bad:
        sys.exit("build fails outside src/main/java:\n" + log[-3000:])
    # Kotlin errors stop the build before javac: take them alone first
    kt = {b for b in bad if b.endswith(".kt")}
    out |= kt or bad
    write(out)
    print(f"round {i}: left out {len(kt or bad)} more, {len(out)} in all", flush=True)
print("build passes;", len(out), "files left out")
