package com.yy.ent.cherrio.util;

import java.lang.reflect.Method;

public final class ClassUtil {

	private ClassUtil() {
	}

	/** The declaring class's full name, '.', the method's name; with withParams, the parameter types in parentheses. */
	public static String getMethodSignature(Method method, boolean withParams) {
		StringBuilder signature = new StringBuilder(method.getDeclaringClass().getName()).append('.').append(method.getName());
		if (withParams) {
			signature.append('(');
			Class<?>[] types = method.getParameterTypes();
			for (int i = 0; i < types.length; i++) {
				signature.append(i == 0 ? "" : ",").append(types[i].getName());
			}
			signature.append(')');
		}
		return signature.toString();
	}
}
