/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.base.dto;

import java.util.LinkedHashMap;

/** Properties by name, in the order they were put. */
public class OrderMapProperty extends LinkedHashMap<String, Property> {
	private static final long serialVersionUID = 1L;
}
