/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.yy.ent.cherrio.exception;

public class ContextException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ContextException(String message) {
		super(message);
	}
}
