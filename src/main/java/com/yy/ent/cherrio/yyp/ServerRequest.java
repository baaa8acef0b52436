/*
 * Request type that pairs a YYProtoHeader with an Unpack holding the body bytes, optionally with
 * marshallable contents, and hands all construction to AbstractRequest.
 */
package com.yy.ent.cherrio.yyp;

import com.yy.ent.cherrio.codec.AbstractRequest;
import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Unpack;

import java.util.List;

public class ServerRequest extends AbstractRequest{

	public ServerRequest(YYProtoHeader header, Unpack unpack) {
		super(header, unpack);
	}

	public ServerRequest(YYProtoHeader header, Unpack unpack, Marshallable... contents) {
		super(header, unpack, contents);
	}

	public ServerRequest(YYProtoHeader header, Unpack unpack, List<Marshallable> allContents) {
		super(header, unpack, allContents);
	}

	/**
	 * Casts the inherited header back to YYProtoHeader, which holds because every constructor here
	 * only accepts a YYProtoHeader.
	 */
	@Override
	public YYProtoHeader getHeader() {
		return (YYProtoHeader)header;
	}

	

}
