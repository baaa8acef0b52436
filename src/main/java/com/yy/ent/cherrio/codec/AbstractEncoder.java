/*
 * Netty encoder base that turns each outgoing Packet into bytes: subclasses frame the pack's
 * buffer in getOutBytes, given a protocol type byte taken from the pack's attachment.
 */
package com.yy.ent.cherrio.codec;

import com.yy.ent.commons.protopack.base.Packet;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes a packet's bytes, framed by getOutBytes; the protocol type is the pack's attachment (0 when none).
 */
public abstract class AbstractEncoder extends MessageToByteEncoder<Packet> {

	/**
	 * Only stored and returned here; encode never reads it.
	 */
	private ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

	public ByteOrder getByteOrder() {
		return byteOrder;
	}

	public void setByteOrder(ByteOrder byteOrder) {
		this.byteOrder = byteOrder;
	}

	protected abstract byte[] getOutBytes(ByteBuffer data, byte protoType);

	@Override
	protected void encode(ChannelHandlerContext ctx, Packet packet, ByteBuf out) throws Exception {
		Object protoType = packet.getPack().getAttachment();
		// If the attachment's text is not a number in -128..127, Byte.parseByte throws and the
		// encode fails.
		out.writeBytes(getOutBytes(packet.getPack().getBuffer(), protoType == null ? 0 : Byte.parseByte(protoType.toString())));
	}
}
