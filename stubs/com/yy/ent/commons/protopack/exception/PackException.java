/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.exception;

public class PackException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public PackException(Throwable cause) {
		super(cause);
	}
}
