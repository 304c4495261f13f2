package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's goods search servers, from stubs/data/search.json: hot words,
 * recommended activities and goods details (qgp.pelmedor.example), keyword suggestions by prefix
 * (suggest.example:9060) and the mall search (search.pelmedor.example): key match, sort, filter
 * and pages. The pictures are PointsExchangeService's one-colour pictures.
 */
final class SearchService {
	private static final String QGP = "qgp.pelmedor.example/";
	private static final Pattern RANGE = Pattern.compile("(?:l([\\d.]+))?(?:m([\\d.]+))?");

	private SearchService() {
	}

	static void register() {
		StubServer.route(QGP + "Search/GetHotKeyWords", call -> call.json(data().get("hotWords")));
		StubServer.route(QGP + "Search/GetRecommendSearch", SearchService::recommends);
		StubServer.route(QGP + "Goods/GetCommodityDetail", SearchService::detail);
		StubServer.route("suggest.example/", SearchService::suggest);
		StubServer.route("search.pelmedor.example/Search/Mall", SearchService::mall);
	}

	private static JsonObject data() {
		return StubServer.data("search");
	}

	/** The activities shown on search, not deleted, by rank. */
	private static void recommends(StubServer.Call call) throws IOException {
		List<JsonObject> shown = new ArrayList<JsonObject>();
		for (JsonElement element : data().getAsJsonArray("recommends")) {
			JsonObject act = element.getAsJsonObject();
			if (act.get("IsRecommendSearch").getAsBoolean() && !act.get("IsDel").getAsBoolean()) {
				shown.add(act);
			}
		}
		shown.sort(Comparator.comparingInt(a -> a.get("RankNo").getAsInt()));
		call.json(StubServer.GSON.toJsonTree(shown));
	}

	private static void detail(StubServer.Call call) throws IOException {
		String id = call.json().get("commodityId").getAsString();
		for (JsonElement goods : data().getAsJsonArray("goods")) {
			// goods ids, like the platform's GUIDs, match in any letter case
			if (goods.getAsJsonObject().get("id").getAsString().equalsIgnoreCase(id)) {
				call.json(goods);
				return;
			}
		}
		call.respond(404, "text/plain; charset=utf-8", "商品不存在");
	}

	/**
	 * ?cmd={"itemscount":..,"key":..} with the key URL-encoded in GBK: the words that start with
	 * the key, at most itemscount of them.
	 */
	private static void suggest(StubServer.Call call) throws IOException {
		String cmd = URLDecoder.decode(call.exchange.getRequestURI().getRawQuery().replaceFirst("^cmd=", ""), "GBK");
		JsonObject req = StubServer.GSON.fromJson(cmd, JsonObject.class);
		String key = req.get("key").getAsString();
		JsonArray words = new JsonArray();
		for (JsonElement word : data().getAsJsonArray("words")) {
			if (word.getAsString().startsWith(key) && words.size() < req.get("itemscount").getAsInt()) {
				JsonObject row = new JsonObject();
				row.add("search_key", word);
				words.add(row);
			}
		}
		JsonObject res = new JsonObject();
		res.add("Jcontent", words);
		call.json(res);
	}

	/**
	 * ?key=&page=&pagesize=&sort_type=sort_FIELD_asc|desc&filt_type=FIELD,lMAXmMIN;expand,FIELD=lMmN||..
	 * (realprice is the price, salesvalume the sales, stype the shop type).
	 */
	private static void mall(StubServer.Call call) throws IOException {
		Map<String, String> q = call.query;
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : data().getAsJsonArray("goods")) {
			JsonObject goods = element.getAsJsonObject();
			if (hasWords(goods.get("name").getAsString(), q.get("key")) && passes(goods, q.get("filt_type"))) {
				found.add(goods);
			}
		}
		Matcher sort = Pattern.compile("sort_(\\w+)_(asc|desc)").matcher(q.get("sort_type"));
		if (sort.matches() && field(sort.group(1)) != null) {
			Comparator<JsonObject> order = Comparator.comparingDouble(g -> g.get(field(sort.group(1))).getAsDouble());
			found.sort("asc".equals(sort.group(2)) ? order : order.reversed());
		}
		int size = Integer.parseInt(q.get("pagesize"));
		int from = Math.min(found.size(), (Integer.parseInt(q.get("page")) - 1) * size);
		JsonArray paragraph = new JsonArray();
		for (JsonObject goods : found.subList(from, Math.min(found.size(), from + size))) {
			JsonObject content = new JsonObject();
			content.add("id", goods.get("id"));
			content.add("name", goods.get("name"));
			content.add("icon", goods.get("pic"));
			content.add("storeid", goods.get("storeId"));
			JsonObject item = new JsonObject();
			item.add("content", content);
			item.addProperty("realprice", goods.get("price").getAsString());
			item.addProperty("price", goods.get("price").getAsString());
			item.addProperty("marketprice", goods.get("marketPrice").getAsString());
			item.addProperty("intensity", "0");
			item.addProperty("discountprice", -1);
			item.add("stock", goods.get("stock"));
			item.addProperty("promotiontype", 0);
			paragraph.add(item);
		}
		JsonObject page = new JsonObject();
		page.addProperty("pageCount", String.valueOf((found.size() + size - 1) / size));
		JsonObject summary = new JsonObject();
		summary.add("page", page);
		JsonObject head = new JsonObject();
		head.add("summary", summary);
		JsonObject res = new JsonObject();
		res.add("head", head);
		res.add("paragraph", paragraph);
		call.json(res);
	}

	/** Whether the name holds every word of the key (ignoring case). */
	private static boolean hasWords(String name, String key) {
		for (String word : key.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
			if (!name.toLowerCase(Locale.ROOT).contains(word)) {
				return false;
			}
		}
		return true;
	}

	/** The data's field for a search field name. */
	private static String field(String name) {
		return "realprice".equals(name) ? "price" : "salesvalume".equals(name) ? "sales"
				: "stock".equals(name) ? "stock" : "stype".equals(name) ? "shopType" : null;
	}

	/** Whether the goods meets every part of the filter; a part holds when one of its ranges does. */
	private static boolean passes(JsonObject goods, String filter) {
		for (String part : filter.split(";")) {
			if (part.isEmpty()) {
				continue;
			}
			String[] fieldAndRanges = part.replaceFirst("^expand,", "").split("[,=]", 2);
			double value = goods.get(field(fieldAndRanges[0])).getAsDouble();
			boolean any = false;
			for (String range : fieldAndRanges[1].split("\\|\\|")) {
				Matcher m = RANGE.matcher(range);
				any |= m.matches() && (m.group(1) == null || value <= Double.parseDouble(m.group(1)))
						&& (m.group(2) == null || value >= Double.parseDouble(m.group(2)));
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}
}
