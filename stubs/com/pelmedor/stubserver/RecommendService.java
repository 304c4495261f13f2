package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Stand-in for the maker's recommend server: a shop's recommended goods and its related goods (all
 * its goods), from stubs/data/recommend.json, a page at a time. Text fields go out URL-encoded in
 * GBK, as the recommend component decodes them; a recommended goods comes as a JSON text.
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
		int size = req.get("PageSize").getAsInt();
		int skip = (req.get("PageIndex").getAsInt() - 1) * size;
		JsonArray page = new JsonArray();
		for (JsonElement element : shop.getAsJsonArray("goods")) {
			JsonObject goods = element.getAsJsonObject();
			if (recommended && !goods.get("Recommended").getAsBoolean() || skip-- > 0) {
				continue;
			}
			if (page.size() == size) {
				break;
			}
			String id = gbk(goods, "Id"), name = gbk(goods, "Name"), price = gbk(goods, "Price"), pic = gbk(goods, "Pic");
			JsonObject item = new JsonObject();
			if (recommended) {
				JsonObject commodity = new JsonObject();
				commodity.addProperty("ComdtyId", id);
				commodity.addProperty("ComdtyName", name);
				commodity.addProperty("ComdtyPic", pic);
				commodity.addProperty("Price", price);
				commodity.addProperty("MarketPrice", goods.get("MarketPrice").getAsString());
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
