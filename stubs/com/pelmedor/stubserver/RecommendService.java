package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's recommend server: a shop's recommended goods and its related goods, a
 * page at a time. stubs/data/recommend.json lists their ids per shop; the goods themselves are those
 * of the goods server (stubs/data/search.json). Text fields go out URL-encoded in GBK, as the
 * recommend component decodes them; a recommended goods comes as a JSON text.
 */
final class RecommendService {

	private RecommendService() {
	}

	static void register() {
		StubServer.route("recommend.pelmedor.example/GetRecommendGoods", call -> page(call, true));
		StubServer.route("recommend.pelmedor.example/GetRelatedGoods", call -> page(call, false));
	}

	private static void page(StubServer.Call call, boolean recommended) throws IOException {
		JsonObject req = call.json();
		JsonObject shop = StubServer.data("recommend").getAsJsonObject("shops").getAsJsonObject(req.get("AppId").getAsString());
		if (shop == null) {
			call.respond(404, "text/plain; charset=utf-8", "没有该店铺");
			return;
		}
		Map<String, JsonObject> goodsById = new HashMap<String, JsonObject>();
		for (JsonElement goods : StubServer.data("search").getAsJsonArray("goods")) {
			goodsById.put(goods.getAsJsonObject().get("id").getAsString(), goods.getAsJsonObject());
		}
		JsonArray ids = shop.getAsJsonArray(recommended ? "recommend" : "related");
		int size = req.get("PageSize").getAsInt();
		JsonArray page = new JsonArray();
		for (int i = (req.get("PageIndex").getAsInt() - 1) * size; i < ids.size() && page.size() < size; i++) {
			JsonObject goods = goodsById.get(ids.get(i).getAsString());
			String id = gbk(goods, "id"), name = gbk(goods, "name"), price = gbk(goods, "price"), pic = gbk(goods, "pic");
			JsonObject item = new JsonObject();
			if (recommended) {
				JsonObject commodity = new JsonObject();
				commodity.addProperty("ComdtyId", id);
				commodity.addProperty("ComdtyName", name);
				commodity.addProperty("ComdtyPic", pic);
				commodity.addProperty("Price", price);
				commodity.addProperty("MarketPrice", goods.get("marketPrice").getAsString());
				item.addProperty("BizJsonStr", commodity.toString());
			} else {
				item.addProperty("itemid", id);
				item.addProperty("name", name);
				item.addProperty("icon", pic);
				item.addProperty("price", price);
			}
			page.add(item);
		}
		call.json(page);
	}

	private static String gbk(JsonObject goods, String field) throws IOException {
		return URLEncoder.encode(goods.get(field).getAsString(), "GBK");
	}
}
