/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

public class StringMarshal extends ValueMarshal<String> {
	public StringMarshal() {
		this(null);
	}

	public StringMarshal(String data) {
		super(String.class, data);
	}
}
