/*
 * Holds the listening port, the accept count, the thread pool configurations and the id of the
 * default pool, as built by CherrioConfig.parseServer. The list passed in is stored as it is.
 */
package com.yy.ent.cherrio.config;

import java.util.List;

public class ServerConfig {
	private int port;
	private int acceptCount;
	private List<ThreadPoolConfig> threadPoolConfigs;
	private final String defaultThreadPoolId;
	public static final String DEFAULT_SERVER_THREADPOOL_ID = "server-business-thread-pool";

	public ServerConfig(int port, int acceptCount, String defaultThreadPoolId, List<ThreadPoolConfig> threadPoolConfigs) {
		super();
		this.port = port;
		this.acceptCount = acceptCount;
		this.defaultThreadPoolId = defaultThreadPoolId;
		this.threadPoolConfigs = threadPoolConfigs;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getAcceptCount() {
		return acceptCount;
	}

	public void setAcceptCount(int acceptCount) {
		this.acceptCount = acceptCount;
	}

	public List<ThreadPoolConfig> getThreadPoolConfigs() {
		return threadPoolConfigs;
	}

	public String getDefaultThreadPoolId() {
		return defaultThreadPoolId;
	}

	@Override
	public String toString() {
		// Shows only acceptCount and port, not the pools or the default id.
		return "ServerConfig [acceptCount=" + acceptCount + ", port=" + port + "]";
	}


}
