package com.tencent.map.b;

public final class a {
	private static a a_4 = null;
	
	private a(){
		
	}

	// Used by the inner class: hash over the characters of the text mixed with its length
	static int access$9800(a validator, String text) {
		int length = text.length();
		int sum = 0;
		for (int index = 0; index < length; index++) {
			sum += i.a(text.charAt(index));
		}
		// The + binds before ^, so a length of 2 gives 258 ^ sum.
		return (length << 7) + length ^ sum;
	}
	
	public static synchronized a a(){
		if(a_4 == null)
			a_4 = new a();
		return a_4;
	}
	
	/**
	 * Characters 27 and 28 are read, so the token needs at least 29 characters.
	 */
	public final boolean a(String key, String token){
		if(!i.a(key) || !i.b(token)) return false;
		if(!new a$1(this, (byte) 0).a(key, token)) return false;
		// checksum over the first 27 characters must match characters 27 and 28
		int checksum = 0;
		int index = 0;
		while(index < 27){
			checksum = i.b[(checksum ^ i.a(token.charAt(index))) & 0xff] ^ checksum >> 8 & 0xff;
			index++;
		}
		
		boolean ret = true;
		// The low five bits select character 27 and the next five bits select character 28.
		if(token.charAt(27) != i.a.charAt(checksum & 0x1F))
			ret = false;
		if(token.charAt(28) != i.a.charAt(checksum >> 5 & 0x1F)){
			ret = false;
		}
		return ret;
	}

}
