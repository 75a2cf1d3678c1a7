#!/usr/bin/env python3
"""Rewrites compile-excludes.txt so that it lists exactly the source files that do not compile
together with the rest.

Needs one `mvn -B -DskipTests compile` first: target/classes then holds the AAR classes and R.
Starting from every file under the source roots, it alternates kotlinc (the kept .kt files, with
the kept .java files as Java sources) and javac (the kept .java files, with kotlinc's output on
the class path), and drops each file that has an error of its own, until both compile cleanly.
Files whose error comes only from a dropped neighbour fail in the next round, so the loop ends
on the largest set that compiles as one.

  python3 tools/update-excludes.py
"""
import glob, os, re, shutil, subprocess, sys

ROOTS = [r for r in ("src/main/java", "stubs") if os.path.isdir(r)]
OUT = "target/excludes"
CP_FILE = "target/gaps-cp.txt"
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.1.0"


def sources():
    found = {}
    for root in ROOTS:
        for d, _, fs in os.walk(root):
            if d.startswith("stubs/phone"):
                continue
            for f in fs:
                if f.endswith((".java", ".kt")):
                    path = os.path.join(d, f)
                    found[path] = os.path.relpath(path, root)
    return found


def library_classes(files):
    """target/classes also holds the project's own classes from earlier builds; a stale one would
    let a file compile against a class whose source is excluded. The copy made here (hard links)
    keeps only the AAR classes and R."""
    lib = os.path.join(OUT, "library-classes")
    shutil.rmtree(lib, ignore_errors=True)
    subprocess.run(["cp", "-al", "target/classes", lib], check=True)
    for path, rel in files.items():
        folder = os.path.join(lib, os.path.dirname(rel))
        names = [os.path.basename(rel).rsplit(".", 1)[0]]
        if path.endswith(".kt"):
            names.append(names[0] + "Kt")
            names += re.findall(r"^\s*(?:(?:public|internal|private|open|abstract|sealed|data|enum|annotation|value)\s+)*"
                                r"(?:class|interface|object)\s+(\w+)", open(path, errors="ignore").read(), re.M)
        for name in names:
            for f in glob.glob(os.path.join(folder, name + ".class")) + glob.glob(os.path.join(folder, name + "$*.class")):
                os.remove(f)
    return lib


def class_path(files):
    if not os.path.exists(CP_FILE):
        subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + CP_FILE,
                        "-Dmdep.includeScope=test"], check=True)
    jars = [p for p in open(CP_FILE).read().strip().split(":") if p.endswith(".jar")]
    return jars + [library_classes(files)] + glob.glob("target/generated-sources/r")


def kotlin_compiler():
    if not glob.glob(os.path.join(M2, "org/jetbrains/kotlin/kotlin-compiler-embeddable/%s/*.jar" % KOTLIN)):
        subprocess.run(["mvn", "-q", "-B", "dependency:get",
                        "-Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:" + KOTLIN], check=True)
    names = ["org/jetbrains/kotlin/kotlin-compiler-embeddable/%s/*.jar" % KOTLIN,
             "org/jetbrains/kotlin/kotlin-stdlib/%s/*.jar" % KOTLIN,
             "org/jetbrains/kotlin/kotlin-script-runtime/%s/*.jar" % KOTLIN,
             "org/jetbrains/kotlin/kotlin-reflect/*/*.jar",
             "org/jetbrains/kotlin/kotlin-daemon-embeddable/%s/*.jar" % KOTLIN,
             "org/jetbrains/intellij/deps/trove4j/*/*.jar",
             "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/*.jar",
             "org/jetbrains/annotations/13.0/*.jar"]
    jars = []
    for n in names:
        jars += [j for j in glob.glob(os.path.join(M2, n)) if not j.endswith(("-sources.jar", "-javadoc.jar"))]
    return ":".join(jars)


def failing(log, ext):
    bad = set()
    for line in log.splitlines():
        m = re.match(r"^(?:e: )?(?:file://)?(\S+\.%s):\d+(?::\d+)?:? (?:error:|\d+:? error)" % ext, line)
        if m:
            bad.add(os.path.normpath(m.group(1)))
    return bad


def run(cmd):
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    return p.returncode, p.stdout


def main():
    files = sources()
    kept = set(files)
    cp = class_path(files)
    kotlinc = kotlin_compiler()
    os.makedirs(OUT, exist_ok=True)
    for round_no in range(1, 100):
        kt = sorted(f for f in kept if f.endswith(".kt"))
        java = sorted(f for f in kept if f.endswith(".java"))
        kout = os.path.join(OUT, "kotlin")
        shutil.rmtree(kout, ignore_errors=True)
        if kt:
            with open(os.path.join(OUT, "kt-args.txt"), "w") as a:
                a.write("\n".join(kt + java))
            code, log = run(["java", "-Xmx6g", "-cp", kotlinc, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                             "-no-reflect", "-jvm-target", "17", "-Xnullability-annotations=@android.annotation:ignore",
                             "-cp", ":".join(cp), "-d", kout, "@" + os.path.join(OUT, "kt-args.txt")])
            open(os.path.join(OUT, "kotlinc.log"), "w").write(log)
            open(os.path.join(OUT, "kotlinc-%d.log" % round_no), "w").write(log)
            bad = failing(log, "kt") & kept
            if code != 0:
                if not bad:
                    sys.exit("kotlinc failed without a file to drop: see %s/kotlinc.log" % OUT)
                kept -= bad
                print("round %d: kotlinc drops %d" % (round_no, len(bad)), flush=True)
                continue
        with open(os.path.join(OUT, "java-args.txt"), "w") as a:
            a.write("\n".join(java))
        jout = os.path.join(OUT, "classes")
        shutil.rmtree(jout, ignore_errors=True)
        code, log = run(["javac", "-J-Xmx6g", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000",
                         "-Xmaxwarns", "0", "-d", jout, "-cp", ":".join(cp + [kout]),
                         "@" + os.path.join(OUT, "java-args.txt")])
        open(os.path.join(OUT, "javac.log"), "w").write(log)
        open(os.path.join(OUT, "javac-%d.log" % round_no), "w").write(log)
        bad = failing(log, "java") & kept
        if code == 0:
            break
        if not bad:
            sys.exit("javac failed without a file to drop: see %s/javac.log" % OUT)
        kept -= bad
        print("round %d: javac drops %d" % (round_no, len(bad)), flush=True)
    excluded = sorted(files[f] for f in set(files) - kept)
    with open("compile-excludes.txt", "w") as f:
        f.write("".join(e + "\n" for e in excluded))
    print("%d of %d files compile; %d excluded" % (len(kept), len(files), len(excluded)))


if __name__ == "__main__":
    main()
