/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Pack;
import com.yy.ent.commons.protopack.base.Unpack;
import com.yy.ent.commons.protopack.util.MarshallUtils;

import java.util.HashMap;
import java.util.Map;

/** A uint32 count, then key, value, key, value... */
public class MapMarshal<K, V> implements Marshallable {
	public Map<K, V> data;
	private final Class<K> keyClazz;
	private final Class<V> valueClazz;

	public MapMarshal(Class<K> keyClazz, Class<V> valueClazz) {
		this(null, keyClazz, valueClazz);
	}

	public MapMarshal(Map<K, V> data, Class<K> keyClazz, Class<V> valueClazz) {
		this.data = data;
		this.keyClazz = keyClazz;
		this.valueClazz = valueClazz;
	}

	/** The map that unmarshal fills. */
	protected Map<K, V> newMap() {
		return new HashMap<K, V>();
	}

	@Override
	public void marshal(Pack pack) {
		MarshallUtils.packObject(pack, data);
	}

	@Override
	public void unmarshal(Unpack unpack) {
		data = MarshallUtils.unpackMap(unpack, keyClazz, valueClazz, newMap());
	}
}
