/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.base.protocoltool;

/** A frame's first int: the protocol type in the top 8 bits, the frame's length in the low 24. */
public final class ProtocolValue {

	private ProtocolValue() {
	}

	public static int combine(int length, int protoType) {
		return (protoType << 24) | (length & 0xFFFFFF);
	}

	/** Returns {protoType, length}. */
	public static int[] parse(int value) {
		return new int[] { value >>> 24, value & 0xFFFFFF };
	}
}
