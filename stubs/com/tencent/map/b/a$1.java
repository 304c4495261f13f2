package com.tencent.map.b;

/**
 * Stand-in for a helper of the Tencent map SDK's key validator (the SDK cannot be had here),
 * written from what com.tencent.map.b.a needs: it cross-checks a key against a token. The token's
 * first three characters, read as base-32 digits of the alphabet, must give the key's hash
 * (a.access$9800) in its low 15 bits.
 */
final class a$1 {
	private final a validator;

	a$1(a validator, byte unused) {
		this.validator = validator;
	}

	boolean a(String key, String token) {
		int value = i.a(token.charAt(0)) << 10 | i.a(token.charAt(1)) << 5 | i.a(token.charAt(2));
		return value == (a.access$9800(validator, key) & 0x7FFF);
	}
}
