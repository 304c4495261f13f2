package com.jh.common.login.callback;

/**
 * The outcome of an operation.
 */
public interface ICallBack<T> {
	void success(T result);

	void fail(String errorMessage);
}
