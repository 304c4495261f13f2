package com.jh.search.utils;

import com.jh.searchinterface.dto.SearchDto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The search server's URLs.
 */
public class HttpUtils {

	/** The search's base URL with its key, page, page size, sort and filter as query parameters. */
	public static String getSearchUrl(SearchDto dto) {
		try {
			return dto.getSearchBaseUrl() + "?key=" + encode(dto.getKey()) + "&page=" + dto.getPage()
					+ "&pagesize=" + dto.getPagesize() + "&sort_type=" + encode(dto.getSort_type()) + "&filt_type="
					+ encode(dto.getFilt_type());
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
