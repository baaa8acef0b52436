/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.base;

public interface Marshallable {
	void marshal(Pack pack);

	void unmarshal(Unpack unpack);
}
