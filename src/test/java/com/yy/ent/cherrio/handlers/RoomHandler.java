/*
 * On uri 110, subscribes the calling channel, taken from the current response, to the
 * SubscribeServer group "room". It then answers "joined", which the broadcast test waits for
 * before broadcasting.
 */
package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.handle.BaseHandler;
import com.yy.ent.cherrio.handle.RequestFilter;
import com.yy.ent.cherrio.handle.SubscribeServer;

import io.netty.channel.ChannelHandlerContext;

public class RoomHandler extends BaseHandler {

	/** Subscribes the caller's channel to the group "room". */
	@URI(110)
	public void join() {
		SubscribeServer.getInstance().subscribe((ChannelHandlerContext) RequestFilter.getResponse().getChannel(), "room");
		Trace.reply("joined");
	}
}
