/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

public class ByteArrayMarshal extends ValueMarshal<byte[]> {
	public ByteArrayMarshal() {
		this(null);
	}

	public ByteArrayMarshal(byte[] data) {
		super(byte[].class, data);
	}
}
