package com.dorrolia.common;

/**
 * Base64 for uploads, handed on to the platform's encoder.
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		// DEFAULT breaks the output into lines and ends it with a newline, so the receiving side
		// must accept line breaks.
		return android.util.Base64.encodeToString(source, android.util.Base64.DEFAULT);
	}
}
