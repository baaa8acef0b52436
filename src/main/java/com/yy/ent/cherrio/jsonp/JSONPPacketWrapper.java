/*
 * Packet factory for JSONP: each Unpack becomes a JSONPServerRequest with a fresh
 * JSONPProtoHeader.
 */
package com.yy.ent.cherrio.jsonp;

import com.yy.ent.cherrio.handle.AbstractPacketWrapper;
import com.yy.ent.commons.protopack.base.Unpack;

public class JSONPPacketWrapper extends AbstractPacketWrapper<JSONPServerRequest> {

	@Override
	public JSONPServerRequest createPacket(Unpack upk) {
		return new JSONPServerRequest(new JSONPProtoHeader(), upk);
	}
}
