package com.yy.ent.cherrio.codec;

import com.yy.ent.cherrio.handle.ChannelWrapper;
import com.yy.ent.cherrio.handle.CherrioContext;
import com.yy.ent.cherrio.handle.Dispatcher;
import com.yy.ent.commons.protopack.base.Unpack;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.ByteOrder;
import java.util.List;

/**
 * Cuts frames from the input with decode(ByteBuf), wraps each as the config's packet class and hands it to the
 * dispatcher, with the ChannelHandlerContext as its channel.
 */
public abstract class AbstractDecoder extends ByteToMessageDecoder {

	protected Dispatcher dispatcher;

	public AbstractDecoder(Dispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	/** Returns the next frame's packet bytes, or null while the frame is incomplete. */
	protected abstract Unpack decode(ByteBuf buf);

	@Override
	@SuppressWarnings("deprecation")
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		Unpack unpack = decode(in.order(ByteOrder.LITTLE_ENDIAN));
		if (unpack != null) {
			dispatcher.process(ChannelWrapper.wrap(ctx, ctx.channel().id().asLongText(), ChannelHandlerContext.class),
					CherrioContext.getGlobalInstance().getPacketWrapper().instance(unpack).getPacket());
		}
	}
}
