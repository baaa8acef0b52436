/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

public class ByteMarshal extends ValueMarshal<Byte> {
	public ByteMarshal() {
		this(null);
	}

	public ByteMarshal(Byte data) {
		super(Byte.class, data);
	}
}
