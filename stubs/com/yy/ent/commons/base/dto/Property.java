/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.base.dto;

import java.util.HashMap;
import java.util.Map;

/** String keys to String values. */
public class Property extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	public static Property MaptoProperty(Map<String, String> map) {
		Property property = new Property();
		property.putAll(map);
		return property;
	}
}
