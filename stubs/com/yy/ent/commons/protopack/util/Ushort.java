/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.util;

/** An unsigned 16-bit number. */
public class Ushort extends UnsignedNumber {
	private static final long serialVersionUID = 1L;

	public Ushort(int value) {
		super(value & 0xFFFF);
	}
}
