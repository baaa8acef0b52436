/*
 * Covers two things: a JSONP request sent over the network and answered, and pooled responses that
 * are recycled and reused. In the round trip, the client's header and body are worked on by
 * JsonHandler.greet on the server, and the answer's fields are recorded by the client's handler.
 * The pool test packs a response, reads it back, recycles it, and checks that fromPool gives back
 * the same object. After the recycle, that object carries its uri and only the contents put after
 * the recycle.
 */
package com.yy.ent.cherrio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.yy.ent.cherrio.handlers.Trace;
import com.yy.ent.cherrio.jsonp.JSONPProtoHeader;
import com.yy.ent.cherrio.jsonp.JSONPServerRequest;
import com.yy.ent.cherrio.jsonp.JSONPServerResponse;
import com.yy.ent.cherrio.yyp.ServerRequest;
import com.yy.ent.cherrio.yyp.ServerResponse;
import com.yy.ent.cherrio.yyp.YYProtoHeader;
import com.yy.ent.commons.protopack.base.Unpack;

import org.junit.Test;

public class JsonpAndPoolTest {

	@Test
	public void jsonpRequestAndAnswerRoundTrip() throws Exception {
		NioServer server = TestSupport.startServer("cherrio-jsonp.xml");
		NioClient client = TestSupport.client("cherrio-jsonp.xml", server);
		try {
			// The uri is "120", the server's greet; msgId 40 and the extend entry from=client
			// travel in the header.
			JSONPProtoHeader header = new JSONPProtoHeader("120");
			header.setMsgId(40);
			header.getExtend().put("from", "client");
			JSONPServerResponse request = new JSONPServerResponse(header);
			request.put("greeting", "hi");
			request.put("step", 2);
			// The put fields are marshalled into the body before sending, as the server's answer
			// also does.
			request.marshalContent();
			// Cleared just before the send so that only the answer's event is read.
			Trace.EVENTS.clear();
			client.send(request);
			// "220" is the answer's uri, "HI client" is the upper-cased greeting plus the extend
			// entry, and 42 is msgId 40 plus step 2.
			assertEquals("220 HI client 42", Trace.next());
		} finally {
			client.destroy();
			server.stop();
		}
	}

	@Test
	public void pooledResponsesSendTheirHeaderAndOnlyTheNewContents() throws Exception {
		ServerResponse response = ServerResponse.fromPool(130);
		response.putString("first");
		ServerRequest read = new ServerRequest(new YYProtoHeader(), new Unpack(TestSupport.bytes(response)));
		assertEquals("130", read.getHeader().uri());
		assertEquals("first", read.popString());
		response.recycle();
		// The same object comes back for uri 130 after recycle.
		assertSame(response, ServerResponse.fromPool(130));
		response.putInteger(2);
		read = new ServerRequest(new YYProtoHeader(), new Unpack(TestSupport.bytes(response)));
		assertEquals("130", read.getHeader().uri());
		assertEquals(Integer.valueOf(2), read.popInteger());
		// After the recycle only the integer 2 is packed; the leftover "first" string is gone and
		// nothing remains to read.
		assertEquals(0, read.getUnpack().getOriBuffer().remaining());

		JSONPServerResponse json = JSONPServerResponse.fromPool("131");
		json.put("first", 1);
		json.marshalContent();
		assertEquals("{\"first\":1}", readJson(json, "131"));
		json.recycle();
		assertSame(json, JSONPServerResponse.fromPool("131"));
		json.put("second", 2);
		json.marshalContent();
		// The recycled JSON response marshals only "second", not the "first" it held before.
		assertEquals("{\"second\":2}", readJson(json, "131"));
	}

	private static String readJson(JSONPServerResponse response, String uri) {
		JSONPServerRequest request = new JSONPServerRequest(new JSONPProtoHeader(), new Unpack(TestSupport.bytes(response)));
		assertEquals(uri, request.getHeader().getUri());
		request.popJsonsPBody();
		return request.getJsonObject().toJSONString();
	}
}
