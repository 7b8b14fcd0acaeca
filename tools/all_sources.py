#!/usr/bin/env python3
"""Compiles the whole Java source (src/main/java, stubs, R) with javac alone and lists the errors per file.

usage: all_sources.py BASEDIR CLASSPATH
Never fails the build. Writes target/all-sources-errors.txt (every error) and prints a count per file.
The two .kt files are compiled by kotlinc in the real build, not here.
"""
import collections
import glob
import os
import re
import subprocess
import sys
import tempfile

base, classpath = sys.argv[1], sys.argv[2]
T = os.path.join(base, "target")
roots = [os.path.join(base, "src", "main", "java"), os.path.join(base, "stubs"), os.path.join(T, "generated-sources", "r")]
files = sorted(f for r in roots for f in glob.glob(os.path.join(r, "**", "*.java"), recursive=True))


def javac(sources):
    out = tempfile.mkdtemp(prefix="all-sources-")
    with tempfile.NamedTemporaryFile("w", suffix=".txt", delete=False) as argfile:
        argfile.write("\n".join('"%s"' % s for s in sources))
    p = subprocess.run(["javac", "-proc:none", "-nowarn", "-Xmaxerrs", "1000000", "-encoding", "UTF-8", "--release", "17",
                        "-d", out, "-cp", classpath, "@" + argfile.name], capture_output=True, text=True)
    errors = collections.defaultdict(list)
    for m in re.finditer(r"^(/[^\n:]+\.java):(\d+): error: ([^\n]*)", p.stdout + p.stderr, re.M):
        errors[m.group(1)].append(f"{m.group(2)}: {m.group(3)}")
    return errors, p.stdout + p.stderr


def rel(f):
    return os.path.relpath(f, base)


errors, text = javac(files)
os.makedirs(T, exist_ok=True)
open(os.path.join(T, "all-sources-errors.txt"), "w").write(text)
total = sum(len(v) for v in errors.values())
for f in sorted(errors, key=lambda f: (-len(errors[f]), f)):
    print(f"{len(errors[f]):6d}  {rel(f)}")
print(f"all-sources: {total} errors in {len(errors)} of {len(files)} files (target/all-sources-errors.txt)")
