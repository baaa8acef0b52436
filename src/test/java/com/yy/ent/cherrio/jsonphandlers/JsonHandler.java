/*
 * JSONP handlers for the round trip. The server's greet, on uri 120, reads the header and JSON
 * body and writes an answer with uri 220. The client's answer method records that answer in Trace.
 */
package com.yy.ent.cherrio.jsonphandlers;

import com.alibaba.fastjson.JSONObject;
import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.handle.BaseHandler;
import com.yy.ent.cherrio.handle.RequestFilter;
import com.yy.ent.cherrio.handlers.Trace;
import com.yy.ent.cherrio.jsonp.JSONPProtoHeader;
import com.yy.ent.cherrio.jsonp.JSONPServerRequest;
import com.yy.ent.cherrio.jsonp.JSONPServerResponse;

import io.netty.channel.ChannelHandlerContext;

public class JsonHandler extends BaseHandler {

	/** The server's: answers with the header's fields and the body's, worked on. */
	@URI(120)
	public void greet() {
		JSONPServerRequest request = (JSONPServerRequest) RequestFilter.getRequest();
		JSONPProtoHeader header = request.getHeader();
		// The body is popped first; getJsonObject then returns the parsed fields.
		request.popJsonsPBody();
		JSONObject body = request.getJsonObject();
		JSONPServerResponse answer = new JSONPServerResponse(new JSONPProtoHeader("220"));
		answer.put("greeting", body.getString("greeting").toUpperCase() + " " + header.getExtend().get("from"));
		// With greeting "hi", from "client", msgId 40 and step 2, the answer holds greeting "HI
		// client" and next 42.
		answer.put("next", header.getMsgId() + body.getIntValue("step"));
		// Marshals the put fields into the body before the write; the pool test reads the fields
		// back only after this call.
		answer.marshalContent();
		((ChannelHandlerContext) RequestFilter.getResponse().getChannel()).channel().writeAndFlush(answer);
	}

	/** The client's. */
	@URI(220)
	public void answer() {
		JSONPServerRequest answer = (JSONPServerRequest) RequestFilter.getRequest();
		answer.popJsonsPBody();
		JSONObject json = answer.getJsonObject();
		// Records, for example, "220 HI client 42": the answer's uri, its greeting, and next read
		// as a long.
		Trace.EVENTS.add(answer.getHeader().getUri() + " " + json.getString("greeting") + " " + json.getLongValue("next"));
	}
}
