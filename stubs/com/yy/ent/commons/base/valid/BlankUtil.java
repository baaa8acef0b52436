/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.base.valid;

import java.util.Map;

public final class BlankUtil {

	private BlankUtil() {
	}

	public static boolean isBlank(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
