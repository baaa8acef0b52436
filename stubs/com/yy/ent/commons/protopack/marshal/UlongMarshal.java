/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

import com.yy.ent.commons.protopack.util.Ulong;

public class UlongMarshal extends ValueMarshal<Ulong> {
	public UlongMarshal() {
		this(null);
	}

	public UlongMarshal(Ulong data) {
		super(Ulong.class, data);
	}
}
