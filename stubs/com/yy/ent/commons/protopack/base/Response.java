/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.base;

import com.yy.ent.commons.base.dto.OrderMapProperty;
import com.yy.ent.commons.base.dto.Property;
import com.yy.ent.commons.protopack.util.Uint;
import com.yy.ent.commons.protopack.util.Ulong;
import com.yy.ent.commons.protopack.util.Ushort;

import java.util.List;
import java.util.Map;

/** What a received packet is read with, in the order it was filled. */
public interface Response {
	<T> T getContentData(int index);

	Byte popByte();

	Integer popInteger();

	<T> List<T> popList(Class<T> clazz);

	<K, V> Map<K, V> popMap(Class<K> primitiveClazzK, Class<V> primitiveClazzV);

	<K, V> Map<K, V> popMap(Class<K> primitiveClazzK, Class<V> primitiveClazzV, boolean ordered);

	<K, V> List<Map<K, V>> popListMap(Class<K> primitiveClazzK, Class<V> primitiveClazzV);

	Short popShort();

	String popString();

	String popString32();

	Uint popUint();

	Ushort popUshort();

	Ulong popUlong();

	Marshallable popMarshallable(Marshallable mar);

	Object popBeanMarshal(Object marshallBean) throws Exception;

	Boolean popBoolean();

	Long popLong();

	Property popProperty();

	List<Property> popListProperty() throws Exception;

	OrderMapProperty popOrderMapProperty();

	List<OrderMapProperty> popListOrderMapProperty();

	<T> T popJSONContent(Class<T> clazz);

	void popJsonsPBody();

	byte[] popBytes();
}
