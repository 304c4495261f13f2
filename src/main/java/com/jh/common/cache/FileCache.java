package com.jh.common.cache;

import android.content.Context;

import com.jh.common.app.util.Md5Util;

import java.io.File;

/**
 * Where downloaded files are kept: one file per URL, in a folder per kind under the app's cache.
 */
public class FileCache {

	/** The kinds of cached files. */
	public enum FileEnum {
		IMAGE
	}

	private final File root;

	private FileCache(Context context) {
		this.root = context.getCacheDir();
	}

	public static FileCache getInstance(Context context) {
		return new FileCache(context);
	}

	public String getLocalFileAbsoluteName(String url, FileEnum kind) {
		return new File(new File(root, kind.name().toLowerCase()), Md5Util.getMD5Str(url)).getAbsolutePath();
	}
}
