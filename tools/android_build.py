#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (called by pom.xml at generate-sources).

1. unzip the AARs that maven-dependency-plugin copied to target/aar-files (main) and target/aar-test-files (test);
   their classes go to target/classes or target/test-classes, their res/ to target/aar/<name>/res;
2. fix-ups that Debian's aapt v1 needs on those res and on a copy of src/main/res;
3. a framework extension APK with the API 30+ symbols that framework-res.apk (API 29) lacks;
4. aapt: target/app.ap_ (Robolectric's resource apk) and R.java for the app;
5. R.java for each library package, with the app's final values.
usage: android_build.py BASEDIR ANDROID_ALL_JAR
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

base, android_all = sys.argv[1], sys.argv[2]
T = os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
AAPT = "/usr/bin/aapt"
APP_PACKAGE = "com.welridor.app"


def aar_order():
    """AAR dependencies in pom order: group.artifact-version names as copy-dependencies writes them."""
    ns = {"m": "http://maven.apache.org/POM/4.0.0"}
    pom = ET.parse(os.path.join(base, "pom.xml")).getroot()
    props = {p.tag.split("}")[1]: p.text for p in pom.find("m:properties", ns)}
    names = []
    for d in pom.find("m:dependencies", ns).findall("m:dependency", ns):
        if d.findtext("m:type", "", ns) != "aar":
            continue
        v = re.sub(r"\$\{([^}]+)\}", lambda m: props[m.group(1)], d.findtext("m:version", "", ns))
        names.append(f"{d.findtext('m:groupId', '', ns)}.{d.findtext('m:artifactId', '', ns)}-{v}")
    return names


def extract_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n == "META-INF/MANIFEST.MF" or re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", n):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(n) as src, open(out, "wb") as f:
                shutil.copyfileobj(src, f)


def unpack():
    main_aars = {os.path.basename(p)[:-4] for p in glob.glob(os.path.join(T, "aar-files", "*.aar"))}
    test_aars = {os.path.basename(p)[:-4]: p for p in glob.glob(os.path.join(T, "aar-test-files", "*.aar"))}
    for name in sorted(set(test_aars) | main_aars):
        src = os.path.join(T, "aar-files" if name in main_aars else "aar-test-files", name + ".aar")
        out = os.path.join(T, "aar", name)
        stamp = os.path.join(out, ".unpacked")
        if os.path.exists(stamp):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(src) as z:
            z.extractall(out)
        dest = os.path.join(T, "classes" if name in main_aars else "test-classes")
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                extract_classes(jar, dest)
        open(stamp, "w").close()


def fix_res(dirs):
    files = [f for d in dirs for f in glob.glob(os.path.join(d, "**", "*.xml"), recursive=True)]
    macros = {}
    for f in files:
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', open(f, encoding="utf-8").read(), re.S):
                macros[m.group(1)] = m.group(2).strip()
    for f in files:
        s = open(f, encoding="utf-8").read()
        t = re.sub(r'[ \t]*<macro\s+name="([^"]+)"\s*>(.*?)</macro>[ \t]*\n?', "", s, flags=re.S)
        while True:
            u = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], t)
            if u == t:
                break
            t = u
        t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', t)
        t = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', t)
        t = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([^<]*%)\s*</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)


def res_ids(dirs):
    ids = set()
    for d in dirs:
        for f in glob.glob(os.path.join(d, "**", "*.xml"), recursive=True):
            ids.update(re.findall(r"@\+?id/([A-Za-z0-9_.]+)", open(f, encoding="utf-8").read()))
    out = os.path.join(T, "res-ids", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")


def framework_ext():
    apk = os.path.join(T, "fwext", "android-ext.apk")
    if os.path.exists(apk):
        return apk
    dump = subprocess.run([AAPT, "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    have = set(re.findall(r"android:(\w+/\w+):", dump))
    values, public = [], []
    for typ in ["attr", "id", "string", "dimen", "color", "integer", "bool", "fraction"]:
        out = subprocess.run(["javap", "-constants", "-cp", android_all, f"android.R${typ}"], capture_output=True, text=True).stdout
        for name, val in re.findall(r"public static final int (\w+) = (-?\d+);", out):
            if f"{typ}/{name}" in have:
                continue
            public.append(f'  <public type="{typ}" name="{name}" id="0x{int(val) & 0xffffffff:08x}"/>')
            values.append({
                "attr": f'  <attr name="{name}"/>', "id": f'  <item type="id" name="{name}"/>',
                "string": f'  <string name="{name}">x</string>',
                "dimen": f'  <dimen name="{name}">0dp</dimen>', "color": f'  <color name="{name}">#000000</color>',
                "integer": f'  <integer name="{name}">0</integer>', "bool": f'  <bool name="{name}">false</bool>',
                "fraction": f'  <item type="fraction" name="{name}">0%</item>'}[typ])
    d = os.path.join(T, "fwext")
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    open(os.path.join(d, "res", "values", "values.xml"), "w").write("<resources>\n" + "\n".join(values) + "\n</resources>\n")
    open(os.path.join(d, "res", "values", "public.xml"), "w").write("<resources>\n" + "\n".join(public) + "\n</resources>\n")
    open(os.path.join(d, "AndroidManifest.xml"), "w").write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run([AAPT, "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"), "-S", os.path.join(d, "res"), "-F", apk], check=True)
    return apk


def fingerprint(paths):
    h = hashlib.sha1()
    for p in paths:
        for f in sorted(glob.glob(os.path.join(p, "**", "*"), recursive=True)) if os.path.isdir(p) else [p]:
            if os.path.isfile(f):
                h.update(f.encode())
                h.update(open(f, "rb").read())
    return h.hexdigest()


def read_rtxt(path):
    rows = []
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            rows.append(parts)
    return rows


def library_r(aars, app_r):
    final = {(t, n): (jt, v) for jt, t, n, v in read_rtxt(app_r)}
    by_pkg = {}
    for name in aars:
        rtxt = os.path.join(T, "aar", name, "R.txt")
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        pkg = ET.parse(os.path.join(T, "aar", name, "AndroidManifest.xml")).getroot().get("package")
        if pkg == APP_PACKAGE:
            continue
        by_pkg.setdefault(pkg, {}).update({(t, n): None for _, t, n, _ in read_rtxt(rtxt)})
    stale = 0
    for pkg, syms in by_pkg.items():
        types = {}
        for t, n in syms:
            if (t, n) in final:
                types.setdefault(t, []).append((n, final[(t, n)]))
            else:
                stale += 1
        body = [f"package {pkg};\n\npublic final class R {{"]
        for t in sorted(types):
            body.append(f"  public static final class {t} {{")
            for n, (jt, v) in sorted(types[t]):
                body.append(f"    public static final {jt} {n} = {v};" if jt == "int" else f"    public static final int[] {n} = {v};")
            body.append("  }")
        body.append("}\n")
        out = os.path.join(T, "generated-sources", "r", *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, "w").write("\n".join(body))
    if stale:
        print(f"android_build: {stale} library R.txt symbols that no resource defines were left out")


def main():
    unpack()
    aars = [a for a in aar_order() if os.path.isdir(os.path.join(T, "aar", a))]
    res_dirs = [os.path.join(T, "aar", a, "res") for a in aars if os.path.isdir(os.path.join(T, "aar", a, "res"))
                and os.listdir(os.path.join(T, "aar", a, "res"))]
    app_res = os.path.join(base, "src", "main", "res")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    assets = os.path.join(base, "src", "main", "assets")
    stamp = os.path.join(T, "android-build.fingerprint")
    fp = fingerprint([app_res, manifest, assets, os.path.join(base, "pom.xml"), __file__])
    if os.path.exists(stamp) and open(stamp).read() == fp and os.path.exists(os.path.join(T, "app.ap_")):
        return
    copy = os.path.join(T, "res-app")
    shutil.rmtree(copy, ignore_errors=True)
    if os.path.isdir(app_res):
        shutil.copytree(app_res, copy)
    else:
        os.makedirs(copy)
    fix_res(res_dirs + [copy])
    res_ids(res_dirs + [copy])
    ext = framework_ext()
    rdir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd = [AAPT, "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK, "-I", ext, "-S", copy]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-S", os.path.join(T, "res-ids")]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", rdir, "-F", os.path.join(T, "app.ap_"), "--output-text-symbols", T]
    open(os.path.join(T, "aapt-command.txt"), "w").write(" ".join(cmd) + "\n")
    p = subprocess.run(cmd, capture_output=True, text=True)
    noise = re.compile(r"ResourceType|Package not found for resource|^\s*$")
    for line in (p.stdout + p.stderr).splitlines():
        if not noise.search(line):
            print(line)
    if p.returncode != 0:
        sys.exit("android_build: aapt failed")
    library_r(aars, os.path.join(T, "R.txt"))
    open(stamp, "w").write(fp)


main()
