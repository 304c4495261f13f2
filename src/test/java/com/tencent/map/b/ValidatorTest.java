package com.tencent.map.b;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The Tencent key validator refuses what it cannot verify.
 */
public class ValidatorTest {
	private static final String KEY = "ABCDE-FGHIJ-KLMNO-PQRST-UVWXY-Z2345";

	@Test
	public void malformedAndMismatchedPairsAreRefused() {
		a validator = a.a();
		assertFalse(validator.a("ABCDE", "ABCDEFGHIJKLMNOPQRSTUVWXYZ234"));
		assertFalse(validator.a(KEY, "ABC"));
		// the token's first characters match the key's hash, its checksum characters do not
		assertFalse(validator.a(KEY, "EANQWERTYUIOPASDFGHJKLZXCVBNM"));
		assertFalse(validator.a(KEY, "AAAQWERTYUIOPASDFGHJKLZXCVBNM"));
	}
}
