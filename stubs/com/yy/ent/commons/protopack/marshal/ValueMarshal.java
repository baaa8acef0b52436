/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Pack;
import com.yy.ent.commons.protopack.base.Unpack;
import com.yy.ent.commons.protopack.util.MarshallUtils;

/** One value in its public {@code data} field, written and read by MarshallUtils as its type says. */
public abstract class ValueMarshal<T> implements Marshallable {
	public T data;
	private final Class<T> type;

	protected ValueMarshal(Class<T> type, T data) {
		this.type = type;
		this.data = data;
	}

	@Override
	public void marshal(Pack pack) {
		MarshallUtils.packObject(pack, data);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void unmarshal(Unpack unpack) {
		data = (T) MarshallUtils.unpackObject(unpack, type);
	}
}
