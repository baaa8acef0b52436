/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.util;

/** An unsigned 64-bit number: longValue() gives its bits. */
public class Ulong extends UnsignedNumber {
	private static final long serialVersionUID = 1L;

	public Ulong(long value) {
		super(value);
	}

	@Override
	public String toString() {
		return Long.toUnsignedString(value);
	}
}
