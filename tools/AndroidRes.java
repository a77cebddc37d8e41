// Build helper (Java 17 single-file program, run by exec-maven-plugin in generate-sources):
//   1. makes sure Debian's aapt + android-framework-res are installed (apt-get if missing),
//   2. unpacks the AARs that maven-dependency-plugin copied to target/aars (+ target/aars-test):
//      classes.jar (+ libs/*.jar) -> target/classes (test-only AARs -> target/test-classes), res/ + manifest -> target/aar/<name>,
//   3. rewrites AAR resources that aapt v1 (API 29 framework) cannot link,
//   4. runs aapt once over app res + all AAR res: R.java for the app and every library package, and a resource apk,
//   5. writes com/android/tools/test_config.properties for Robolectric.
// Usage: java tools/AndroidRes.java <basedir> <buildDir> <rPackage> <minSdk> <targetSdk> [extraRPackage,...]
//   rPackage is aapt's --custom-package (the manifest keeps its own package=); each extra package gets an R class too.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every method is static and runs once per build from main; the counts map filled through count is
 * the only shared state, and main prints it last.
 */
public class AndroidRes {
    static final String AAPT = "/usr/bin/aapt";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * fixResources deletes configuration folders whose -vN qualifier exceeds this: values-v31 and
     * drawable-night-v30 go, while values-v29 stays because 29 is not greater than 29.
     */
    static final int FRAMEWORK_API = 29;

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), build = Paths.get(args[1]).toAbsolutePath();
        String appPackage = args[2], minSdk = args[3], targetSdk = args[4];
        // The optional sixth argument is split on commas, so "a.b,c.d" adds two extra packages
        // that get an R class even when no AAR manifest names them.
        List<String> extraPackages = args.length > 5 ? List.of(args[5].split(",")) : List.of();
        // Must come before frameworkAttrs and the aapt run, which both start the aapt binary and
        // read the framework apk.
        ensureTools();
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        Path aarDir = build.resolve("aar");
        // The unpack folder is wiped so res from AARs dropped since the last build cannot reach
        // aapt; classes and test-classes are kept, and unzip overwrites files there.
        deleteTree(aarDir);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Main AARs give classes to target/classes plus resources and an R package; test AARs only
        // give classes, into test-classes.
        for (String[] spec : new String[][] {{"aars", "main"}, {"aars-test", "test"}}) {
            Path src = build.resolve(spec[0]);
            if (!Files.isDirectory(src)) continue;
            List<Path> aars;
            // Sorting by file name makes the unpack order, and with it the -S order handed to
            // aapt, the same on every run.
            try (Stream<Path> s = Files.list(src)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = aarDir.resolve(name);
                unzip(aar, out, e -> e.equals("classes.jar") || e.equals("AndroidManifest.xml") || e.startsWith("res/") || (e.startsWith("libs/") && e.endsWith(".jar")));
                Path classesOut = spec[1].equals("main") ? classes : testClasses;
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                if (Files.isDirectory(out.resolve("libs"))) try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.forEach(jars::add); }
                // META-INF is skipped apart from services/, so per-jar manifests and signature
                // files are not copied into the shared class folder; when two jars hold the same
                // path, the later one wins.
                for (Path j : jars) unzip(j, classesOut, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/"));
                if (spec[1].equals("main") && Files.isDirectory(out.resolve("res"))) {
                    String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                    // An AAR whose manifest has no package= still contributes its res dir, but no
                    // R class is written for it.
                    if (pkg != null) packages.add(pkg);
                    resDirs.add(out.resolve("res"));
                }
            }
        }
        // copy-dependencies never removes stale .aar files (e.g. after a version bump): drop the copies once unpacked
        deleteTree(build.resolve("aars"));
        deleteTree(build.resolve("aars-test"));
        // A copy, so adding the app and test dirs leaves resDirs as the list of AAR res dirs that
        // the summary line counts.
        List<Path> allRes = new ArrayList<>(resDirs);
        Path appRes = build.resolve("app-res");
        // app-res is a scratch copy of src/main/res, because moveNavigationToXml and fixResources
        // rewrite files in place and must not touch the sources.
        deleteTree(appRes);
        Map<String, String> navAliases = new TreeMap<>();
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            copyTree(base.resolve("src/main/res"), appRes);
            navAliases = moveNavigationToXml(appRes);
            // Index 0 puts the app res first in the -S list; aapt gives the leftmost directory
            // precedence, so app values override same-named library ones.
            allRes.add(0, appRes);
        }
        // Only the copies are rewritten: src/test/res is appended after this call, so its files
        // reach aapt exactly as written.
        fixResources(allRes, frameworkAttrs());
        // test-side stand-in layouts (the host example's SystemUI status bar) join the resource apk Robolectric loads
        if (Files.isDirectory(base.resolve("src/test/res"))) allRes.add(base.resolve("src/test/res"));

        packages.addAll(extraPackages);
        // The app's R.java comes from aapt through --custom-package; left in the set,
        // writeRClasses would overwrite it with a class whose inner classes extend themselves.
        packages.remove(appPackage);
        Path manifest = writeManifest(base.resolve("src/main/AndroidManifest.xml"), build.resolve("AndroidManifest.xml"), appPackage, minSdk, targetSdk);
        Path gen = build.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = build.resolve("resources.ap_");
        // -m creates package folders under the -J dir, and --auto-add-overlay lets later -S dirs
        // add resources the first one lacks rather than only override them.
        List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "--custom-package", appPackage, "--min-sdk-version", minSdk, "--target-sdk-version", targetSdk,
                "-M", manifest.toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        for (Path r : allRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Files.writeString(build.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output, with stderr merged in, is read to the end before waitFor so aapt cannot stall on
        // a full pipe; it is printed only on a non-zero exit.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(output);
            throw new RuntimeException("aapt failed (command in " + build.resolve("aapt-command.txt") + ")");
        }
        writeRClasses(gen, appPackage, packages, navAliases);

        // Robolectric looks up this resource path on the test classpath to find the merged
        // manifest, resource apk and package.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
        System.out.println("[android-res] " + resDirs.size() + " AAR res dirs, R for " + (packages.size() + 1) + " packages, " + apk);
        System.out.println("[android-res] aapt v1 fixes: " + FIXES);
    }

    static final Map<String, Integer> FIXES = new TreeMap<>();
    /**
     * Counts add up per kind: count("x", 2) then count("x", 3) leaves x=5; a zero count adds no
     * entry, so kinds that never occurred are not printed.
     */
    static void count(String what, int n) { if (n > 0) FIXES.merge(what, n, Integer::sum); }

    // AGP-era manifests often have no package= (namespace lives in Gradle) and no <uses-sdk>: aapt v1 needs the
    // package, Robolectric reads targetSdkVersion from this file.
    static Path writeManifest(Path src, Path dst, String pkg, String minSdk, String targetSdk) throws IOException {
        // code is the text without XML comments and serves only the checks, so a commented-out
        // package= or uses-sdk does not count; the edits go into s, which keeps its comments.
        String s = Files.readString(src), code = s.replaceAll("(?s)<!--.*?-->", "");
        if (!Pattern.compile("<manifest\\b[^>]*\\bpackage=", Pattern.DOTALL).matcher(code).find())
            s = s.replaceFirst("<manifest\\b", "<manifest package=\"" + pkg + "\"");
        if (!code.contains("<uses-sdk"))
            s = s.replaceFirst("(<manifest\\b[^>]*>)", "$1\n    <uses-sdk android:minSdkVersion=\"" + minSdk
                    + "\" android:targetSdkVersion=\"" + targetSdk + "\" />");
        Files.writeString(dst, s);
        return dst;
    }

    // ---- resource fixes for aapt v1 -------------------------------------------------------------------------

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * The three groups are open tag, body and close tag, so dedupeStyleableAttrs can rewrite the
     * body alone and rebuild the element.
     */
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Takes the whitespace before each attr along, so a dropped duplicate leaves no blank line; it
     * matches both self-closing attrs and those with enum or flag children.
     */
    static final Pattern ATTR_IN_STYLEABLE = Pattern.compile("\\s*<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    /**
     * Matches bodies like 50% or -12.5%p only; plain sizes such as 16dp are left alone.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern ID_REF = Pattern.compile("([\"\\s>])@id/");
    /**
     * The last -vN qualifier is read, with any qualifiers after it: drawable-night-v31 gives 31,
     * and values-v21-land gives 21.
     */
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)(-.*)?$");

    // public android:attr names known to the API-29 framework-res.apk aapt links against
    static Set<String> frameworkAttrs() throws Exception {
        Process p = new ProcessBuilder(AAPT, "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        String dump = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Set<String> attrs = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+): flags=0x40000000").matcher(dump);
        while (m.find()) attrs.add(m.group(1));
        // The exit code of the dump is not checked; a result below 1000 names is what stops the
        // build, with the dump in the message.
        if (attrs.size() < 1000) throw new IllegalStateException("could not list framework attrs: " + dump);
        return attrs;
    }

    /**
     * Only the self-closing form, as used for framework attrs inside a styleable.
     */
    static final Pattern ANDROID_ATTR_REF = Pattern.compile("<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?/>");
    static final Pattern ANDROID_STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\sandroid:(\\w+)=\"[^\"]*\"");

    // newer-than-API-29 framework attributes: a styleable entry becomes a local attr "android_X" (so the library's
    // R.styleable.Foo_android_X field still exists; on the API-29 attr set it is simply never set), style items and
    // XML attributes using it are dropped.
    static String dropUnknownAndroidAttrs(String s, boolean values, Set<String> fw) {
        // values picks the rule set: a values file turns an unknown styleable android:foo into a
        // local android_foo attr and drops its style items, while any other XML file loses only
        // its android:foo="..." attributes.
        if (values) {
            s = replace(ANDROID_ATTR_REF, s, m -> fw.contains(m.group(1)) ? m.group()
                    : counted("styleable android:X -> android_X", "<attr name=\"android_" + m.group(1) + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"));
            s = replace(ANDROID_STYLE_ITEM, s, m -> fw.contains(m.group(1)) ? m.group() : counted("style items android:X (API 30+)", ""));
        } else {
            s = replace(ANDROID_XML_ATTR, s, m -> fw.contains(m.group(1)) ? m.group() : counted("xml attrs android:X (API 30+)", ""));
        }
        return s;
    }

    static String counted(String what, String result) { count(what, 1); return result; }

    /**
     * quoteReplacement makes $ and \ in the computed text literal, and a callback returning
     * m.group() keeps that match unchanged.
     */
    static String replace(Pattern p, String s, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Order matters: old version folders are deleted before the XML list is built so their files
     * are never read, and every macro is collected before any file is rewritten, since the rewrite
     * strips definitions and a reference may sit in another library's files.
     */
    static void fixResources(List<Path> resDirs, Set<String> fw) throws Exception {
        // 1. drop configuration dirs newer than the framework aapt links against (values-v31, drawable-v33, ...)
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.list(res)) {
                for (Path d : s.collect(Collectors.toList())) {
                    Matcher m = VERSIONED.matcher(d.getFileName().toString());
                    if (m.matches() && Integer.parseInt(m.group(1)) > FRAMEWORK_API) { deleteTree(d); count("dropped -v30+ dirs", 1); }
                }
            }
        }
        List<Path> xmls = new ArrayList<>();
        for (Path res : resDirs) try (Stream<Path> s = Files.walk(res)) { s.filter(f -> f.toString().endsWith(".xml")).forEach(xmls::add); }
        // 2. collect <macro> definitions (aapt2-only) so references can be inlined
        Map<String, String> macros = new HashMap<>();
        // One map spans all res dirs, so a macro name defined in two places keeps the definition
        // found last in list order.
        for (Path f : xmls) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) { macros.put(m.group(1), m.group(2).trim()); count("inlined <macro>s", 1); }
        }
        for (Path f : xmls) {
            String s = Files.readString(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                s = MACRO.matcher(s).replaceAll("");
                count("<id> tags", (int) ID_TAG.matcher(s).results().count());
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                s = dedupeStyleableAttrs(s);
                // aapt v1: "Fraction types not allowed" in <dimen>
                count("fraction <dimen>s", (int) FRACTION_DIMEN.matcher(s).results().count());
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            }
            else { count("@id/ -> @+id/", (int) ID_REF.matcher(s).results().count()); s = ID_REF.matcher(s).replaceAll("$1@+id/"); } // aapt v1 rejects forward @id/ references in layouts etc.
            if (!macros.isEmpty() && s.contains("@macro/")) s = inlineMacros(s, macros);
            s = dropUnknownAndroidAttrs(s, values, fw);
            if (!s.equals(o)) Files.writeString(f, s);
            // Runs after the text rewrites were saved, since it parses the file from disk; values
            // files are never searched for aapt:attr.
            if (!values && s.contains("http://schemas.android.com/aapt")) { extractInlineResources(f); count("files with <aapt:attr>", 1); }
        }
    }

    // aapt2's inline resources: <aapt:attr name="android:drawable"><vector .../></aapt:attr> -> a sibling resource file
    // <name>__aaptN.xml in the same folder, referenced from the parent as android:drawable="@<type>/<name>__aaptN".
    static final String AAPT_NS = "http://schemas.android.com/aapt", XMLNS = "http://www.w3.org/2000/xmlns/";

    static void extractInlineResources(Path file) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        org.w3c.dom.Document doc = dbf.newDocumentBuilder().parse(file.toFile());
        org.w3c.dom.Element root = doc.getDocumentElement();
        String type = file.getParent().getFileName().toString().replaceFirst("-.*", "");
        String base = file.getFileName().toString().replaceAll("\\.xml$", "");
        int n = 0;
        while (true) {
            org.w3c.dom.NodeList list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
            if (list.getLength() == 0) break;
            org.w3c.dom.Element attr = (org.w3c.dom.Element) list.item(list.getLength() - 1); // innermost/last first
            org.w3c.dom.Element child = null;
            for (org.w3c.dom.Node c = attr.getFirstChild(); c != null; c = c.getNextSibling())
                if (c instanceof org.w3c.dom.Element) { child = (org.w3c.dom.Element) c; break; }
            org.w3c.dom.Element parent = (org.w3c.dom.Element) attr.getParentNode();
            parent.removeChild(attr);
            // An aapt:attr with no element child is just removed, and n is not advanced, so file
            // numbers stay consecutive.
            if (child == null) continue;
            String name = base + "__aapt" + (n++);
            org.w3c.dom.Document out = dbf.newDocumentBuilder().newDocument();
            org.w3c.dom.Element copy = (org.w3c.dom.Element) out.importNode(child, true);
            org.w3c.dom.NamedNodeMap ra = root.getAttributes();
            // Namespace declarations of the root are copied onto the new root unless it declares
            // them itself, so prefixes such as android: still resolve in the extracted file.
            for (int i = 0; i < ra.getLength(); i++) {
                org.w3c.dom.Node a = ra.item(i);
                if (XMLNS.equals(a.getNamespaceURI()) && !copy.hasAttributeNS(XMLNS, a.getLocalName()))
                    copy.setAttributeNS(XMLNS, a.getNodeName(), a.getNodeValue());
            }
            out.appendChild(copy);
            writeXml(out, file.resolveSibling(name + ".xml"));
            String attrName = attr.getAttribute("name");               // e.g. android:drawable
            String prefix = attrName.contains(":") ? attrName.substring(0, attrName.indexOf(':')) : null;
            String ns = prefix == null ? null : root.lookupNamespaceURI(prefix);
            if (ns == null && "android".equals(prefix)) ns = "http://schemas.android.com/apk/res/android";
            parent.setAttributeNS(ns, attrName, "@" + type + "/" + name);
        }
        writeXml(doc, file);
    }

    static void writeXml(org.w3c.dom.Document doc, Path file) throws Exception {
        javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, "utf-8");
        t.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(file.toFile()));
    }

    /**
     * Up to ten passes let a macro whose value refers to another macro resolve; unknown names are
     * left as written, so a file with an unresolved reference stops after the tenth pass.
     */
    static String inlineMacros(String s, Map<String, String> macros) {
        for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
            }
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    /**
     * seen is fresh for each styleable, so one attr may appear in several styleables, but a second
     * copy in the same one is removed; android: attrs also lose any format= attribute.
     */
    static String dedupeStyleableAttrs(String s) {
        return replace(STYLEABLE, s, m -> {
            Set<String> seen = new HashSet<>();
            // aapt v1: no duplicate attrs in one styleable, and no format="" on android: attrs ("already been defined")
            String body = replace(ATTR_IN_STYLEABLE, m.group(2), a -> {
                if (!seen.add(a.group(1))) return counted("duplicate styleable attrs", "");
                return a.group(1).startsWith("android:") ? a.group().replaceAll("\\s+format=\"[^\"]*\"", "") : a.group();
            });
            return m.group(1) + body + m.group(3);
        });
    }

    // aapt v1 has no "navigation" resource type: compile res/navigation*/ as res/xml*/ and alias R.navigation -> R.xml
    static Map<String, String> moveNavigationToXml(Path res) throws IOException {
        Map<String, String> aliases = new TreeMap<>();
        List<Path> navDirs;
        // Matches navigation and qualified folders such as navigation-land, which moves to
        // xml-land.
        try (Stream<Path> s = Files.list(res)) { navDirs = s.filter(d -> d.getFileName().toString().matches("navigation(-.*)?")).collect(Collectors.toList()); }
        for (Path nav : navDirs) {
            Path xml = res.resolve(nav.getFileName().toString().replaceFirst("^navigation", "xml"));
            Files.createDirectories(xml);
            try (Stream<Path> s = Files.list(nav)) {
                for (Path f : s.collect(Collectors.toList())) {
                    String n = f.getFileName().toString().replaceAll("\\.xml$", "");
                    // Only the key set is used later, by writeRClasses; the value simply repeats
                    // the name.
                    aliases.put(n, n);
                    // Files.move throws if the xml folder already holds a file of the same name,
                    // since no REPLACE_EXISTING option is given.
                    Files.move(f, xml.resolve(f.getFileName()));
                }
            }
            Files.delete(nav);
        }
        // References in every XML file of the copy, values included, switch to the xml type to
        // match the moved files.
        if (!aliases.isEmpty()) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String t = Files.readString(f);
                    if (t.contains("@navigation/")) Files.writeString(f, t.replace("@navigation/", "@xml/"));
                }
            }
        }
        return aliases;
    }

    // aapt --extra-packages would write a full copy of R (3 MB) per library package. Instead the app's R inner classes are
    // made non-final and each library package gets "class attr extends com.example.app.R.attr {}" etc.: the JVM resolves
    // getstatic androidx/core/R$attr.x through the superclass, so precompiled library code finds its fields.
    static void writeRClasses(Path gen, String appPackage, Set<String> libPackages, Map<String, String> navAliases) throws IOException {
        Path r = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        String s = Files.readString(r);
        s = s.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("\\n\\s*\\n", "\n");   // drop aapt's javadoc (most of the 3 MB)
        // Inner classes must be non-final for the library R classes written below to extend them.
        s = s.replace("public static final class ", "public static class ");
        if (!navAliases.isEmpty()) {
            StringBuilder cls = new StringBuilder("    public static class navigation {\n");
            // For nav_graph this adds "public static final int nav_graph = xml.nav_graph;", which
            // resolves to R.xml because the class sits inside R.
            for (String n : navAliases.keySet()) cls.append("        public static final int ").append(n).append(" = xml.").append(n).append(";\n");
            s = s.substring(0, s.lastIndexOf('}')) + cls + "    }\n}\n";
        }
        Files.writeString(r, s);
        List<String> inner = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(s);
        while (m.find()) inner.add(m.group(1));
        for (String pkg : libPackages) {
            StringBuilder lib = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n    private R() {}\n");
            for (String c : inner) lib.append("    public static final class ").append(c).append(" extends ").append(appPackage).append(".R.").append(c).append(" {}\n");
            lib.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, lib);
        }
    }

    // ---- plumbing -------------------------------------------------------------------------------------------

    static void ensureTools() throws Exception {
        // Both paths present means nothing to install; either one missing triggers an install of
        // both packages.
        if (Files.isExecutable(Paths.get(AAPT)) && Files.exists(Paths.get(FRAMEWORK))) return;
        System.out.println("[android-res] installing aapt + android-framework-res with apt-get");
        // apt-get needs root, so sudo is prefixed unless the JVM runs as the root user.
        String sudo = "root".equals(System.getProperty("user.name")) ? "" : "sudo ";
        // The install runs only when the update succeeded, and the noninteractive frontend keeps
        // package setup from asking questions; a non-zero exit fails the build through run.
        run("bash", "-c", sudo + "apt-get update -q && DEBIAN_FRONTEND=noninteractive " + sudo
                + "apt-get install -y -q --no-install-recommends aapt android-framework-res");
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new RuntimeException("failed: " + String.join(" ", cmd));
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // DOTALL and the lazy [^>]*? let package= sit on a later line of the opening tag; null
        // also comes back when the manifest file is absent.
        Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    interface EntryFilter { boolean accept(String name); }

    static void unzip(Path zip, Path dest, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                // Normalising and checking the prefix skips any entry whose name, such as one with
                // ../, would land outside dest.
                Path t = dest.resolve(e.getName()).normalize();
                if (!t.startsWith(dest)) continue;
                Files.createDirectories(t.getParent());
                // Files already there are overwritten, so of two archives holding the same entry
                // the later unzip wins.
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t); else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their parent folder, so each folder is empty
            // when deleted; a missing path returns at once.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
