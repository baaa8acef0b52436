package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.handle.RequestFilter;
import com.yy.ent.cherrio.yyp.ServerResponse;

import io.netty.channel.ChannelHandlerContext;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** What the test handlers and interceptors saw, in order, and the answer they send. */
public final class Trace {
	/**
	 * Static and shared by all tests, so tests clear it before they read.
	 */
	public static final BlockingQueue<String> EVENTS = new LinkedBlockingQueue<String>();

	/** The next event, or null when none comes within five seconds. */
	public static String next() throws InterruptedException {
		return EVENTS.poll(5, TimeUnit.SECONDS);
	}

	/** Answers the current request with uri 200: the text, then the name of the thread that served it. */
	public static void reply(String text) {
		// Uri 200 reaches PlainHandler.answer on the client.
		ServerResponse answer = new ServerResponse(200);
		answer.putString(text);
		// The serving thread's name lets tests check which pool ran the handler.
		answer.putString(Thread.currentThread().getName());
		((ChannelHandlerContext) RequestFilter.getResponse().getChannel()).channel().writeAndFlush(answer);
	}
}
