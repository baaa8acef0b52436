/*
 * Server-side handler for UPPER_CASE packets. It pops one string and writes back, on the same
 * channel, an ANSWER packet holding the upper-cased string and the original length.
 */
package com.yy.ent.cherrio.example;

import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.handle.BaseHandler;
import com.yy.ent.cherrio.handle.RequestFilter;
import com.yy.ent.cherrio.yyp.ServerResponse;

import io.netty.channel.ChannelHandlerContext;

/** The server's handler: answers a word with the word upper-cased and its length. */
public class UpperCaseHandler extends BaseHandler {

	@URI(Example.UPPER_CASE)
	public void upperCase() {
		String word = RequestFilter.getRequest().popString();
		ServerResponse answer = new ServerResponse(Example.ANSWER);
		answer.putString(word.toUpperCase());
		// This is the original word's length, which can differ from the upper-cased one's for some
		// characters.
		answer.putInteger(word.length());
		ChannelHandlerContext ctx = (ChannelHandlerContext) RequestFilter.getResponse().getChannel();
		ctx.channel().writeAndFlush(answer);
	}
}
