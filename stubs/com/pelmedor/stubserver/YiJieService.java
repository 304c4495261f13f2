package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Stand-in for the maker's YiJie servers. CBC: a user's YiJie id, from stubs/data/users.json (its
 * OriginalUserId, else its YiJieId). YJB, per app id from stubs/data/yijie.json: the register
 * coin gift's switch and count, the coin gift given once per user, the newcomer gift recorded per
 * user and device, with its picture drawn from the gift's data. The file server: the files of
 * stubs/data/yijie/ under /ipafile/ (the new-features menu).
 */
final class YiJieService {
	private static final String YJB = "yjb.pelmedor.example/";

	private YiJieService() {
	}

	static void register() {
		StubServer.route("cbc.pelmedor.example/Pelmedor.AMP.CBC.SV.UserManagerSV.svc/GetUserAccountYJ",
				YiJieService::userAccount);
		StubServer.route(YJB + "Mobile/GetRegisterPresentYJB", YiJieService::registerPresent);
		StubServer.route(YJB + "Mobile/RegisterGiveYJB", YiJieService::registerGive);
		StubServer.route(YJB + "Pelmedor.AMP.YJB.SV.UserGiftRecordSV.svc/CreateUserGiftRecord", YiJieService::gift);
		StubServer.route(YJB + "GiftePackage/Picture/", YiJieService::giftPicture);
		StubServer.route("files.example/ipafile/", YiJieService::file);
	}

	private static void userAccount(StubServer.Call call) throws IOException {
		String userId = call.json().get("userId").getAsString();
		JsonObject res = new JsonObject();
		res.addProperty("IsSuccess", false);
		res.addProperty("Message", "没有易捷帐号");
		for (JsonElement element : StubServer.data("users").getAsJsonArray("users")) {
			JsonObject user = element.getAsJsonObject();
			JsonElement id = user.has("OriginalUserId") ? user.get("OriginalUserId") : user.get("YiJieId");
			if (user.get("UserId").getAsString().equals(userId) && id != null) {
				res.addProperty("IsSuccess", true);
				res.add("IdYJ", id);
				res.remove("Message");
			}
		}
		call.json(res);
	}

	private static JsonObject app(String appId) {
		JsonObject apps = StubServer.data("yijie").getAsJsonObject("apps");
		return appId != null && apps.has(appId) ? apps.getAsJsonObject(appId) : null;
	}

	private static String text(JsonObject req, String key) {
		return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
	}

	private static void registerPresent(StubServer.Call call) throws IOException {
		JsonObject app = app(text(call.json(), "AppId"));
		JsonObject res = new JsonObject();
		res.addProperty("IsSuccess", app != null);
		if (app != null) {
			res.add("Data", app.get("RegisterPresent"));
		}
		call.json(res);
	}

	private static void registerGive(StubServer.Call call) throws IOException {
		JsonObject req = call.json();
		JsonObject app = app(text(req, "AppId"));
		String userId = text(req, "UserId");
		JsonObject res = new JsonObject();
		synchronized (YiJieService.class) {
			JsonArray given = StubServer.data("yijie").getAsJsonArray("registerGiven");
			JsonObject present = app == null ? null : app.getAsJsonObject("RegisterPresent");
			if (present == null || !present.get("Enabled").getAsBoolean()) {
				res.addProperty("IsSuccess", false);
				res.addProperty("Message", "活动未开启");
			} else if (userId.isEmpty() || given.contains(req.get("UserId"))) {
				res.addProperty("IsSuccess", false);
				res.addProperty("Message", "已赠送过易捷币");
			} else {
				given.add(userId);
				res.addProperty("IsSuccess", true);
				res.addProperty("Message", "注册成功，赠送您" + present.get("Count").getAsInt() + "易捷币");
			}
		}
		call.json(res);
	}

	/** The gift; with a user it is recorded for the user and the device unless either has one already. */
	private static void gift(StubServer.Call call) throws IOException {
		JsonObject req = call.json();
		String appId = text(req, "AppId");
		JsonObject app = app(appId);
		JsonObject res = new JsonObject();
		if (app == null) {
			res.addProperty("IsSuccess", false);
			res.addProperty("Message", "应用不存在");
			call.json(res);
			return;
		}
		JsonObject gift = app.getAsJsonObject("NewcomerGift");
		String userId = text(req, "UserId");
		String device = text(req, "DeviceNo");
		JsonObject data = new JsonObject();
		data.addProperty("ImgUrl", "http://" + call.header("Host") + "/GiftePackage/Picture/" + appId + ".png");
		for (String key : new String[] {"Name", "Amount", "Unit"}) {
			data.add(key, gift.get(key));
		}
		synchronized (YiJieService.class) {
			JsonArray records = StubServer.data("yijie").getAsJsonArray("giftRecords");
			boolean had = false;
			for (JsonElement element : records) {
				JsonObject record = element.getAsJsonObject();
				had |= record.get("AppId").getAsString().equals(appId) && (record.get("DeviceNo").getAsString().equals(device)
						|| !text(req, "UserAccount").isEmpty() && record.get("UserId").getAsString().equals(userId));
			}
			data.addProperty("IsValid", !had);
			if (had && !text(req, "UserAccount").isEmpty()) {
				data.addProperty("Message", "您已领取过" + gift.get("Name").getAsString());
			} else if (!text(req, "UserAccount").isEmpty()) {
				JsonObject record = new JsonObject();
				record.addProperty("AppId", appId);
				record.addProperty("UserId", userId);
				record.addProperty("DeviceNo", device);
				records.add(record);
				data.addProperty("RedirectUrl", "http://" + call.header("Host") + "/" + gift.get("Page").getAsString()
						+ "?userId=" + userId);
				data.add("Message", gift.get("Message"));
			}
		}
		res.addProperty("IsSuccess", true);
		res.add("Data", data);
		call.json(res);
	}

	private static Font cjkFont;

	/** A bold Chinese font: the Noto Sans CJK SC in fonts/ on the class path (Robolectric's native runtime jar). */
	private static synchronized Font cjkFont() throws IOException {
		if (cjkFont == null) {
			try (InputStream in = YiJieService.class.getClassLoader().getResourceAsStream("fonts/NotoSansCJK-Bold.ttc")) {
				for (Font font : Font.createFonts(in)) {
					cjkFont = font.getPSName().equals("NotoSansCJKsc-Bold") ? font : cjkFont;
				}
			} catch (FontFormatException e) {
				throw new IOException(e);
			}
		}
		return cjkFont;
	}

	/** The app's gift picture: its name, amount and unit on a red card. */
	private static void giftPicture(StubServer.Call call) throws IOException {
		JsonObject app = app(call.path.replaceFirst(".*/", "").replaceFirst("\\.png$", ""));
		if (app == null) {
			call.respond(404, "text/plain", "no picture");
			return;
		}
		JsonObject gift = app.getAsJsonObject("NewcomerGift");
		BufferedImage image = new BufferedImage(600, 723, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setPaint(new GradientPaint(0, 0, new Color(0xE53935), 600, 723, new Color(0xB71C1C)));
		g.fillRect(0, 0, 600, 723);
		g.setColor(new Color(0xFFEB3B));
		g.fillOval(150, 260, 300, 300);
		g.setFont(cjkFont().deriveFont(56f));
		g.drawString(gift.get("Name").getAsString(), 60, 160);
		g.setColor(new Color(0xB71C1C));
		g.drawString(gift.get("Amount").getAsString() + gift.get("Unit").getAsString(), 230, 430);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		call.respond(200, "image/png", png.toByteArray());
	}

	private static void file(StubServer.Call call) throws IOException {
		File file = new File("stubs/data/yijie", call.path.replaceFirst(".*/", ""));
		if (!file.isFile()) {
			call.respond(404, "text/plain", "no file " + call.path);
			return;
		}
		call.respond(200, file.getName().endsWith(".xml") ? "text/xml; charset=utf-8" : "image/png",
				Files.readAllBytes(file.toPath()));
	}
}
