package com.pelmedor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stand-in for the maker's YiJie (CBC) user server: a user's YiJie id, from stubs/data/users.json
 * (its OriginalUserId, else its YiJieId).
 */
final class YiJieService {

	private YiJieService() {
	}

	static void register() {
		StubServer.route("cbc.pelmedor.example/Pelmedor.AMP.CBC.SV.UserManagerSV.svc/GetUserAccountYJ",
				YiJieService::userAccount);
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
}
