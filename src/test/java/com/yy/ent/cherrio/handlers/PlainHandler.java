package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.codec.AbstractRequest;
import com.yy.ent.cherrio.handle.BaseHandler;
import com.yy.ent.cherrio.handle.RequestFilter;

/** No @Threadpool: a server method on the default pool, and the client's receiver of answers. */
public class PlainHandler extends BaseHandler {

	// synchronized: a public method with more modifiers than public is a handler method too
	@URI(103)
	public synchronized void ping() {
		Trace.reply("pong");
	}

	/**
	 * On the client this records every uri 200 answer: the text, the server thread's name, then
	 * the client thread's name.
	 */
	@URI(200)
	public void answer() {
		AbstractRequest answer = RequestFilter.getRequest();
		Trace.EVENTS.add(answer.popString() + " " + answer.popString() + " " + Thread.currentThread().getName());
	}
}
