/*
 * Serializes any object to JSON with a fresh default Gson on each call.
 */
package com.mellavan.washcarlibary.utils;

import com.google.gson.Gson;

public class GsonUtils {

	public static String parseToJson(Object object) {
		return new Gson().toJson(object);
	}
}
