/*
 * Builds an outgoing packet by appending typed values in call order. Each put wraps its argument
 * in the matching Marshal and hands it to putContent, while putBeanMarshal writes straight into
 * pack through MarshallUtils. The list and ordered-map puts write an integer count before their
 * entries. This mirrors the pop methods in AbstractRequest, so writer and reader must agree on
 * both order and layout. The constructors that take contents call marshal as soon as the
 * superclass has stored them.
 */
package com.yy.ent.cherrio.codec;

import com.yy.ent.commons.base.dto.OrderMapProperty;
import com.yy.ent.commons.base.dto.Property;
import com.yy.ent.commons.protopack.base.Header;
import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Packet;
import com.yy.ent.commons.protopack.base.Request;
import com.yy.ent.commons.protopack.marshal.BooleanMarshal;
import com.yy.ent.commons.protopack.marshal.ByteArrayMarshal;
import com.yy.ent.commons.protopack.marshal.ByteMarshal;
import com.yy.ent.commons.protopack.marshal.IntegerMarshal;
import com.yy.ent.commons.protopack.marshal.ListMarshal;
import com.yy.ent.commons.protopack.marshal.LongMarshal;
import com.yy.ent.commons.protopack.marshal.MapMarshal;
import com.yy.ent.commons.protopack.marshal.ShortMarshal;
import com.yy.ent.commons.protopack.marshal.String32Marshal;
import com.yy.ent.commons.protopack.marshal.StringMarshal;
import com.yy.ent.commons.protopack.marshal.UintMarshal;
import com.yy.ent.commons.protopack.marshal.UlongMarshal;
import com.yy.ent.commons.protopack.marshal.UshortMarshal;
import com.yy.ent.commons.protopack.util.MarshallUtils;
import com.yy.ent.commons.protopack.util.Uint;
import com.yy.ent.commons.protopack.util.Ulong;
import com.yy.ent.commons.protopack.util.Ushort;

import java.util.List;
import java.util.Map;

public class AbstractResponse extends Packet implements Request{
	public int uri;

	public AbstractResponse() {
	}
	public AbstractResponse(Header header) {
		super(header);
	}
	/**
	 * Marshals the given contents at once, so a failure in marshal surfaces from this constructor
	 * as the declared Exception.
	 */
	public AbstractResponse(Header header,Marshallable... contents) throws Exception {
		super(header, contents);
		marshal();
	}
	@SuppressWarnings("rawtypes")
	public AbstractResponse(Header header,List<Marshallable> contents) throws Exception {
		super(header, contents);
		marshal();
	}

	@Override
	public void putBoolean(Boolean bool) {
		this.putContent(new BooleanMarshal(bool));
	}
	@Override
	public void putByte(Byte byt) {
		this.putContent(new ByteMarshal(byt));
	}
	@Override
	public void putBytes(byte[] byts) {
		this.putContent(new ByteArrayMarshal(byts));
	}
	@Override
	public void putInteger(Integer integer) {
		this.putContent(new IntegerMarshal(integer));
	}
	@Override
	public void putLong(Long lng) {	
		this.putContent(new LongMarshal(lng));
	}
	@Override
	public void putShort(Short sht) {
		this.putContent(new ShortMarshal(sht));

	}
	@Override
	public void putString(String str) {
		this.putContent(new StringMarshal(str));
	}
	@Override
	public void putString32(String str) {
		this.putContent(new String32Marshal(str));
	}
	@Override
	public void putUint(Uint uint) {
		this.putContent(new UintMarshal(uint));
	}
	@Override
	public void putUshort(Ushort usht) {
		this.putContent(new UshortMarshal(usht));
	}
	@Override
	public void putUlong(Ulong ulong) {
		this.putContent(new UlongMarshal(ulong));
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public <T> void putList(List<T> list, Class<T> primitiveClazz){
		this.putContent(new ListMarshal(list,primitiveClazz));
	}
	@Override
	public <K, V> void putMap(Map<K, V> map, Class<K> primitiveClazzK,	Class<V> primitiveClazzV) {
		this.putContent(new MapMarshal(map,primitiveClazzK,primitiveClazzV));
	}
	@Override
	public void putMarshall(Marshallable mar) {
		this.putContent(mar);
	}
	@Override
	public void putBeanMarshal(Object marshallBean) throws Exception {
		// Bypasses putContent and packs the bean directly into pack at the point of the call.
		MarshallUtils.packObject(pack, marshallBean);
	}

	@Override
	public void putProperty(Property prop) {
		// The Property is passed as the map itself and written with String keys and values.
		// popProperty reads it back in that shape.
		this.putContent(new MapMarshal(prop,String.class,String.class));
	}
	@Override
	public void putListProperty(List<Property> prop) {
		// A null list throws NullPointerException at size(), and an empty list writes only the
		// count 0.
		int size=prop.size();
		this.putInteger(size);
		for(Property p:prop){
			this.putProperty(p);
		}
	}
	@Override
	public void putOrderMapProperty(OrderMapProperty data) {
		int size=data.size();
		this.putInteger(size);
		// Entries follow keySet iteration order, each as a string key then its property map. The
		// count written above tells popOrderMapProperty how many pairs to read.
		for (String key : data.keySet()) {
			Property prop=data.get(key);
			this.putString(key);
			this.putProperty(prop);
		}
	}
	@Override
	public void putListOrderMapProperty(List<OrderMapProperty> data) {

		// Writes the count first, then each map in list order. A two-element list writes 2
		// followed by two full putOrderMapProperty sequences.
		int size=data.size();
		this.putInteger(size);
		for(OrderMapProperty or : data){
			this.putOrderMapProperty(or);
		}
	}
}
