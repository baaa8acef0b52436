/*
 * Cuts one frame out of a Netty ByteBuf. The first int, split by ProtocolValue.parse, gives the
 * protocol type and the total packet size. The remaining size-minus-4 bytes are copied into an
 * Unpack tagged with that type. An incomplete frame yields null, with the reader index left where
 * it started so decoding can be retried once more bytes arrive.
 */
package com.yy.ent.cherrio.yyp;

import com.yy.ent.cherrio.codec.AbstractDecoder;
import com.yy.ent.cherrio.handle.Dispatcher;
import com.yy.ent.commons.base.protocoltool.ProtocolValue;
import com.yy.ent.commons.protopack.base.Unpack;

import io.netty.buffer.ByteBuf;

import org.apache.log4j.Logger;

public class YYPDecoder extends AbstractDecoder {

	protected static final Logger logger = Logger.getLogger(YYPDecoder.class);
	
	public YYPDecoder(Dispatcher dispatcher) {
		super(dispatcher);
	}
	@Override
	protected Unpack decode(ByteBuf buf) {
		
		int length = buf.readableBytes();
        // Returning here reads nothing, so the buffer is untouched.
        if (length < 4) {
        	logger.warn("length not enough, need 4");
        	return null;
        }
        // The mark lets the later failure paths rewind past the int read below.
        buf.markReaderIndex();
        final int firstIntValue = buf.readInt();
        final int[] protoValue = ProtocolValue.parse(firstIntValue);
        final int curPacketSize = protoValue[1];
        // The packet size includes the 4-byte header int, e.g. a size of 20 leaves 16 body bytes.
        final int dataSize = curPacketSize - 4;
        
        if (logger.isDebugEnabled()) {
        	logger.debug("input data firstInt: " + firstIntValue + ", buffer length:" + length + ", protocolValue:" + protoValue[0] + "/"+ protoValue[1]);
        }
        
        // Recounted because readInt has already consumed 4 bytes.
        length = buf.readableBytes();
        if (length < dataSize) {
        	logger.warn("packet size not enough, need " + curPacketSize+", now:" + length + ", protocolValue:" + protoValue[0] + "/"+ protoValue[1]);
            buf.resetReaderIndex();
            return null;
        }
        
        // A packet size below 4 gives a negative dataSize, which still passes the check above and
        // is rejected here.
        if (dataSize  < 0) {
        	logger.warn("data size not not enough, dataSize:" + dataSize+", protocolValue:" + protoValue[0] + "/"+ protoValue[1]);
        	buf.resetReaderIndex();
            return null;
        }
        
        byte[] bytes = new byte[dataSize];
        buf.readBytes(bytes, 0, bytes.length);
        Unpack unpack = new Unpack(bytes);
        // The protocol type is narrowed to a byte and attached to the Unpack.
        byte protoType = (byte) protoValue[0];
        unpack.setAttachment(protoType);
        return unpack;
	}

	

}
