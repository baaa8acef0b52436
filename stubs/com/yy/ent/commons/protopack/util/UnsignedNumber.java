/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.util;

/** The common part of Uint, Ushort and Ulong: the value's bits, held in a long. */
abstract class UnsignedNumber extends Number {
	private static final long serialVersionUID = 1L;

	protected final long value;

	protected UnsignedNumber(long value) {
		this.value = value;
	}

	@Override
	public int intValue() {
		return (int) value;
	}

	@Override
	public long longValue() {
		return value;
	}

	@Override
	public float floatValue() {
		return (float) doubleValue();
	}

	@Override
	public double doubleValue() {
		return Double.parseDouble(toString());
	}

	@Override
	public int hashCode() {
		return (int) (value ^ (value >>> 32));
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && ((UnsignedNumber) other).value == value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
