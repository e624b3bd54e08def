// Stand-in replacement for the social library's Base64 helper; hands on to java.util.Base64.
package com.ts.social;

public class Base64 {
	public static String encodeBytes(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] decode(String s) {
		return java.util.Base64.getDecoder().decode(s);
	}
}
