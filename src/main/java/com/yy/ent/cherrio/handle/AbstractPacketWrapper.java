/*
 * Turns a decoded Unpack into a CherrioPacket. Subclasses build the concrete packet, and instance
 * adds the URI from that packet's header and a protocol type byte taken from the unpack's
 * attachment.
 */
package com.yy.ent.cherrio.handle;

import com.yy.ent.commons.protopack.base.Header;
import com.yy.ent.commons.protopack.base.Packet;
import com.yy.ent.commons.protopack.base.Unpack;

import org.apache.log4j.Logger;

public abstract class AbstractPacketWrapper<P extends Packet> {
	
	protected static final Logger logger = Logger.getLogger(AbstractPacketWrapper.class);
	
	public CherrioPacket<P> instance(Unpack unpack){
		// The attachment's toString must be a decimal number in -128..127, as a boxed Byte gives;
		// other text throws NumberFormatException.
		byte protoType = Byte.parseByte(unpack.getAttachment().toString());
		P packet = createPacket(unpack);
		Header header = packet.getHeader();
		String uri = header.uri();
		return new CherrioPacket<P>(packet,uri,protoType);
	}
	
	public abstract P createPacket(Unpack unpack);
	
	/**
	 * Prints 0, the decimal form of a boxed byte that instance parses back.
	 */
	public static void main(String[] args) {
		byte bt = 0;
		Object obj = bt;
		System.out.println(obj.toString());
	}
	
}
