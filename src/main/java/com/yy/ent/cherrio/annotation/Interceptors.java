/*
 * Runtime-retained annotation grouping several Interceptor annotations into one array.
 */
package com.yy.ent.cherrio.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptors {
	Interceptor[] value();
}
