/*
 * Checked exception, unlike the others here, whose message names the interceptor id that was not
 * found.
 */
package com.yy.ent.cherrio.exception;

public class InterceptorNoExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public InterceptorNoExistException(String id) {
		super("no interceptor has the id " + id);
	}
}
