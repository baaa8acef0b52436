package com.yy.ent.cherrio.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(value = { ElementType.METHOD, ElementType.TYPE })
public @interface Threadpool {
	/**获取threadpool id*/
	public abstract String id();
}
