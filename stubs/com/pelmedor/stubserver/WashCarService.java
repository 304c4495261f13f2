package com.pelmedor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the car-wash and gas-station servers, from stubs/data/washcar.json: the
 * HTTPService.action services (dispatched on the method named after the comma of "serviceCode":
 * SMS code, its check, points payment, service items, a shop's services and scores) and the
 * statics host (the version files, the shop and station lists, shop pictures, service pages).
 */
public final class WashCarService {
	private static final String STATICS = "http://statics.washcar.example/mobile/";
	private static final Random RANDOM = new Random();
	private static final Map<String, String> SMS_CODES = new HashMap<String, String>();
	private static int listDownloads;

	private WashCarService() {
	}

	static void register() {
		StubServer.route("wma.washcar.example/wma/http/HTTPService.action", WashCarService::service);
		StubServer.route("service.example/business/http/HTTPService.action", WashCarService::service);
		StubServer.route("statics.washcar.example/mobile/", WashCarService::statics);
	}

	/** The last SMS code sent to a phone. */
	public static synchronized String smsCode(String phone) {
		return SMS_CODES.get(phone);
	}

	/** How many shop or station lists have been downloaded. */
	public static synchronized int listDownloads() {
		return listDownloads;
	}

	private static JsonObject data() {
		return StubServer.data("washcar");
	}

	private static void service(StubServer.Call call) throws IOException {
		JsonObject req = call.json();
		String method = req.get("serviceCode").getAsString().replaceFirst(".*,", "");
		String data = req.get("data").getAsString();
		JsonObject res = new JsonObject();
		synchronized (WashCarService.class) {
			if ("mobileVerify".equals(method)) {
				SMS_CODES.put(data, String.valueOf(100000 + RANDOM.nextInt(900000)));
				fill(res, true, "验证码已发送", null);
			} else if ("mobilecodeVerify".equals(method)) {
				JsonObject check = JsonParser.parseString(data).getAsJsonObject();
				String phone = check.get("phoneNo").getAsString();
				boolean right = check.get("phoneCode").getAsString().equals(SMS_CODES.get(phone));
				if (right) {
					SMS_CODES.remove(phone);
				}
				fill(res, right, null, "验证码错误");
			} else if ("payScore".equals(method)) {
				payScore(JsonParser.parseString(data).getAsJsonObject(), res);
			} else if ("findServiceItems".equals(method)) {
				Set<String> items = new LinkedHashSet<String>();
				for (JsonElement station : data().getAsJsonArray("stations")) {
					for (String item : station.getAsJsonObject().get("servicesItem").getAsString().split(",")) {
						items.add(item.trim());
					}
				}
				fill(res, true, StubServer.GSON.toJson(items), null);
			} else if ("getScoreOfStnBusiness".equals(method)) {
				JsonObject shop = shop(data.replaceFirst(".*,", ""));
				fill(res, shop != null, shop == null ? null : scores(shop).toString(), "没有该店铺");
			} else {
				fill(res, false, null, "未知服务 " + method);
			}
		}
		call.json(res);
	}

	private static void fill(JsonObject res, boolean ok, String success, String error) {
		res.addProperty("code", ok ? 0 : 1);
		if (ok && success != null) {
			res.addProperty("success", success);
		} else if (!ok) {
			res.addProperty("error", error);
		}
	}

	private static JsonObject shop(String stnid) {
		for (JsonElement shop : data().getAsJsonArray("shops")) {
			if (shop.getAsJsonObject().get("stnid").getAsString().equals(stnid)) {
				return shop.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject service(String productCode) {
		for (JsonElement shop : data().getAsJsonArray("shops")) {
			for (JsonElement service : shop.getAsJsonObject().getAsJsonArray("services")) {
				if (service.getAsJsonObject().get("productCode").getAsString().equals(productCode)) {
					return service.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** A shop's business, its services and the smallest score above 0 among them. */
	private static JsonObject scores(JsonObject shop) {
		long smallest = 0;
		for (JsonElement service : shop.getAsJsonArray("services")) {
			long score = service.getAsJsonObject().get("score").getAsLong();
			if (score > 0 && (smallest == 0 || score < smallest)) {
				smallest = score;
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("smallestScore", smallest);
		result.add("resultInfo", shop.get("business"));
		result.add("businessServices", shop.get("services"));
		return result;
	}

	/** Takes the service's score (from the data) off the user's points and gives a recharge code. */
	private static void payScore(JsonObject order, JsonObject res) {
		JsonObject shop = shop(order.get("stnid").getAsString());
		JsonObject service = service(order.get("productCode").getAsString());
		if (shop == null || !shop.getAsJsonArray("services").contains(service)) {
			service = null;
		}
		JsonObject points = data().getAsJsonObject("points");
		String user = order.has("userId") ? order.get("userId").getAsString() : "";
		long have = points.has(user) ? points.get(user).getAsLong() : 0;
		if (service == null || service.get("score").getAsLong() <= 0) {
			fill(res, false, null, "该服务不能用积分兑换");
		} else if (have < service.get("score").getAsLong()) {
			fill(res, false, null, "积分不足");
		} else {
			points.addProperty(user, have - service.get("score").getAsLong());
			JsonObject success = new JsonObject();
			success.addProperty("rechargePwd", String.format("%012d", (long) (RANDOM.nextDouble() * 1e12)));
			fill(res, true, success.toString(), null);
		}
	}

	/** The points a YiJie user has left. */
	public static synchronized long points(String yiJieUserId) {
		JsonObject points = data().getAsJsonObject("points");
		return points.has(yiJieUserId) ? points.get(yiJieUserId).getAsLong() : 0;
	}

	private static void statics(StubServer.Call call) throws IOException {
		String name = call.path.substring(call.path.lastIndexOf('/') + 1);
		String kind = name.replaceFirst(".*_(\\d{8})\\.(txt|json)$", "$1");
		String list = "00000005".equals(kind) ? "shops" : "00000002".equals(kind) ? "stations" : null;
		if (name.startsWith("mss_stninfo_version_") && list != null) {
			call.respond(200, "text/plain; charset=utf-8", data().getAsJsonObject("versions").get(kind).getAsString()
					+ " " + STATICS + "mobile/mss_stninfo_" + kind + ".json\n");
		} else if (name.startsWith("mss_stninfo_") && list != null) {
			synchronized (WashCarService.class) {
				listDownloads++;
			}
			call.json(data().getAsJsonArray(list));
		} else if (call.path.contains("/pic/") && shop(name.replace(".png", "")) != null) {
			BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(new Color(name.hashCode() & 0xffffff));
			g.fillRect(0, 0, 64, 40);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			call.respond(200, "image/png", png.toByteArray());
		} else if (call.path.contains("/service/") && service(name.replace(".html", "")) != null) {
			JsonObject service = service(name.replace(".html", ""));
			call.respond(200, "text/html; charset=utf-8", "<html><body><h3>" + service.get("serviceClassName").getAsString()
					+ "</h3><p>" + service.get("score").getAsLong() + "积分 或 " + service.get("price").getAsString() + "元</p></body></html>");
		} else {
			call.respond(404, "text/plain", "no such file " + name);
		}
	}
}
