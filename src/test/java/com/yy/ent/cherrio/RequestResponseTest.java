/*
 * Checks that every put of ServerResponse is read back by the matching pop of ServerRequest, in
 * the same order, and that nothing is left over. It also checks that getContentData returns the
 * values popped so far, by index. A second test subscribes two clients' channels to the group
 * "room" and broadcasts to them, then checks that a closed channel no longer receives and that
 * cancelSubscribe stops delivery. The last test checks that reading the request outside a handler
 * call throws ContextException.
 */
package com.yy.ent.cherrio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.TypeReference;
import com.yy.ent.cherrio.exception.ContextException;
import com.yy.ent.cherrio.handle.RequestFilter;
import com.yy.ent.cherrio.handle.SubscribeServer;
import com.yy.ent.cherrio.handlers.Trace;
import com.yy.ent.cherrio.yyp.ServerRequest;
import com.yy.ent.cherrio.yyp.ServerResponse;
import com.yy.ent.cherrio.yyp.YYProtoHeader;
import com.yy.ent.commons.base.dto.OrderMapProperty;
import com.yy.ent.commons.base.dto.Property;
import com.yy.ent.commons.protopack.base.Unpack;
import com.yy.ent.commons.protopack.marshal.IntegerMarshal;
import com.yy.ent.commons.protopack.util.Uint;
import com.yy.ent.commons.protopack.util.Ulong;
import com.yy.ent.commons.protopack.util.Ushort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RequestResponseTest {

	public static class Point {
		/**
		 * A static field, which the bean and JSON packing are not expected to carry.
		 */
		public static int ignored;
		public int x;
		public String label;
		public List<Long> steps;
		/**
		 * A private field; after popBeanMarshal it stays 0 although 9 was packed.
		 */
		private int hidden;
	}

	@Test
	public void eachPutIsReadBackInOrderByItsPop() throws Exception {
		Point point = new Point();
		point.x = 3;
		point.label = "p";
		point.steps = Arrays.asList(1L, 2L);
		point.hidden = 9;
		Property property = new Property();
		property.put("k", "v");
		OrderMapProperty properties = new OrderMapProperty();
		properties.put("second", property);
		properties.put("first", property);
		Map<String, Integer> ordered = new LinkedHashMap<String, Integer>();
		ordered.put("z", 1);
		ordered.put("a", 2);

		ServerResponse response = new ServerResponse(1);
		response.putBoolean(true);
		response.putByte((byte) -3);
		response.putBytes(new byte[] { 1, 2 });
		response.putInteger(-7);
		response.putLong(1L << 40);
		response.putShort((short) -2);
		response.putString("h\u00e9llo");
		response.putString32("thirty-two");
		// 4000000000 is above Integer.MAX_VALUE (2147483647) but fits in an unsigned 32-bit value.
		response.putUint(new Uint(4000000000L));
		response.putUshort(new Ushort(65535));
		// Ulong(-1L) has all 64 bits set, read back unsigned as 2^64 - 1 = 18446744073709551615.
		response.putUlong(new Ulong(-1L));
		response.putList(Arrays.asList("a", "b"), String.class);
		response.putMap(Collections.singletonMap(1, "one"), Integer.class, String.class);
		// Keys put as z then a, so an ordered pop can be told apart from a sorted or hashed one.
		response.putMap(ordered, String.class, Integer.class);
		response.putProperty(property);
		response.putListProperty(Arrays.asList(property, property));
		// "second" is put before "first" to show that OrderMapProperty keeps insertion order
		// through packing.
		response.putOrderMapProperty(properties);
		response.putListOrderMapProperty(Arrays.asList(properties));
		response.putMarshall(new IntegerMarshal(5));
		response.putBeanMarshal(point);
		response.putList(Arrays.asList(point), Point.class);
		// JSON text packed as a plain string, to be read back by popJSONContent.
		response.putString("{\"x\":4,\"label\":\"json\"}");

		ServerRequest request = new ServerRequest(new YYProtoHeader(), new Unpack(TestSupport.bytes(response)));
		assertEquals("1", request.getHeader().uri());
		assertTrue(request.popBoolean());
		assertEquals(Byte.valueOf((byte) -3), request.popByte());
		assertArrayEquals(new byte[] { 1, 2 }, request.popBytes());
		assertEquals(Integer.valueOf(-7), request.popInteger());
		assertEquals(Long.valueOf(1L << 40), request.popLong());
		assertEquals(Short.valueOf((short) -2), request.popShort());
		assertEquals("h\u00e9llo", request.popString());
		assertEquals("thirty-two", request.popString32());
		assertEquals(4000000000L, request.popUint().longValue());
		assertEquals(65535, request.popUshort().intValue());
		assertEquals("18446744073709551615", request.popUlong().toString());
		assertEquals(Arrays.asList("a", "b"), request.popList(String.class));
		assertEquals(Collections.singletonMap(1, "one"), request.popMap(Integer.class, String.class));
		// The true argument keeps the packed order z, a.
		assertEquals(Arrays.asList("z", "a"), new ArrayList<String>(request.popMap(String.class, Integer.class, true).keySet()));
		assertEquals(property, request.popProperty());
		assertEquals(Arrays.asList(property, property), request.popListProperty());
		assertEquals(Arrays.asList("second", "first"), new ArrayList<String>(request.popOrderMapProperty().keySet()));
		assertEquals(Arrays.asList(properties), request.popListOrderMapProperty());
		assertEquals(Integer.valueOf(5), ((IntegerMarshal) request.popMarshallable(new IntegerMarshal())).data);
		Point bean = new Point();
		// popBeanMarshal fills the given bean and returns that same object.
		assertSame(bean, request.popBeanMarshal(bean));
		assertEquals(3, bean.x);
		assertEquals(Arrays.asList(1L, 2L), bean.steps);
		assertEquals(0, bean.hidden);
		// The TypeReference supplies the generic List<Point> type that the list packed by putList
		// is read as.
		List<Point> points = (List<Point>) request.popObject(new TypeReference<List<Point>>() {}.getType());
		assertEquals("p", points.get(0).label);
		assertEquals("json", request.popJSONContent(Point.class).label);
		// Every put has been popped, so the buffer is read to its end.
		assertEquals(0, request.getUnpack().getOriBuffer().remaining());

		assertEquals(Boolean.TRUE, request.getContentData(0));
		// getContentData counts pops from 0: 0 is popBoolean, 1 popByte, 2 popBytes, and so on
		// through 10 popUlong, so 11 is popList.
		assertEquals(Arrays.asList("a", "b"), request.getContentData(11));
	}

	@Test
	public void broadcastReachesTheGroupsOpenChannelsUntilCancelled() throws Exception {
		NioServer server = TestSupport.startServer("cherrio-test.xml");
		NioClient first = TestSupport.client("cherrio-test.xml", server);
		NioClient second = TestSupport.client("cherrio-test.xml", server);
		try {
			Trace.EVENTS.clear();
			// Uri 110 subscribes each client's channel to "room", and each answers "joined".
			first.send(new ServerResponse(110));
			second.send(new ServerResponse(110));
			assertTrue(Trace.next().startsWith("joined "));
			assertTrue(Trace.next().startsWith("joined "));
			ServerResponse news = new ServerResponse(200);
			news.putString("news");
			news.putString("all");
			// Uri 200 reaches each client's PlainHandler.answer, which records "news all" and its
			// thread name.
			SubscribeServer.getInstance().broadcast("room", news);
			assertTrue(Trace.next().startsWith("news all "));
			assertTrue(Trace.next().startsWith("news all "));

			second.close();
			// Waits until the second channel is closed, so the next broadcast must give exactly
			// one event, then none within 300 ms.
			second.getChannelFuture().channel().closeFuture().sync();
			SubscribeServer.getInstance().broadcast("room", news);
			assertTrue(Trace.next().startsWith("news all "));
			assertNull(Trace.EVENTS.poll(300, TimeUnit.MILLISECONDS));

			SubscribeServer.getInstance().cancelSubscribe("room");
			SubscribeServer.getInstance().broadcast("room", news);
			// After cancelSubscribe, the group gets nothing.
			assertNull(Trace.EVENTS.poll(300, TimeUnit.MILLISECONDS));
		} finally {
			first.destroy();
			second.destroy();
			server.stop();
		}
	}

	@Test(expected = ContextException.class)
	public void requestOutsideACallFails() {
		// This runs outside any dispatched call, so there is no request to return.
		RequestFilter.getRequest();
	}
}
