// Stand-in for the app's backend, which can't be had: one JSON object, used both as a store row and as a reply.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** An insertion-ordered JSON object; scalar values are kept as strings, as the app reads them. */
@SuppressWarnings("serial")
final class Row extends LinkedHashMap<String, Object> {

	static Row of(Object... kv) {
		Row r = new Row();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	Row with(String k, Object v) {
		put(k, v);
		return this;
	}

	/** The value as text; "" when absent. */
	String s(String k) {
		Object v = get(k);
		return v == null ? "" : v.toString();
	}

	boolean is(String k, String v) {
		return s(k).equals(v);
	}

	int i(String k) {
		try {
			return (int) Double.parseDouble(s(k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	BigDecimal num(String k) {
		try {
			return new BigDecimal(s(k).trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** The list under k, created empty when absent. */
	@SuppressWarnings("unchecked")
	<T> List<T> list(String k) {
		if (!(get(k) instanceof List)) put(k, new ArrayList<>());
		return (List<T>) get(k);
	}

	/** A copy holding just these keys (as text; list values are copied as lists). */
	Row pick(String... keys) {
		Row r = new Row();
		for (String k : keys) r.put(k, get(k) instanceof List<?> l ? new ArrayList<>(l) : s(k));
		return r;
	}
}
