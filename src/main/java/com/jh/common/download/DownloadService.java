/*
 * Both entry points share one background task. It checks for a network, fetches the URL, writes it
 * to writeLocation while reporting sizes, and renames the file to saveLocation when the two paths
 * differ. Any failure becomes a JHException, which JHBaseTask turns into a call to fail on the
 * main thread.
 */
package com.jh.common.download;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file, making its folder. executeDownloadTask writes the file as the data
 * comes; executeAdvanceDownloadTask writes a temporary file and puts it in place only when the
 * download is complete, so a failed download leaves the old file as it was.
 */
public class DownloadService {
	private static final DownloadService instance = new DownloadService();

	public static DownloadService getInstance() {
		return instance;
	}

	public void executeDownloadTask(String url, String saveLocation, DownloadListener listener) {
		download(url, saveLocation, saveLocation, listener);
	}

	public void executeAdvanceDownloadTask(String url, String saveLocation, DownloadListener listener) {
		// Example: a saveLocation of /x/a.png is written as /x/a.png.tmp and renamed only after
		// the last byte.
		download(url, saveLocation + ".tmp", saveLocation, listener);
	}

	private void download(final String url, final String writeLocation, final String saveLocation,
			final DownloadListener listener) {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			@Override
			public void doTask() throws JHException {
				if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
					throw new JHException("网络不可用");
				}
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					// Any status other than 200 counts as a failure.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException(url + ": " + connection.getResponseCode());
					}
					// getContentLength is -1 when the server sends no length, so the listener must
					// allow for that.
					listener.setDownAllSize(connection.getContentLength());
					File file = new File(writeLocation);
					file.getParentFile().mkdirs();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long done = 0;
					// read returns -1 at the end of the stream, and the loop also stops on 0. The
					// listener gets the running total after each chunk, on this background thread.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						listener.setDownloadedSize(done);
					}
					out.close();
					in.close();
					if (!writeLocation.equals(saveLocation) && !file.renameTo(new File(saveLocation))) {
						throw new IOException("cannot write " + saveLocation);
					}
				} catch (IOException e) {
					throw new JHException(e.toString());
				}
			}

			@Override
			public void success() {
				listener.success(url, saveLocation);
			}

			@Override
			public void fail(String errorMessage) {
				// Only the temporary file is removed; in direct mode a failed download leaves
				// whatever was already written at saveLocation.
				if (!writeLocation.equals(saveLocation)) {
					new File(writeLocation).delete();
				}
				listener.failed(url, new Exception(errorMessage));
			}
		});
	}
}
