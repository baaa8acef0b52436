/*
 * Builds a URI string from an annotation instance of type T.
 */
package com.yy.ent.cherrio;

import java.lang.annotation.Annotation;

public interface URIBuilder<T extends Annotation> {
	String build(T t);
}
