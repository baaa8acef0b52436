/*
 * Lifecycle contract for a server that can be started and stopped.
 */
package com.yy.ent.cherrio;

public interface Server {
	
	void start() throws Exception;
	
	void stop();
}
