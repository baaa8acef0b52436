/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

public class BooleanMarshal extends ValueMarshal<Boolean> {
	public BooleanMarshal() {
		this(null);
	}

	public BooleanMarshal(Boolean data) {
		super(Boolean.class, data);
	}
}
