/*
 * Drives a HandlerDispatcher directly, without a network, to check which interceptors and handlers
 * run and in what order. Each call packs a uri and an optional word the way a client would, reads
 * those bytes back as a ServerRequest, and dispatches it. The Trace queue, cleared before each
 * test, records the order of the interceptor and handler events. Loading a config that declares
 * one interceptor id twice must fail.
 */
package com.yy.ent.cherrio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yy.ent.cherrio.exception.DuplicateInterceptorIdException;
import com.yy.ent.cherrio.handle.ChannelWrapper;
import com.yy.ent.cherrio.handle.HandlerDispatcher;
import com.yy.ent.cherrio.handlers.Trace;
import com.yy.ent.cherrio.yyp.ServerRequest;
import com.yy.ent.cherrio.yyp.ServerResponse;
import com.yy.ent.cherrio.yyp.YYProtoHeader;
import com.yy.ent.commons.protopack.base.Unpack;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InterceptorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final HandlerDispatcher dispatcher = new HandlerDispatcher();

	@Before
	public void clearTrace() {
		// Events left by an earlier test would shift every Trace.next() result that follows.
		Trace.EVENTS.clear();
	}

	/** Dispatches a request with that uri, and the word when there is one, as the server's decoder would. */
	private void call(int uri, String word) throws Exception {
		ServerResponse response = new ServerResponse(uri);
		if (word != null) {
			response.putString(word);
		}
		// TestSupport.bytes drops the frame's first int, so the Unpack starts at the part that
		// ServerRequest reads.
		Unpack unpack = new Unpack(TestSupport.bytes(response));
		// The wrapped context is null because none of the handlers reached here reply on a
		// channel; they only add to Trace.
		dispatcher.process(ChannelWrapper.wrap(null, "test", null), new ServerRequest(new YYProtoHeader(), unpack));
	}

	@Test
	public void configInterceptorRunsBeforeMatchedHandlersUnlessExcludedAndCanStopTheCall() throws Exception {
		dispatcher.init("cherrio-test.xml");
		call(301, "go");
		assertEquals("guard go", Trace.next());
		// "go" passes the guard, so the matched handler check() runs after it.
		assertEquals("check", Trace.next());
		call(301, "stop");
		// The guard returns null without invoking, so no "check" follows; the next assertion shows
		// this.
		assertEquals("guard stop", Trace.next());
		call(302, "in");
		// open() is excluded from the guard, so no "guard" event comes first; "open in" being next
		// also proves the stop call left no "check".
		assertEquals("open in", Trace.next());
	}

	@Test
	public void annotatedInterceptorsRunInOrderOnceEachAndTheUriBuilderMapsTheAnnotation() throws Exception {
		dispatcher.init("cherrio-test.xml");
		call(311, null);
		assertEquals("TraceInterceptor", Trace.next());
		assertEquals("B", Trace.next());
		// The ids a, b, a give TraceInterceptor then B, once each, in declared order, before the
		// handler.
		assertEquals("both", Trace.next());
		call(312, null);
		assertEquals("B", Trace.next());
		assertEquals("one", Trace.next());
		// an unknown interceptor id keeps its handler from running
		call(321, null);
		// 3 << 8 | 1 is 769, the uri that CmdUriBuilder makes from @Cmd(app = 3, id = 1) on
		// built().
		call(3 << 8 | 1, null);
		assertEquals("built", Trace.next());
		// A 300 ms wait with nothing queued shows the uri 321 call added no event at any point.
		assertNull(Trace.EVENTS.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test(expected = DuplicateInterceptorIdException.class)
	public void twoInterceptorsWithOneIdFailTheLoad() throws Exception {
		File file = folder.newFile("cherrio.xml");
		String interceptor = "<interceptor id=\"a\" class=\"com.yy.ent.cherrio.handlers.TraceInterceptor\"/>";
		// Both interceptor elements are identical, id "a", so init must throw
		// DuplicateInterceptorIdException.
		Files.write(file.toPath(), ("<cherrio><interceptors>" + interceptor + interceptor + "</interceptors></cherrio>").getBytes("UTF-8"));
		dispatcher.init(file.getPath());
	}
}
