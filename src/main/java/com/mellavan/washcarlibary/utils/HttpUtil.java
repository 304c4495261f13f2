/*
 * Posts JSON bodies to one fixed service endpoint through a single shared asynchronous client, and
 * hands the replies to the caller's JsonHttpResponseHandler.
 */
package com.mellavan.washcarlibary.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * 以 JSON 请求 HTTPService.action 接口
 */
public class HttpUtil {

	private static final String URL = "http://wma.washcar.example/wma/http/HTTPService.action";
	/**
	 * Shared by every caller, so a setting changed through getClient affects all later posts.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static AsyncHttpClient getClient() {
		return client;
	}

	public static void post(Context context, String json, JsonHttpResponseHandler handler) {
		client.post(context, URL, new StringEntity(json, "UTF-8"), "application/json", handler);
	}
}
