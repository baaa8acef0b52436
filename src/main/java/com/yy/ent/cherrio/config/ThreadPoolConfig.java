/*
 * Immutable description of one thread pool, named by its id, with core and maximum thread counts
 * set once in the constructor.
 */
package com.yy.ent.cherrio.config;

public class ThreadPoolConfig {
	private final String id;
	private final int coreThreads;
	private final int maxThreads;

	public ThreadPoolConfig(String id, int coreThreads, int maxThreads) {
		this.id = id;
		this.coreThreads = coreThreads;
		this.maxThreads = maxThreads;
	}

	public String getId() {
		return id;
	}

	public int getCoreThreads() {
		return coreThreads;
	}

	public int getMaxThreads() {
		return maxThreads;
	}
}
