/*
 * Runs a real server and client from one config and checks that answers come back. Each reply
 * traced on the client shows the text, the name of the server thread that handled the request, and
 * the client's receiving thread. This checks which thread pool a handler runs on, that the client
 * reconnects after a close, and that destroy ends the client's decode threads. A second test
 * checks that reconnecting to a port where nothing listens fails within the timeout.
 */
package com.yy.ent.cherrio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.ent.cherrio.handlers.Trace;
import com.yy.ent.cherrio.yyp.ServerResponse;

import org.junit.Test;

public class NioRoundTripTest {

	@Test
	public void serverHandlersAnswerOnTheirPoolsAndClientHandlersGetTheAnswers() throws Exception {
		NioServer server = TestSupport.startServer("cherrio-test.xml");
		// Counted after the server starts but before any client exists, so this is the baseline to
		// return to after destroy.
		int decodeThreads = decodeThreads();
		NioClient client = TestSupport.client("cherrio-test.xml", server);
		try {
			// For "hello" on uri 101, an event looks like "HELLO slow-1
			// client-business-thread-pool-1": the pool id and a thread number, then the client's
			// pool thread.
			ServerResponse upper = new ServerResponse(101);
			upper.putString("hello");
			client.send(upper);
			assertTrue(client.isConnected());
			// the class's @Threadpool
			assertMatches("HELLO slow-\\d+ client-business-thread-pool-\\d+", Trace.next());

			ServerResponse increment = new ServerResponse(102);
			increment.putInteger(41);
			client.send(increment);
			// the method's @Threadpool wins over the class's
			assertMatches("42 fast-\\d+ client-business-thread-pool-\\d+", Trace.next());

			// Uri 103 has no @Threadpool, so it runs on the default pool "biz".
			client.send(new ServerResponse(103));
			assertMatches("pong biz-\\d+ client-business-thread-pool-\\d+", Trace.next());

			// a send after close connects again
			client.close();
			assertFalse(client.isConnected());
			client.send(new ServerResponse(103));
			assertMatches("pong biz-\\d+ client-business-thread-pool-\\d+", Trace.next());
		} finally {
			client.destroy();
			server.stop();
		}
		// destroy lets the client's decode threads end
		for (int i = 0; decodeThreads() > decodeThreads; i++) {
			assertTrue("decode threads still alive", i < 100);
			Thread.sleep(100);
		}
	}

	private static int decodeThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("nioclient-decode-worker-thread-pool")) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void reconnectWhereNothingListensFailsWithinTheTimeout() throws Exception {
		NioClient client = new NioClient("cherrio-test.xml");
		// freePort has already closed its socket, so nothing is listening on this port.
		client.setPort(TestSupport.freePort());
		client.setTimeout(1000);
		long start = System.currentTimeMillis();
		assertFalse(client.reconnect());
		assertFalse(client.isConnected());
		// With a 1000 ms timeout, a failed reconnect must return within 3 seconds rather than
		// hang.
		assertTrue(System.currentTimeMillis() - start < 3000);
		client.destroy();
	}

	private static void assertMatches(String pattern, String text) {
		// text is null when Trace.next waited five seconds and got nothing; the failure message
		// shows the text.
		assertTrue(text, text != null && text.matches(pattern));
	}
}
