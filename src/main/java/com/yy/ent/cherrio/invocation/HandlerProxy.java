/*
 * Mutable bean linking a handler, its method and method name to a HandlerInvocation; execute only
 * delegates to that invocation and returns its string result.
 */
package com.yy.ent.cherrio.invocation;

import com.yy.ent.cherrio.handle.BaseHandler;

import java.lang.reflect.Method;

/**
 * A handler method with its invocation: execute() runs the interceptors, then the method.
 */
public class HandlerProxy {
	private BaseHandler handle;
	private Method method;
	private String methodName;
	private HandlerInvocation invocation;

	/**
	 * The invocation must be set first, or this throws NullPointerException. The other fields are
	 * not read here.
	 */
	public String execute() throws Exception {
		return invocation.invoke();
	}

	public BaseHandler getHandle() {
		return handle;
	}

	public void setHandle(BaseHandler handle) {
		this.handle = handle;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public HandlerInvocation getInvocation() {
		return invocation;
	}

	public void setInvocation(HandlerInvocation invocation) {
		this.invocation = invocation;
	}
}
