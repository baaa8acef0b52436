/*
 * A plain stand-in for YY's commons Injector, part of the replacement of YY's commons library for cherrio:
 * cherrio has no container to inject from, so the object is left as it is.
 */
package com.yy.ent.commons.base.inject;

public final class Injector {

	private Injector() {
	}

	public static void doInject(Object object) throws Exception {
	}
}
