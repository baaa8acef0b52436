/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

import com.yy.ent.commons.protopack.util.Uint;

public class UintMarshal extends ValueMarshal<Uint> {
	public UintMarshal() {
		this(null);
	}

	public UintMarshal(Uint data) {
		super(Uint.class, data);
	}
}
