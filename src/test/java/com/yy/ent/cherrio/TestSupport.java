package com.yy.ent.cherrio;

import com.yy.ent.commons.protopack.base.Packet;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

final class TestSupport {

	static int freePort() throws IOException {
		// Port 0 lets the system pick a free loopback port. The socket is closed before the port
		// is returned.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	/** A server from the config, started on a free port, once it accepts connections on 127.0.0.1. */
	static NioServer startServer(String config) throws Exception {
		final NioServer server = new NioServer(config);
		// Set before start, so the server binds this port.
		server.getServerConfig().setPort(freePort());
		// start runs on its own thread while this thread polls the port.
		new Thread(() -> {
			try {
				server.start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start();
		// Up to 101 tries, 50 ms apart, so about five seconds; then the last failure is rethrown.
		for (int i = 0;; i++) {
			try (Socket socket = new Socket("127.0.0.1", server.getServerConfig().getPort())) {
				return server;
			} catch (IOException e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	/** A client from the config, not yet connected, for the server's port. */
	static NioClient client(String config, NioServer server) {
		NioClient client = new NioClient(config);
		client.setPort(server.getServerConfig().getPort());
		return client;
	}

	/** The bytes that the encoder sends for the packet, less the frame's first int. */
	static byte[] bytes(Packet packet) {
		ByteBuffer buffer = packet.getPack().getBuffer();
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		return bytes;
	}
}
