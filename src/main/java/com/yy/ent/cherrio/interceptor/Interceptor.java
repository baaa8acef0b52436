/*
 * Declares one step of the interceptor chain that HandlerInvocation runs before the handler
 * method.
 */
package com.yy.ent.cherrio.interceptor;

import com.yy.ent.cherrio.invocation.HandlerInvocation;

/** 
* @ClassName Interceptor 
* @Description 拦截器
*/
public interface Interceptor {
	public abstract String intercept(HandlerInvocation invocation) throws Exception;
}
