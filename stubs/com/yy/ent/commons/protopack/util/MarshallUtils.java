/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.util;

import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Pack;
import com.yy.ent.commons.protopack.base.Unpack;
import com.yy.ent.commons.protopack.exception.PackException;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes and reads values by their type: the boxed primitives, String (varstr), Uint, Ushort, Ulong, byte[],
 * Marshallables, lists and maps (a uint32 count, then the elements), and beans (their public non-static fields,
 * in declared order).
 */
public final class MarshallUtils {

	private MarshallUtils() {
	}

	public static void packObject(Pack pack, Object value) {
		if (value instanceof Boolean) {
			pack.putBoolean((Boolean) value);
		} else if (value instanceof Byte) {
			pack.putByte((Byte) value);
		} else if (value instanceof Short) {
			pack.putShort((Short) value);
		} else if (value instanceof Integer || value instanceof Uint) {
			pack.putInt(((Number) value).intValue());
		} else if (value instanceof Long || value instanceof Ulong) {
			pack.putLong(((Number) value).longValue());
		} else if (value instanceof Ushort) {
			pack.putShort((short) ((Ushort) value).intValue());
		} else if (value instanceof String) {
			pack.putVarstr((String) value);
		} else if (value instanceof byte[]) {
			pack.putInt(((byte[]) value).length).putFetch((byte[]) value);
		} else if (value instanceof Marshallable) {
			((Marshallable) value).marshal(pack);
		} else if (value instanceof List) {
			pack.putInt(((List<?>) value).size());
			for (Object element : (List<?>) value) {
				packObject(pack, element);
			}
		} else if (value instanceof Map) {
			pack.putInt(((Map<?, ?>) value).size());
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				packObject(pack, entry.getKey());
				packObject(pack, entry.getValue());
			}
		} else {
			try {
				for (Field field : beanFields(value.getClass())) {
					packObject(pack, field.get(value));
				}
			} catch (IllegalAccessException e) {
				throw new PackException(e);
			}
		}
	}

	public static Object unpackObject(Unpack unpack, Type type) {
		if (type instanceof ParameterizedType) {
			Type[] args = ((ParameterizedType) type).getActualTypeArguments();
			if (Map.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
				return unpackMap(unpack, args[0], args[1], new HashMap<Object, Object>());
			}
			return unpackList(unpack, args[0]);
		}
		// int.class and the like read as their boxes
		Class<?> clazz = MethodType.methodType((Class<?>) type).wrap().returnType();
		if (clazz == Boolean.class) {
			return unpack.popBoolean();
		} else if (clazz == Byte.class) {
			return unpack.popByte();
		} else if (clazz == Short.class) {
			return unpack.popShort();
		} else if (clazz == Integer.class) {
			return unpack.popInt();
		} else if (clazz == Long.class) {
			return unpack.popLong();
		} else if (clazz == String.class) {
			return unpack.popVarstr();
		} else if (clazz == Uint.class) {
			return new Uint(unpack.popInt());
		} else if (clazz == Ushort.class) {
			return new Ushort(unpack.popShort());
		} else if (clazz == Ulong.class) {
			return new Ulong(unpack.popLong());
		} else if (clazz == byte[].class) {
			return unpack.popFetch(unpack.popInt());
		}
		Object object = newInstance(clazz);
		if (object instanceof Marshallable) {
			((Marshallable) object).unmarshal(unpack);
			return object;
		}
		return unpackBean(unpack, object);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> unpackList(Unpack unpack, Type elementType) {
		int size = unpack.popInt();
		List<T> list = new ArrayList<T>(size);
		for (int i = 0; i < size; i++) {
			list.add((T) unpackObject(unpack, elementType));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public static <K, V> Map<K, V> unpackMap(Unpack unpack, Type keyType, Type valueType, Map<K, V> into) {
		int size = unpack.popInt();
		for (int i = 0; i < size; i++) {
			K key = (K) unpackObject(unpack, keyType);
			into.put(key, (V) unpackObject(unpack, valueType));
		}
		return into;
	}

	/** Fills the bean's public non-static fields, in declared order, and returns it. */
	public static Object unpackBean(Unpack unpack, Object bean) {
		try {
			for (Field field : beanFields(bean.getClass())) {
				field.set(bean, unpackObject(unpack, field.getGenericType()));
			}
			return bean;
		} catch (IllegalAccessException e) {
			throw new PackException(e);
		}
	}

	private static List<Field> beanFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
				fields.add(field);
			}
		}
		return fields;
	}

	private static Object newInstance(Class<?> clazz) {
		try {
			return clazz.newInstance();
		} catch (Exception e) {
			throw new PackException(e);
		}
	}
}
