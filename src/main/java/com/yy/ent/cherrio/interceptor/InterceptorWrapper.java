/*
 * Pairs an interceptor with two strings, autoMatch and excludes, held in public mutable fields set
 * by the constructor.
 */
package com.yy.ent.cherrio.interceptor;

public class InterceptorWrapper {
	public Interceptor interceptor;
	public String autoMatch;
	public String excludes;

	public InterceptorWrapper(Interceptor interceptor, String autoMatch, String excludes) {
		this.interceptor = interceptor;
		this.autoMatch = autoMatch;
		this.excludes = excludes;
	}
}
