/*
 * Reads R.java into a map from inner-class name to field name to hex id, then walks each res
 * folder and collects the resources actually present as sorted "type/name" keys. Each key is
 * checked against that map. Found resources of every type but id become public entries carrying
 * R.java's id. Every id field of R.java then gets a public entry and also an item in r_ids.xml
 * that declares it. Any unmatched key throws before either file is written or the output folder is
 * created.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes values/public.xml so that aapt gives every resource the id that the
 * hand-kept R.java gives it. Usage: java PublicIds.java R.java OUT_VALUES_DIR RES_DIR...
 * Every id of R.java is declared; other types are pinned only where the res folders hold them.
 * A resource that R.java lacks fails the build.
 */
public class PublicIds {
    /**
     * Matches an inner-class header such as "public static final class drawable {"; every field
     * line after it belongs to that type until the next header.
     */
    static final Pattern CLASS = Pattern.compile("public static final class (\\w+) \\{");
    /**
     * Needs the exact "name=0x..." form with no blanks around the equals sign; a field written any
     * other way is skipped.
     */
    static final Pattern FIELD = Pattern.compile("public static final int (\\w+)=(0x[0-9a-fA-F]+);");
    /**
     * string-array is listed before string so it is tried first, and the \b stops a tag name from
     * matching only the start of a longer one. Closing tags never match because the name must
     * follow "<" directly.
     */
    static final Pattern VALUE = Pattern.compile(
            "<(string-array|integer-array|string|color|dimen|integer|bool|array|style|attr|plurals|item)\\b([^>]*)>");
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Map<String, Map<String, String>> r = readR(Path.of(args[0]));
        // A TreeSet, so the same resource in several qualifier folders collapses to one key and
        // the output comes out sorted.
        TreeSet<String> found = new TreeSet<>();
        for (int i = 2; i < args.length; i++) {
            scan(Path.of(args[i]), found);
        }
        List<String> missing = new ArrayList<>();
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String key : found) {
            String type = key.substring(0, key.indexOf('/'));
            String name = key.substring(key.indexOf('/') + 1);
            // Dots become underscores as in R's field names: style/Theme.App is looked up as
            // Theme_App, yet written to public.xml with its dotted name.
            String id = r.getOrDefault(type, Map.of()).get(name.replace('.', '_'));
            if (id == null) {
                missing.add(key);
            } else if (!type.equals("id")) {
                pub.append(entry(type, name, id));
            }
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("resources that R.java lacks: " + missing);
        }
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, String> e : r.getOrDefault("id", Map.of()).entrySet()) {
            ids.append("    <item type=\"id\" name=\"").append(e.getKey()).append("\"/>\n");
            pub.append(entry("id", e.getKey(), e.getValue()));
        }
        Path out = Path.of(args[1]);
        Files.createDirectories(out);
        Files.writeString(out.resolve("public.xml"), pub.append("</resources>\n").toString());
        Files.writeString(out.resolve("r_ids.xml"), ids.append("</resources>\n").toString());
    }

    static String entry(String type, String name, String id) {
        return "    <public type=\"" + type + "\" name=\"" + name + "\" id=\"" + id + "\"/>\n";
    }

    static Map<String, Map<String, String>> readR(Path file) throws IOException {
        Map<String, Map<String, String>> r = new LinkedHashMap<>();
        Map<String, String> current = null;
        for (String line : Files.readAllLines(file)) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) {
                current = new LinkedHashMap<>();
                r.put(c.group(1), current);
                continue;
            }
            Matcher f = FIELD.matcher(line);
            if (current != null && f.find()) {
                current.put(f.group(1), f.group(2));
            }
        }
        return r;
    }

    static void scan(Path res, TreeSet<String> found) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        try (Stream<Path> files = Files.walk(res, 2)) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // A walk depth of 2 reaches only files inside direct subfolders. The part of the
                // folder name before the first dash is the type, so drawable-hdpi/icon.png gives
                // drawable/icon.
                String folder = p.getParent().getFileName().toString();
                String type = folder.split("-")[0];
                String file = p.getFileName().toString();
                if (type.equals("values")) {
                    readValues(Files.readString(p), found);
                    continue;
                }
                found.add(type + "/" + file.substring(0, file.indexOf('.')));
                if (file.endsWith(".xml")) {
                    Matcher m = Pattern.compile("@\\+id/(\\w+)").matcher(Files.readString(p));
                    while (m.find()) {
                        found.add("id/" + m.group(1));
                    }
                }
            }
        }
    }

    static void readValues(String xml, TreeSet<String> found) {
        Matcher m = VALUE.matcher(xml);
        while (m.find()) {
            Matcher name = NAME.matcher(m.group(2));
            // Tags with no name, such as array items, are skipped, and so are names with a colon,
            // such as style items naming android: attributes.
            if (!name.find() || name.group(1).contains(":")) {
                continue;
            }
            String tag = m.group(1);
            String type;
            // An item counts only with a type attribute: <item type="id" name="x"/> gives id/x,
            // while a style's <item name="colorPrimary"> is dropped.
            if (tag.equals("item")) {
                Matcher t = TYPE.matcher(m.group(2));
                if (!t.find()) {
                    continue;
                }
                type = t.group(1);
            } else if (tag.endsWith("array")) {
                type = "array";
            } else {
                type = tag;
            }
            found.add(type + "/" + name.group(1));
        }
    }
}
