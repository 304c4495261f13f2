/*
 * Runs one search request and hands the answer to a callback. doTask fetches the URL supplied by
 * the subclass's initReqUrl and parses the body into a field. success then passes that field to
 * the callback, so success relies on doTask having completed first. fail reports the error message
 * together with whether the device has no network at that moment.
 */
package com.jh.search.task;

import com.google.gson.Gson;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.searchinterface.dto.SearchResultDTO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets the search URL that initReqUrl() builds and reads the answer as a SearchResultDTO.
 */
public abstract class SearchTask extends JHBaseTask {
	private final ISearchCallBack<SearchResultDTO> callBack;
	/**
	 * Filled in by doTask and read by success; it stays null until a fetch and parse have
	 * completed.
	 */
	private SearchResultDTO result;

	public SearchTask(ISearchCallBack<SearchResultDTO> callBack) {
		this.callBack = callBack;
	}

	public abstract String initReqUrl();

	@Override
	public void doTask() throws JHException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(initReqUrl()).openConnection();
			// Allows 15 seconds each for connecting and for reading before an IOException ends the
			// task.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status other than 200 becomes a JHException carrying the status code, such as
			// 404 or 500.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new JHException("搜索失败：" + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4096-byte chunks and stops once read returns no more bytes.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// Decodes the body as UTF-8 text before Gson maps it onto SearchResultDTO.
			result = new Gson().fromJson(bytes.toString("UTF-8"), SearchResultDTO.class);
		} catch (IOException e) {
			// Network and stream failures become a JHException with a generic message and no
			// status code.
			throw new JHException("搜索失败");
		}
	}

	@Override
	public void success() {
		callBack.success(result);
	}

	@Override
	public void fail(String errorMessage) {
		// The second argument is true when NetStatus finds no network, so the callback can tell an
		// offline failure from a server failure.
		callBack.fail(errorMessage, !NetStatus.hasNet(AppSystem.getInstance().getContext()));
	}
}
