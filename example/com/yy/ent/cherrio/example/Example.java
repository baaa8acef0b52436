/*
 * Runs a loopback demo. It finds a free port by binding and closing a ServerSocket, starts the
 * server on a background thread, and polls until that port accepts connections. It then sends one
 * UPPER_CASE request per argument and waits up to ten seconds for the answers. The exit status is
 * 0 only if every answer arrived in time.
 */
package com.yy.ent.cherrio.example;

import com.yy.ent.cherrio.NioClient;
import com.yy.ent.cherrio.NioServer;
import com.yy.ent.cherrio.yyp.ServerResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts a server from cherrio.xml on a free port, sends each argument to it with a client from the same file,
 * prints the answers, then stops both.
 */
public class Example {
	static final int UPPER_CASE = 1;
	static final int ANSWER = 2;
	/**
	 * AnswerHandler counts this down once per answer, and it is sized to args.length before any
	 * request is sent.
	 */
	static CountDownLatch answers;

	public static void main(String[] args) throws Exception {
		answers = new CountDownLatch(args.length);
		final NioServer server = new NioServer("cherrio.xml");
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			server.getServerConfig().setPort(socket.getLocalPort());
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					server.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		awaitListening(server.getServerConfig().getPort());

		NioClient client = new NioClient("cherrio.xml");
		client.setPort(server.getServerConfig().getPort());
		for (String word : args) {
			ServerResponse request = new ServerResponse(UPPER_CASE);
			request.putString(word);
			client.send(request);
		}
		boolean all = answers.await(10, TimeUnit.SECONDS);
		client.destroy();
		server.stop();
		System.exit(all ? 0 : 1);
	}

	private static void awaitListening(int port) throws Exception {
		// Makes up to 101 attempts, 50 ms apart (about five seconds), and rethrows the last
		// failure.
		for (int i = 0;; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}
}
