package com.jh.common.regisiter.callback;

/**
 * A request's outcome: success with the server's message, a failure, or a refusal with the
 * server's status code.
 */
public interface resultCallBack<T> {
	void success(T result);

	void failed(String errMsg);

	void failed(String errMsg, String statusCode);
}
