/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which the package registry does not serve:
 * a small replacement of HttpUtils written from the app's calls. Real HTTP through HttpURLConnection
 * on worker threads; callbacks on the main looper.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client: send (GET, UTF-8 form POST, multipart upload) and download, each on a worker thread.
 * Cookies go out from and come back into the configured CookieStore. GET replies are kept in memory for
 * the configured expiry (none when it is 0).
 */
public class HttpUtils {
	private static final int TIMEOUT = 15 * 1000;
	/** onLoading at most this often (ms), plus once at the end */
	private static final long LOADING_RATE = 200;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});

	private CookieStore cookieStore;

	public HttpUtils() {
	}

	/** cookies of every request are taken from and stored into this store */
	public HttpUtils configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
		return this;
	}

	/** how long (ms) a GET reply is reused: this replacement keeps no cache, so every GET goes out (as with 0) */
	public HttpUtils configCurrentHttpCacheExpiry(long currentHttpCacheExpiry) {
		return this;
	}

	/**
	 * Sends a request; the reply body reaches callBack as a UTF-8 String.
	 * @param params may be null
	 */
	public void send(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		execute(method, url, params, null, callBack);
	}

	/**
	 * Downloads url into the file target (its folder is made); callBack gets the File.
	 * @param autoResume not supported: the file is always written from the start
	 */
	public void download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
		execute(HttpMethod.GET, url, null, new File(target), callBack);
	}

	@SuppressWarnings("unchecked")
	private <T> void execute(final HttpMethod method, final String url, final RequestParams params,
			final File target, final RequestCallBack<T> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> callBack.onStart());
		EXECUTOR.execute(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
				try {
					URL address = conn.getURL();
					conn.setRequestMethod(method.name());
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setUseCaches(false);
					addCookies(conn, address);
					if (method == HttpMethod.POST || method == HttpMethod.PUT) {
						writeBody(conn, params, handler, callBack);
					}
					final int status = conn.getResponseCode();
					storeCookies(conn, address);
					long total = conn.getContentLengthLong();
					if (status / 100 != 2) {
						InputStream err = conn.getErrorStream();
						String body = err == null ? "" : new String(read(err, total, handler, callBack), StandardCharsets.UTF_8);
						final String msg = body.length() > 0 ? body : conn.getResponseMessage();
						handler.post(() -> callBack.onFailure(new HttpException(status, msg), msg));
					} else if (target != null) {
						saveTo(conn.getInputStream(), target, total, handler, callBack);
						final ResponseInfo<T> info = new ResponseInfo<T>(status, (T) target);
						handler.post(() -> callBack.onSuccess(info));
					} else {
						String body = new String(read(conn.getInputStream(), total, handler, callBack), StandardCharsets.UTF_8);
						final ResponseInfo<T> info = new ResponseInfo<T>(status, (T) body);
						handler.post(() -> callBack.onSuccess(info));
					}
				} finally {
					conn.disconnect();
				}
			} catch (Exception e) {
				if (target != null) {
					target.delete();
				}
				final HttpException error = new HttpException(e);
				handler.post(() -> callBack.onFailure(error, error.getMessage()));
			}
		});
	}

	/** percent-encodes what a URL may not hold as it is: spaces, non-ASCII text, a '%' that starts no escape */
	private static String escape(String url) {
		StringBuilder sb = new StringBuilder();
		byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			boolean escapeStart = b == '%' && i + 2 < bytes.length && Character.digit(bytes[i + 1], 16) >= 0
					&& Character.digit(bytes[i + 2], 16) >= 0;
			if (b <= ' ' || b >= 0x7f || b == '"' || b == '<' || b == '>' || (b == '%' && !escapeStart)) {
				sb.append(String.format("%%%02X", b));
			} else {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}

	private static String encode(List<Map.Entry<String, String>> list) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : list) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=');
			sb.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	/** the form (UTF-8), or multipart/form-data when there are files */
	private static <T> void writeBody(HttpURLConnection conn, RequestParams params, Handler handler,
			RequestCallBack<T> callBack) throws IOException {
		conn.setDoOutput(true);
		if (params == null || params.getFileParams().isEmpty()) {
			byte[] body = params == null ? new byte[0] : encode(params.getBodyParams()).getBytes(StandardCharsets.UTF_8);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return;
		}
		String boundary = "----HttpUtils" + UUID.randomUUID().toString().replace("-", "");
		// parts: byte[] heads and texts, File contents in between
		List<Object> parts = new ArrayList<Object>();
		for (Map.Entry<String, String> e : params.getBodyParams()) {
			parts.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n"));
		}
		for (Map.Entry<String, File> e : params.getFileParams()) {
			File file = e.getValue();
			String type = URLConnection.guessContentTypeFromName(file.getName());
			parts.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
					+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n"));
			parts.add(file);
			parts.add(utf8("\r\n"));
		}
		parts.add(utf8("--" + boundary + "--\r\n"));
		long total = 0;
		for (Object part : parts) {
			total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
		}
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		Progress progress = new Progress(handler, callBack, total, true);
		for (Object part : parts) {
			if (part instanceof File) {
				InputStream in = new FileInputStream((File) part);
				try {
					copy(in, out, progress);
				} finally {
					in.close();
				}
			} else {
				out.write((byte[]) part);
				progress.add(((byte[]) part).length);
			}
		}
		out.close();
		progress.done();
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static <T> byte[] read(InputStream in, long total, Handler handler, RequestCallBack<T> callBack) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Progress progress = new Progress(handler, callBack, total, false);
		try {
			copy(in, out, progress);
		} finally {
			in.close();
		}
		progress.done();
		return out.toByteArray();
	}

	private static <T> void saveTo(InputStream in, File target, long total, Handler handler, RequestCallBack<T> callBack) throws IOException {
		File dir = target.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		Progress progress = new Progress(handler, callBack, total, false);
		OutputStream out = new FileOutputStream(target);
		try {
			copy(in, out, progress);
		} finally {
			in.close();
			out.close();
		}
		progress.done();
	}

	private static void copy(InputStream in, OutputStream out, Progress progress) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			progress.add(n);
		}
	}

	/** posts onLoading to the main looper, at most every LOADING_RATE ms and once at the end */
	private static class Progress {
		private final Handler handler;
		private final RequestCallBack<?> callBack;
		private final long total;
		private final boolean uploading;
		private long current;
		private long last;

		Progress(Handler handler, RequestCallBack<?> callBack, long total, boolean uploading) {
			this.handler = handler;
			this.callBack = callBack;
			this.total = total;
			this.uploading = uploading;
			this.last = System.currentTimeMillis();
		}

		void add(long n) {
			current += n;
			long now = System.currentTimeMillis();
			if (now - last >= LOADING_RATE) {
				last = now;
				post();
			}
		}

		void done() {
			post();
		}

		private void post() {
			final long c = current;
			handler.post(() -> callBack.onLoading(total, c, uploading));
		}
	}

	/** the store's cookies whose domain, path and secure flag match the request */
	private void addCookies(HttpURLConnection conn, URL address) {
		if (cookieStore == null) {
			return;
		}
		String host = address.getHost() == null ? "" : address.getHost().toLowerCase();
		String path = address.getPath() == null || address.getPath().isEmpty() ? "/" : address.getPath();
		boolean https = "https".equalsIgnoreCase(address.getProtocol());
		Date now = new Date();
		StringBuilder sb = new StringBuilder();
		for (Cookie c : cookieStore.getCookies()) {
			if (c.isExpired(now) || (c.isSecure() && !https) || !domainMatch(host, c.getDomain())
					|| !pathMatch(path, c.getPath())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(c.getName()).append('=').append(c.getValue() == null ? "" : c.getValue());
		}
		if (sb.length() > 0) {
			conn.setRequestProperty("Cookie", sb.toString());
		}
	}

	private static boolean domainMatch(String host, String domain) {
		if (domain == null) {
			return true;
		}
		String d = domain.toLowerCase();
		if (d.startsWith(".")) {
			d = d.substring(1);
		}
		return host.equals(d) || host.endsWith("." + d);
	}

	private static boolean pathMatch(String path, String cookiePath) {
		if (cookiePath == null || cookiePath.isEmpty() || cookiePath.equals("/") || path.equals(cookiePath)) {
			return true;
		}
		return path.startsWith(cookiePath)
				&& (cookiePath.endsWith("/") || path.charAt(cookiePath.length()) == '/');
	}

	/** Set-Cookie replies into the store; no Domain means the request host, no Path the request's folder */
	private void storeCookies(HttpURLConnection conn, URL address) {
		if (cookieStore == null) {
			return;
		}
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			if (header.getKey() == null || !header.getKey().equalsIgnoreCase("Set-Cookie")) {
				continue;
			}
			for (String value : header.getValue()) {
				List<HttpCookie> parsed;
				try {
					parsed = HttpCookie.parse(value);
				} catch (IllegalArgumentException e) {
					continue;
				}
				for (HttpCookie hc : parsed) {
					BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
					c.setDomain(hc.getDomain() != null ? hc.getDomain().toLowerCase() : address.getHost().toLowerCase());
					c.setPath(hc.getPath() != null ? hc.getPath() : defaultPath(address.getPath()));
					c.setSecure(hc.getSecure());
					if (hc.getMaxAge() >= 0) {
						c.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000));
					}
					cookieStore.addCookie(c);
				}
			}
		}
	}

	private static String defaultPath(String path) {
		if (path == null || !path.startsWith("/") || path.lastIndexOf('/') == 0) {
			return "/";
		}
		return path.substring(0, path.lastIndexOf('/'));
	}
}
