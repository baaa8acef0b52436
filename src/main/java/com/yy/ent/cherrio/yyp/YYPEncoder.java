/*
 * Frames an outgoing body by prefixing its remaining bytes with one int that combines the total
 * length (body plus 4) and the protocol type. The constructor selects little-endian order for this
 * int.
 */
package com.yy.ent.cherrio.yyp;

import com.yy.ent.cherrio.codec.AbstractEncoder;
import com.yy.ent.commons.base.protocoltool.ProtocolValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.log4j.Logger;

public class YYPEncoder extends AbstractEncoder{
	
	protected final Logger logger = Logger.getLogger(getClass());

	public YYPEncoder() {
		this.setByteOrder(ByteOrder.LITTLE_ENDIAN);
	}
	

	@Override
	protected byte[] getOutBytes(ByteBuffer data, byte protoType) {
		// For a body with position 0 and limit 12, this buffer is 16 bytes and len is 16.
		final ByteBuffer out = ByteBuffer.allocate(data.limit() - data.position() + 4);
		out.order(this.getByteOrder());
        final int len = data.limit() - data.position() + 4;
		final int firstIntValue = ProtocolValue.combine(len, protoType);
		out.putInt(firstIntValue);
		// This put moves data's position up to its limit, so the debug line below logs them equal.
		out.put(data);
		out.flip();
		if (logger.isDebugEnabled()) {
			logger.debug("output data firstInt: " + firstIntValue + ", data limit:" + data.limit() + ", data position: " + data.position());
		}
		// The backing array is exactly the frame size, so it can be returned whole.
		return out.array();
	}

	
 
	
}
