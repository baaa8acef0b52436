/*
 * Immutable pairing of a handler instance with one of its Methods, plus a uri string and a thread
 * pool id. All four fields are set once in the constructor and only read afterwards.
 */
package com.yy.ent.cherrio.handle;

import java.lang.reflect.Method;

public class HandlerWrapper {
	private final BaseHandler handle;
	private final Method method;
	private final String uri;
	private final String threadpoolId;

	public HandlerWrapper(BaseHandler handle, Method method, String uri, String threadpoolId) {
		this.handle = handle;
		this.method = method;
		this.uri = uri;
		this.threadpoolId = threadpoolId;
	}

	public BaseHandler getHandle() {
		return handle;
	}

	public Method getMethod() {
		return method;
	}

	public String getUri() {
		return uri;
	}

	public String getThreadpoolId() {
		return threadpoolId;
	}
}
