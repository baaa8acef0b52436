package com.yy.ent.cherrio.util;

public final class MatchUtil {

	private MatchUtil() {
	}

	/** True when one of the comma-separated patterns, where '*' stands for any run of characters, matches all of text. */
	public static boolean matchStrings(String patterns, String text) {
		for (String pattern : patterns.split(",")) {
			if (text.matches("\\Q" + pattern.trim().replace("*", "\\E.*\\Q") + "\\E")) {
				return true;
			}
		}
		return false;
	}
}
