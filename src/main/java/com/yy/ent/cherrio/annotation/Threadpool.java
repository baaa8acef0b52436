/*
 * Runtime-retained annotation, allowed only on methods and types, that names a thread pool by its
 * string id for reflection to read.
 */
package com.yy.ent.cherrio.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD, ElementType.TYPE })
public @interface Threadpool {
	/**获取threadpool id*/
	public abstract String id();
}
