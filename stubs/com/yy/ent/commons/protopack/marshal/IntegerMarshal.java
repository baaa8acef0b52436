/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

public class IntegerMarshal extends ValueMarshal<Integer> {
	public IntegerMarshal() {
		this(null);
	}

	public IntegerMarshal(Integer data) {
		super(Integer.class, data);
	}
}
