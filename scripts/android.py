#!/usr/bin/env python3
"""Android build steps for Maven (run by exec-maven-plugin).

classes TARGET: in android-libs, where maven-dependency-plugin copied the AARs to TARGET/aar and TARGET/test-aar,
  extracts each AAR's classes.jar and libs/*.jar into TARGET/classes, and the test AARs' into TARGET/test-libs.jar.
resources AARS OUT: in the app, copies each AAR's res/ to OUT/res/<aar>/, rewritten so that Debian's aapt 1 accepts it,
  then runs aapt once over src/main/res and those, writing the R classes of every package (OUT/r) and the
  resource apk that Robolectric reads (OUT/resources.ap_).
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# R packages that the project's code imports, all from the one resource table
APP_PACKAGES = ["com.banking", "com.banking.settings", "com.pridalia.dps.mobile.sdk", "com.priverio.capturestandalone",
                "com.priverio.core", "com.priverio.internal.utils", "com.priverio.web", "com.banking.nydig"]


def list_aars(folder):
    return sorted(os.path.join(folder, f) for f in os.listdir(folder)) if os.path.isdir(folder) else []


def aar_entries(aars):
    """Yields (name, bytes) of the class-path entries inside the AARs, each name once."""
    seen = set()
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for inner in [n for n in z.namelist() if n == "classes.jar" or re.fullmatch(r"libs/[^/]+\.jar", n)]:
                with zipfile.ZipFile(z.open(inner)) as jar:
                    for entry in jar.infolist():
                        if entry.is_dir() or entry.filename in seen or entry.filename.startswith("META-INF/MANIFEST"):
                            continue
                        seen.add(entry.filename)
                        yield entry.filename, jar.read(entry)


def classes(target):
    for name, data in aar_entries(list_aars(os.path.join(target, "aar"))):
        path = os.path.join(target, "classes", name)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(data)
    with zipfile.ZipFile(os.path.join(target, "test-libs.jar"), "w", zipfile.ZIP_DEFLATED) as out:
        for name, data in aar_entries(list_aars(os.path.join(target, "test-aar"))):
            out.writestr(name, data)


def rewrite_values(text, macros):
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[name] = value
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def copy_res(z):
    """Reads res/ of an AAR with the rewrites; returns the macros it defines and the files."""
    macros, files = {}, {}
    for name in z.namelist():
        if not name.startswith("res/") or name.endswith("/"):
            continue
        folder = name.split("/")[1]
        version = re.search(r"-v(\d+)$", folder)
        if version and int(version.group(1)) >= 30:
            continue
        data = z.read(name)
        if name.endswith(".xml"):
            text = data.decode("utf-8")
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                text = text.replace('"@id/', '"@+id/')
            files[name] = text
        else:
            files[name] = data
    return macros, files


def resources(aar_dir, out):
    root = os.getcwd()
    aars = list_aars(aar_dir)

    res_root = os.path.join(out, "res")
    shutil.rmtree(res_root, ignore_errors=True)
    packages, macros, all_files = [], {}, []
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            m, files = copy_res(z)
            macros.update(m)
            all_files.append((os.path.splitext(os.path.basename(aar))[0], files))
    dirs = []
    for name, files in all_files:
        if not files:
            continue
        dest = os.path.join(res_root, name)
        dirs.append(dest)
        for path, data in files.items():
            if isinstance(data, str):
                for _ in range(5):  # macros name other macros
                    data = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda mo: macros.get(mo.group(1), mo.group(0)), data)
                data = data.encode("utf-8")
            target = os.path.join(dest, path[len("res/"):])
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as f:
                f.write(data)

    r_dir = os.path.join(out, "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", r_dir, "-F", os.path.join(out, "resources.ap_"),
           "--extra-packages", ":".join(sorted(set(packages + APP_PACKAGES)))]
    app_res = os.path.join(root, "src/main/res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for d in dirs:
        cmd += ["-S", d]
    assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)


if __name__ == "__main__":
    if sys.argv[1] == "classes":
        classes(sys.argv[2])
    else:
        resources(sys.argv[2], sys.argv[3])
