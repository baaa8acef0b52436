/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Pack;
import com.yy.ent.commons.protopack.base.Unpack;
import com.yy.ent.commons.protopack.util.MarshallUtils;

import java.util.List;

/** A uint32 count, then the elements. */
public class ListMarshal<T> implements Marshallable {
	public List<T> list;
	private final Class<T> clazz;

	public ListMarshal(Class<T> clazz) {
		this(null, clazz);
	}

	public ListMarshal(List<T> list, Class<T> clazz) {
		this.list = list;
		this.clazz = clazz;
	}

	@Override
	public void marshal(Pack pack) {
		MarshallUtils.packObject(pack, list);
	}

	@Override
	public void unmarshal(Unpack unpack) {
		list = MarshallUtils.unpackList(unpack, clazz);
	}
}
