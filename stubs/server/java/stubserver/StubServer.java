// Stand-in for the app's backend, which can't be had: the HTTP side of the replacement server (JDK only).
package stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The app's backend on 127.0.0.1:80 (any Host), following ../shared/API.md, with an in-memory store loaded from
 * stubs/server/seed.json. Alone: {@code java -cp <classes> stubserver.StubServer} from the project folder. In tests:
 * {@link #startOnce()} and {@link #reset()}. Settings: -Dstubserver.seed=<file>, -Dstubserver.port=<port>.
 */
public final class StubServer {
	private static final Object LOCK = new Object();
	private static HttpServer server;
	private static Store store;

	public static void main(String[] args) {
		startOnce();
		System.out.println("[stubserver] listening on http://127.0.0.1:" + port() + "/");
	}

	static int port() {
		return Integer.getInteger("stubserver.port", 80);
	}

	/**
	 * Starts the server in this JVM with a fresh store; does nothing if it already runs here. Under Robolectric the
	 * test classes are loaded again by a sandbox class loader, so the call goes to the copy of this class in the
	 * system class loader: one server per JVM, whichever loader asks.
	 */
	public static void startOnce() {
		if (delegate("startOnce")) return;
		synchronized (LOCK) {
			if (server != null) return;
			store = Store.load();
			HttpServer s;
			try {
				s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()), 64);
			} catch (IOException e) {
				throw new UncheckedIOException("stub server: cannot listen on 127.0.0.1:" + port(), e);
			}
			s.createContext("/", StubServer::exchange);
			s.setExecutor(Executors.newFixedThreadPool(4, job -> {
				Thread t = new Thread(job, "stubserver");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
		}
	}

	/** Starts the server if needed and replaces its store with a fresh one from the seed (sessions, posts, uploads all go). */
	public static void reset() {
		if (delegate("reset")) return;
		startOnce();
		synchronized (LOCK) {
			store = Store.load();
		}
	}

	/** Runs the named method on the system class loader's copy of this class, if this is another copy. */
	private static boolean delegate(String method) {
		ClassLoader system = ClassLoader.getSystemClassLoader();
		if (StubServer.class.getClassLoader() == system) return false;
		try {
			Class<?> home = Class.forName(StubServer.class.getName(), true, system);
			if (home == StubServer.class) return false;
			home.getMethod(method).invoke(null);
			return true;
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
			return false;
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException re ? re : new IllegalStateException(e.getCause());
		}
	}

	private static void exchange(HttpExchange ex) throws IOException {
		try {
			Api.Reply out;
			try {
				Api.Req req = request(ex);
				synchronized (LOCK) {
					out = new Api(store, req).route();
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				out = Api.fail(500, "服务器错误");
			}
			Headers h = ex.getResponseHeaders();
			h.set("Content-Type", out.type);
			h.set("Cache-Control", "no-store");
			for (String c : out.cookies) h.add("Set-Cookie", c);
			boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
			ex.sendResponseHeaders(out.status, head || out.body.length == 0 ? -1 : out.body.length);
			if (!head) ex.getResponseBody().write(out.body);
		} finally {
			ex.close();
		}
	}

	/** Path, parameters (query, then a form body or multipart text fields, which win), the first file part, the SID cookie. */
	private static Api.Req request(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
		if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
		Api.Req r = new Api.Req(ex.getRequestMethod(), path);
		form(ex.getRequestURI().getRawQuery(), UTF_8, r.p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		String lower = type.toLowerCase(Locale.ROOT);
		if (lower.startsWith("multipart/")) multipart(body, param(type, "boundary"), r);
		else if (body.length > 0 && (lower.isEmpty() || lower.startsWith("application/x-www-form-urlencoded"))) form(new String(body, ISO_8859_1), charset(type), r.p);
		for (String line : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String c : line.split(";"))
				if (c.trim().startsWith("SID=")) r.sid = c.trim().substring(4);
		return r;
	}

	private static String param(String header, String name) {
		Matcher m = Pattern.compile("(?i);\\s*" + name + "=\"?([^\";]*)\"?").matcher(header);
		return m.find() ? m.group(1).trim() : null;
	}

	private static Charset charset(String type) {
		try {
			String cs = param(type, "charset");
			return cs == null ? UTF_8 : Charset.forName(cs);
		} catch (RuntimeException e) {
			return UTF_8;
		}
	}

	/** key=value pairs joined by '&', one char per byte; a key without '=' reads as "". */
	private static void form(String raw, Charset cs, Map<String, String> into) {
		if (raw == null) return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			into.put(decode(eq < 0 ? pair : pair.substring(0, eq), cs), eq < 0 ? "" : decode(pair.substring(eq + 1), cs));
		}
	}

	/** Lenient URL decoding: '+' is a space, %XX a byte, anything else (raw UTF-8, a stray '%') is kept as it is. */
	private static String decode(String s, Charset cs) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int hi = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1, lo = hi < 0 ? -1 : Character.digit(s.charAt(i + 2), 16);
			if (c == '+') out.write(' ');
			else if (c == '%' && hi >= 0 && lo >= 0) {
				out.write(hi * 16 + lo);
				i += 2;
			} else if (c < 0x100) out.write(c);
			else out.writeBytes(String.valueOf(c).getBytes(cs));
		}
		return out.toString(cs);
	}

	/** Text parts become parameters; the first part with a file name is the upload. */
	private static void multipart(byte[] body, String boundary, Api.Req r) {
		if (boundary == null || boundary.isEmpty()) return;
		byte[] delim = ("\r\n--" + boundary).getBytes(ISO_8859_1);
		int at = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
		while (at >= 0) {
			int start = at + delim.length - 2;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
			if (headEnd < 0) break;
			int next = indexOf(body, delim, headEnd + 4);
			if (next < 0) break;
			String head = new String(body, start, headEnd - start, UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
			String disposition = "";
			for (String line : head.split("\r\n")) if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) disposition = line;
			String file = param(disposition, "filename"), name = param(disposition, "name");
			if (file != null) {
				if (r.file == null) {
					r.file = data;
					r.fileName = file;
				}
			} else if (name != null) r.p.put(name, new String(data, UTF_8));
			at = next + 2;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
			return i;
		}
		return -1;
	}
}
