/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** A growing little-endian buffer that marshals write into. */
public class Pack {
	private ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
	private int mark;
	private Object attachment;

	private ByteBuffer room(int size) {
		if (buffer.remaining() < size) {
			ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + size));
			bigger.order(ByteOrder.LITTLE_ENDIAN).put(buffer.array(), 0, buffer.position());
			buffer = bigger;
		}
		return buffer;
	}

	public Pack putByte(byte value) {
		room(1).put(value);
		return this;
	}

	public Pack putBoolean(boolean value) {
		return putByte((byte) (value ? 1 : 0));
	}

	public Pack putShort(short value) {
		room(2).putShort(value);
		return this;
	}

	public Pack putInt(int value) {
		room(4).putInt(value);
		return this;
	}

	public Pack putLong(long value) {
		room(8).putLong(value);
		return this;
	}

	/** Writes the bytes as they are. */
	public Pack putFetch(byte[] bytes) {
		room(bytes.length).put(bytes);
		return this;
	}

	/** A uint16 byte length, then the UTF-8 bytes. */
	public Pack putVarstr(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		putShort((short) bytes.length);
		return putFetch(bytes);
	}

	/** Remembers the current position for {@link #reset()}. */
	public void mark() {
		mark = buffer.position();
	}

	/** Goes back to the mark, or to the start when none was set. */
	public void reset() {
		buffer.position(mark);
	}

	/** Empties the pack and forgets the mark. */
	public void clear() {
		mark = 0;
		buffer.clear();
	}

	/** A read view of the bytes written so far. */
	public ByteBuffer getBuffer() {
		return ByteBuffer.wrap(buffer.array(), 0, buffer.position());
	}

	public Object getAttachment() {
		return attachment;
	}

	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}
}
