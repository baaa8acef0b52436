/*
 * Contract for a packet-sending client that can reconnect, report its connection, set a timeout,
 * close and be destroyed.
 */
package com.yy.ent.cherrio;

import com.yy.ent.commons.protopack.base.Packet;

public interface Client<S extends Packet> {

	boolean reconnect() throws Exception;
	
	boolean isConnected();
	
	void setTimeout(int time);

	void close() throws Exception;

	void destroy() throws Exception;
	
	void send(S req) throws Exception;
	
}
