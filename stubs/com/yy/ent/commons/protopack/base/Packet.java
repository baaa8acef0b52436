/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.protopack.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A header and its contents. A packet to send keeps them written in its pack, which the encoder sends as it is;
 * a received packet reads them from its unpack.
 */
public class Packet {
	protected Header header;
	protected Unpack unpack;
	protected Pack pack = new Pack();
	protected List<Marshallable> contents = new ArrayList<Marshallable>();

	public Packet() {
	}

	public Packet(Header header) {
		setHeader(header);
	}

	public Packet(Header header, Marshallable... contents) {
		this(header, Arrays.asList(contents));
	}

	public Packet(Header header, List<Marshallable> contents) {
		setHeader(header);
		for (Marshallable content : contents) {
			putContent(content);
		}
	}

	public Packet(Header header, Unpack unpack) {
		this.header = header;
		this.unpack = unpack;
	}

	public Packet(Header header, Unpack unpack, Marshallable... contents) {
		this(header, unpack, Arrays.asList(contents));
	}

	public Packet(Header header, Unpack unpack, List<Marshallable> contents) {
		this(header, unpack);
		this.contents.addAll(contents);
	}

	public Header getHeader() {
		return header;
	}

	/** Keeps the header and starts the pack anew with it. */
	public void setHeader(Header header) {
		this.header = header;
		pack.clear();
		header.marshal(pack);
	}

	public Unpack getUnPack() {
		return unpack;
	}

	public Pack getPack() {
		return pack;
	}

	@SuppressWarnings("unchecked")
	public <T> T getContentData(int index) {
		return (T) contents.get(index);
	}

	public void putContent(Marshallable content) {
		contents.add(content);
		content.marshal(pack);
	}

	/** Rewrites the pack from scratch: the header, then the contents. */
	public void marshal() {
		setHeader(header);
		marshalContent(pack);
	}

	public void marshalContent(Pack pack) {
		for (Marshallable content : contents) {
			content.marshal(pack);
		}
	}

	public void unmarshalHeader() {
		header.unmarshal(unpack);
	}

	public void unmarshal() {
		unmarshalHeader();
		unmarshalContent(unpack);
	}

	public void unmarshalContent(Unpack unpack) {
		for (Marshallable content : contents) {
			content.unmarshal(unpack);
		}
	}

	public void popContent(Marshallable content, Unpack unpack) {
		content.unmarshal(unpack);
		contents.add(content);
	}
}
