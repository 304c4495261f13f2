package com.jh.search.task.callback;

/**
 * The result of a search, on the main thread.
 */
public interface ISearchCallBack<T> {
	void success(T result);

	void fail(String errMsg, boolean isNoNet);
}
