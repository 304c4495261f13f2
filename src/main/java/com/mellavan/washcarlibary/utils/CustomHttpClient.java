/*
 * Sends a JSON body as a blocking POST on the calling thread and returns the reply text, or "" on
 * any exception.
 */
package com.mellavan.washcarlibary.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CustomHttpClient {

	/**
	 * 以 JSON 请求体 POST，返回应答内容；出错时返回空串
	 */
	public static String postDataByHttpClient(String url, String json) {
		// A new client is built on every call, so no connections are shared between calls.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			StringEntity entity = new StringEntity(json, "UTF-8");
			entity.setContentType("application/json");
			post.setEntity(entity);
			HttpResponse response = httpclient.execute(post);
			// The body is returned whatever the HTTP status, so an error page comes back as
			// ordinary text.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			DebugUtil.error("postDataByHttpClient: " + e);
			return "";
		} finally {
			// Runs after the return value has been computed and also on failure.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
