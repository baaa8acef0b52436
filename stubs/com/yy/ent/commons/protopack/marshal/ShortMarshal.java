/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

public class ShortMarshal extends ValueMarshal<Short> {
	public ShortMarshal() {
		this(null);
	}

	public ShortMarshal(Short data) {
		super(Short.class, data);
	}
}
