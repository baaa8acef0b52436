/*
 * Client-side handler for ANSWER packets: prints the returned word and length, then counts down
 * the latch Example.main awaits.
 */
package com.yy.ent.cherrio.example;

import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.codec.AbstractRequest;
import com.yy.ent.cherrio.handle.BaseHandler;
import com.yy.ent.cherrio.handle.RequestFilter;

/** The client's handler: prints each answer. */
public class AnswerHandler extends BaseHandler {

	@URI(Example.ANSWER)
	public void answer() {
		AbstractRequest answer = RequestFilter.getRequest();
		// Pops in the order UpperCaseHandler puts them: the string first, then the integer.
		System.out.println(answer.popString() + " (" + answer.popInteger() + " letters)");
		Example.answers.countDown();
	}
}
