/*
 * Records the simple name of its runtime class, "TraceInterceptor" or "B" for the nested subclass,
 * then continues the call. This lets one class act as two interceptors that can be told apart.
 */
package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.interceptor.Interceptor;
import com.yy.ent.cherrio.invocation.HandlerInvocation;

public class TraceInterceptor implements Interceptor {

	@Override
	public String intercept(HandlerInvocation invocation) throws Exception {
		Trace.EVENTS.add(getClass().getSimpleName());
		return invocation.invoke();
	}

	public static class B extends TraceInterceptor {
	}
}
