/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

import com.yy.ent.commons.protopack.util.Ushort;

public class UshortMarshal extends ValueMarshal<Ushort> {
	public UshortMarshal() {
		this(null);
	}

	public UshortMarshal(Ushort data) {
		super(Ushort.class, data);
	}
}
