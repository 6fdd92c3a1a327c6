#!/usr/bin/env python3
"""Keeps each module's compiler excludes: the main source files that do not compile yet.

Compiles the modules in build order with javac, drops every file that has an error and compiles
the rest again, until what is left compiles; then writes the dropped files between the
excludes:begin/end markers of the module's pom.xml.

  python3 tools/excludes.py            rewrite the poms
  python3 tools/excludes.py --check    only report
Every error of every round is written to <out>/errors.txt (round 1 holds the root causes).
Environment: EXCLUDES_OUT, the work folder (default /tmp/excludes-<uid>).
"""
import os, re, subprocess, sys

MODULES = ["stubs", "003_dss", "002_dss", "001_dmt"]
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.environ.get("EXCLUDES_OUT", "/tmp/excludes-%d" % os.getuid())
ERR = re.compile(r"^(/.*?\.java):(\d+): error: (.*)$")
SYMBOL = re.compile(r"^\s*symbol:\s+(?:class|interface|enum|variable|method)?\s*([\w.]+)")
PACKAGE = re.compile(r"package ([\w.]+) does not exist")
README = os.path.join(ROOT, "README.md")


def jars(scope="compile"):
    pom = os.path.join(ROOT, "stubs", "pom.xml")
    cache = os.path.join(OUT, "classpath-%s.txt" % scope)
    if not os.path.exists(cache) or os.path.getmtime(cache) < max(
            os.path.getmtime(pom), os.path.getmtime(os.path.join(ROOT, "pom.xml"))):
        subprocess.run(["mvn", "-q", "-f", pom, "dependency:build-classpath",
                        "-Dmdep.includeScope=" + scope, "-Dmdep.outputFile=" + cache], check=True)
    with open(cache) as f:
        return f.read().strip()


def sources(module, kind="main"):
    top = os.path.join(ROOT, module, "src", kind, "java")
    found = []
    for d, _, files in os.walk(top):
        found += [os.path.join(d, f) for f in files if f.endswith(".java")]
    return top, sorted(found)


def javac(files, cp, out, log):
    with open(os.path.join(OUT, "files.txt"), "w") as f:
        f.write("\n".join(files))
    lombok = [p for p in cp.split(":") if "lombok" in p]
    cmd = ["javac", "-d", out, "-cp", cp, "-source", "17", "-target", "17", "-encoding", "UTF-8",
           "-nowarn", "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW", "-implicit:none", "-sourcepath", OUT + "/none",
           "--add-exports=java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED",
           "-processorpath", ":".join(lombok), "@" + os.path.join(OUT, "files.txt")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    bad, path = {}, None
    for line in (r.stdout + r.stderr).splitlines():
        m = ERR.match(line)
        if m:
            path = m.group(1)
            bad.setdefault(path, []).append("%s:%s: %s" % (path, m.group(2), m.group(3)))
            p = PACKAGE.search(m.group(3))
            if p:
                WHY.setdefault(path, set()).add(p.group(1) + ".*")
        elif path and SYMBOL.match(line):
            WHY.setdefault(path, set()).add(SYMBOL.match(line).group(1))
    if r.returncode and not bad:
        sys.exit("javac failed without a file error:\n" + r.stdout + r.stderr)
    for path, errs in bad.items():
        log.extend(errs)
    return set(bad)


WHY = {}


def why(path):
    names = sorted(WHY.get(path, ()))
    if not names:
        return "does not compile yet (see errors.txt)"
    more = " and %d more" % (len(names) - 8) if len(names) > 8 else ""
    return "needs " + ", ".join(names[:8]) + more


def write_readme(rows):
    with open(README) as f:
        text = f.read()
    body = "".join("- `%s`: %s\n" % r for r in rows) or "None.\n"
    text = re.sub(r"(<!-- left-out:begin -->\n)(.*?)(<!-- left-out:end -->)",
                  lambda m: m.group(1) + body + m.group(3), text, flags=re.S)
    with open(README, "w") as f:
        f.write(text)


def write_pom(module, top, excluded, kind="excludes"):
    pom = os.path.join(ROOT, module, "pom.xml")
    with open(pom) as f:
        text = f.read()
    tag = "testExclude" if kind == "test-excludes" else "exclude"
    lines = "".join("            <%s>%s</%s>\n" % (tag, os.path.relpath(p, top), tag) for p in sorted(excluded))
    text = re.sub(r"(<!-- %s:begin -->\n)(.*?)(\s*<!-- %s:end -->)" % (kind, kind),
                  lambda m: m.group(1) + lines + m.group(3).lstrip("\n"), text, flags=re.S)
    with open(pom, "w") as f:
        f.write(text)


def compile_all(module, files, cp, out, report):
    subprocess.run(["rm", "-rf", out])
    os.makedirs(out)
    left, excluded, rnd = list(files), set(), 0
    while left:
        rnd += 1
        log = []
        bad = javac(left, cp, out, log)
        report += ["%s round %d: %s" % (module, rnd, e) for e in log]
        if not bad:
            break
        excluded |= bad
        left = [p for p in left if p not in bad]
    return left, excluded


def main():
    check = "--check" in sys.argv
    os.makedirs(OUT + "/none", exist_ok=True)
    cp, test_jars = jars(), jars("test")
    report, rows = [], []
    for module in MODULES:
        top, files = sources(module)
        out = os.path.join(OUT, "classes", module)
        left, excluded = compile_all(module, files, cp, out, report)
        rows += [(os.path.relpath(p, ROOT), why(p)) for p in sorted(excluded)]
        cp = out + ":" + cp
        ttop, tests = sources(module, "test")
        tleft, texcluded = compile_all(module + " tests", tests, cp + ":" + test_jars,
                                       os.path.join(OUT, "test-classes", module), report)
        print("%-8s %4d compile, %4d excluded; tests %d compile, %d excluded"
              % (module, len(left), len(excluded), len(tleft), len(texcluded)))
        if not check:
            write_pom(module, top, excluded)
            write_pom(module, ttop, texcluded, "test-excludes")
    if not check and os.path.exists(README):
        write_readme(rows)
    with open(os.path.join(OUT, "errors.txt"), "w") as f:
        f.write("\n".join(report) + "\n")
    print("errors: " + os.path.join(OUT, "errors.txt"))


if __name__ == "__main__":
    main()
