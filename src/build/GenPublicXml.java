/*
 * Builds aapt's public.xml and ids.xml so that each resource under res/ keeps the id the given
 * R.java files declare. main first merges every R.java into a type-to-name-to-id map through
 * readR, which stops on a name given two different ids. It then walks res/ and collects defined
 * names per type, plus each @+id reference. Each name is looked up in the map, and any miss stops
 * the run with the full list before either file is written. TreeMap and TreeSet keep both outputs
 * sorted by type and then by name.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Pins every resource that res/ defines to the id the given R.java holds, so that aapt's table agrees with the
 * hand-given R classes. Writes OUT/values/public.xml and OUT/values/ids.xml (the ids that only appear as @+id).
 * Fails where the given R classes disagree, or where res/ defines a name that R.java lacks.
 *
 * Usage: java GenPublicXml.java RES_DIR OUT_DIR R.java [R.java ...]
 */
public class GenPublicXml {
	static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
	static final Pattern FIELD = Pattern.compile("static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
	static final Pattern ELEMENT = Pattern.compile("<(string|color|dimen|style|attr|integer|bool|drawable|string-array|integer-array|array|plurals|item|enum|flag|declare-styleable)\\b([^>]*)>");
	static final Pattern NAME = Pattern.compile("\\bname\\s*=\\s*\"([^\"]+)\"");
	static final Pattern TYPE = Pattern.compile("\\btype\\s*=\\s*\"([^\"]+)\"");
	static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

	public static void main(String[] args) throws IOException {
		Path res = Path.of(args[0]), out = Path.of(args[1]);
		// type -> name -> id, from the given R classes
		Map<String, Map<String, Integer>> r = new TreeMap<>();
		for (int i = 2; i < args.length; i++) {
			readR(Path.of(args[i]), r);
		}
		// type -> names defined in res/
		Map<String, TreeSet<String>> defined = new TreeMap<>();
		TreeSet<String> newIds = new TreeSet<>();
		List<Path> files;
		try (Stream<Path> s = Files.walk(res)) {
			files = s.filter(Files::isRegularFile).sorted().toList();
		}
		for (Path f : files) {
			String dir = f.getParent().getFileName().toString();
			// The resource type is the directory name before any qualifier, so "drawable-hdpi"
			// gives drawable and "values-zh" gives values.
			String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
			String file = f.getFileName().toString();
			if (file.startsWith(".")) {
				continue;
			}
			// Only .xml files are read; other files get empty text, so they add no @+id names and
			// only contribute their file name.
			String text = file.endsWith(".xml") ? Files.readString(f, StandardCharsets.UTF_8) : "";
			Matcher m = NEW_ID.matcher(text);
			while (m.find()) {
				newIds.add(m.group(1));
			}
			if (!type.equals("values")) {
				// The name ends at the first dot, so "bg.9.png" gives bg.
				String name = file.substring(0, file.indexOf('.'));
				defined.computeIfAbsent(type, k -> new TreeSet<>()).add(name);
				continue;
			}
			// Comments are removed first so that elements inside them define nothing.
			Matcher e = ELEMENT.matcher(text.replaceAll("(?s)<!--.*?-->", ""));
			while (e.find()) {
				String tag = e.group(1);
				Matcher n = NAME.matcher(e.group(2));
				// A declare-styleable, or an element with no name attribute, defines nothing here;
				// readR likewise skips the styleable class.
				if (!n.find() || tag.equals("declare-styleable")) {
					continue;
				}
				String t = switch (tag) {
				case "string-array", "integer-array" -> "array";
				case "enum", "flag" -> "id";
				case "item" -> {
					Matcher tm = TYPE.matcher(e.group(2));
					yield tm.find() ? tm.group(1) : null;
				}
				default -> tag;
				};
				// An item with no type attribute yields null and is dropped, and so is any name
				// starting with "android:".
				if (t != null && !n.group(1).startsWith("android:")) {
					defined.computeIfAbsent(t, k -> new TreeSet<>()).add(n.group(1));
				}
			}
		}
		TreeSet<String> ids = defined.computeIfAbsent("id", k -> new TreeSet<>());
		// After these two steps newIds holds only the ids that no values file declares, and those
		// go to ids.xml, while the id set used for public.xml holds both.
		newIds.removeAll(ids);
		ids.addAll(newIds);

		StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		List<String> missing = new ArrayList<>();
		for (Map.Entry<String, TreeSet<String>> t : defined.entrySet()) {
			Map<String, Integer> known = r.getOrDefault(t.getKey(), Map.of());
			for (String name : t.getValue()) {
				// R field names use underscores where resource names have dots, so style Theme.App
				// is looked up as Theme_App.
				Integer id = known.get(name.replace('.', '_'));
				if (id == null) {
					missing.add(t.getKey() + "/" + name);
				} else {
					// Example: id 2131165184 is written as 0x7f070000.
					pub.append(String.format("\t<public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n", t.getKey(), name, id));
				}
			}
		}
		// Misses from every type are reported together, and nothing has been written yet, so a
		// failure leaves OUT as it was.
		if (!missing.isEmpty()) {
			throw new IllegalStateException("GenPublicXml: not in R.java: " + missing);
		}
		pub.append("</resources>\n");
		StringBuilder idx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (String id : newIds) {
			idx.append("\t<item type=\"id\" name=\"").append(id).append("\" />\n");
		}
		idx.append("</resources>\n");
		Path values = out.resolve("values");
		Files.createDirectories(values);
		Files.writeString(values.resolve("public.xml"), pub, StandardCharsets.UTF_8);
		Files.writeString(values.resolve("ids.xml"), idx, StandardCharsets.UTF_8);
	}

	/** Reads "class type { ... int name = id; }" blocks; a name already read must have the same id. */
	static void readR(Path file, Map<String, Map<String, Integer>> r) throws IOException {
		String text = Files.readString(file, StandardCharsets.UTF_8);
		Matcher c = CLASS.matcher(text);
		List<int[]> starts = new ArrayList<>();
		List<String> types = new ArrayList<>();
		while (c.find()) {
			starts.add(new int[] { c.end() });
			types.add(c.group(1));
		}
		// Index 0, the first class in the file, is skipped; each later class spans from its
		// opening brace to the next class's opening brace or to the end of the text.
		for (int i = 1; i < types.size(); i++) {
			String type = types.get(i);
			if (type.equals("styleable")) {
				continue;
			}
			int end = i + 1 < types.size() ? starts.get(i + 1)[0] : text.length();
			Matcher f = FIELD.matcher(text.substring(starts.get(i)[0], end));
			Map<String, Integer> fields = r.computeIfAbsent(type, k -> new TreeMap<>());
			while (f.find()) {
				// Long.decode takes both 0x and decimal literals; the cast keeps the low 32 bits,
				// so 0x7f020001 stays 2130837505.
				int id = (int) Long.decode(f.group(2)).longValue();
				// putIfAbsent keeps the first id seen; a later class or file that repeats the name
				// must give the same id, or the build fails naming both.
				Integer before = fields.putIfAbsent(f.group(1), id);
				if (before != null && before != id) {
					throw new IllegalStateException(String.format("GenPublicXml: conflict %s/%s: 0x%08x in %s, 0x%08x before",
							type, f.group(1), id, file, before));
				}
			}
		}
	}
}
