#!/usr/bin/env python3
"""Prepares the sources for kotlinc and javac; run by Maven in phase initialize.

1. Copies the files of src/main/java that build/include.txt and build/include/*.txt select
   (less build/exclude.txt and build/exclude/*.txt),
   and every file of stubs/sdk, into target/selected-src.
2. Unpacks each AAR of the class path: its classes.jar (with libs/*.jar) to target/aar/, all
   merged into target/aar-classes.jar (on the class paths that the POM builds), and its res/ to
   target/aar-res/, leaving out what the
   Android 10 framework-res.apk that aapt links against does not know (newer attributes and
   version folders).
   A newer android: attribute of a library's declare-styleable (androidx.core's android:lStar)
   stays in its R.styleable array, with its id from the android-all jar's android.R$attr: the
   library's classes read its index at run time, and Robolectric's framework knows it.
3. Runs aapt over src/main/res and the libraries' resources: one R class for each R package that
   the selected code names and for each library, all with the same ids, into target/selected-src
   (navigation graphs, which Debian's aapt doesn't know, go in as xml resources and R.navigation),
   and the resource APK that Robolectric reads (target/resources.ap_, named in
   com/android/tools/test_config.properties on the test class path).

Arguments: framework-res.apk, the files of all the dependencies.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import io

framework_res, classpath = sys.argv[1:3]
base = os.getcwd()
target = os.path.join(base, "target")
selected = os.path.join(target, "selected-src")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
app_package = "com.solvevia.banking"


def pattern_regex(pattern):
    if pattern.endswith("/"):
        pattern += "**"
    out = ""
    i = 0
    while i < len(pattern):
        if pattern.startswith("**/", i):
            out += "(?:.*/)?"
            i += 3
        elif pattern.startswith("**", i):
            out += ".*"
            i += 2
        elif pattern[i] == "*":
            out += "[^/]*"
            i += 1
        elif pattern[i] == "?":
            out += "[^/]"
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return re.compile(out + r"\Z")


def patterns(name):
    """Patterns of build/<name>.txt and of every build/<name>/*.txt (one list an area)."""
    paths = [os.path.join(base, "build", name + ".txt")]
    folder = os.path.join(base, "build", name)
    if os.path.isdir(folder):
        paths += sorted(os.path.join(folder, n) for n in os.listdir(folder) if n.endswith(".txt"))
    lines = []
    for path in paths:
        if os.path.exists(path):
            with open(path) as f:
                lines += [l.split("#", 1)[0].strip() for l in f]
    return [pattern_regex(l) for l in lines if l]


def sync(wanted):
    """Copies wanted {relative path: source} into selected-src, removing what is not wanted."""
    for dirpath, _, names in os.walk(selected):
        for n in names:
            rel = os.path.relpath(os.path.join(dirpath, n), selected)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, n))
    for rel, src in wanted.items():
        dst = os.path.join(selected, rel)
        if os.path.exists(dst) and os.path.getmtime(dst) == os.path.getmtime(src) \
                and os.path.getsize(dst) == os.path.getsize(src):
            continue
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)


def select_sources():
    includes, excludes = patterns("include"), patterns("exclude")
    wanted = {}
    java = os.path.join(base, "src/main/java")
    for dirpath, _, names in os.walk(java):
        for n in names:
            rel = os.path.relpath(os.path.join(dirpath, n), java)
            if any(p.match(rel) for p in includes) and not any(p.match(rel) for p in excludes):
                wanted[rel] = os.path.join(dirpath, n)
    stubs = os.path.join(base, "stubs/sdk")
    for dirpath, _, names in os.walk(stubs):
        for n in names:
            wanted[os.path.relpath(os.path.join(dirpath, n), stubs)] = os.path.join(dirpath, n)
    return wanted


def framework_attrs():
    cache = os.path.join(target, "framework-attrs.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", framework_res],
                             capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"android:attr/(\w+)", out)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    with open(cache) as f:
        return set(f.read().split())


NEWER_FOLDER = re.compile(r"-v(\d+)(?:-|$)")


def sanitize(res_dir, known):
    """Drops what aapt cannot link against an Android 10 framework. Returns the dropped android:
    attributes of declare-styleables, as [(styleable, attribute)]."""
    unknown_attr = lambda name: name not in known
    dropped = set()
    macros = {}
    for folder in os.listdir(res_dir):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(res_dir, folder)):
                with open(os.path.join(res_dir, folder, name), encoding="utf-8") as f:
                    macros.update(re.findall(r'<macro name="(\w+)">\s*([^<]*?)\s*</macro>', f.read()))

    def inline_macros(text):
        for _ in range(5):
            text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        return text

    for folder in os.listdir(res_dir):
        m = NEWER_FOLDER.search(folder)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res_dir, folder))
            continue
        for name in os.listdir(os.path.join(res_dir, folder)):
            path = os.path.join(res_dir, folder, name)
            if not name.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = text
            if folder.startswith("values"):
                for m in re.finditer(r'<declare-styleable name="([\w.]+)"[^>]*>(.*?)</declare-styleable>', new, re.S):
                    dropped.update((m.group(1).replace(".", "_"), a)
                                   for a in re.findall(r'<attr name="android:(\w+)"', m.group(2)) if unknown_attr(a))
                new = re.sub(r'<attr name="android:(\w+)"\s*/>',
                             lambda m: "" if unknown_attr(m.group(1)) else m.group(0), new)
                new = re.sub(r'<attr name="android:(\w+)"\s*>.*?</attr>',
                             lambda m: "" if unknown_attr(m.group(1)) else m.group(0), new, flags=re.S)
                new = re.sub(r'<item name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)',
                             lambda m: "" if unknown_attr(m.group(1)) else m.group(0), new, flags=re.S)
                new = re.sub(r'<attr format="\w+" name="android:', '<attr name="android:', new)
                new = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
                new = re.sub(r'<id name="(\w+)"\s*/>', r'<item name="\1" type="id"/>', new)
                new = re.sub(r'<macro\b[^>]*?(?:/>|>.*?</macro>)', "", new, flags=re.S)
            else:
                new = re.sub(r'\s+android:(\w+)="[^"]*"',
                             lambda m: "" if unknown_attr(m.group(1)) else m.group(0), new)
                new = new.replace('"@id/', '"@+id/')
            new = inline_macros(new)
            new = re.sub(r'<item name="(\w+)"[^>]*>\?android:attr/(\w+)</item>',
                         lambda m: "" if unknown_attr(m.group(2)) else m.group(0), new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)
    return sorted(dropped)


def unpack_aars():
    """Returns [(package, res dir)] for the libraries with resources, and the android: attributes
    dropped from their declare-styleables."""
    known = None
    out_jars = os.path.join(target, "aar")
    out_res = os.path.join(target, "aar-res")
    os.makedirs(out_jars, exist_ok=True)
    libraries = []
    styleable_attrs = set()
    for entry in classpath.split(os.pathsep):
        if not entry.endswith(".aar"):
            continue
        name = os.path.basename(entry)[:-len(".aar")]
        jar = os.path.join(out_jars, name + ".jar")
        res = os.path.join(out_res, name)
        stamp = os.path.join(res, ".package")
        dropped_file = os.path.join(res, ".styleable-android-attrs")
        if os.path.exists(jar) and os.path.exists(stamp) and os.path.exists(dropped_file) \
                and os.path.getmtime(stamp) >= os.path.getmtime(entry):
            with open(stamp) as f:
                package = f.read().strip()
            with open(dropped_file) as f:
                styleable_attrs.update(tuple(l.split()) for l in f if l.strip())
        else:
            with zipfile.ZipFile(entry) as aar:
                names = aar.namelist()
                seen = set()
                with zipfile.ZipFile(jar, "w", zipfile.ZIP_DEFLATED) as out:
                    for inner in ["classes.jar"] + [n for n in names if re.match(r"libs/[^/]+\.jar$", n)]:
                        if inner not in names:
                            continue
                        with zipfile.ZipFile(io.BytesIO(aar.read(inner))) as z:
                            for item in z.infolist():
                                if item.filename in seen or item.is_dir():
                                    continue
                                seen.add(item.filename)
                                out.writestr(item, z.read(item))
                shutil.rmtree(res, ignore_errors=True)
                os.makedirs(res)
                for n in names:
                    if n.startswith("res/") and not n.endswith("/"):
                        aar.extract(n, res)
                man = aar.read("AndroidManifest.xml").decode("utf-8")
                package = re.search(r'package="([\w.]+)"', man).group(1)
            dropped = []
            if os.path.isdir(os.path.join(res, "res")):
                if known is None:
                    known = framework_attrs()
                dropped = sanitize(os.path.join(res, "res"), known)
            styleable_attrs.update(dropped)
            with open(dropped_file, "w") as f:
                f.write("".join(f"{s} {a}\n" for s, a in dropped))
            with open(stamp, "w") as f:
                f.write(package)
        if os.path.isdir(os.path.join(res, "res")) and os.listdir(os.path.join(res, "res")):
            libraries.append((package, os.path.join(res, "res")))
    merged = os.path.join(target, "aar-classes.jar")
    jars = sorted(os.path.join(out_jars, n) for n in os.listdir(out_jars))
    if not os.path.exists(merged) or any(os.path.getmtime(j) > os.path.getmtime(merged) for j in jars):
        seen = set()
        with zipfile.ZipFile(merged + ".tmp", "w", zipfile.ZIP_DEFLATED) as out:
            for j in jars:
                with zipfile.ZipFile(j) as z:
                    for item in z.infolist():
                        if item.filename not in seen:
                            seen.add(item.filename)
                            out.writestr(item, z.read(item))
        os.replace(merged + ".tmp", merged)
    return libraries, sorted(styleable_attrs)


R_IMPORT = re.compile(r"^import\s+([\w.]+)\.R\b", re.M)
PACKAGE = re.compile(r"^package\s+([\w.]+)", re.M)
BARE_R = re.compile(r"(?<![\w.])R\.(?:string|id|drawable|layout|color|dimen|style|anim|raw|font|"
                    r"navigation|plurals|array|attr|integer|bool|menu|xml|styleable|animator|mipmap)\b")


def code_r_packages(wanted):
    packages = set()
    for rel, src in wanted.items():
        if not rel.endswith((".kt", ".java")):
            continue
        with open(src, encoding="utf-8", errors="replace") as f:
            text = f.read()
        imported = R_IMPORT.findall(text)
        packages.update(imported)
        if BARE_R.search(text):
            m = PACKAGE.search(text)
            if m and not any(line.endswith(".R") for line in re.findall(r"^import\s+([\w.]+)", text, re.M)):
                packages.add(m.group(1))
    return packages


def stage_app_res():
    """Copies src/main/res for aapt, which knows no navigation resources: the graphs go in as xml
    resources, and R gets a navigation class with their ids (see add_navigation_class)."""
    src = os.path.join(base, "src/main/res")
    staged = os.path.join(target, "res-staged")
    shutil.rmtree(staged, ignore_errors=True)
    graphs = []
    for dirpath, _, names in os.walk(src):
        folder = os.path.relpath(dirpath, src)
        for n in names:
            out_folder = folder
            if folder.split("-")[0] == "navigation":
                out_folder = "xml" + folder[len("navigation"):]
                graphs.append(n.rsplit(".", 1)[0])
            os.makedirs(os.path.join(staged, out_folder), exist_ok=True)
            if n.endswith(".xml"):
                with open(os.path.join(dirpath, n), encoding="utf-8") as f:
                    text = f.read().replace("@navigation/", "@xml/")
                with open(os.path.join(staged, out_folder, n), "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                shutil.copy2(os.path.join(dirpath, n), os.path.join(staged, out_folder, n))
    return staged, sorted(set(graphs))


def r_java_files(gen):
    """The paths of the R.java files that aapt generated under gen."""
    for dirpath, _, names in os.walk(gen):
        for n in names:
            if n == "R.java":
                yield os.path.join(dirpath, n)


def add_navigation_class(gen, graphs):
    for path in r_java_files(gen):
        with open(path) as f:
            text = f.read()
        xml = re.search(r"public static final class xml \{(.*?)\n    \}", text, re.S)
        ids = dict(re.findall(r"public static (?:final )?int (\w+)=(0x[0-9a-f]+);", xml.group(1))) if xml else {}
        fields = "".join(f"        public static final int {g}={ids[g]};\n" for g in graphs if g in ids)
        text = text.rstrip()[:-1] + f"    public static final class navigation {{\n{fields}    }}\n}}\n"
        with open(path, "w") as f:
            f.write(text)


def android_attr_ids(names):
    """The ids of android.R.attr fields, read from the android-all jar of the class path."""
    jar = next(e for e in classpath.split(os.pathsep) if os.path.basename(e).startswith("android-all"))
    out = subprocess.run(["javap", "-cp", jar, "-constants", "android.R$attr"],
                         capture_output=True, text=True, check=True).stdout
    ids = dict(re.findall(r"public static final int (\w+) = (-?\d+);", out))
    return {n: int(ids[n]) for n in names if n in ids}


def keep_styleable_attrs(gen, styleable_attrs):
    """Puts the android: attributes that sanitize dropped back into their R.styleable arrays (sorted
    by id, as aapt orders them) with an index field each, and renumbers the array's other indexes."""
    ids = android_attr_ids({a for _, a in styleable_attrs})
    for path in r_java_files(gen):
        with open(path) as f:
            text = f.read()
        for styleable, attr in styleable_attrs:
            if attr not in ids:
                continue
            array = re.search(r"public static final int\[\] %s = \{(.*?)\};" % styleable, text, re.S)
            if not array:
                continue
            old = [int(v, 16) for v in re.findall(r"0x[0-9a-f]+", array.group(1))]
            new = sorted(old + [ids[attr]])
            # The array's index fields follow it, up to the next array.
            end = text.find("int[]", array.end())
            end = len(text) if end < 0 else end
            fields = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable,
                            lambda m: f"{m.group(1)}{new.index(old[int(m.group(2))])};",
                            text[array.end():end])
            values = ", ".join(f"0x{v:08x}" for v in new)
            text = (text[:array.start()] + f"public static final int[] {styleable} = {{\n            {values}\n        }};\n"
                    + f"        public static final int {styleable}_android_{attr} = {new.index(ids[attr])};"
                    + fields + text[end:])
        with open(path, "w") as f:
            f.write(text)


def run_aapt(libraries, packages, styleable_attrs):
    gen = os.path.join(target, "gen-r")
    extra = sorted((packages | {p for p, _ in libraries}) - {app_package})
    inputs = [manifest] + [os.path.join(d, n) for d, _, ns in os.walk(os.path.join(base, "src/main/res")) for n in ns]
    stamp = repr((extra, styleable_attrs, sorted((p, os.path.getmtime(p)) for p in inputs)))
    stamp_file = os.path.join(target, "gen-r.stamp")
    if not (os.path.exists(stamp_file) and open(stamp_file).read() == stamp):
        if os.path.exists(stamp_file):
            os.remove(stamp_file)
        aapt(gen, extra, libraries)
        keep_styleable_attrs(gen, styleable_attrs)
        with open(stamp_file, "w") as f:
            f.write(stamp)
    generated = {}
    for dirpath, _, names in os.walk(gen):
        for n in names:
            generated[os.path.relpath(os.path.join(dirpath, n), gen)] = os.path.join(dirpath, n)
    return generated


def aapt(gen, extra, libraries):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    app_res, graphs = stage_app_res()
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework_res, "-J", gen,
           "-F", os.path.join(target, "resources.ap_"), "-S", app_res]
    for _, res in libraries:
        cmd += ["-S", res]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    if graphs:
        add_navigation_class(gen, graphs)


def write_test_config():
    config = os.path.join(target, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write(f"android_merged_manifest={manifest}\n")
        f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n")
        f.write(f"android_custom_package={app_package}\n")


def main():
    # kotlinc compiles all the selected files each time: classes left from files that are no
    # longer selected must not stand in for them; the same for the tests.
    shutil.rmtree(os.path.join(target, "classes"), ignore_errors=True)
    shutil.rmtree(os.path.join(target, "test-classes"), ignore_errors=True)
    os.makedirs(selected, exist_ok=True)
    wanted = select_sources()
    libraries, styleable_attrs = unpack_aars()
    wanted.update(run_aapt(libraries, code_r_packages(wanted), styleable_attrs))
    sync(wanted)
    write_test_config()


main()
