package com.yy.ent.cherrio.handle;

import java.lang.reflect.Method;

/**
 * The base of handlers: their public methods marked with a uri read RequestFilter.getRequest() and answer on
 * RequestFilter.getResponse().
 */
public abstract class BaseHandler {

	/** Invokes the handler's public no-argument method. */
	public void processRequest(Method method, String methodName) throws Exception {
		method.invoke(this);
	}
}
