package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.interceptor.Interceptor;
import com.yy.ent.cherrio.invocation.HandlerInvocation;

/** Reads the request's word: "stop" ends the call before the handler. */
public class GuardInterceptor implements Interceptor {

	@Override
	public String intercept(HandlerInvocation invocation) throws Exception {
		// Pops the word, so a handler after it reads only what follows the word.
		String word = invocation.getRequest().popString();
		Trace.EVENTS.add("guard " + word);
		// Returning null without invoke keeps the handler from running.
		return "stop".equals(word) ? null : invocation.invoke();
	}
}
