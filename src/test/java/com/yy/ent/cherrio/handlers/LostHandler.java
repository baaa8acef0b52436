package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.annotation.Interceptor;
import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.handle.BaseHandler;

/** Names an interceptor id that the config does not have. */
public class LostHandler extends BaseHandler {

	@URI(321)
	@Interceptor(id = "nope")
	public void lost() {
		Trace.EVENTS.add("lost");
	}
}
