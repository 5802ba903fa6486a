/*
 * Prepares Android inputs for a JVM test build inside the target directory given as the only
 * argument. main reads the path-separator list of AAR files in aars.txt. It unpacks each AAR's
 * jars into one shared classes directory and its res/ into a numbered folder of its own, then
 * rewrites those resources so the API 29 aapt accepts them. runAapt then builds one R class and
 * resources.ap_, puts back the styleable entries the rewrite removed, writes a subclassing R for
 * each library and listed package other than the app's own, and records the paths in a test config
 * file. Two static fields carry state between steps: frameworkAttrs caches the framework's
 * attribute names, and droppedStyleableAttrs is filled during unpacking and read after aapt, so
 * every AAR must be unpacked before runAapt.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by the pom in generate-sources: puts the classes of every AAR on the class path,
 * and runs Debian's aapt over src/main/res and every AAR's res/ to make R classes and the resource APK that
 * Robolectric loads.
 *
 * Argument: the target directory.
 */
public class PrepareAndroid {
    /**
     * This APK is both the -I include for aapt package and the file whose resource dump fills
     * frameworkAttrs.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * These packages get a thin R even when no AAR manifest declares them; runAapt merges them
     * with the AAR packages and removes the app's own package.
     */
    static final String[] APP_PACKAGES = {"com.chat.base", "com.chat.uikit", "com.chat.login",
            "com.chat.redenvelop", "com.chat.scan"};
    /**
     * Null until the first frameworkAttrs() call, then kept for the rest of the run.
     */
    static Set<String> frameworkAttrs;
    /** Framework attributes newer than API 29 that library styleables use, with their SDK 35 ids. */
    static final Map<String, Integer> NEWER_ATTRS = Map.of("lStar", 0x01010647);
    /** Styleable name to the newer framework attributes dropped from it for aapt. */
    static final Map<String, List<String>> droppedStyleableAttrs = new HashMap<>();

    /**
     * The relative paths src/main/... used later resolve against the working directory, so the
     * step must run from the project root.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();

        // The file is trimmed, and an empty one means no AARs; the check at the loop is needed
        // because "".split would yield one empty path.
        String aars = new String(Files.readAllBytes(target.resolve("aars.txt"))).trim();
        Path classes = target.resolve("classes");
        Path resRoot = target.resolve("aar-res");
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        // n gives each AAR its own res folder in list order: the first goes to aar-res/0, the
        // second to aar-res/1, so two AARs never share one.
        int n = 0;
        for (String aar : aars.isEmpty() ? new String[0] : aars.split(File.pathSeparator)) {
            Path res = resRoot.resolve(String.valueOf(n++));
            // A null package means the manifest had no package attribute, and that AAR then gets
            // no thin R.
            String pkg = unpackAar(Paths.get(aar), classes, res);
            if (pkg != null) libPackages.add(pkg);
            // Only AARs that shipped res/ entries add an -S directory, in aars.txt order, which is
            // the overlay order aapt receives.
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res").toString());
        }
        // Must come after the loop, because sanitizing during unpacking fills
        // droppedStyleableAttrs, which runAapt patches back into R.
        runAapt(target, resDirs, libPackages);
    }

    /**
     * Walking in reverse order deletes children before their parents. A missing path is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /** Extracts classes.jar and libs/*.jar into classes, res/ into resDir; returns the AAR's package. */
    static String unpackAar(Path aar, Path classes, Path resDir) throws IOException {
        // Clears an earlier run's files for this index. The shared classes directory is not
        // cleared, so jar entries pile up across AARs, and a later same-named class overwrites an
        // earlier one.
        deleteTree(resDir);
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    extractJar(zip.getInputStream(e), classes);
                } else if (name.startsWith("res/")) {
                    // The entry name keeps its res/ prefix, so files land under resDir/res, the
                    // path checked here and in main.
                    Path dst = resDir.resolve(name);
                    Files.createDirectories(dst.getParent());
                    Files.copy(zip.getInputStream(e), dst, StandardCopyOption.REPLACE_EXISTING);
                } else if (name.equals("AndroidManifest.xml")) {
                    // Matches the raw manifest text, decoded with the platform charset, and the
                    // first package="..." wins.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        // Runs only after every entry is copied, because sanitizeRes first gathers macros from all
        // values folders before rewriting any file.
        if (Files.isDirectory(resDir.resolve("res"))) sanitizeRes(resDir.resolve("res"));
        return pkg;
    }

    static void extractJar(InputStream in, Path classes) throws IOException {
        // Reads the nested jar straight from the AAR's entry stream, without writing the jar
        // itself to disk.
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            // && binds tighter than ||, so the skip covers directories, META-INF entries other
            // than META-INF/services (keeping ServiceLoader registrations), and module-info.class
            // anywhere.
            if (e.isDirectory() || name.startsWith("META-INF/") && !name.startsWith("META-INF/services/")
                    || name.endsWith("module-info.class")) continue;
            Path dst = classes.resolve(name);
            Files.createDirectories(dst.getParent());
            // Copying from the ZipInputStream reads only the current entry's bytes.
            Files.copy(zin, dst, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites what Debian's aapt (v1, API 29 framework) can't read in an AAR's res/. */
    static void sanitizeRes(Path res) throws IOException {
        // First pass: every <macro name="N">value</macro> in any values* folder is collected, so
        // references in any file can be inlined later. A duplicate name keeps the last one read.
        Map<String, String> macros = new HashMap<>();
        try (Stream<Path> s = Files.walk(res)) {
            // Matches on the parent folder name, so values, values-night and the like are all
            // scanned.
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(new String(Files.readAllBytes(f), "UTF-8"));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        for (Path dir : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)").matcher(dir.getFileName().toString());
            // Only the first -vN qualifier is checked. values-v31 is deleted outright, while
            // values-v28 or a folder without -v is kept and rewritten.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) { deleteTree(dir); continue; }
            try (Stream<Path> s = Files.list(dir)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String x = new String(Files.readAllBytes(f), "UTF-8");
                    // Values folders get the styleable dedupe and the fraction-dimen rewrite.
                    // Every other folder gets the @id/ to @+id/ change instead.
                    String y = sanitizeXml(x, dir.getFileName().toString().startsWith("values"));
                    // Up to five rounds, since a macro's value may itself hold @macro/...; an
                    // unknown name becomes @null, and anything left after five rounds stays as is.
                    for (int i = 0; i < 5 && y.contains("@macro/"); i++) {
                        Matcher m = Pattern.compile("@macro/(\\w+)").matcher(y);
                        StringBuffer sb = new StringBuffer();
                        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                        m.appendTail(sb);
                        y = sb.toString();
                    }
                    // Files are written back only when a rewrite changed them.
                    if (!y.equals(x)) Files.write(f, y.getBytes("UTF-8"));
                }
            }
        }
    }

    static String sanitizeXml(String x, boolean values) {
        // Dedupe must run first, while the styleables still list the newer android: attrs, so they
        // are recorded before the strip below removes them.
        if (values) x = dedupeStyleables(x);
        // Macro definitions are removed in both forms, the full element and the self-closing one;
        // their values were already gathered by sanitizeRes.
        x = x.replaceAll("(?s)<macro\\b.*?</macro>", "").replaceAll("<macro\\b[^>]*/>", "");
        // Drops the format from a redeclared android: attr, but only when format is written before
        // name.
        x = x.replaceAll("<attr format=\"\\w+\" name=\"android:", "<attr name=\"android:");
        // Rewrites <id name="x"/> as the equivalent <item type="id" name="x"/>.
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Attributes and style items of the framework newer than API 29.
        Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(x);
        // Pass one removes any android:X="..." XML attribute whose X is missing from the API 29
        // framework dump, together with its leading whitespace.
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs().contains(m.group(1)) ? "$0" : "");
        m.appendTail(sb);
        x = sb.toString();
        // Pass two removes <item name="android:X"> style items, whether self-closing or with a
        // body, when X is unknown.
        m = Pattern.compile("(?s)<item name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)").matcher(x);
        sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs().contains(m.group(1)) ? "$0" : "");
        m.appendTail(sb);
        x = sb.toString();
        // Pass three removes self-closing <attr name="android:X"/> entries for unknown X, the
        // styleable entries that dedupeStyleables recorded.
        m = Pattern.compile("<attr name=\"android:(\\w+)\"[^>]*/>").matcher(x);
        sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs().contains(m.group(1)) ? "$0" : "");
        m.appendTail(sb);
        x = sb.toString();
        if (values) {
            // Percent dimens become fraction items: <dimen name="a">50%</dimen> becomes <item
            // name="a" type="dimen" format="fraction">50%</item>.
            x = x.replaceAll("<dimen name=\"(\\w+)\">(-?[\\d.]+)%</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2%</item>");
        } else {
            // Turning "@id/ into "@+id/ makes aapt create an id that is only referenced, never
            // declared.
            x = x.replace("\"@id/", "\"@+id/");
        }
        return x;
    }

    static String dedupeStyleables(String x) {
        // Each declare-styleable block is handled on its own.
        Matcher m = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(x);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Matcher name = Pattern.compile("<declare-styleable name=\"(\\w+)\"").matcher(m.group());
            Matcher newer = Pattern.compile("<attr name=\"android:(\\w+)\"").matcher(m.group());
            // The name found here keys droppedStyleableAttrs below.
            name.find();
            while (newer.find()) {
                // Only names in NEWER_ATTRS are recorded: a styleable S containing android:lStar
                // adds lStar to S's list.
                if (NEWER_ATTRS.containsKey(newer.group(1)))
                    droppedStyleableAttrs.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(newer.group(1));
            }
            // seen is per block, so a repeated <attr name="x"> keeps the first one, body included,
            // and drops the later ones.
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)\\s*<attr name=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)").matcher(m.group());
            StringBuffer one = new StringBuffer();
            while (a.find()) a.appendReplacement(one, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(one);
            m.appendReplacement(sb, Matcher.quoteReplacement(one.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static Set<String> frameworkAttrs() {
        if (frameworkAttrs == null) {
            frameworkAttrs = new HashSet<>();
            // Runs with check off, so whatever output is produced gets parsed. Each
            // "android:attr/NAME:" occurrence adds NAME.
            Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(run(List.of("aapt", "dump", "resources", FRAMEWORK), false));
            while (m.find()) frameworkAttrs.add(m.group(1));
        }
        return frameworkAttrs;
    }

    static void runAapt(Path target, List<String> resDirs, Set<String> libPackages) throws IOException {
        Path gen = target.resolve("generated-sources/r");
        // Wiping gen removes R files of packages no longer listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package folders under -J, and --auto-add-overlay lets the later -S folders
        // add new resources. aapt gives the leftmost -S precedence, so src/main/res wins over
        // every AAR.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        run(cmd, true);

        // The R path is fixed to the app package, so reading fails if the manifest declares
        // another package.
        Path appR = gen.resolve("net/yyu/acrg/module/R.java");
        // Nested classes lose final here so the thin R classes below can extend them.
        String r = new String(Files.readAllBytes(appR), "UTF-8").replace("public static final class", "public static class");
        for (Map.Entry<String, List<String>> e : droppedStyleableAttrs.entrySet())
            for (String attr : e.getValue()) r = addStyleableAttr(r, e.getKey(), attr);
        Files.write(appR, r.getBytes("UTF-8"));
        // kinds lists the nested class names of the app R, such as id or string, in file order.
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        List<String> kinds = new ArrayList<>();
        while (m.find()) kinds.add(m.group(1));
        // The TreeSet sorts the packages and removes duplicates.
        Set<String> thin = new TreeSet<>(libPackages);
        thin.addAll(Arrays.asList(APP_PACKAGES));
        thin.remove("net.yyu.acrg.module");
        for (String pkg : thin) {
            // Each thin R holds one empty subclass per kind, such as "class string extends <app
            // R>.string {}", so pkg.R.string.x resolves to the inherited static field.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String k : kinds) sb.append("    public static final class ").append(k)
                    .append(" extends net.yyu.acrg.module.R.").append(k).append(" {}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.write(f, sb.append("}\n").toString().getBytes("UTF-8"));
        }

        // Points Robolectric's test config at the manifest, the resource APK and the app package,
        // written under test-classes so it is on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=net.yyu.acrg.module\n").getBytes("UTF-8"));
    }

    /** Puts a framework attribute that aapt didn't know back into a styleable, in id order. */
    static String addStyleableAttr(String r, String styleable, String attr) {
        // Finds the literal int[] S = { ids }; when S is absent, r is returned unchanged.
        Matcher a = Pattern.compile("(int\\[\\] " + styleable + " = \\{)([^}]*)\\}").matcher(r);
        if (!a.find()) return r;
        List<String> ids = new ArrayList<>(Arrays.asList(a.group(2).trim().split("\\s*,\\s*")));
        int id = NEWER_ATTRS.get(attr), pos = 0;
        while (pos < ids.size() && Long.decode(ids.get(pos)) < id) pos++;
        ids.add(pos, String.format("0x%08x", id));
        // The array body is rebuilt with a single space at each end.
        r = r.substring(0, a.start(2)) + " " + String.join(", ", ids) + " " + r.substring(a.end(2));
        Matcher f = Pattern.compile("(public static final int " + styleable + "_\\w+ = )(\\d+);").matcher(r);
        StringBuffer sb = new StringBuffer();
        while (f.find()) {
            int index = Integer.parseInt(f.group(2));
            // Index constants S_x = n at or past pos move up by one, so they still point at their
            // attr: with pos 1, S_a = 0 stays and S_b = 1 becomes 2.
            f.appendReplacement(sb, f.group(1) + (index >= pos ? index + 1 : index) + ";");
        }
        f.appendTail(sb);
        int at = sb.indexOf("int[] " + styleable + " = {");
        // Inserted just after the existing "public static final ", so the result reads "public
        // static final int S_android_attr = pos;" followed by a fresh prefix for the array.
        return sb.insert(at, "int " + styleable + "_android_" + attr + " = " + pos + ";\n        public static final ").toString();
    }

    static String run(List<String> cmd, boolean check) {
        try {
            // stderr is merged into stdout, so one read collects everything and neither pipe fills
            // up and stalls the process.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // All output is read before waitFor, so the process never blocks on a full pipe.
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0 && check) {
                System.err.println(out);
                // The message names only the first two words, such as "failed: aapt package"; the
                // full output was printed just above.
                throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
            }
            return out;
        } catch (IOException | InterruptedException e) {
            // Start and wait failures become unchecked, so callers need no throws clause for them.
            throw new IllegalStateException(e);
        }
    }
}
