/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Reads little-endian values, in order, from a packet's bytes. */
public class Unpack {
	private final ByteBuffer buffer;
	private Object attachment;

	public Unpack(byte[] bytes) {
		buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	public byte popByte() {
		return buffer.get();
	}

	public boolean popBoolean() {
		return buffer.get() != 0;
	}

	public short popShort() {
		return buffer.getShort();
	}

	public int popInt() {
		return buffer.getInt();
	}

	public long popLong() {
		return buffer.getLong();
	}

	/** Reads the next {@code size} bytes as they are. */
	public byte[] popFetch(int size) {
		byte[] bytes = new byte[size];
		buffer.get(bytes);
		return bytes;
	}

	/** A uint16 byte length, then the UTF-8 bytes. */
	public String popVarstr() {
		return new String(popFetch(buffer.getShort() & 0xFFFF), StandardCharsets.UTF_8);
	}

	/** The buffer read from: its remaining() is what is left to read. */
	public ByteBuffer getOriBuffer() {
		return buffer;
	}

	public int size() {
		return buffer.limit();
	}

	public Object getAttachment() {
		return attachment;
	}

	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}
}
