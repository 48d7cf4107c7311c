#!/usr/bin/env python3
"""Android build steps Maven has no plugin for (called from the poms through exec):

  unpack AARS_DIR CLASSES_DIR AAR_OUT   every AAR's classes.jar and libs/*.jar into CLASSES_DIR; its res (rewritten
                                        for aapt v1) and manifest into AAR_OUT/<name>/
  sources SRC OUT EXCLUDE [all]         copies SRC minus the files build/exclude.txt lists (only the duplicates with 'all'
                                        set to 'duplicates-only') into OUT
  aapt BASEDIR AAR_OUT GEN_DIR APK      compiles the app's res with the AARs' res: R for com.nortanor.cloud (non-final ids)
                                        and an R for every library package whose inner classes extend the app's
"""
import io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.nortanor.cloud'


def unpack(aars, classes, out):
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        base = name[:-4]
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                        for e in jar.infolist():
                            n = e.filename
                            if e.is_dir() or n == 'META-INF/MANIFEST.MF' or re.match(r'META-INF/.*\.(SF|RSA|DSA)$', n):
                                continue
                            target = os.path.join(classes, n)
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with open(target, 'wb') as f:
                                f.write(jar.read(n))
                elif entry.startswith('res/') or entry == 'AndroidManifest.xml':
                    if re.match(r'res/[^/]*-v(3\d|[4-9]\d)(-[^/]*)?/', entry):
                        continue  # aapt v1 links against API 29
                    target = os.path.join(out, base, entry)
                    if entry.endswith('/'):
                        continue
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    data = aar.read(entry)
                    if entry.endswith('.xml') and entry.startswith('res/'):
                        text = rewrite(data.decode('utf-8'))
                        if entry.startswith('res/layout'):
                            text = text.replace('"@id/', '"@+id/')  # aapt v1 takes no forward @id references
                        data = text.encode('utf-8')
                    with open(target, 'wb') as f:
                        f.write(data)
    macros = {}
    for root, _, files in os.walk(out):
        for f in files:
            if f.endswith('.xml') and '/res/values' in root:
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f)).read()):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(out):
        for f in files:
            if not f.endswith('.xml') or '/res/' not in root:
                continue
            p = os.path.join(root, f)
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def rewrite(s):
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
    s = re.sub(r'<attr name="android:lStar"\s*/>', '', s)

    def styleable(m):
        return re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>', lambda a: re.sub(r'\s+format="[^"]+"', '', a.group(0)), m.group(0))
    s = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, s, flags=re.S)
    return s


def excluded(listfile, duplicates_only):
    out = set()
    for line in open(listfile, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        kind, path = line.split(None, 1)
        if kind == 'duplicate' or not duplicates_only:
            out.add(path.strip())
    return out


def sources(src, out, listfile, mode=''):
    skip = excluded(listfile, mode == 'duplicates-only')
    if os.path.isdir(out):
        shutil.rmtree(out)
    for root, _, files in os.walk(src):
        for f in files:
            p = os.path.join(root, f)
            rel = os.path.relpath(p, src)
            if rel in skip:
                continue
            target = os.path.join(out, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            shutil.copy2(p, target)


def aapt(basedir, aar_out, gen, apk):
    res = [os.path.join(basedir, 'src/main/res')]
    packages = []
    for name in sorted(os.listdir(aar_out)):
        d = os.path.join(aar_out, name)
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            res.append(os.path.join(d, 'res'))
        m = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(m):
            pkg = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
            if pkg and pkg.group(1) != APP_PACKAGE:
                packages.append(pkg.group(1))
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    os.makedirs(os.path.dirname(apk), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', os.path.join(basedir, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK, '-J', gen, '-F', apk]
    for r in res:
        cmd += ['-S', r]
    assets = os.path.join(basedir, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.exit('aapt failed:\n' + p.stdout + p.stderr)
    rfile = os.path.join(gen, APP_PACKAGE.replace('.', '/'), 'R.java')
    r = open(rfile, encoding='utf-8').read()
    lstar = re.search(r'public static int ColorStateListItem_lStar\s*=\s*(\d+);', r)
    if lstar and 'ColorStateListItem_android_lStar' not in r:
        r = r.replace(lstar.group(0), 'public static int ColorStateListItem_android_lStar = %s;\n        %s' % (lstar.group(1), lstar.group(0)))
    inner = re.findall(r'public static final class (\w+) \{', r)
    for pkg in sorted(set(packages)):
        d = os.path.join(gen, pkg.replace('.', '/'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('package %s;\n\npublic final class R {\n' % pkg)
            for c in inner:
                f.write('    public static final class %s extends %s.R.%s {}\n' % (c, APP_PACKAGE, c))
            f.write('}\n')
    for c in inner:
        r = r.replace('public static final class %s {' % c, 'public static class %s {' % c)
    open(rfile, 'w', encoding='utf-8').write(r)


if __name__ == '__main__':
    cmd, args = sys.argv[1], sys.argv[2:]
    {'unpack': unpack, 'sources': sources, 'aapt': aapt}[cmd](*args)
