package com.pelmedor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's third-party login server (which QQ, WeChat and Weibo accounts are bound
 * to which app accounts: check, log in, bind by registering a phone or with an existing account)
 * and for WeChat's OAuth API at api.weixin.qq.com (code to token, user info), over
 * stubs/data/thirdlogin.json. Its "signedIn" part is who is signed in to the QQ, WeChat and Weibo
 * apps on this device, per app key: the SDK stand-ins (com.tencent.*, com.sina.weibo.*) log that
 * user in; nobody there means the user cancels.
 */
public final class ThirdLoginService {
	private static final Map<String, JsonObject> WX_CODES = new HashMap<String, JsonObject>();
	private static final Map<String, JsonObject> WX_TOKENS = new HashMap<String, JsonObject>();

	private ThirdLoginService() {
	}

	static void register() {
		StubServer.route("login.pelmedor.example/CheckThirdKeyBind", ThirdLoginService::checkBind);
		StubServer.route("login.pelmedor.example/ThirdLogin", ThirdLoginService::thirdLogin);
		StubServer.route("api.weixin.qq.com/sns/oauth2/access_token", ThirdLoginService::wxToken);
		StubServer.route("api.weixin.qq.com/sns/userinfo", ThirdLoginService::wxUserInfo);
	}

	private static JsonObject data() {
		return StubServer.data("thirdlogin");
	}

	/** Who is signed in to the provider's app for that app key (id, name, picture), or null. */
	public static synchronized JsonObject signedIn(String appKey) {
		JsonElement user = data().getAsJsonObject("signedIn").get(appKey);
		return user == null ? null : user.getAsJsonObject();
	}

	/** Signs a user in to the provider's app for that app key; a null id signs everyone out. */
	public static synchronized void signIn(String appKey, String id, String name, String picture) {
		JsonObject user = new JsonObject();
		user.addProperty("id", id);
		user.addProperty("name", name);
		user.addProperty("picture", picture);
		data().getAsJsonObject("signedIn").remove(appKey);
		if (id != null) {
			data().getAsJsonObject("signedIn").add(appKey, user);
		}
	}

	/** WeChat's one-time authorization code for the user signed in for that app id. */
	public static synchronized String wxCode(String appId) {
		JsonObject grant = signedIn(appId).deepCopy();
		grant.addProperty("appid", appId);
		String code = UUID.randomUUID().toString();
		WX_CODES.put(code, grant);
		return code;
	}

	private static JsonObject binding(JsonObject req) {
		for (JsonElement element : data().getAsJsonArray("bindings")) {
			JsonObject binding = element.getAsJsonObject();
			if (binding.get("StrAppId").equals(req.get("StrAppId")) && binding.get("Token").equals(req.get("Token"))) {
				return binding;
			}
		}
		return null;
	}

	private static synchronized void checkBind(StubServer.Call call) throws IOException {
		JsonObject res = new JsonObject();
		res.addProperty("ResultKey", binding(call.json()) != null ? "1" : "2");
		call.json(res);
	}

	/**
	 * LoginStyle 0 logs in the account bound to the token; 1 binds the token to an existing account
	 * (its password checked); 2 registers a phone account (its SMS code checked) and binds the token
	 * to it. The answer holds the account and its password.
	 */
	private static synchronized void thirdLogin(StubServer.Call call) throws IOException {
		JsonObject req = call.json();
		int style = req.get("LoginStyle").getAsInt();
		JsonObject binding = binding(req);
		String account = style != 0 ? req.get("Account").getAsString()
				: binding != null ? binding.get("Account").getAsString() : null;
		JsonObject user = account == null ? null : LoginService.user(account);
		String error = null;
		if (style == 0 && user == null) {
			error = "该帐号未绑定";
		} else if (style == 1 && (user == null || !user.get("Password").equals(req.get("Pwd")))) {
			error = "帐号或密码错误";
		} else if (style == 2 && !LoginService.useSmsCode(account, req.get("AuthCode").getAsString())) {
			error = "短信验证码错误";
		} else if (style == 2 && (user = LoginService.addUser(account, req.get("Pwd").getAsString())) == null) {
			error = "该手机号已注册，请直接登录";
		}
		JsonObject res = new JsonObject();
		res.addProperty("IsSuccess", error == null);
		if (error != null) {
			res.addProperty("Message", error);
		} else {
			if (style != 0) {
				data().getAsJsonArray("bindings").remove(binding);
				binding = new JsonObject();
				binding.add("StrAppId", req.get("StrAppId"));
				binding.add("AccountSrc", req.get("AccountSrc"));
				binding.add("Token", req.get("Token"));
				binding.addProperty("Account", account);
				data().getAsJsonArray("bindings").add(binding);
			}
			res.addProperty("Account", account);
			res.add("PWD", user.get("Password"));
		}
		call.json(res);
	}

	private static void wxError(StubServer.Call call, int code, String message) throws IOException {
		JsonObject res = new JsonObject();
		res.addProperty("errcode", code);
		res.addProperty("errmsg", message);
		call.json(res);
	}

	private static synchronized void wxToken(StubServer.Call call) throws IOException {
		String appId = call.query.get("appid");
		JsonElement secret = data().getAsJsonObject("wechatApps").get(appId);
		JsonObject grant = WX_CODES.remove(call.query.get("code"));
		if (secret == null || !secret.getAsString().equals(call.query.get("secret"))) {
			wxError(call, 40125, "invalid appsecret");
		} else if (grant == null || !grant.get("appid").getAsString().equals(appId)
				|| !"authorization_code".equals(call.query.get("grant_type"))) {
			wxError(call, 40029, "invalid code");
		} else {
			String token = UUID.randomUUID().toString();
			WX_TOKENS.put(token, grant);
			JsonObject res = new JsonObject();
			res.addProperty("access_token", token);
			res.addProperty("expires_in", 7200);
			res.addProperty("refresh_token", UUID.randomUUID().toString());
			res.add("openid", grant.get("id"));
			res.addProperty("scope", "snsapi_userinfo");
			call.json(res);
		}
	}

	private static synchronized void wxUserInfo(StubServer.Call call) throws IOException {
		JsonObject grant = WX_TOKENS.get(call.query.get("access_token"));
		if (grant == null || !grant.get("id").getAsString().equals(call.query.get("openid"))) {
			wxError(call, 40001, "invalid credential, access_token is invalid or not latest");
		} else {
			JsonObject res = new JsonObject();
			res.add("openid", grant.get("id"));
			res.add("nickname", grant.get("name"));
			res.add("headimgurl", grant.get("picture"));
			call.json(res);
		}
	}
}
