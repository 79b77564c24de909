// Build step run by exec-maven-plugin in generate-sources (java single-file launch, no deps).
// args: <buildDir> <mainAarList> <testAarList> <manifest> <appResDir> <frameworkRes.apk> <appPackage> [<this file>]
// 1. unpacks every AAR Maven resolved (lists written by dependency:build-classpath) to <buildDir>/aar/<name>/
// 2. puts classes.jar (+ libs/*.jar) of compile/runtime AARs into <buildDir>/classes, of test-only AARs into <buildDir>/test-classes
// 3. aapt (v1) links app res + all AAR res against framework-res.apk: R.java for the app and every AAR package
//    into <buildDir>/generated-sources/r, compiled resources into <buildDir>/app-res.apk
// 4. writes <buildDir>/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
// Skips everything when no input changed since the last run (<buildDir>/android-res.stamp).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidRes {
  /**
   * The order matters. The fingerprint is checked first, then AARs are unpacked and patched, aapt
   * links, and R.java is shrunk. The properties, marker and stamp are written last, so a run that
   * fails part way never looks up to date.
   */
  public static void main(String[] a) throws Exception {
    Path build = Paths.get(a[0]).toAbsolutePath();
    // Only AARs in the second list are unpacked. The first list only decides whether an AAR's jars
    // go to classes or to test-classes.
    List<Path> main = readList(Paths.get(a[1])), all = readList(Paths.get(a[2]));
    Path manifest = Paths.get(a[3]).toAbsolutePath(), appRes = Paths.get(a[4]).toAbsolutePath();
    String framework = a[5], appPackage = a[6];
    Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
    Files.createDirectories(classes); Files.createDirectories(testClasses);
    Path props = testClasses.resolve("com/android/tools/test_config.properties");
    Path stamp = build.resolve("android-res.stamp"), marker = classes.resolve(".android-res");
    // A change in the size or modification time of any file under these paths forces a full rerun.
    List<Path> inputs = new ArrayList<>(List.of(Paths.get(a[1]), Paths.get(a[2]), manifest, appRes, manifest.getParent().resolve("assets")));
    if (a.length > 7) inputs.add(Paths.get(a[7])); // this script
    String fingerprint = fingerprint(a, inputs);
    // The marker lives inside classes, so wiping that directory forces a rerun even when the stamp
    // survives.
    if (Files.exists(stamp) && Files.exists(marker) && Files.exists(props) && Files.readString(stamp).equals(fingerprint)) {
      System.out.println("[android-res] up to date");
      return;
    }
    List<String> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
    // Keeps first-seen order and drops duplicates. The app's own package is left out because aapt
    // already writes its R from the manifest.
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    for (Path aar : all) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = build.resolve("aar").resolve(name);
      unzip(aar, dir, null);
      Path out = main.contains(aar) ? classes : testClasses;
      // Keeps every entry outside META-INF, plus Kotlin module files and service registrations.
      // For example, META-INF/MANIFEST.MF is dropped, while META-INF/services/x.Y is kept and
      // merged by unzip.
      for (Path jar : jarsOf(dir)) unzip(jar, out, e -> !e.startsWith("META-INF/") || e.endsWith(".kotlin_module") || e.startsWith("META-INF/services/"));
      Path mf = dir.resolve("AndroidManifest.xml");
      if (Files.exists(mf)) {
        // Only the first package attribute in the raw text counts, because the manifest is not
        // parsed as XML.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
        if (m.find() && !m.group(1).equals(appPackage)) packages.add(m.group(1));
      }
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) { fixForAapt1(res); resDirs.add(res.toString()); }
      Path assets = dir.resolve("assets");
      if (Files.isDirectory(assets)) assetDirs.add(assets.toString());
    }
    Path gen = build.resolve("generated-sources/r"), apk = build.resolve("app-res.apk");
    // R sources from an earlier run are removed so that packages no longer present leave no stale
    // classes. The old APK goes too, so a failed link leaves none behind.
    deleteTree(gen); Files.createDirectories(gen); Files.deleteIfExists(apk);
    // -m writes each R.java under its package folders inside -J. aapt gives the first -S match,
    // read left to right, precedence, so app values win over library values with the same name.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString(), "-S", appRes.toString()));
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    Path appAssets = manifest.getParent().resolve("assets");
    if (Files.isDirectory(appAssets)) assetDirs.add(0, appAssets.toString());
    for (String as : assetDirs) { cmd.add("-A"); cmd.add(as); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    // stderr is merged into stdout and read fully before waitFor, so aapt cannot stall on a full
    // pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    if (p.waitFor() != 0) {
      System.err.println(String.join(" ", cmd) + "\n" + out);
      throw new IllegalStateException("aapt failed");
    }
    // aapt1 writes the same R.java (with long javadoc) into every package: drop comments, ~5x less for javac
    try (var s = Files.walk(gen)) {
      // The stream is used as an Iterable so that the checked IOException from the write can leave
      // the loop.
      for (Path r : (Iterable<Path>) s.filter(x -> x.getFileName().toString().equals("R.java"))::iterator)
        Files.writeString(r, Files.readString(r).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("\n\\s*\n", "\n"));
    }
    Files.createDirectories(props.getParent());
    Files.writeString(props, "android_merged_manifest=" + manifest + "\n"
        + "android_resource_apk=" + apk + "\n"
        + "android_custom_package=" + appPackage + "\n");
    // If the run dies before this point, the stored fingerprint stays stale, and the next run
    // repeats the work.
    Files.writeString(marker, "");
    Files.writeString(stamp, fingerprint);
    System.out.println("[android-res] " + all.size() + " AARs unpacked, aapt linked " + resDirs.size() + " library res dirs, R classes for " + (packages.size() + 1) + " packages");
  }

  // aapt2-era AAR values that aapt1 does not understand
  static void fixForAapt1(Path res) throws IOException {
    try (var s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml"))::iterator) {
        // For example, <id name="a"/> becomes <item type="id" name="a"/>. The whitespace required
        // after <id leaves tags such as <idx untouched. Only changed files are rewritten.
        String t = Files.readString(f), u = t.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
        if (!u.equals(t)) Files.writeString(f, u);
      }
    }
  }

  // arguments + size/mtime of every file under the inputs (and the AAR lists' contents)
  static String fingerprint(String[] args, List<Path> inputs) throws IOException {
    // Including the arguments means a changed package name or path also forces a rerun.
    StringBuilder b = new StringBuilder(String.join("\n", args)).append('\n');
    for (Path in : inputs) {
      // Missing inputs, such as an absent assets folder, are skipped, so creating one later
      // changes the fingerprint.
      if (!Files.exists(in)) continue;
      try (var s = Files.walk(in)) {
        for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator)
          b.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
      }
      // The list files' text is added too, so a changed list is caught even when its size and time
      // stay the same.
      if (in.toString().endsWith(".txt")) b.append(Files.readString(in)).append('\n');
    }
    return b.toString();
  }

  static List<Path> readList(Path f) throws IOException {
    List<Path> r = new ArrayList<>();
    if (!Files.exists(f)) return r;
    // An absent or empty list gives an empty result. Classpath entries that do not end in .aar are
    // dropped.
    for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (s.endsWith(".aar")) r.add(Paths.get(s).toAbsolutePath());
    return r;
  }

  static List<Path> jarsOf(Path dir) throws IOException {
    List<Path> r = new ArrayList<>();
    // classes.jar comes first, then the libs jars in name order. Since unzip replaces existing
    // files, a later jar's entry wins over an earlier one with the same name.
    if (Files.exists(dir.resolve("classes.jar"))) r.add(dir.resolve("classes.jar"));
    Path libs = dir.resolve("libs");
    if (Files.isDirectory(libs)) try (var s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(r::add); }
    return r;
  }

  interface Filter { boolean keep(String entry); }

  static void unzip(Path zip, Path dest, Filter f) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        // Directory entries are skipped because each file's parent folders are created on demand.
        // Names containing ".." and entries the filter rejects are skipped too.
        if (e.isDirectory() || n.contains("..") || (f != null && !f.keep(n))) continue;
        Path t = dest.resolve(n);
        Files.createDirectories(t.getParent());
        if (n.startsWith("META-INF/services/") && Files.exists(t)) { // several AARs may register the same service: merge
          // Lines are deduplicated in first-seen order. Any other file that already exists is
          // overwritten, so the last archive wins.
          LinkedHashSet<String> lines = new LinkedHashSet<>(Files.readAllLines(t));
          lines.addAll(Arrays.asList(new String(in.readAllBytes()).split("\\R")));
          Files.write(t, lines);
        } else {
          Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order deletes children before their parent folders. Failed deletions are ignored.
    try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
}
