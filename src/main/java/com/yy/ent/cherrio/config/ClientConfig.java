/*
 * Holds a client's target address and thread counts. The ip and port can be changed after
 * construction, while the thread counts are fixed.
 */
package com.yy.ent.cherrio.config;

public class ClientConfig {
	private String ip;
	private int port;
	private final int coreThreads;
	private final int maxThreads;

	public ClientConfig(String ip, int port, int coreThreads, int maxThreads) {
		this.ip = ip;
		this.port = port;
		this.coreThreads = coreThreads;
		this.maxThreads = maxThreads;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getCoreThreads() {
		return coreThreads;
	}

	public int getMaxThreads() {
		return maxThreads;
	}

	@Override
	public String toString() {
		// Leaves out the thread counts.
		return "ClientConfig [ip=" + ip + ", port=" + port + "]";
	}
}
