package com.jh.framework.interfaces;

/**
 * The result of a network task, on the main thread.
 */
public interface IGetDataCallBack<T> {
	void getDataSuccess(T result, String flag);

	void getDataFailed(String errmsg, String flag);
}
