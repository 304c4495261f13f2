package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the points-exchange server (AddressConfig "PointsExchangeAddress"): the member's
 * card, score and points records (found by the phone and user id every request carries), the
 * banners and their pages, the gifts on sale page by page, the membership rules and the pictures,
 * all from stubs/data/points.json.
 */
final class PointsExchangeService {
	private static final String HOST = "points.pelmedor.example/";

	private PointsExchangeService() {
	}

	static void register() {
		StubServer.route(HOST + "member/", call -> {
			JsonObject member = member(call);
			if (member == null) {
				call.respond(404, "text/plain; charset=utf-8", "没有该会员");
			} else if (call.path.endsWith("/card")) {
				JsonObject card = new JsonObject();
				card.add("levelName", member.get("levelName"));
				call.json(card);
			} else if (call.path.endsWith("/score")) {
				call.json(member.has("score") ? member.get("score") : JsonNull.INSTANCE);
			} else {
				JsonObject flow = new JsonObject();
				flow.add("data", member.has("flow") ? member.get("flow") : new JsonArray());
				call.json(flow);
			}
		});
		StubServer.route(HOST + "banners", call -> call.json(data().get("banners")));
		StubServer.route(HOST + "page/", call -> {
			for (JsonElement banner : data().getAsJsonArray("banners")) {
				JsonObject b = banner.getAsJsonObject();
				if (b.get("imgUrl").getAsString().endsWith(call.path)) {
					call.respond(200, "text/html; charset=utf-8", "<html><body><h3>" + b.get("title").getAsString()
							+ "</h3><p>" + b.get("content").getAsString() + "</p></body></html>");
					return;
				}
			}
			call.respond(404, "text/plain", "no page " + call.path);
		});
		StubServer.route(HOST + "gifts", call -> {
			List<JsonObject> onSale = new ArrayList<JsonObject>();
			for (JsonElement gift : data().getAsJsonArray("gifts")) {
				if (gift.getAsJsonObject().get("status").getAsInt() == 1) {
					onSale.add(gift.getAsJsonObject());
				}
			}
			onSale.sort(Comparator.comparingInt(g -> g.get("sorts").getAsInt()));
			int size = Integer.parseInt(call.query.get("pageSize"));
			int from = Math.min(onSale.size(), (Integer.parseInt(call.query.get("pageIndex")) - 1) * size);
			call.json(StubServer.GSON.toJsonTree(onSale.subList(from, Math.min(onSale.size(), from + size))));
		});
		StubServer.route(HOST + "rules", call -> call.json(data().get("rules")));
		StubServer.route(HOST + "img/", call -> {
			// A one-colour picture whose colour follows from its name.
			BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
			// Instead of serving a stored picture, this stub draws one. OR-ing with 0x808080 sets
			// the top bit of each colour channel, so every channel is at least 128 and the colour
			// is always light. For the same path, the colour is always the same.
			int rgb = call.path.hashCode() | 0x808080;
			for (int x = 0; x < 60; x++) {
				for (int y = 0; y < 40; y++) {
					image.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			call.respond(200, "image/png", png.toByteArray());
		});
	}

	private static JsonObject data() {
		return StubServer.data("points");
	}

	private static JsonObject member(StubServer.Call call) {
		for (JsonElement member : data().getAsJsonArray("members")) {
			JsonObject m = member.getAsJsonObject();
			if (m.get("phone").getAsString().equals(call.query.get("phone"))
					&& m.get("userId").getAsString().equals(call.query.get("userId"))) {
				return m;
			}
		}
		return null;
	}
}
