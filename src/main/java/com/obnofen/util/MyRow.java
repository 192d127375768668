package com.obnofen.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of data from the server: field name to value, with typed reads.
 */
public class MyRow extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public static MyRow fromMap(Map<?, ?> map) {
		MyRow row = new MyRow();
		if (map != null) {
			for (Map.Entry<?, ?> e : map.entrySet()) {
				row.put(String.valueOf(e.getKey()), e.getValue());
			}
		}
		return row;
	}

	/** The value as text; "" when the field is absent or null. */
	public String getString(String key) {
		Object v = get(key);
		if (v == null) {
			return "";
		}
		if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !Double.isInfinite((Double) v)) {
			return String.valueOf(((Double) v).longValue());
		}
		return v.toString();
	}

	public int getInt(String key) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		String s = getString(key).trim();
		if (s.length() == 0) {
			return 0;
		}
		return (int) Double.parseDouble(s);
	}

	public double getDouble(String key) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		String s = getString(key).trim();
		return s.length() == 0 ? 0 : Double.parseDouble(s);
	}

	public boolean getBoolean(String key) {
		Object v = get(key);
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		String s = getString(key).trim();
		return "true".equalsIgnoreCase(s) || "1".equals(s);
	}
}
