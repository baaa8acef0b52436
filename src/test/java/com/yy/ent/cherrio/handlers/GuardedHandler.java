package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.handle.BaseHandler;
import com.yy.ent.cherrio.handle.RequestFilter;

/** Matched by the guard's auto-match; open() is in its excludes. */
public class GuardedHandler extends BaseHandler {

	@URI(301)
	public void check() {
		Trace.EVENTS.add("check");
	}

	@URI(302)
	public void open() {
		// The guard is excluded here, so the word is still unread and this method pops it.
		Trace.EVENTS.add("open " + RequestFilter.getRequest().popString());
	}
}
