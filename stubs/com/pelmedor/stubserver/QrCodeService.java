package com.pelmedor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stand-in for the maker's short-link server and goods web page: a short link
 * (url.shortlink.example/CODE) redirects to the long goods URL kept in stubs/data/qrcode.json, and
 * the goods page (m.shop.example/goods/detail?commodityId=..) names the goods.
 */
final class QrCodeService {

	private QrCodeService() {
	}

	static void register() {
		StubServer.route("url.shortlink.example/", QrCodeService::shortLink);
		StubServer.route("m.shop.example/goods/detail", QrCodeService::goodsPage);
	}

	private static void shortLink(StubServer.Call call) throws IOException {
		JsonElement url = StubServer.data("qrcode").getAsJsonObject("links").get(call.path.substring(1));
		if (url == null) {
			call.respond(404, "text/plain", "no short link " + call.path);
		} else {
			call.redirect(url.getAsString());
		}
	}

	private static void goodsPage(StubServer.Call call) throws IOException {
		JsonObject goods = StubServer.data("qrcode").getAsJsonObject("goods");
		String id = call.query.get("commodityId");
		if (id == null || !goods.has(id)) {
			call.respond(404, "text/plain", "no goods " + id);
		} else {
			call.respond(200, "text/html; charset=utf-8", "<html><body><h1>" + goods.get(id).getAsString() + "</h1></body></html>");
		}
	}
}
