package com.yy.ent.cherrio.handlers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A handler method's own annotation, that CmdUriBuilder makes a uri of. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Cmd {
	/**
	 * CmdUriBuilder shifts app left by 8 bits, so id stays apart from app only while it is below
	 * 256.
	 */
	int app();

	int id();
}
