package com.yy.ent.cherrio.yyp;

import com.yy.ent.cherrio.codec.AbstractRequest;
import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Unpack;

import java.util.List;

public class ServerRequest extends AbstractRequest{

	public ServerRequest(YYProtoHeader header, Unpack pack) {
		super(header, pack);
	}

	public ServerRequest(YYProtoHeader header, Unpack pack, Marshallable... contents) {
		super(header, pack, contents);
	}

	public ServerRequest(YYProtoHeader header, Unpack pack, List<Marshallable> allContents) {
		super(header, pack, allContents);
	}

	@Override
	public YYProtoHeader getHeader() {
		return (YYProtoHeader)header;
	}

	

}
