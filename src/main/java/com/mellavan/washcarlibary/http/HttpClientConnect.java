/*
 * Sends one blocking HTTP request with Apache HttpClient and reports the outcome to a
 * MessageHttpListener, tagged with the caller's server type. An int code picks the request method,
 * and POST and PUT send the given JSON as a UTF-8 body. Automatic redirects are off, so the status
 * code is checked by hand. A 200 or 403 body is read into a string, a 301 is followed once by GET,
 * and 302, 430 and 502 are passed on as their code text. Each call builds a fresh client and shuts
 * its connection manager down in finally, so calls share no connection state.
 */
package com.mellavan.washcarlibary.http;

import android.app.Application;
import android.text.TextUtils;

import com.mellavan.washcarlibary.utils.DebugUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpClientConnect {
	/**
	 * Request method codes for the type argument. BITMAP and any unknown value send nothing, which
	 * leaves the response null and ends in the final failure callback.
	 */
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int DELETE = 3;
	public static final int BITMAP = 4;
	private static final String APPLICATION_JSON = "application/json";
	private static final String CONTENT_TYPE_TEXT_JSON = "application/json";

	/**
	 * Delegates to the full overload with flagConvertEnter false, so body lines are joined with
	 * newlines.
	 */
	public static String SendHttpPRequest(String URL, int type, String json, Application application, MessageHttpListener messageListener, int serverType) {
		return SendHttpPRequest(URL, type, json, application, messageListener, serverType, false);
	}

	/**
	 * Returns the body only when a 200 or 403 response has an entity. Every other path returns
	 * null, and the caller learns the outcome only through the listener.
	 */
	public static String SendHttpPRequest(String URL, int type, String json, Application application, MessageHttpListener messageListener, int serverType, boolean flagConvertEnter) {
		DebugUtil.error("发送 URL: " + URL + "  type:" + type );
		DebugUtil.error("发送数据:" + json);
		String resultString = null;
		HttpResponse response = null;
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			httpclient.getParams().setParameter("http.protocol.content-charset",
					"UTF-8");
			httpclient.getParams().setParameter(
					"http.protocol.cookie-policy",
					"compatibility");
			// Redirects are turned off so that 301 and 302 reach the status checks below instead
			// of being followed inside the client.
			httpclient.getParams().setParameter("http.protocol.handle-redirects",
					false);
			
			// The connect timeout and the socket read timeout are both 60000 ms, so a stalled
			// server can block the calling thread for up to a minute at each wait.
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 60000);
			HttpConnectionParams.setSoTimeout(httpclient.getParams(), 60000);
			switch (type) {
			case GET:
				HttpGet httpGet = new HttpGet(URL);
				response = httpclient.execute(httpGet);
				httpGet = null;
				break;
			case DELETE:
				HttpDelete httpDelete = new HttpDelete(URL);
				response = httpclient.execute(httpDelete);
				httpDelete = null;
				break;
			case POST:
				HttpPost httpPostRequest = new HttpPost(URL);
				httpPostRequest.addHeader("Content-Type", APPLICATION_JSON);
				// The JSON string becomes a UTF-8 body labelled application/json. PUT below builds
				// its body the same way.
				StringEntity se_post = new StringEntity(json, "UTF-8");
				se_post.setContentType(CONTENT_TYPE_TEXT_JSON);
				httpPostRequest.setEntity(se_post);
				 response = httpclient
				 .execute(httpPostRequest);
				
				break;
			case PUT:
				HttpPut httpPut = new HttpPut(URL);
				httpPut.addHeader("Content-Type", APPLICATION_JSON);
				StringEntity se_put = new StringEntity(json, "UTF-8");
				se_put.setContentType(CONTENT_TYPE_TEXT_JSON);
				httpPut.setEntity(se_put);
				 response = httpclient
				 .execute(httpPut);
				
				 break;
			case BITMAP:
				break;
			default:
				break;
			}

			if (response != null) {
				// A 403 is handled like a 200: its body is read and reported. A 200 or 403 without
				// an entity falls through to the final failure callback.
				if (response.getStatusLine().getStatusCode() == 200
						|| response.getStatusLine().getStatusCode() == 403) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						InputStream instream = entity.getContent();
						resultString = convertStreamToString(instream, serverType, flagConvertEnter);
						DebugUtil.error("收到resultString数据: " + resultString);
						// A null result (conversion failed) or an empty one is reported as a
						// failure with a null result, but that same value is still returned.
						if (!TextUtils.isEmpty(resultString)) {
							messageListener.httpMessageHandle(serverType, true,
									resultString);
						} else{
							messageListener.httpMessageHandle(serverType, false,
									null);
						}
						
						return resultString;
					}

				}
				// 重定向返回码----》302
				if (response.getStatusLine().getStatusCode() == 302) {
					response.getHeaders("Location")[0].getValue();

					// The listener gets success with the literal text "302" instead of a body, so
					// it must tell status texts apart from real content.
					messageListener.httpMessageHandle(serverType, true,
							"302");
					return null;
				}
				if (response.getStatusLine().getStatusCode() == 301) {

					// Only the first Location header is used. A 301 with no Location header throws
					// here and ends in the catch block's failure callback.
					String redirect = response.getHeaders("Location")[0].getValue();

					// 如果存在重定向地址，则重发到该地址

					HttpGet request = new HttpGet(redirect);

					// The redirect is followed once with GET, whatever the original method was. A
					// successful body reaches only the listener, and null is returned.
					HttpResponse redirectResponse = httpclient.execute(request);

					HttpEntity entity = redirectResponse.getEntity();

					// A redirect answer that is not 200, or that has no entity, falls through to
					// the final failure callback.
					if (entity != null && redirectResponse.getStatusLine().getStatusCode() == 200) {

						InputStream instream = entity.getContent();

						resultString = convertStreamToString(instream, serverType, flagConvertEnter);

						messageListener.httpMessageHandle(serverType, true,
								resultString);
						return null;
					}

				}
				// A 430 is reported like a 302: success, with the code text as the result. The 502
				// check below does the same.
				if (response.getStatusLine().getStatusCode() == 430) {
					DebugUtil.error("错误代码430");
					messageListener.httpMessageHandle(serverType, true,
							"430");
					return null;
				}
				if (response.getStatusLine().getStatusCode() == 502) {
					messageListener.httpMessageHandle(serverType, true,
							"502");
					return null;
				}
			}else{
				DebugUtil.error("response 为null");
			}
			// 其他返回码或无应答内容
			messageListener.httpMessageHandle(serverType, false, null);
			
		}
		catch (Exception e) {

			e.printStackTrace();
			DebugUtil.error("出错了111");
			// Network errors, timeouts and failures while building the request are all reported as
			// a failure with a null result.
			messageListener.httpMessageHandle(serverType, false, null);

		} finally {
			// 关闭连接,释放资源
			httpclient.getConnectionManager().shutdown();
		}

		return null;
	}

	/**
	 * Reads the whole stream as UTF-8, line by line, and appends a separator after every line,
	 * including the last. With flagConvertEnter, "a\nb" becomes "a|b|"; without it, it becomes
	 * "a\nb\n". An empty body gives an empty string, and an error while reading gives null.
	 */
	private static String convertStreamToString(InputStream instream, int serverType, boolean flagConvertEnter) {
		BufferedReader reader = null;
		String resultString = null;
		try {
			reader = new BufferedReader(new InputStreamReader(instream,
					"UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line = null;

			
			while ((line = reader.readLine()) != null) {
				if (flagConvertEnter){
					sb.append(line + "|");
				}else{
					sb.append(line + "\n");
				}
				
			}
			resultString = sb.toString();
			DebugUtil.error("王五2 " + resultString.length());
			

		} catch (Exception e) {
			DebugUtil.error("出错了000000");

			e.printStackTrace();

		} finally {
			try {
				instream.close();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
				DebugUtil.error("出错了000111");
			}

		}
		return resultString;
	}

}
