// android-resources.groovy -- runs inside Maven (gmavenplus-plugin, goal execute, phase process-sources,
// after android-classpath.groovy). It does what Gradle's resource merge + aapt2 link do, with Debian's aapt v1
// (API 29 framework):
//  * takes the AARs' res/ folders that android-classpath.groovy extracted (target/aar-res/libraries.tsv) and
//    copies them to target/aar-res-clean/<lib>/res, rewriting what aapt v1 / API 29 cannot read:
//      - folders qualified -vNN with NN > ${android.aapt.maxApi} (29) are left out (v30+ only; the lower ones apply),
//        except their layouts that have no base (glance-appwidget's layout-v31 / layout-v33 widget layouts): those
//        go to the folder without the -vNN, cleaned as the others;
//      - values-<locale> folders are left out except those in ${android.res.locales} (default: en; "*" keeps all);
//      - <macro> (aapt2) definitions are dropped and each @macro/x reference is replaced by the macro's text;
//      - android:X attributes, <item name="android:X">, <attr name="android:X"/> and @android:/?android: references
//        to framework names that are not public in the API 29 framework-res.apk are dropped;
//  * runs aapt package once: app res first, then the libraries (dependents before their dependencies, left wins),
//    --auto-add-overlay, R.java for the app package and ${r.extra.packages}, R.txt of everything, the resource APK;
//  * writes R.java for each library package from that library's own R.txt names with the values of the merged
//    R.txt (like Gradle's non-namespaced R generation), so library code and the packed APK agree;
//  * writes test_config.properties for Robolectric (binary resources mode).
import java.util.regex.Matcher

long t0 = System.currentTimeMillis()
// -Dname=value on the command line wins over the pom's <properties>
def P = new Properties(); P.putAll(project.properties); P.putAll(session.userProperties)
File target = new File(project.build.directory)
File srcOut = new File(P['included.src'])
File appRes = new File(P['android.res'])
File manifest = new File(P['android.manifest'])
String frameworkApk = P['android.framework.res']
int maxApi = (P['android.aapt.maxApi'] ?: '29') as int
Set<String> locales = ((P['android.res.locales'] ?: 'en').split(',').collect { it.trim() }) as Set
String extraPkgs = P['r.extra.packages'] ?: ''
// the app's R package: ${android.custom.package} if set, else the manifest's package
String appPkg = P['android.custom.package'] ?: (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
File libsTsv = new File(target, 'aar-res/libraries.tsv')

def run = { List<String> cmd, File log = null ->
    def pb = new ProcessBuilder(cmd).redirectErrorStream(true)
    def p = pb.start(); String out = p.inputStream.getText('UTF-8'); int rc = p.waitFor()
    if (log != null) log.text = out
    [rc, out]
}

// ---- 1. public names of the framework (type -> names), from `aapt dump resources`
File fwCache = new File(target, 'aar-res/framework-public.txt')
if (!fwCache.exists()) {
    def (rc, out) = run(['aapt', 'dump', 'resources', frameworkApk])
    def names = []
    out.eachLine { l ->
        def m = l =~ /spec resource 0x[0-9a-f]+ android:([a-z-]+)\/([^:]+): flags=0x([0-9a-f]+)/
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) names << "${m.group(1)}/${m.group(2)}"
    }
    fwCache.parentFile.mkdirs(); fwCache.text = names.join('\n') + '\n'
}
Set<String> fw = fwCache.readLines() as Set
def known = { String type, String name -> fw.contains("${type}/${name}".toString()) }

// ---- 2. the libraries, in overlay order
def libs = libsTsv.exists() ? libsTsv.readLines().findAll { it.trim() }.collect { it.split('\t') as List } : []
// the old support library (com.android.support, pulled in by older libraries) redefines the attrs of its
// androidx successors with other formats, as ExoPlayer 2 does for media3; aapt v1 rejects both together, so
// the successors' res alone is packed
libs = libs.findAll { it[2] == 'res' && !it[0].startsWith('com.android.support') &&
    !it[0].startsWith('com.google.android.exoplayer') }
File cleanRoot = new File(target, 'aar-res-clean')

// macros of all libraries first (a reference may point into another library)
Map<String, String> macros = [:]
libs.each { l ->
    File vdir = new File(target, "aar-res/${l[0]}/res")
    vdir.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
        String t = f.getText('UTF-8')
        if (!t.contains('<macro')) return
        (t =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, body -> macros.putIfAbsent(n, body.trim()) }
    }
}
def expandMacros = { String t ->
    for (int i = 0; i < 5 && t.contains('@macro/'); i++)
        t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? Matcher.quoteReplacement(macros[n]) : all }
    t
}

// an android: reference that API 29 does not have? (@android:type/name, ?android:attr/name, ?android:name)
def badRef = { String v ->
    def m = v =~ /^\s*[@?]\*?android:(?:([a-z-]+)\/)?([A-Za-z0-9_.]+)\s*$/
    if (!m.find()) return false
    String type = m.group(1) ?: 'attr'
    !known(type, m.group(2))
}

def stats = [dirsSkipped: 0, layoutsFolded: 0, attrs: 0, items: 0, styleableAttrs: 0, macroRefs: 0]
def skipDir = { String dirName ->
    def parts = dirName.split('-') as List
    def v = parts.find { it ==~ /v\d+/ }
    if (v != null && (v.substring(1) as int) > maxApi) return true
    if (!locales.contains('*') && parts.size() > 1) {
        String q = parts[1]
        boolean isLocale = (q ==~ /[a-z]{2,3}/ && !(q in ['car', 'ldpi', 'mdpi', 'port', 'land'])) || q.startsWith('b+')
        if (isLocale && !locales.contains(q) && !locales.any { q.startsWith('b+' + it) }) return true
    }
    false
}

def cleanXml = { String t, boolean values ->
    if (values) {
        t = t.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*/, '')
        // <item name="android:X">...</item> or <item name="android:X"/>, unknown X
        t = t.replaceAll(/(?s)\s*<item\s+name="android:([A-Za-z0-9_]+)"\s*(?:\/>|>.*?<\/item>)/) { all, n ->
            if (known('attr', n)) return Matcher.quoteReplacement(all)
            stats.items++; '' }
        // <attr name="android:X"/> in declare-styleable: unknown X dropped; a format on a framework attr dropped
        t = t.replaceAll(/\s*<attr\s+(?:format="[^"]*"\s+)?name="android:([A-Za-z0-9_]+)"\s*(?:format="[^"]*"\s*)?(?:\/>|>\s*<\/attr>)/) { all, n ->
            if (known('attr', n)) return Matcher.quoteReplacement("\n        <attr name=\"android:${n}\"/>")
            stats.styleableAttrs++; '' }
        // aapt2 takes a fraction in <dimen>, aapt v1 only as an item with format="fraction"
        t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        // and a plain number in <dimen> (a layout weight) only as an item with format="float"
        t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+)\s*<\/dimen>/, '<item name="$1" type="dimen" format="float">$2</item>')
        // aapt2 shorthand <id name="x"/>
        t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        // items whose value is an unknown framework reference
        t = t.replaceAll(/(?s)\s*<item\s+name="([^"]+)"\s*>\s*([@?]\*?android:[A-Za-z0-9_\/.]+)\s*<\/item>/) { all, n, v ->
            if (!badRef(v)) return Matcher.quoteReplacement(all)
            stats.items++; '' }
    }
    // aapt v1 wants an id declared before an @id/ reference to it (aapt2 does not): declare at each use
    if (!values) t = t.replaceAll(/="@id\//, '="@+id/')
    // attributes android:X="..." with unknown X, or with an unknown framework reference as value
    t = t.replaceAll(/\s+android:([A-Za-z0-9_]+)="([^"]*)"/) { all, n, v ->
        if (known('attr', n) && !badRef(v)) return Matcher.quoteReplacement(all)
        stats.attrs++; '' }
    t
}

libs.each { l ->
    File src = new File(target, "aar-res/${l[0]}/res")
    File dst = new File(cleanRoot, "${l[0]}/res")
    File stamp = new File(cleanRoot, "${l[0]}/.done")
    String opts = "maxApi=${maxApi} locales=${locales.sort()} layouts-folded"
    if (stamp.exists() && stamp.text == opts && stamp.lastModified() >= new File(target, "aar-res/${l[0]}/.package").lastModified()) return
    new File(cleanRoot, l[0]).deleteDir(); dst.mkdirs()
    // lower versions first, so that of two folded layouts of one name the lower one stays
    src.listFiles().findAll { it.isDirectory() }.sort { (it.name.find(/-v(\d+)/) { all, n -> n } ?: '0') as int }.each { d ->
        String foldTo = null
        if (skipDir(d.name)) {
            String base = d.name.replaceFirst(/-v\d+/, '')
            if (!base.startsWith('layout') || skipDir(base)) { stats.dirsSkipped++; return }
            foldTo = base
        }
        File od = new File(dst, foldTo ?: d.name); od.mkdirs()
        d.eachFile { f ->
            File of = new File(od, f.name)
            if (foldTo != null && (new File(src, "${foldTo}/${f.name}").exists() || of.exists())) return
            if (foldTo != null) stats.layoutsFolded++
            if (!f.name.endsWith('.xml')) { of.bytes = f.bytes; return }
            String t = f.getText('UTF-8')
            if (t.contains('@macro/')) { stats.macroRefs++; t = expandMacros(t) }
            String typeDir = d.name.split('-')[0]
            of.setText(cleanXml(t, typeDir == 'values'), 'UTF-8')
        }
    }
    stamp.text = opts
}

// ---- 3. aapt package
File rTxtDir = new File(target, 'aar-res'); rTxtDir.mkdirs()
File apk = new File(target, 'app-resources.ap_')
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-J', srcOut.path, '-M', manifest.path, '-S', appRes.path]
libs.each { l -> cmd += ['-S', new File(cleanRoot, "${l[0]}/res").path] }
cmd += ['-I', frameworkApk, '--output-text-symbols', rTxtDir.path, '-F', apk.path]
if (extraPkgs) cmd += ['--extra-packages', extraPkgs]
File aaptLog = new File(target, 'aar-res/aapt.log')
def (rc, out) = run(cmd, aaptLog)
if (rc != 0) {
    log.error(out.readLines().findAll { it.contains('rror') }.take(40).join('\n'))
    throw new RuntimeException("aapt failed (exit $rc), see ${aaptLog}")
}

// aapt v1 rejects a res/navigation folder ("invalid resource directory name"), so the graphs live in
// res/xml/*_nav_graph.xml; R.navigation.<name> aliases R.xml.<name> in each R.java aapt wrote.
def navNames = (new File(appRes, 'xml').listFiles() ?: []).findAll { it.name.endsWith('_nav_graph.xml') }.collect { it.name - '.xml' }.sort()
if (navNames) ([appPkg] + (extraPkgs ? extraPkgs.split(':') as List : [])).each { String pkg ->
    File r = new File(srcOut, pkg.replace('.', '/') + '/R.java')
    if (!r.exists()) return
    String t = r.text
    String cls = "  public static final class navigation {\n" + navNames.collect { "    public static final int ${it} = xml.${it};" }.join('\n') + "\n  }\n"
    r.text = t.substring(0, t.lastIndexOf('}')) + cls + "}\n"
}

// ---- 4. R.java of each library package: its own R.txt names, the merged values
Map<String, String> merged = [:]   // "type name" -> value text ; styleable arrays under "styleable[] name"
new File(rTxtDir, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.find()) merged["${m.group(1) == 'int[]' ? m.group(2) + '[]' : m.group(2)} ${m.group(3)}".toString()] = m.group(4)
}
Map<String, Map<String, List<String>>> byPkg = [:]   // pkg -> type -> lines
int missingSyms = 0
def missingList = []
libs.each { l ->
    String pkg = l[1]
    File rtxt = new File(target, "aar-res/${l[0]}/R.txt")
    if (!pkg || pkg == appPkg || !rtxt.exists()) return
    def types = byPkg.computeIfAbsent(pkg) { new TreeMap<String, List<String>>() }
    rtxt.eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (!m.find()) return
        boolean arr = m.group(1) == 'int[]'
        String type = m.group(2), name = m.group(3)
        String key = "${arr ? type + '[]' : type} ${name}".toString()
        String v = merged[key]
        if (v == null) {
            missingSyms++; missingList << "${pkg}.R.${type}.${name}"
            if (arr) v = '{ }'
            else if (type == 'styleable') {
                // an index into a styleable whose android:X attr was dropped: point at its app-namespace twin
                def twin = name.replaceFirst(/_android_/, '_')
                v = merged["styleable ${twin}".toString()] ?: '0'
            } else v = '0'
        }
        types.computeIfAbsent(type) { [] } << (arr ? "    public static final int[] ${name} = ${v};" : "    public static final int ${name} = ${v};")
    }
}
byPkg.each { pkg, types ->
    File d = new File(srcOut, pkg.replace('.', '/')); d.mkdirs()
    StringBuilder sb = new StringBuilder("/* generated by android-resources.groovy from the library's R.txt and the merged R.txt */\npackage ${pkg};\n\npublic final class R {\n")
    types.each { type, lines -> sb << "  public static final class ${type} {\n" << lines.unique().join('\n') << "\n  }\n" }
    sb << "}\n"
    new File(d, 'R.java').text = sb.toString()
}
new File(target, 'aar-res/missing-symbols.txt').text = missingList.join('\n') + '\n'

// ---- 5. Robolectric: binary resources from the APK aapt wrote
File tc = new File(target, 'test-classes/com/android/tools/test_config.properties'); tc.parentFile.mkdirs()
tc.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${manifest.path}\nandroid_custom_package=${appPkg}\n"
log.info("android-resources: ${libs.size()} libraries with res, R for ${byPkg.size()} library packages " +
        "(${missingSyms} names without a merged value, see target/aar-res/missing-symbols.txt); cleaned: ${stats}; ${System.currentTimeMillis() - t0} ms")
