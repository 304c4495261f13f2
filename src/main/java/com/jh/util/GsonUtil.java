/*
 * Converts objects to and from JSON through one shared Gson instance. Only parseList wraps a parse
 * failure in the checked JSONException. With parseMessage, Gson's unchecked exceptions reach the
 * caller directly.
 */
package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to and from objects (Gson).
 */
public class GsonUtil {
	private static final Gson GSON = new Gson();

	/** A JSON text that does not parse into the asked type. */
	public static class JSONException extends Exception {
		private static final long serialVersionUID = 1L;

		public JSONException(Throwable cause) {
			super(cause);
		}
	}

	public static String format(Object object) {
		return GSON.toJson(object);
	}

	public static <T> T parseMessage(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> parseList(String json, Class<T> type) throws JSONException {
		try {
			// TypeToken.getParameterized builds the runtime type List<type>, so Gson creates
			// elements of the given class instead of generic maps.
			return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
		} catch (JsonParseException e) {
			throw new JSONException(e);
		}
	}
}
