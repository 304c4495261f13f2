/*
 * Splits the query after the first '?' into a map. "a?x=1&y" gives x→"1" and y→"". Empty keys are
 * skipped, a later duplicate overwrites an earlier one, and values are not URL-decoded.
 */
package com.jh.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The query parameters of a URL.
 */
public class UrlResolution {

	public static Map<String, String> URLRequest(String url) {
		Map<String, String> params = new HashMap<String, String>();
		int question = url.indexOf('?');
		if (question < 0) {
			return params;
		}
		for (String pair : url.substring(question + 1).split("[&]")) {
			String[] keyValue = pair.split("[=]", 2);
			if (keyValue[0].length() > 0) {
				params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
		}
		return params;
	}
}
