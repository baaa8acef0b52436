/*
 * Routes a decoded packet that arrived on a wrapped channel.
 */
package com.yy.ent.cherrio.handle;

import com.yy.ent.commons.protopack.base.Packet;

public interface Dispatcher {


	public void process(ChannelWrapper channel, Packet packet) throws Exception;
	
}
