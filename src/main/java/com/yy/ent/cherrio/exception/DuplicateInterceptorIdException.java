/*
 * Unchecked exception whose message names an interceptor id that more than one interceptor uses.
 */
package com.yy.ent.cherrio.exception;

public class DuplicateInterceptorIdException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DuplicateInterceptorIdException(String id) {
		super("more than one interceptor has the id " + id);
	}
}
