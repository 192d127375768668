/*
 * The plain stand-in for the app's backend server: its in-memory store and the kinds of calls it
 * answers, read from the seed files (stubs/server/seed/*.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of rows (column to value) and the routes that map each service name to a table and a
 * kind, both from the seed file: {@code {"routes": {"GetX": {"kind": "get", "table": "x", ...}},
 * "tables": {"x": [{...}, ...]}}}. A call's params filter, add or change rows; see call. All
 * methods are synchronized, so calls from several threads see one store.
 */
final class Store {

	private static final Set<String> PAGE = Set.of("page", "pageindex", "pageno");
	private static final Set<String> SIZE = Set.of("pagesize", "size");
	private static final Set<String> KEYS = Set.of("key", "keyword", "keywords", "search", "searchname", "searchkey");
	private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?:([^}]+)}");

	/** One answer: code 1 on success, 0 with a message on failure; route gives the SOAP shape. */
	static final class Answer {
		final int code;
		final String msg;
		final Object data;
		Map<String, Object> route;

		Answer(int code, String msg, Object data) {
			this.code = code;
			this.msg = msg;
			this.data = data;
		}
	}

	/** An uploaded file: its name and bytes. */
	record Upload(String name, byte[] bytes) {
	}

	private final Map<String, Map<String, Object>> routes = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	private final Map<String, Upload> files = new HashMap<>();
	private final Random random = new Random();
	String baseUrl = "";
	/** The params of the call being answered: a nest's "where" value "$name" stands for param name. */
	private Map<String, Object> current = Map.of();

	/**
	 * Loads the seed: one JSON file, or every *.json file of a folder (a route stands in one file, a
	 * table's rows add up). A route's "like" names a route whose options it takes where it has none.
	 */
	static Store load(Path seed) throws IOException {
		List<Path> files = new ArrayList<>();
		if (Files.isDirectory(seed)) {
			try (java.util.stream.Stream<Path> all = Files.list(seed)) {
				all.filter(f -> f.toString().endsWith(".json")).sorted().forEach(files::add);
			}
		} else {
			files.add(seed);
		}
		Store s = new Store();
		for (Path file : files) {
			JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("routes").entrySet()) {
				if (s.routes.put(e.getKey(), map(toJava(e.getValue()))) != null) {
					throw new IOException("Route " + e.getKey() + " stands twice, again in " + file);
				}
			}
			for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("tables").entrySet()) {
				List<Map<String, Object>> rows = s.tables.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
				for (Object row : (List<?>) toJava(e.getValue())) {
					rows.add(map(row));
				}
			}
		}
		for (Map<String, Object> route : s.routes.values()) {
			map(s.routes.get(str(route.get("like"), ""))).forEach(route::putIfAbsent);
		}
		return s;
	}

	synchronized List<Map<String, Object>> rows(String table) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : tables.getOrDefault(table, Collections.emptyList())) {
			out.add(map(copy(row)));
		}
		return out;
	}

	synchronized Upload file(String id) {
		return files.get(id);
	}

	/**
	 * Answers the call of service with params (and an uploaded file or null); null when no route
	 * names the service. Params holding an object give its fields as params; the params the
	 * route's "json" lists are JSON text, read as values. Kinds beyond the plain ones: "save"
	 * changes the row whose ID is given, else adds one; "addAll" adds each row of the list param
	 * "rows" names and answers true. A route's "stamp" column gets the time of an add or change.
	 * Dates kept relative to today are answered as dates (see dated).
	 */
	synchronized Answer call(String service, Map<String, Object> params, Upload upload) {
		Map<String, Object> route = routes.get(service);
		if (route == null) {
			return null;
		}
		Map<String, Object> p = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() instanceof Map) {
				((Map<?, ?>) e.getValue()).forEach((k, v) -> p.putIfAbsent(String.valueOf(k), v));
			} else {
				p.put(e.getKey(), e.getValue());
			}
		}
		for (Object col : list(route.get("json"))) {
			if (p.get(String.valueOf(col)) instanceof String && !text(p.get(String.valueOf(col))).isEmpty()) {
				p.put(String.valueOf(col), toJava(JsonParser.parseString(text(p.get(String.valueOf(col))))));
			}
		}
		current = p;
		Answer a = check(route, p);
		a = a != null ? a : answer(str(route.get("kind"), "get"), route, p, upload);
		if (a.code == 1 && route.get("msg") != null) {
			a = new Answer(1, str(route.get("msg"), ""), a.data); // the route's own success message
		}
		a = new Answer(a.code, a.msg, dated(a.data));
		a.route = route;
		return a;
	}

	/**
	 * The route's "check" list, tried before its kind: each {"table", "where": {column: param},
	 * "exists": true (default) or false, "code", "msg"} refuses the call with that code and msg
	 * unless a row of the table holds the params' values (with "exists": false, unless none does).
	 */
	private Answer check(Map<String, Object> route, Map<String, Object> p) {
		for (Object c : list(route.get("check"))) {
			Map<String, Object> spec = map(c);
			Map<String, Object> where = new LinkedHashMap<>();
			map(spec.get("where")).forEach((col, name) -> where.put(col, param(p, String.valueOf(name))));
			boolean found = table(spec).stream().anyMatch(row -> matches(row, where));
			if (found == Boolean.FALSE.equals(spec.get("exists"))) {
				return new Answer(Integer.parseInt(text(spec.getOrDefault("code", 0))), str(spec.get("msg"), "refused"), null);
			}
		}
		return null;
	}

	private Answer answer(String kind, Map<String, Object> route, Map<String, Object> p, Upload upload) {
		switch (kind) {
		case "get":
			return ok(decorate(route, select(route, p, true)));
		case "one": {
			List<Map<String, Object>> found = select(route, p, false);
			if (found.isEmpty()) { // "none": the answer when no row is found
				return route.containsKey("none") ? ok(route.get("none")) : new Answer(0, "not found", null);
			}
			found.get(0).putAll(map(route.get("set"))); // "set": columns the found row takes (e.g. read)
			return ok(route.containsKey("answer") ? filled(str(route.get("answer"), ""), found.get(0)) : decorate(route, found.get(0)));
		}
		case "count":
			return ok(select(route, p, false).size());
		case "parts": {
			Map<String, Object> out = new LinkedHashMap<>();
			map(route.get("parts")).forEach((name, part) -> out.put(name, decorate(map(part), select(map(part), p, true))));
			return ok(out);
		}
		case "groups":
			return ok(groups(route, select(route, p, false)));
		case "add": {
			// "answer": "row" answers the added row, another text that text filled (see filled);
			// none answers the new ID.
			Map<String, Object> row = insert(route, p);
			String answer = str(route.get("answer"), null);
			if (answer == null || answer.equals("row")) {
				return ok(answer == null ? row.get(idColumn(route)) : decorate(route, row));
			}
			return ok(filled(str(route.get("answer"), ""), row));
		}
		case "code": {
			Map<String, Object> row = insert(route, p);
			row.put("Code", String.format("%06d", random.nextInt(1000000)));
			return new Answer(1, "sent", null);
		}
		case "upload": {
			if (upload == null) {
				return new Answer(0, "no file", null);
			}
			Map<String, Object> row = insert(route, p);
			String path = "files/" + row.get(idColumn(route)) + "/" + upload.name();
			files.put(String.valueOf(row.get(idColumn(route))), upload);
			row.put("name", upload.name());
			row.put("saveUrl", path);
			row.put("showUrl", baseUrl + path);
			return ok(List.of(copy(row)));
		}
		case "update":
			return update(route, p);
		case "save": {
			Answer a = update(route, p);
			return a.code == 1 ? a : ok(insert(route, p).get(idColumn(route)));
		}
		case "addAll":
			for (Object row : list(p.get(str(route.get("rows"), "rows")))) {
				insert(route, map(row));
			}
			return ok(true);
		case "delete":
			return delete(route, p);
		case "login":
			return login(route, p);
		case "nearest":
			return nearest(route);
		default:
			return new Answer(0, "unknown kind " + kind, null);
		}
	}

	/** The text (e.g. the route's "answer") with {base} and each {column} of the row filled in. */
	private String filled(String text, Map<String, Object> row) {
		String answer = text.replace("{base}", baseUrl);
		for (Map.Entry<String, Object> e : row.entrySet()) {
			answer = answer.replace("{" + e.getKey() + "}", text(e.getValue()));
		}
		return answer;
	}

	private static Answer ok(Object data) {
		return new Answer(1, "ok", data);
	}

	/**
	 * The rows of the route's table that match its fixed "where" and the params: a param names a
	 * column by the route's "params" renames or by its own name (any case); "~" marks a keyword,
	 * matched as a substring of the "match" columns (by default those named ...name or ...title;
	 * see hasKeyword); "#page" and "#size" (or the usual paging names) page the answer, sorted by
	 * the route's "order" (see sorted). Empty params, params naming no column and values listed in
	 * the route's "all" filter nothing; an empty param that the route's "need" lists leaves no rows.
	 * The route's "except" ({param: column}) leaves out the rows whose column holds the param's
	 * value (e.g. the job a list of other jobs was opened from).
	 */
	private List<Map<String, Object>> select(Map<String, Object> route, Map<String, Object> p, boolean page) {
		List<Map<String, Object>> table = table(route);
		for (Object need : list(route.get("need"))) {
			if (param(p, String.valueOf(need)).isEmpty()) {
				return new ArrayList<>(); // a param the route needs is empty: no rows
			}
		}
		Map<String, Object> where = new LinkedHashMap<>(map(route.get("where")));
		String keyword = null;
		int index = 1;
		int size = 0;
		for (Map.Entry<String, Object> e : p.entrySet()) {
			String col = column(route, table, e.getKey());
			String value = text(e.getValue());
			if (col == null || value.isEmpty() || list(route.get("all")).stream().anyMatch(a -> text(a).equals(value))) {
				continue;
			}
			if (col.equals("#page")) {
				index = (int) Double.parseDouble(value);
			} else if (col.equals("#size")) {
				size = (int) Double.parseDouble(value);
			} else if (col.equals("~")) {
				keyword = value.toLowerCase(Locale.ROOT);
			} else {
				where.put(col, value);
			}
		}
		Map<String, Object> except = new LinkedHashMap<>();
		map(route.get("except")).forEach((name, col) -> except.put(String.valueOf(col), param(p, name)));
		except.values().removeIf(v -> text(v).isEmpty());
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : table) {
			if (matches(row, where) && (keyword == null || hasKeyword(route, row, keyword))
					&& except.entrySet().stream().noneMatch(x -> matches(row, Map.of(x.getKey(), x.getValue())))) {
				out.add(row);
			}
		}
		sorted(route, out);
		if (page && size > 0) {
			int from = Math.min(out.size(), (Math.max(index, 1) - 1) * size);
			out = out.subList(from, Math.min(out.size(), from + size));
		}
		return new ArrayList<>(out);
	}

	/** The column (or "~", "#page", "#size") a param names, or null. */
	private static String column(Map<String, Object> route, List<Map<String, Object>> table, String param) {
		for (Map.Entry<String, Object> e : map(route.get("params")).entrySet()) {
			if (e.getKey().equalsIgnoreCase(param)) {
				String col = str(e.getValue(), "");
				return col.isEmpty() ? null : col;
			}
		}
		String lower = param.toLowerCase(Locale.ROOT);
		if (PAGE.contains(lower)) {
			return "#page";
		}
		if (SIZE.contains(lower)) {
			return "#size";
		}
		if (KEYS.contains(lower)) {
			return "~";
		}
		for (Map<String, Object> row : table) {
			for (String col : row.keySet()) {
				if (col.equalsIgnoreCase(param)) {
					return col;
				}
			}
		}
		return null;
	}

	private static boolean matches(Map<String, Object> row, Map<String, Object> where) {
		for (Map.Entry<String, Object> w : where.entrySet()) {
			if (!row.containsKey(w.getKey()) || !text(row.get(w.getKey())).equalsIgnoreCase(text(w.getValue()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether the keyword is in the row's "match" columns, or in those of a row of a nest that
	 * "match" names (e.g. a club's goods).
	 */
	private boolean hasKeyword(Map<String, Object> route, Map<String, Object> row, String keyword) {
		List<Object> cols = list(route.get("match"));
		for (Object col : cols) {
			Map<String, Object> nest = map(map(route.get("nest")).get(String.valueOf(col)));
			if (!nest.isEmpty() && kids(nest, row).stream().anyMatch(kid -> hasKeyword(nest, kid, keyword))) {
				return true;
			}
		}
		for (Map.Entry<String, Object> e : row.entrySet()) {
			String lower = e.getKey().toLowerCase(Locale.ROOT);
			boolean named = cols.isEmpty() ? lower.endsWith("name") || lower.endsWith("title") : cols.contains(e.getKey());
			if (named && text(e.getValue()).toLowerCase(Locale.ROOT).contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies of rows for an answer: "nest" adds, per field, the rows of another table whose "on"
	 * column is among the values of this row's "by" column (a value or a list), or with "field"
	 * the first one's field ("" when none), with "exists" whether there is one, with "count" how
	 * many, with "first" the first one ("" when none), with "merge" the first one's columns over
	 * this row's (a "where" value "$name" is the call's param name); "items" decorates each row of a
	 * list column by its own spec; "alias" adds a column as a copy of another; "hide" leaves
	 * columns out.
	 */
	private Object decorate(Map<String, Object> route, Object rows) {
		if (rows instanceof List) {
			List<Object> out = new ArrayList<>();
			for (Object row : (List<?>) rows) {
				out.add(decorate(route, row));
			}
			return out;
		}
		Map<String, Object> row = map(copy(rows));
		for (Map.Entry<String, Object> e : map(route.get("nest")).entrySet()) {
			Map<String, Object> spec = map(e.getValue());
			List<Map<String, Object>> kids = kids(spec, row);
			if (spec.containsKey("field")) {
				row.put(e.getKey(), kids.isEmpty() ? "" : copy(kids.get(0).get(str(spec.get("field"), ""))));
			} else if (spec.containsKey("exists")) {
				row.put(e.getKey(), !kids.isEmpty());
			} else if (spec.containsKey("count")) {
				row.put(e.getKey(), kids.size());
			} else if (spec.containsKey("first")) {
				row.put(e.getKey(), kids.isEmpty() ? "" : decorate(spec, kids.get(0)));
			} else if (spec.containsKey("merge")) {
				kids.stream().findFirst().ifPresent(k -> row.putAll(map(decorate(spec, k))));
			} else {
				row.put(e.getKey(), decorate(spec, kids));
			}
		}
		for (Map.Entry<String, Object> e : map(route.get("items")).entrySet()) {
			if (row.get(e.getKey()) instanceof List) {
				row.put(e.getKey(), decorate(map(e.getValue()), row.get(e.getKey())));
			}
		}
		// "tally": {column: {"items", "where"}}: how many items of that list column match "where".
		map(route.get("tally")).forEach((to, spec) -> row.put(to, list(row.get(str(map(spec).get("items"), "")))
				.stream().filter(item -> matches(map(item), map(map(spec).get("where")))).count()));
		// "times": {column: [factor, ...]}: the product of the factors, each a column or a list of
		// columns of which the first not empty counts.
		map(route.get("times")).forEach((to, factors) -> {
			BigDecimal product = BigDecimal.ONE;
			for (Object f : list(factors)) {
				String v = "";
				for (Object c : f instanceof List ? (List<?>) f : List.of(f)) {
					v = v.isEmpty() ? text(row.get(String.valueOf(c))).trim() : v;
				}
				product = product.multiply(new BigDecimal(v.isEmpty() ? "0" : v));
			}
			row.put(to, product.stripTrailingZeros().toPlainString());
		});
		// "age": {column: date column}: the whole years from that date (yyyy-MM-dd...) until today.
		map(route.get("age")).forEach((to, from) -> {
			String date = text(row.get(String.valueOf(from)));
			if (date.length() >= 10) {
				row.put(to, java.time.Period.between(java.time.LocalDate.parse(date.substring(0, 10)),
						java.time.LocalDate.now()).getYears());
			}
		});
		// "given": {column: [column2, value, other]}: value when column2 holds a text, else other.
		map(route.get("given")).forEach((to, g) -> row.put(to,
				list(g).get(text(row.get(text(list(g).get(0)))).isEmpty() ? 2 : 1)));
		// "fill": {column: text}: the text with {base} and this row's {column}s filled in.
		map(route.get("fill")).forEach((to, text) -> row.put(to, filled(String.valueOf(text), row)));
		map(route.get("alias")).forEach((to, from) -> row.put(to, copy(row.get(String.valueOf(from)))));
		for (Object col : list(route.get("hide"))) {
			row.remove(String.valueOf(col));
		}
		return row;
	}

	/**
	 * The rows of the spec's table whose "on" column (default ID) is among the values of the row's
	 * "by" column (a value, a list or a text of values split by ",") and that match its "where",
	 * in the spec's "order".
	 */
	private List<Map<String, Object>> kids(Map<String, Object> spec, Map<String, Object> row) {
		String on = str(spec.get("on"), "ID");
		List<String> keys = keys(row.get(str(spec.get("by"), on)));
		List<Map<String, Object>> kids = new ArrayList<>();
		for (Map<String, Object> kid : table(spec)) {
			Map<String, Object> where = new LinkedHashMap<>(map(spec.get("where")));
			where.replaceAll((col, v) -> text(v).startsWith("$") ? param(current, text(v).substring(1)) : v);
			if (keys.contains(text(kid.get(on))) && matches(kid, where)) {
				kids.add(kid);
			}
		}
		return sorted(spec, kids);
	}

	/** A value, a list of values or a text of values split by ",", as trimmed texts. */
	private static List<String> keys(Object by) {
		List<String> keys = new ArrayList<>();
		for (Object k : by instanceof List ? (List<?>) by : Arrays.asList(text(by).split(","))) {
			keys.add(text(k).trim());
		}
		return keys;
	}

	/** The rows sorted by the route's "order" column as text ("-column": from the greatest), if any. */
	private static List<Map<String, Object>> sorted(Map<String, Object> route, List<Map<String, Object>> rows) {
		String order = str(route.get("order"), "");
		if (!order.isEmpty()) {
			String col = order.startsWith("-") ? order.substring(1) : order;
			Comparator<Map<String, Object>> by = Comparator.comparing(r -> text(r.get(col)));
			rows.sort(order.startsWith("-") ? by.reversed() : by);
		}
		return rows;
	}

	/**
	 * One group a "groups" entry ({"group": title, "where": {...}}), then one a first letter of
	 * the "letters" column, in order: each {"group": title, "items": [rows]}.
	 */
	private List<Object> groups(Map<String, Object> route, List<Map<String, Object>> rows) {
		List<Object> out = new ArrayList<>();
		for (Object g : list(route.get("groups"))) {
			List<Map<String, Object>> items = new ArrayList<>();
			for (Map<String, Object> row : rows) {
				if (matches(row, map(map(g).get("where")))) {
					items.add(row);
				}
			}
			out.add(group(route, str(map(g).get("group"), ""), items));
		}
		String letters = str(route.get("letters"), null);
		if (letters != null) {
			Map<String, List<Map<String, Object>>> byLetter = new TreeMap<>();
			for (Map<String, Object> row : rows) {
				String s = text(row.get(letters));
				String letter = s.isEmpty() ? "#" : s.substring(0, 1).toUpperCase(Locale.ROOT);
				byLetter.computeIfAbsent(letter, k -> new ArrayList<>()).add(row);
			}
			byLetter.forEach((letter, items) -> out.add(group(route, letter, items)));
		}
		return out;
	}

	private Map<String, Object> group(Map<String, Object> route, String title, List<Map<String, Object>> items) {
		Map<String, Object> g = new LinkedHashMap<>();
		g.put("group", title);
		g.put("items", decorate(route, items));
		return g;
	}

	/**
	 * Adds a row of the params (renamed as in select; one renamed to "" is left out; in the
	 * server's own form, see ownForm), the route's "where" and its "alias" copies (of columns the
	 * row lacks), with a new ID (with "keepId", the ID a param gives).
	 */
	private Map<String, Object> insert(Map<String, Object> route, Map<String, Object> p) {
		List<Map<String, Object>> table = tables.computeIfAbsent(str(route.get("table"), ""), k -> new ArrayList<>());
		String id = idColumn(route);
		Map<String, Object> row = new LinkedHashMap<>();
		row.put(id, nextId(table, id));
		for (Map.Entry<String, Object> e : p.entrySet()) {
			String col = column(route, table, e.getKey());
			if (col == null && map(route.get("params")).containsKey(e.getKey())) {
				continue; // renamed to nothing: not kept
			}
			if (col == null) {
				col = e.getKey();
			}
			if (!col.startsWith("#") && !col.equals("~") && (!col.equals(id) || Boolean.TRUE.equals(route.get("keepId")))) {
				row.put(col, e.getValue());
			}
		}
		ownForm(route, row);
		row.putAll(map(route.get("where")));
		map(route.get("alias")).forEach((to, from) -> row.putIfAbsent(to, copy(row.get(String.valueOf(from)))));
		stamp(route, row);
		table.add(row);
		// "then": {"table", "on", "by", "set", "items", "take"}, or a list of them in turn: the rows
		// of that table whose "on" column is among the values of this row's "by" column (or with
		// "items", the items of that list column of its rows) get the columns of "set"; this row
		// takes the "take" columns ({column: its column}) of the first row found or holding one.
		for (Object each : route.get("then") instanceof List ? list(route.get("then")) : List.of(map(route.get("then")))) {
			Map<String, Object> then = map(each);
			List<String> keys = keys(row.get(str(then.get("by"), "")));
			for (Map<String, Object> other : table(then)) {
				List<Object> found = new ArrayList<>(then.containsKey("items")
						? list(other.get(str(then.get("items"), ""))) : List.of(other));
				found.removeIf(f -> !keys.contains(text(map(f).get(str(then.get("on"), "ID")))));
				found.forEach(f -> map(f).putAll(map(copy(then.get("set")))));
				if (!found.isEmpty()) {
					map(then.get("take")).forEach((to, from) -> row.putIfAbsent(to, copy(other.get(String.valueOf(from)))));
				}
			}
		}
		// "children": {param: {"table", "on"}}: each row of the list param is added to that table,
		// its "on" column holding this row's ID.
		map(route.get("children")).forEach((param, spec) -> {
			for (Object kid : list(p.get(param))) {
				Map<String, Object> kp = new LinkedHashMap<>(map(kid));
				kp.put(str(map(spec).get("on"), "ParentID"), row.get(id));
				insert(map(spec), kp);
			}
		});
		return row;
	}

	/**
	 * Puts the values a call gave in the server's own form: the route's "values" ({column: {sent:
	 * kept}}) turn a sent text into the value kept (e.g. 已婚 into true), and a date (yyyy-MM-dd)
	 * given for a column its "dateTime" lists is kept as yyyy-MM-ddT00:00:00.
	 */
	private static void ownForm(Map<String, Object> route, Map<String, Object> row) {
		map(route.get("values")).forEach((col, values) -> {
			if (row.containsKey(col) && map(values).containsKey(text(row.get(col)))) {
				row.put(col, map(values).get(text(row.get(col))));
			}
		});
		for (Object col : list(route.get("dateTime"))) {
			if (text(row.get(String.valueOf(col))).matches("\\d{4}-\\d{2}-\\d{2}")) {
				row.put(String.valueOf(col), row.get(String.valueOf(col)) + "T00:00:00");
			}
		}
	}

	/**
	 * Sets the route's "stamp" column, if it names one, to the time now (yyyy-MM-ddTHH:mm:ss, or
	 * the route's "stampFormat").
	 */
	private static void stamp(Map<String, Object> route, Map<String, Object> row) {
		if (route.get("stamp") != null) {
			row.put(str(route.get("stamp"), ""), LocalDateTime.now().format(
					DateTimeFormatter.ofPattern(str(route.get("stampFormat"), "yyyy-MM-dd'T'HH:mm:ss"))));
		}
	}

	private static int nextId(List<Map<String, Object>> table, String id) {
		int max = 0;
		for (Map<String, Object> row : table) {
			try {
				max = Math.max(max, (int) Double.parseDouble(text(row.get(id))));
			} catch (NumberFormatException e) {
				// not a number: not counted
			}
		}
		return max + 1;
	}

	/**
	 * Changes the row whose ID is given: each param naming a column sets it (see ownForm), then the
	 * route's "set" columns; answers that row.
	 */
	private Answer update(Map<String, Object> route, Map<String, Object> p) {
		List<Map<String, Object>> table = table(route);
		String id = idColumn(route);
		String key = null;
		for (Map.Entry<String, Object> e : p.entrySet()) {
			if (id.equals(column(route, table, e.getKey()))) {
				key = text(e.getValue());
			}
		}
		for (Map<String, Object> row : table) {
			if (key != null && text(row.get(id)).equals(key)) {
				for (Map.Entry<String, Object> e : p.entrySet()) {
					String col = column(route, table, e.getKey());
					if (col != null && !col.equals(id) && !col.startsWith("#") && !col.equals("~")) {
						row.put(col, e.getValue());
					}
				}
				ownForm(route, row);
				row.putAll(map(route.get("set")));
				stamp(route, row);
				return ok(decorate(route, row));
			}
		}
		return new Answer(0, "not found", null);
	}

	/** Removes the rows matching the params; at least one param must name a column. */
	private Answer delete(Map<String, Object> route, Map<String, Object> p) {
		List<Map<String, Object>> table = table(route);
		boolean filtered = false;
		for (Map.Entry<String, Object> e : p.entrySet()) {
			String col = column(route, table, e.getKey());
			filtered |= col != null && !col.startsWith("#") && !text(e.getValue()).isEmpty();
		}
		List<Map<String, Object>> gone = filtered ? select(route, p, false) : List.of();
		if (gone.isEmpty()) {
			return new Answer(0, "not found", null);
		}
		table.removeIf(row -> gone.stream().anyMatch(g -> g == row));
		return ok(gone.size());
	}

	/**
	 * The member whose "names" columns (LoginName, MobileNO) hold the "user" param (loginname) and
	 * whose "password" column (Password) holds the "pass" param (password).
	 */
	private Answer login(Map<String, Object> route, Map<String, Object> p) {
		String user = param(p, str(route.get("user"), "loginname"));
		String pass = param(p, str(route.get("pass"), "password"));
		List<Object> names = list(route.get("names"));
		if (names.isEmpty()) {
			names = List.of("LoginName", "MobileNO");
		}
		for (Map<String, Object> row : table(route)) {
			boolean named = false;
			for (Object n : names) {
				named |= !user.isEmpty() && user.equals(text(row.get(String.valueOf(n))));
			}
			if (named && pass.equals(text(row.get(str(route.get("password"), "Password"))))) {
				return ok(decorate(route, row));
			}
		}
		return new Answer(0, "wrong name or password", null);
	}

	/**
	 * The row of the table nearest (by longitude and latitude columns) to the last row of the
	 * "from" table, where the device's reported positions are kept.
	 */
	private Answer nearest(Map<String, Object> route) {
		List<Map<String, Object>> from = tables.getOrDefault(str(route.get("from"), "location"), List.of());
		if (from.isEmpty()) {
			return new Answer(0, "location unknown", null);
		}
		Map<String, Object> at = from.get(from.size() - 1);
		Map<String, Object> best = null;
		double bestD = Double.MAX_VALUE;
		for (Map<String, Object> row : table(route)) {
			try {
				double dx = Double.parseDouble(text(row.get("longitude"))) - Double.parseDouble(text(at.get("longitude")));
				double dy = Double.parseDouble(text(row.get("latitude"))) - Double.parseDouble(text(at.get("latitude")));
				if (dx * dx + dy * dy < bestD) {
					bestD = dx * dx + dy * dy;
					best = row;
				}
			} catch (NumberFormatException e) {
				// no position: skipped
			}
		}
		return best == null ? new Answer(0, "location unknown", null) : ok(decorate(route, best));
	}

	/**
	 * The rows of the route's table; with "union", a list of specs, the rows of each spec's table
	 * in turn, each as the spec decorates it (e.g. the member's comments on clubs and on coaches
	 * as one list).
	 */
	private List<Map<String, Object>> table(Map<String, Object> route) {
		if (route.containsKey("union")) {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Object spec : list(route.get("union"))) {
				table(map(spec)).forEach(row -> rows.add(map(decorate(map(spec), row))));
			}
			return rows;
		}
		return tables.getOrDefault(str(route.get("table"), ""), new ArrayList<>());
	}

	private static String idColumn(Map<String, Object> route) {
		return str(route.get("id"), "ID");
	}

	private static String param(Map<String, Object> p, String name) {
		for (Map.Entry<String, Object> e : p.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) {
				return text(e.getValue());
			}
		}
		return "";
	}

	/**
	 * A copy of an answer in which each text "{today:pattern}" or "{today+N:pattern}" (N days
	 * later, -N before) is that date in the DateTimeFormatter pattern, weeks counted from Monday
	 * (e: 1 on Monday, 7 on Sunday).
	 */
	private static Object dated(Object answer) {
		return copy(answer, v -> {
			Matcher today = v instanceof String ? TODAY.matcher((String) v) : null;
			if (today == null || !today.matches()) {
				return v;
			}
			LocalDate day = LocalDate.now().plusDays(today.group(1) == null ? 0 : Long.parseLong(today.group(1)));
			return day.format(DateTimeFormatter.ofPattern(today.group(2), Locale.forLanguageTag("und-u-fw-mon")));
		});
	}

	/** A value as text: "" for null, whole doubles without ".0". */
	static String text(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof Double && (Double) v == Math.rint((Double) v) && !((Double) v).isInfinite()) {
			return String.valueOf(((Double) v).longValue());
		}
		return v.toString();
	}

	private static String str(Object v, String dflt) {
		return v == null ? dflt : String.valueOf(v);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : Collections.emptyMap();
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		return o instanceof List ? (List<Object>) o : Collections.emptyList();
	}

	/** A deep copy of maps and lists. */
	private static Object copy(Object o) {
		return copy(o, UnaryOperator.identity());
	}

	/** A deep copy of maps and lists, each other value as leaf gives it. */
	private static Object copy(Object o, UnaryOperator<Object> leaf) {
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			((Map<?, ?>) o).forEach((k, v) -> m.put(String.valueOf(k), copy(v, leaf)));
			return m;
		}
		if (o instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object v : (List<?>) o) {
				l.add(copy(v, leaf));
			}
			return l;
		}
		return leaf.apply(o);
	}

	/** JSON as maps, lists, strings, booleans and numbers (Integer, Long or Double). */
	static Object toJava(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		if (e.isJsonObject()) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				m.put(en.getKey(), toJava(en.getValue()));
			}
			return m;
		}
		if (e.isJsonArray()) {
			List<Object> l = new ArrayList<>();
			for (JsonElement item : (JsonArray) e) {
				l.add(toJava(item));
			}
			return l;
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isBoolean()) {
			return p.getAsBoolean();
		}
		if (p.isNumber()) {
			BigDecimal n = p.getAsBigDecimal();
			try {
				return n.intValueExact();
			} catch (ArithmeticException notInt) {
				try {
					return n.longValueExact();
				} catch (ArithmeticException notLong) {
					return n.doubleValue();
				}
			}
		}
		return p.getAsString();
	}
}
