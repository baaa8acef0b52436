/*
 * Wraps a connection object of any type together with a name, a Class value and a map of extra
 * values. Instances come only from wrap, since both constructors are private.
 */
package com.yy.ent.cherrio.handle;

import java.util.HashMap;
import java.util.Map;

public class ChannelWrapper {
	private String uniqueName;  
	private Object channel;
	private Class<?> clazz;
	private Map<String,Object> extMap;
	
	private ChannelWrapper(){
		
	}

	private ChannelWrapper(Object channel, String uniqueName,Class<?> clazz) {
		this.channel = channel;
		this.uniqueName = uniqueName;
		this.clazz = clazz;
	}
	
	public static ChannelWrapper wrap(Object channel, String uniqueName,Class<?> clazz){
		return new ChannelWrapper(channel,uniqueName,clazz);
	}

	public Object getChannel() {
		return channel;
	}

	public void setChannel(Object channel) {
		this.channel = channel;
	}
	
	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	/**
	 * The map is created on first access, so callers always get a non-null map to write into, even
	 * after setExtMap(null).
	 */
	public Map<String,Object> getExtMap() {
		if(extMap==null){
			extMap = new HashMap<String, Object>();
		}
		return extMap;
	}

	public void setExtMap(Map<String,Object> extMap) {
		this.extMap = extMap;
	}

}
