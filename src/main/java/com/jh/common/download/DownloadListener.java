package com.jh.common.download;

/**
 * Told of a download's size and progress (on the download's thread) and of its end (on the main
 * thread).
 */
public interface DownloadListener {
	void success(String srcUrl, String saveLocation);

	void failed(String srcUrl, Exception e);

	void setDownAllSize(float downLoadAllSize);

	void setDownloadedSize(float downloadedSize);
}
