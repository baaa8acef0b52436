/*
 * Response type carrying a YYProtoHeader and contents, built either directly or taken from a
 * Recycler pool through fromPool. A pooled instance should be obtained with fromPool, filled, and
 * handed back with recycle once it has been sent.
 */
package com.yy.ent.cherrio.yyp;

import com.yy.ent.cherrio.codec.AbstractResponse;
import com.yy.ent.commons.client.pool.Recycler;
import com.yy.ent.commons.protopack.base.Marshallable;

import java.util.List;

public class ServerResponse extends AbstractResponse{
	
	
	/**
	 * Only the private pool constructor sets this handle, so directly built instances keep null.
	 */
	private Recycler.Handle<ServerResponse> handle = null;

	/**
	 * The no-argument constructor leaves this at 0.
	 */
	public int uri;	
	
	private static final Recycler<ServerResponse> recycler = new Recycler<ServerResponse>() {
		@Override
		protected ServerResponse newObject(
				final Recycler.Handle<ServerResponse> handle) {
			return new ServerResponse(handle);
		}
	};

	/**
	 * Clears the contents and resets the pack before returning this object to the pool, so the
	 * next fromPool caller does not see this body.
	 */
	public void recycle() {
		contents.clear();
		pack.reset();
		recycler.recycle(this, handle);
	}

	public static ServerResponse fromPool(int uri) {
		ServerResponse rsp = recycler.get(uri);
		// A pooled object already used for the same uri keeps its header and pack mark; otherwise
		// a new status-200 header is set and the pack is marked.
		if (rsp.uri == uri) {
			return rsp;
		}
		rsp.setHeader(new YYProtoHeader(uri, (short) 200));
		rsp.pack.mark();
		rsp.uri = uri;
		return rsp;
	}

	private ServerResponse(Recycler.Handle<ServerResponse> handle) {
		this.handle = handle;
	}

	
	
	public ServerResponse(YYProtoHeader header) {
		super(header);
		this.uri = header.uri;
	}

	public ServerResponse(int uri) {
		this(new YYProtoHeader(uri, (short)200));
	}
	
	public ServerResponse() {
		super();
	}
	
	public ServerResponse(YYProtoHeader header, Marshallable... contents) throws Exception{
		super(header, contents);
		this.uri = header.uri;
	}

	public ServerResponse(YYProtoHeader header, List<Marshallable> allContents) throws Exception {
		super(header, allContents);
		this.uri = header.uri;
	}

	

}
