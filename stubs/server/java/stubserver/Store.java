// Stand-in for the app's backend, which can't be had: the in-memory store, loaded from the seed data file.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Everything the server knows. Lists hold {@link Row}s and are kept newest first (new rows go to the head),
 * except a topic's comments and a comment's replies, which are oldest first.
 */
final class Store {
	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final String SEED = "stubs/server/seed.json";

	final List<Row> users, students, schools, slides, notices, forumNotices, topics, slots, codes, messages, orders,
			commissions, reviews, questions, agents, bookings, likes, favourites;
	final List<Row> feedback = new ArrayList<>(), complaints = new ArrayList<>(), sms = new ArrayList<>();
	final String forumBanner;
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>(), placeholders = new HashMap<>();
	final Set<String> seedImages = new TreeSet<>();
	private final SecureRandom random = new SecureRandom();
	private long lastId;
	int uploadSeq, tnSeq;

	/** Reads the seed: -Dstubserver.seed=<file>, else stubs/server/seed.json under the working directory. */
	static Store load() {
		Path file = Path.of(System.getProperty("stubserver.seed", SEED));
		try {
			return new Store((Row) Json.parse(Files.readString(file, UTF_8)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Store(Row d) {
		users = d.list("users");
		students = d.list("students");
		schools = d.list("schools");
		slides = d.list("slides");
		notices = d.list("notices");
		forumBanner = d.s("forumBanner");
		forumNotices = d.list("forumNotices");
		topics = d.list("topics");
		slots = d.list("slots");
		codes = d.list("codes");
		messages = d.list("messages");
		orders = d.list("orders");
		commissions = d.list("commissions");
		reviews = d.list("reviews");
		questions = d.list("questions");
		agents = d.list("agents");
		bookings = d.list("bookings");
		likes = d.list("likes");
		favourites = d.list("favourites");
		for (Row u : users) for (String k : new String[] { "name", "nickname", "xb", "xx", "tx", "sfydl", "qdcs", "qdrq" }) u.putIfAbsent(k, "");
		// Seeded bookings name their day relative to today ("day": -2 = the day before yesterday).
		for (Row b : bookings) {
			Row st = find(students, "phone", b.s("phone"));
			b.put("yyrq", LocalDate.now().plusDays(b.i("day")).toString());
			b.remove("day");
			for (String k : new String[] { "jxid", "jlxm", "cph", "dh" }) b.putIfAbsent(k, st == null ? "" : st.s(k));
			b.putIfAbsent("pxkm", st == null ? "" : st.s("mqzt"));
			Row sc = find(schools, "id", b.s("jxid"));
			b.putIfAbsent("jxm", sc == null ? "" : sc.s("name"));
			for (String k : new String[] { "id", "content", "state", "yylx", "yysj", "plxx", "crcm", "wmyy", "jxtd", "jxzl" }) b.putIfAbsent(k, "");
		}
		scan(d);
	}

	/** Collects every image file name the seed names, and the highest numeric id. */
	private void scan(Object v) {
		if (v instanceof Map<?, ?> m) {
			if (m.get("id") instanceof String id && id.matches("\\d{1,15}")) lastId = Math.max(lastId, Long.parseLong(id));
			m.values().forEach(this::scan);
		} else if (v instanceof List<?> l) l.forEach(this::scan);
		else if (v instanceof String s && Images.isImageName(s)) seedImages.add(s);
	}

	String newId() {
		return String.valueOf(++lastId);
	}

	String newSession(String phone) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		String sid = HexFormat.of().formatHex(b);
		sessions.put(sid, phone);
		return sid;
	}

	static Row find(List<Row> rows, String key, String value) {
		for (Row r : rows) if (r.is(key, value)) return r;
		return null;
	}

	Row user(String phone) {
		return find(users, "phone", phone);
	}

	Row school(String id) {
		return find(schools, "id", id);
	}

	Row topic(String id) {
		return find(topics, "id", id);
	}

	/** Display name: nickname, else name, else phone. */
	String nc(String phone) {
		Row u = user(phone);
		if (u == null) return phone;
		return !u.s("nickname").isEmpty() ? u.s("nickname") : !u.s("name").isEmpty() ? u.s("name") : phone;
	}

	String tx(String phone) {
		Row u = user(phone);
		return u == null ? "" : u.s("tx");
	}

	static Row userJson(Row u) {
		return u.pick("name", "nickname", "xb", "xx", "tx", "phone", "sfydl");
	}

	static String now() {
		return LocalDateTime.now().format(MINUTE);
	}
}
