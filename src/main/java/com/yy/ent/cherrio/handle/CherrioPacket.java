/*
 * Pairs a decoded packet with its URI and its protocol type byte, as produced by
 * AbstractPacketWrapper.instance; the fields are set once in the constructor.
 */
package com.yy.ent.cherrio.handle;

import com.yy.ent.commons.protopack.base.Packet;

import org.apache.log4j.Logger;

public class CherrioPacket<P extends Packet> {
	private P packet;
	private String uri; 


	private byte protoType;
	protected static final Logger logger = Logger.getLogger(CherrioPacket.class);
	
	public CherrioPacket(P packet,String uri,byte protoType){
		this.packet = packet;
		this.uri = uri;
		this.protoType = protoType;
	}

	public String getUri() {
		return uri;
	}


	/**
	 * Returns the base Packet type, so callers must cast to reach P.
	 */
	public Packet getPacket(){
		return packet;
	}

	
	public byte getProtoType(){
		return protoType;
	}
	
}
