/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

public class LongMarshal extends ValueMarshal<Long> {
	public LongMarshal() {
		this(null);
	}

	public LongMarshal(Long data) {
		super(Long.class, data);
	}
}
