// Stand-in for the publisher's utility library: only the blank remover that the game calls.
package com.doding.base.utils;

public class DecoderTools {
	public static String replaceBlank(String text) {
		return text == null ? "" : text.replaceAll("[ \t\r\n]", "");
	}
}
