#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project root.

Its argument is the build directory (default target/).
1. target/src: src/main/java less the files listed in not-yet-building.txt (what the compilers see).
2. AARs (copied to target/aars by maven-dependency-plugin): classes.jar and libs/*.jar unpacked into
   target/classes (Maven puts no AAR on a class path), res/ copied to target/aar-res with the three
   rewrites that Debian's aapt 1 needs.
3. aapt 1 against Debian's framework-res.apk: R for com.renvodex.mi and every library package
   (--extra-packages) into target/generated-sources/r, and the resource package target/resources.ap_.
4. target/robolectric/com/android/tools/test_config.properties: tells Robolectric where they are.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.renvodex.mi'


def filtered_sources():
    excluded = set()
    listing = os.path.join(ROOT, 'not-yet-building.txt')
    if os.path.exists(listing):
        for line in open(listing, encoding='utf-8'):
            line = line.strip()
            if line and not line.startswith('#'):
                excluded.add(line)
    src = os.path.join(ROOT, 'src', 'main', 'java')
    out = os.path.join(TARGET, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for f in files:
            path = os.path.join(d, f)
            rel = os.path.relpath(path, ROOT)
            if rel in excluded:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(path, dest)


def rewrite_res(root):
    for d, _, files in os.walk(root):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            o = s
            s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
            s = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', s)
            s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
            s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
            if '/layout' in d:
                s = s.replace('="@id/', '="@+id/')
            if s != o:
                open(p, 'w', encoding='utf-8').write(s)


def unpack_aars():
    """Returns (res dirs, packages) of the AARs. The classes directory is laid anew each build (so no
    class of a file that left the build stays behind), with the AARs' classes.jar and libs/*.jar."""
    aars = os.path.join(TARGET, 'aars')
    classes = os.path.join(TARGET, 'classes')
    res_root = os.path.join(TARGET, 'aar-res')
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        unpacked = os.path.join(res_root, name[:-4])
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            fresh = not os.path.isdir(unpacked)
            for entry in z.namelist():
                if fresh and entry.startswith('res/') and not entry.endswith('/'):
                    z.extract(entry, unpacked)
                elif entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(z.read(entry))) as inner:
                        for e in inner.namelist():
                            if not e.endswith('/') and e != 'META-INF/MANIFEST.MF':
                                inner.extract(e, classes)
            if fresh:
                rewrite_res(os.path.join(unpacked, 'res'))
        if os.path.isdir(os.path.join(unpacked, 'res')):
            res_dirs.append(os.path.join(unpacked, 'res'))
        if package != APP_PACKAGE and package not in packages:
            packages.append(package)
    return res_dirs, packages


def aapt(res_dirs, packages):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    # the livekit UI code in src/main/java has its own R in the same resource table
    cmd += ['--extra-packages', ':'.join(['com.callanex.uikit.livekit'] + packages)]
    result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout)
        sys.exit('aapt failed')


def test_config():
    out = os.path.join(TARGET, 'robolectric', 'com', 'android', 'tools')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src', 'main', 'assets'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    filtered_sources()
    aapt(*unpack_aars())
    test_config()
