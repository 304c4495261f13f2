package com.pelmedor.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's usage-data collect server: keeps the records it is sent, in order.
 */
public final class CollectService {
	private static final List<String> RECORDS = new ArrayList<String>();

	private CollectService() {
	}

	static void register() {
		StubServer.route("collect.pelmedor.example/CollectData", CollectService::collect);
	}

	/** The descriptions of the records received so far. */
	public static synchronized List<String> records() {
		return new ArrayList<String>(RECORDS);
	}

	private static void collect(StubServer.Call call) throws IOException {
		synchronized (CollectService.class) {
			RECORDS.add(call.json().get("Desc").getAsString());
		}
		call.json(new JsonObject());
	}
}
