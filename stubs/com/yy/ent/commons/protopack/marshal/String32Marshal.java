/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.marshal;

import com.yy.ent.commons.protopack.base.Pack;
import com.yy.ent.commons.protopack.base.Unpack;

import java.nio.charset.StandardCharsets;

/** A uint32 byte length, then the UTF-8 bytes. */
public class String32Marshal extends ValueMarshal<String> {
	public String32Marshal() {
		this(null);
	}

	public String32Marshal(String data) {
		super(String.class, data);
	}

	@Override
	public void marshal(Pack pack) {
		byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
		pack.putInt(bytes.length).putFetch(bytes);
	}

	@Override
	public void unmarshal(Unpack unpack) {
		data = new String(unpack.popFetch(unpack.popInt()), StandardCharsets.UTF_8);
	}
}
