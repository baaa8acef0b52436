/*
 * Reads an incoming packet's body from its Unpack reader into typed Java values. Each scalar pop
 * builds the matching Marshal, lets popContent fill it from the shared unpack, and returns its
 * data. Composite pops such as popListMap, popListProperty or popOrderMapProperty read a leading
 * integer count and then that many entries, so callers must pop in the same order and layout the
 * sender wrote them. getContentData instead reads from contents handed to the constructors.
 * popJsonsPBody consumes everything left in the buffer and stores the parsed result in jsonValue,
 * which getJsonObject returns.
 */
package com.yy.ent.cherrio.codec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yy.ent.cherrio.jsonp.FastJSON;
import com.yy.ent.commons.base.dto.OrderMapProperty;
import com.yy.ent.commons.base.dto.Property;
import com.yy.ent.commons.protopack.base.Header;
import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Packet;
import com.yy.ent.commons.protopack.base.Response;
import com.yy.ent.commons.protopack.base.Unpack;
import com.yy.ent.commons.protopack.marshal.BooleanMarshal;
import com.yy.ent.commons.protopack.marshal.ByteArrayMarshal;
import com.yy.ent.commons.protopack.marshal.ByteMarshal;
import com.yy.ent.commons.protopack.marshal.IntegerMarshal;
import com.yy.ent.commons.protopack.marshal.LinkedMapMarshal;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@SuppressWarnings("unchecked")
public class AbstractRequest extends Packet implements Response {

	public static final int SUCCESS = 0;
	public static final int SERVER_ERROR = 500;
	public static final int NOT_SERVICE = 404;

	public static final int ERROR = 1;
	protected static Logger logger = Logger.getLogger(AbstractRequest.class);
	/**
	 * Starts as an empty object, so getJsonObject returns an empty JSONObject rather than null
	 * until popJsonsPBody replaces it.
	 */
	protected JSONObject jsonValue = new JSONObject();

	/**
	 * Header-only path: only unmarshalHeader runs here, and the body is left for the caller to
	 * read through the pop methods.
	 */
	public AbstractRequest(Header header, Unpack unpack) {
		super(header, unpack);
		unmarshalHeader();
	}

	@SuppressWarnings("rawtypes")
	public AbstractRequest(Header header, Unpack unpack,
			Marshallable... contents) {
		// Contents are already built by the caller, so unmarshal runs right after the superclass
		// stores them.
		super(header, unpack, contents);
		unmarshal();
	}

	@SuppressWarnings("rawtypes")
	public AbstractRequest(Header header, Unpack unpack, List<Marshallable> contents) {
		super(header, unpack, contents);
		unmarshal();
	}

	@Override
	public <T> T getContentData(int index) {
		// Unwraps the marshal at index into its plain value for the types checked below, and a
		// ListMarshal yields its list. Any other type, such as MapMarshal, ShortMarshal or
		// String32Marshal, comes back as the Marshallable itself. The cast to T is unchecked, so a
		// wrong T fails only where the caller uses the result.
		Marshallable t = contents.get(index);
		Object object = null;
		if(t instanceof IntegerMarshal){
			IntegerMarshal mar=(IntegerMarshal) t;
			object=mar.data;

		}else if(t instanceof LongMarshal){
			LongMarshal mar=(LongMarshal) t;
			object=mar.data;

		}else if(t instanceof ByteMarshal){
			ByteMarshal mar=(ByteMarshal) t;
			object=mar.data;

		}else if(t instanceof StringMarshal){
			StringMarshal mar=(StringMarshal) t;
			object=mar.data;
		}
		else if(t instanceof BooleanMarshal){
			BooleanMarshal mar=(BooleanMarshal) t;
			object=mar.data;
		}
		else if(t instanceof UintMarshal){
			UintMarshal mar=(UintMarshal) t;
			object=mar.data;
		}
		else if(t instanceof ListMarshal){
			ListMarshal<?> mar=(ListMarshal) t;
			object=mar.list;
		}
		else{
			object= t;
		}
		return (T)object;
	}

	@Override
	public  Byte popByte() {
		ByteMarshal mar=new ByteMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}

	@Override
	public  Integer popInteger() {
		IntegerMarshal mar=new IntegerMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public  <T> List<T> popList(Class<T> clazz) {
		 ListMarshal<T> mar=new ListMarshal(clazz);
		this.popContent(mar, unpack);
		return mar.list;
	}

	@Override
	public <K, V> Map<K, V> popMap( Class<K> primitiveClazzK, Class<V> primitiveClazzV) {
		// Two-argument form, backed by a plain MapMarshal.
		MapMarshal<K, V> mar= new MapMarshal<K, V>(primitiveClazzK, primitiveClazzV);
		this.popContent(mar, unpack);
		return mar.data;
	}

	@Override
	public <K,V>Map<K, V> popMap(Class<K> primitiveClazzK, Class<V> primitiveClazzV,boolean ordered) {
		// Uses LinkedMapMarshal whatever value ordered has, so passing the third argument at all
		// is what selects this path over the MapMarshal overload.
		LinkedMapMarshal marshal =new LinkedMapMarshal(primitiveClazzK,primitiveClazzV);
		this.popContent(marshal, unpack);
		return marshal.data;
	}

	@Override
	public <K, V> List<Map<K, V>> popListMap(Class<K> primitiveClazzK,	Class<V> primitiveClazzV) {
		List<Map<K, V>> ret=new ArrayList<Map<K, V>>();
		// Reads a count, then that many maps. A count of 2 gives two popMap calls and a
		// two-element list, while 0 or a negative count skips the loop and gives an empty list.
		int size=this.popInteger();
		for (int i = 0; i < size; i++) {
			Map<K, V> mar= popMap(primitiveClazzK, primitiveClazzV);
			ret.add(mar);
		}
		return ret;
	}

	@Override
	public  Short popShort() {
		ShortMarshal mar=new ShortMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}

	@Override
	public  String popString() {
		StringMarshal mar=new StringMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}
	@Override
	public  String popString32() {
		String32Marshal mar=new String32Marshal();
		this.popContent(mar, unpack);
		return mar.data;
	}
	@Override
	public  Uint popUint() {
		UintMarshal mar=new UintMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}

	@Override
	public  Ushort popUshort() {
		UshortMarshal mar=new UshortMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}

	@Override
	public  Ulong popUlong() {
		UlongMarshal mar=new UlongMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}

	@Override
	public  Marshallable popMarshallable( Marshallable mar) {
		this.popContent(mar, unpack);
		return mar;
	}

	@Override
	public  Object popBeanMarshal( Object marshallBean) throws Exception {
		// Fills marshallBean through MarshallUtils straight from unpack rather than through
		// popContent.
		return MarshallUtils.unpackBean(unpack, marshallBean);
	}

	@Override
	public Boolean popBoolean() {
		BooleanMarshal mar=new BooleanMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}

	@Override
	public Long popLong() {
		LongMarshal mar=new LongMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}

	@Override
	public Property popProperty() {
		// A Property travels as a String-to-String map, the same shape
		// AbstractResponse.putProperty writes.
		return Property.MaptoProperty(this.popMap(String.class,String.class));
	}

	@Override
	public List<Property> popListProperty() throws Exception {
		List<Property> ret=new ArrayList<Property>();
		int size=this.popInteger();
		for (int i = 0; i < size; i++) {
			Property p=this.popProperty();
			ret.add(p);
		}
		return ret;
	}

	@Override
	public OrderMapProperty popOrderMapProperty() {
		OrderMapProperty data=new OrderMapProperty();
		// Layout mirrors putOrderMapProperty: a count, then for each entry a string key followed
		// by its property map. For 2 entries the reads are int 2, key, map, key, map.
		int size=this.popInteger();
		for (int i = 0; i < size; i++) {
			String key=this.popString();
			Property prop=this.popProperty();
			data.put(key, prop);
		}
		return data;
	}

	@Override
	public List<OrderMapProperty> popListOrderMapProperty() {
		List<OrderMapProperty> data=new ArrayList<OrderMapProperty>();
		int size=this.popInteger();
		for (int i = 0; i < size; i++) {
			OrderMapProperty or=this.popOrderMapProperty();
			data.add(or);
		}
		return data;
	}

	public Unpack getUnpack(){
		return this.unpack;
	}

	public Object popObject(Type clazz){
		return MarshallUtils.unpackObject(unpack, clazz);
	}
	@Override
	public <T> T popJSONContent(Class<T> clazz) {
		// The JSON text is one varstr field, which fastjson parses into clazz.
		return JSON.parseObject(unpack.popVarstr()	,clazz);
	}
	
	

	@Override
	public void popJsonsPBody() {
		// Takes every byte still remaining in the original buffer, so this must be the last read
		// on the packet. new String decodes with the platform default charset, and trim drops
		// surrounding whitespace before parsing. The result replaces any earlier jsonValue.
		String content = new String(unpack.popFetch(unpack.getOriBuffer().remaining()));
		jsonValue = FastJSON.parseObject(content.trim(), JSONObject.class);
		
	}
	public JSONObject getJsonObject() {
		return jsonValue;
	}
	@Override
	public byte[] popBytes() {
		ByteArrayMarshal mar=new ByteArrayMarshal();
		this.popContent(mar, unpack);
		return mar.data;
	}
}
