package com.jh.net;

/**
 * Network address helpers.
 */
public class NetworkUtils {

	/** The address with http:// turned into https://. */
	public static String replaceHttpToHttps(String url) {
		if (url != null && url.startsWith("http://")) {
			return "https://" + url.substring("http://".length());
		}
		return url;
	}
}
