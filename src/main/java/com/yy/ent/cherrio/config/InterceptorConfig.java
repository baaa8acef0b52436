/*
 * Plain record of one interceptor entry: pattern, class name, excludes and id, all public and
 * mutable.
 */
package com.yy.ent.cherrio.config;

public class InterceptorConfig {
	public String pattern;
	public String className;
	public String excludes;
	public String id;

	public InterceptorConfig(String pattern, String className, String excludes, String id) {
		this.pattern = pattern;
		this.className = className;
		this.excludes = excludes;
		this.id = id;
	}
}
