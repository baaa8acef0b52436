/*
 * Turns each decoded Unpack into a ServerRequest with a freshly constructed YYProtoHeader.
 */
package com.yy.ent.cherrio.yyp;

import com.yy.ent.cherrio.handle.AbstractPacketWrapper;
import com.yy.ent.commons.protopack.base.Unpack;

public class YYPacketWrapper extends AbstractPacketWrapper<ServerRequest>{

	@Override
	public ServerRequest createPacket(Unpack upk) {
		return new ServerRequest(new YYProtoHeader(), upk);
	}


}
