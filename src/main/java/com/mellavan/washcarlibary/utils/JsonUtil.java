/*
 * Gson parsing helpers: a null string yields null, and malformed JSON throws JsonSyntaxException.
 */
package com.mellavan.washcarlibary.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {

	public static <T> T parseJsonToBean(String json, Class<T> clazz) {
		return new Gson().fromJson(json, clazz);
	}

	public static <T> List<T> parseJsonToList(String json, Type type) {
		return new Gson().fromJson(json, type);
	}
}
