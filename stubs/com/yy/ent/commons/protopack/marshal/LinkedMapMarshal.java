/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

import java.util.LinkedHashMap;
import java.util.Map;

/** A MapMarshal that keeps the order it reads the entries in. */
public class LinkedMapMarshal<K, V> extends MapMarshal<K, V> {

	public LinkedMapMarshal(Class<K> keyClazz, Class<V> valueClazz) {
		super(keyClazz, valueClazz);
	}

	@Override
	protected Map<K, V> newMap() {
		return new LinkedHashMap<K, V>();
	}
}
