/*
 * Header codec with public fields; unmarshal must pop the values in the same order marshal puts
 * them.
 */
package com.yy.ent.cherrio.yyp;

import com.yy.ent.commons.protopack.base.Header;
import com.yy.ent.commons.protopack.base.Pack;
import com.yy.ent.commons.protopack.base.Unpack;

/**
 * YYP header: uri (int), then resCode (short).
 */
public class YYProtoHeader implements Header {
	public int uri;
	public short resCode;

	/**
	 * Both fields stay zero until unmarshal fills them.
	 */
	public YYProtoHeader() {
	}

	public YYProtoHeader(int uri, short resCode) {
		this.uri = uri;
		this.resCode = resCode;
	}

	@Override
	public void marshal(Pack pack) {
		pack.putInt(uri).putShort(resCode);
	}

	@Override
	public void unmarshal(Unpack unpack) {
		uri = unpack.popInt();
		resCode = unpack.popShort();
	}

	@Override
	public String uri() {
		// Gives the uri as decimal text, so 2 becomes "2".
		return String.valueOf(uri);
	}
}
