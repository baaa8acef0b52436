/*
 * Unchecked exception for configuration problems, with an optional cause so an underlying failure
 * can travel along.
 */
package com.yy.ent.cherrio.exception;

public class ConfigException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ConfigException(String message) {
		super(message);
	}

	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
