package com.tencent.map.b;

/**
 * Stand-in for a helper of the Tencent map SDK's key validator (the SDK cannot be had here),
 * written from what com.tencent.map.b.a needs: the 32-character alphabet keys and tokens are
 * written in, a character's place in it, the format checks of a key (six groups of five alphabet
 * characters joined by '-') and of a token (at least 29 alphabet characters), and the table of the
 * token's checksum (the reflected CRC-16 table of polynomial 0xA001).
 */
final class i {
	static final String a = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
	static final int[] b = new int[256];

	static {
		for (int n = 0; n < 256; n++) {
			int c = n;
			for (int k = 0; k < 8; k++) {
				c = (c & 1) != 0 ? (c >>> 1) ^ 0xA001 : c >>> 1;
			}
			b[n] = c;
		}
	}

	/** The place of c in the alphabet, or -1. */
	static int a(char c) {
		return a.indexOf(c);
	}

	static boolean a(String key) {
		return key != null && key.matches("[" + a + "]{5}(-[" + a + "]{5}){5}");
	}

	static boolean b(String token) {
		return token != null && token.matches("[" + a + "]{29,}");
	}
}
