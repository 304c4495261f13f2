/*
 * Base for the app's JSON POST requests. A subclass supplies the request object, doTask sends it
 * and parses the reply, and success or fail then hands the parsed result or an error message to
 * the IGetDataCallBack. Every failure inside doTask, from no network to a bad status or an
 * unparsable body, becomes a JHException.
 */
package com.jh.framework.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.NetStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Posts the JSON of initReqDto() (built when the task runs) to the URL (quoting the characters a URL
 * cannot hold as they stand) and parses the reply into the result class, or a LinkedList of it; the
 * callback runs on the main thread.
 */
public abstract class BaseNetTask<Req, Res> extends JHBaseTask {
	private static final Gson GSON = new Gson();

	private final Context context;
	private final IGetDataCallBack<Res> callback;
	private final String url;
	private final String errMsg;
	private final Type resultType;
	private final Map<String, String> requestProperties = new HashMap<String, String>();
	/**
	 * Written by doTask and read by success; it stays null until a reply has been parsed.
	 */
	private Res result;

	public BaseNetTask(Context context, IGetDataCallBack<Res> callback, String url, String errMsg, Class<?> resultClass) {
		this(context, callback, url, errMsg, resultClass, false);
	}

	public BaseNetTask(Context context, IGetDataCallBack<Res> callback, String url, String errMsg, Class<?> resultClass,
			boolean isList) {
		this.context = context;
		this.callback = callback;
		this.url = url;
		this.errMsg = errMsg;
		// With isList set, the reply is parsed as a LinkedList of resultClass, so Res must then be
		// a list type.
		this.resultType = isList ? TypeToken.getParameterized(LinkedList.class, resultClass).getType() : resultClass;
	}

	public BaseNetTask(Context context, IGetDataCallBack<Res> callback, String url, String errMsg, Class<?> resultClass,
			boolean isList, boolean b1, boolean b2) {
		this(context, callback, url, errMsg, resultClass, isList);
	}

	public abstract Req initReqDto();

	protected void setRequestProperty(String key, String value) {
		requestProperties.put(key, value);
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(context)) {
			throw new JHException("网络不可用");
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(quoteIllegal(url)).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// These are applied after Content-Type, so a subclass's setRequestProperty can replace
			// it or add headers such as Cookie.
			for (Map.Entry<String, String> property : requestProperties.entrySet()) {
				connection.setRequestProperty(property.getKey(), property.getValue());
			}
			OutputStream out = connection.getOutputStream();
			out.write(GSON.toJson(initReqDto()).getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			boolean ok = code >= 200 && code < 300;
			// Non-2xx replies are read from the error stream, and that text becomes the exception
			// message; an empty body falls back to errMsg.
			String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
			if (!ok) {
				throw new JHException(TextUtils.isEmpty(body) ? errMsg : body);
			}
			// An empty 2xx body gives a null result from Gson.
			result = GSON.fromJson(body, resultType);
		} catch (IOException e) {
			// When errMsg is set, it replaces the technical message, so the caller gets the task's
			// own text.
			throw new JHException(TextUtils.isEmpty(errMsg) ? e.toString() : errMsg);
		} catch (RuntimeException e) {
			// Gson's parse errors are runtime exceptions, so they end up here under the same
			// message rule.
			throw new JHException(TextUtils.isEmpty(errMsg) ? e.toString() : errMsg);
		}
	}

	/** The URL with the characters a URL may not hold as they stand (quotes, braces...) percent-encoded. */
	private static String quoteIllegal(String url) {
		StringBuilder quoted = new StringBuilder();
		for (char c : url.toCharArray()) {
			if (" \"<>\\^`{|}".indexOf(c) >= 0) {
				// Each listed character becomes % plus two hex digits, so "a b{" becomes
				// "a%20b%7B". A % sign and non-ASCII characters pass unchanged.
				quoted.append('%').append(String.format("%02X", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.toString();
	}

	private static String read(InputStream in) throws IOException {
		// getErrorStream may return null when there is no error body; that case reads as empty
		// text.
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	@Override
	public void success() {
		if (callback != null) {
			// This class always passes a null flag.
			callback.getDataSuccess(result, null);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (callback != null) {
			callback.getDataFailed(errorMessage, null);
		}
	}
}
