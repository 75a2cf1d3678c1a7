#!/usr/bin/env python3
"""Rewrites unpacked library resources that Debian's aapt (v1) can't read.

aapt2 resources may define <macro name="m">value</macro> and refer to it as @macro/m; aapt v1
knows neither, so each reference is replaced by the macro's value and the definitions removed.
A dimension written as a fraction ("30%") is declared with format="fraction". Framework
attributes newer than the API 29 framework-res that aapt links against are dropped, and so are
the folders for API 30 and later (-v31, -night-v31, ...), whose files name framework resources
that API 29 lacks; the plain folders serve instead.

Run again on aapt's R.java output (--r), it gives each library styleable that lost android:lStar
its *_android_lStar index back, pointing at the library's own lStar entry of the same meaning:
library code still reads that index.

  python3 tools/aapt-compat.py target/aar
  python3 tools/aapt-compat.py --r target/generated-sources/r
"""
import glob, os, re, shutil, sys

NEWER = ["lStar", "fontVariationSettings"]


def main(aar_dir):
    for folder in glob.glob(aar_dir + "/*/res/*"):
        if re.search(r"-v(3\d|[4-9]\d)$", folder):
            shutil.rmtree(folder)
    files = glob.glob(aar_dir + "/*/res/**/*.xml", recursive=True)
    macros = {}
    macro_def = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
    for path in files:
        if "/values" in path:
            for name, value in macro_def.findall(open(path, encoding="utf-8").read()):
                macros[name] = value.strip()

    def expand(value, depth=0):
        return re.sub(r"@macro/([\w.]+)", lambda m: expand(macros[m.group(1)], depth + 1) if depth < 10 else m.group(0), value)

    newer = "|".join(NEWER)
    for path in files:
        text = open(path, encoding="utf-8").read()
        fixed = macro_def.sub("", text) if "/values" in path else text
        if macros:
            fixed = expand(fixed)
        fixed = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', fixed)
        fixed = re.sub(r'\s*<item name="android:(%s)">[^<]*</item>' % newer, "", fixed)
        fixed = re.sub(r'\s*<attr name="android:(%s)"\s*/>' % newer, "", fixed)
        fixed = re.sub(r'\s+android:(%s)="[^"]*"' % newer, "", fixed)
        if fixed != text:
            open(path, "w", encoding="utf-8").write(fixed)


def patch_r(r_dir):
    for path in glob.glob(r_dir + "/**/R.java", recursive=True):
        text = open(path, encoding="utf-8").read()
        fixed = text
        for base, value in set(re.findall(r"public static final int (\w+?)_lStar = (\d+);", text)):
            if not base.endswith("_android") and base + "_android_lStar" not in fixed:
                entry = "public static final int %s_lStar = %s;" % (base, value)
                fixed = fixed.replace(entry, entry + "\n        public static final int %s_android_lStar = %s;" % (base, value), 1)
        if fixed != text:
            open(path, "w", encoding="utf-8").write(fixed)


if __name__ == "__main__":
    if sys.argv[1] == "--r":
        patch_r(sys.argv[2])
    else:
        main(sys.argv[1])
