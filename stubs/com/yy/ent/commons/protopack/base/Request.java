/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.base;

import com.yy.ent.commons.base.dto.OrderMapProperty;
import com.yy.ent.commons.base.dto.Property;
import com.yy.ent.commons.protopack.util.Uint;
import com.yy.ent.commons.protopack.util.Ulong;
import com.yy.ent.commons.protopack.util.Ushort;

import java.util.List;
import java.util.Map;

/** What a packet to send can be filled with, in order. */
public interface Request {
	void putBoolean(Boolean bool);

	void putByte(Byte byt);

	void putBytes(byte[] byts);

	void putInteger(Integer integer);

	void putLong(Long lng);

	void putShort(Short sht);

	void putString(String str);

	void putString32(String str);

	void putUint(Uint uint);

	void putUshort(Ushort usht);

	void putUlong(Ulong ulong);

	<T> void putList(List<T> list, Class<T> primitiveClazz);

	<K, V> void putMap(Map<K, V> map, Class<K> primitiveClazzK, Class<V> primitiveClazzV);

	void putMarshall(Marshallable mar);

	void putBeanMarshal(Object marshallBean) throws Exception;

	void putProperty(Property prop);

	void putListProperty(List<Property> prop);

	void putOrderMapProperty(OrderMapProperty data);

	void putListOrderMapProperty(List<OrderMapProperty> data);
}
