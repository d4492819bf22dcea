// Build helper, run by exec-maven-plugin as `java tools/IncludedSources.java <srcDir> <listFile> <outDir>`.
// Copies every source file of <srcDir> into <outDir>, except the files named in <listFile> (one path a line,
// relative to <srcDir>; blank lines and lines starting with # are skipped): the files not yet compiling.
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class IncludedSources {
  public static void main(String[] a) throws Exception {
    Path src = Path.of(a[0]), out = Path.of(a[2]);
    Set<String> left = Files.readAllLines(Path.of(a[1])).stream().map(String::trim)
        .filter(s -> !s.isEmpty() && !s.startsWith("#")).collect(Collectors.toCollection(TreeSet::new));
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
    int copied = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(p).toString().replace('\\', '/');
        if (left.remove(rel)) continue;
        Path dst = out.resolve(rel);
        Files.createDirectories(dst.getParent());
        Files.copy(p, dst);
        copied++;
      }
    }
    if (!left.isEmpty()) throw new IllegalStateException("listed but not in " + src + ": " + left);
    System.out.printf("IncludedSources: %d files in the build%n", copied);
  }
}
