/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.util;

/** An unsigned 32-bit number. */
public class Uint extends UnsignedNumber {
	private static final long serialVersionUID = 1L;

	public Uint(long value) {
		super(value & 0xFFFFFFFFL);
	}
}
