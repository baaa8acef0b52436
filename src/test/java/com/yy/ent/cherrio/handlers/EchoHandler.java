/*
 * A test handler that answers through Trace.reply: uri 101 upper-cases the popped string, and uri
 * 102 adds one to the popped integer. Its class-level pool is "slow", and increment's own
 * @Threadpool moves it to "fast".
 */
package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.annotation.Threadpool;
import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.handle.BaseHandler;
import com.yy.ent.cherrio.handle.RequestFilter;

@Threadpool(id = "slow")
public class EchoHandler extends BaseHandler {

	@URI(101)
	public void upper() {
		Trace.reply(RequestFilter.getRequest().popString().toUpperCase());
	}

	@URI(102)
	@Threadpool(id = "fast")
	public void increment() {
		Trace.reply(String.valueOf(RequestFilter.getRequest().popInteger() + 1));
	}
}
