package com.jh.webviewinterface.dto;

import java.io.Serializable;

/**
 * What the web view screen shows: a page's URL under a title.
 */
public class JHWebViewData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;
	private String title;

	public JHWebViewData() {
	}

	public JHWebViewData(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
