package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the maker's user server: login against the users of stubs/data/users.json,
 * picture captchas, SMS codes (kept in an inbox per phone instead of being sent) and registration.
 */
public final class LoginService {
	private static final Random RANDOM = new Random();
	private static final Map<String, String> CAPTCHAS = new HashMap<String, String>();
	private static final Map<String, String> SMS_INBOX = new HashMap<String, String>();

	private LoginService() {
	}

	static void register() {
		StubServer.route("login.pelmedor.example/Login", LoginService::login);
		StubServer.route("login.pelmedor.example/GetCaptcha", LoginService::captcha);
		StubServer.route("login.pelmedor.example/SendSecurityCode", LoginService::sendSecurityCode);
		StubServer.route("login.pelmedor.example/Register", LoginService::registerUser);
	}

	/** What the user reads off the captcha picture served with this cookie; null once used. */
	public static synchronized String captchaCode(String cookie) {
		return CAPTCHAS.get(cookie.replaceFirst(".*CaptchaSession=", ""));
	}

	/** The last SMS code sent to a phone. */
	public static synchronized String smsCode(String phone) {
		return SMS_INBOX.get(phone);
	}

	static synchronized JsonObject user(String account) {
		for (JsonElement user : users()) {
			if (user.getAsJsonObject().get("Account").getAsString().equals(account)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray users() {
		return StubServer.data("users").getAsJsonArray("users");
	}

	private static void login(StubServer.Call call) throws IOException {
		JsonObject req = call.json();
		JsonObject user = user(req.get("Account").getAsString());
		JsonObject res = new JsonObject();
		if (user == null || !md5(user.get("Password").getAsString()).equals(req.get("Password").getAsString())) {
			res.addProperty("IsSuccess", false);
			res.addProperty("Message", "帐号或密码错误");
		} else {
			JsonObject origin = new JsonObject();
			if (user.has("OriginalUserId")) {
				origin.add("OriginalUserId", user.get("OriginalUserId"));
			}
			res.addProperty("IsSuccess", true);
			res.add("UserId", user.get("UserId"));
			res.addProperty("OriginInfo", origin.toString());
		}
		call.json(res);
	}

	private static void captcha(StubServer.Call call) throws IOException {
		String code = String.valueOf(1000 + RANDOM.nextInt(9000));
		String session = UUID.randomUUID().toString();
		synchronized (LoginService.class) {
			CAPTCHAS.put(session, code);
		}
		BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		g.setColor(Color.DARK_GRAY);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
		g.drawString(code, 18, 29);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		call.header("Set-Cookie", "CaptchaSession=" + session + "; Path=/");
		call.respond(200, "image/png", png.toByteArray());
	}

	private static void sendSecurityCode(StubServer.Call call) throws IOException {
		JsonObject dto = call.json().getAsJsonObject("ChangeAccountDTO");
		String phone = dto.get("NewAccount").getAsString();
		String cookie = call.header("Cookie");
		String session = cookie == null ? null : cookie.replaceFirst(".*CaptchaSession=([^;]*).*", "$1");
		JsonObject res = new JsonObject();
		synchronized (LoginService.class) {
			String picCode = session == null ? null : CAPTCHAS.remove(session);
			if (picCode == null || !picCode.equals(dto.get("PicAuthCode").getAsString())) {
				res.addProperty("IsSuccess", false);
				res.addProperty("StatusCode", "401");
				res.addProperty("Message", "图形验证码错误");
			} else if (dto.get("GenAuthCodeType").getAsInt() == 0 && user(phone) != null) {
				res.addProperty("IsSuccess", false);
				res.addProperty("StatusCode", "400");
				res.addProperty("Message", "该手机号已注册，请直接登录");
			} else {
				// Unlike a real SMS service, nothing is sent. The six-digit code (100000 to
				// 999999) is only stored, replacing any earlier code for that phone. smsCode reads
				// it from here and useSmsCode uses it up.
				SMS_INBOX.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
				res.addProperty("IsSuccess", true);
				res.addProperty("Message", "验证码已发送");
			}
		}
		call.json(res);
	}

	/** Checks the SMS code sent to the phone; true and the code is used up when it matches. */
	static synchronized boolean useSmsCode(String phone, String code) {
		if (code == null || !code.equals(SMS_INBOX.get(phone))) {
			return false;
		}
		SMS_INBOX.remove(phone);
		return true;
	}

	/** Adds a user with a new id; null when the account exists. */
	static synchronized JsonObject addUser(String account, String password) {
		if (user(account) != null) {
			return null;
		}
		JsonObject user = new JsonObject();
		user.addProperty("Account", account);
		user.addProperty("Password", password);
		user.addProperty("UserId", UUID.randomUUID().toString());
		users().add(user);
		return user;
	}

	private static void registerUser(StubServer.Call call) throws IOException {
		JsonObject req = call.json();
		String phone = req.get("Account").getAsString();
		JsonObject res = new JsonObject();
		if (!useSmsCode(phone, req.get("AuthCode").getAsString())) {
			res.addProperty("IsSuccess", false);
			res.addProperty("Message", "短信验证码错误");
		} else if (addUser(phone, req.get("Password").getAsString()) == null) {
			res.addProperty("IsSuccess", false);
			res.addProperty("Message", "该手机号已注册，请直接登录");
		} else {
			res.addProperty("IsSuccess", true);
			res.addProperty("Message", "注册成功");
		}
		call.json(res);
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
