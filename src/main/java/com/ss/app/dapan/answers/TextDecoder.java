package com.ss.app.dapan.answers;

/**
 * Answers are stored as plain text in the bundled database, so the stored value is handed on
 * unchanged.
 */
public final class TextDecoder {

	public static String decode(String stored) {
		return stored;
	}
}
