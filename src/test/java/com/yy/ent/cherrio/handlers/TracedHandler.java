/*
 * Handlers for the annotated-interceptor test: 311 lists interceptors a, b, a, and 312 lists only
 * b. built() has no @URI, only @Cmd, so its uri 769 comes from CmdUriBuilder.
 */
package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.annotation.Interceptor;
import com.yy.ent.cherrio.annotation.Interceptors;
import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.handle.BaseHandler;

public class TracedHandler extends BaseHandler {

	@URI(311)
	@Interceptors({ @Interceptor(id = "a"), @Interceptor(id = "b"), @Interceptor(id = "a") })
	public void both() {
		Trace.EVENTS.add("both");
	}

	@URI(312)
	@Interceptor(id = "b")
	public void one() {
		Trace.EVENTS.add("one");
	}

	@Cmd(app = 3, id = 1)
	public void built() {
		Trace.EVENTS.add("built");
	}
}
