package com.jh.util;

import java.util.UUID;

/**
 * Unique ids, used as tags that tie an answer to its request.
 */
public class GUID {

	public static String getGUID() {
		return UUID.randomUUID().toString();
	}
}
