/*
 * Mutable holder for a list of interceptors, stored and returned as given; it is null until set.
 */
package com.yy.ent.cherrio.config;

import com.yy.ent.cherrio.interceptor.Interceptor;

import java.util.List;

public class HandlerConfig {
	private List<Interceptor> interceptors;

	public List<Interceptor> getInterceptors() {
		return interceptors;
	}

	public void setInterceptors(List<Interceptor> interceptors) {
		this.interceptors = interceptors;
	}
}
