/*
 * Makes a uri from @Cmd as app << 8 | id; app 3 with id 1 gives 769.
 */
package com.yy.ent.cherrio.handlers;

import com.yy.ent.cherrio.URIBuilder;

public class CmdUriBuilder implements URIBuilder<Cmd> {

	@Override
	public String build(Cmd cmd) {
		return String.valueOf(cmd.app() << 8 | cmd.id());
	}
}
