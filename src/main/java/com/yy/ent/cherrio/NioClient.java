/*
 * Connects to one configured host and port over Netty and writes packets to it, reconnecting when
 * a send finds no live connection. The config-string constructor initializes a HandlerDispatcher,
 * takes its client settings, prepares the bootstrap and then creates the decode executor group.
 * Each new channel gets a reflectively built decoder that runs on that group, followed by an
 * encoder. channelFuture is the shared connection state: reconnect sets it, and isConnected, close
 * and send read it. The no-arg constructor leaves bootstrap and config unset, so they must come
 * through the setters before reconnect or send.
 */
package com.yy.ent.cherrio;

import com.yy.ent.cherrio.codec.AbstractDecoder;
import com.yy.ent.cherrio.codec.AbstractEncoder;
import com.yy.ent.cherrio.config.CherrioConfig;
import com.yy.ent.cherrio.config.ClientConfig;
import com.yy.ent.cherrio.exception.ConfigException;
import com.yy.ent.cherrio.handle.Dispatcher;
import com.yy.ent.cherrio.handle.HandlerDispatcher;
import com.yy.ent.commons.protopack.base.Packet;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.lang.reflect.Constructor;

import org.apache.log4j.Logger;

public class NioClient implements Client<Packet> {

	protected static final Logger logger = Logger.getLogger(NioClient.class);
	
	private EventLoopGroup workerGroup;
	private Bootstrap bootstrap;
	private ClientConfig clientConfig;
	private HandlerDispatcher dispatcher;
	private DefaultEventExecutorGroup executorGroup;
	/**
	 * Null until a connect succeeds and set back to null when a connect fails, which isConnected
	 * treats as disconnected.
	 */
	private ChannelFuture channelFuture;
	//超时时间ms
	private int connectTimeout = 5000;

	public NioClient() {
	}

	public NioClient(String cfg) {
		this.dispatcher = new HandlerDispatcher(true);
		this.dispatcher.init(cfg);
		this.clientConfig = dispatcher.getCherrioConfig().getClientConfig();
		// init only registers the channel initializer, which first reads executorGroup when a
		// channel is set up at connect time, so creating the group on the next line is early
		// enough.
		init(this.dispatcher.getCherrioConfig());
		
		executorGroup = new DefaultEventExecutorGroup(this.clientConfig.getCoreThreads(), new DefaultThreadFactory("nioclient-decode-worker-thread-pool"));
	}

	public HandlerDispatcher getDispatcher() {
		return dispatcher;
	}
	
	public ClientConfig getClientConfig() {
		return clientConfig;
	}
	
	@Override
	public boolean reconnect() throws Exception {
		// Closes any active channel first so the old connection is not left open beside the new
		// one.
		close();
		logger.info("start reconnect to server.");
		// Re-applies the timeout so a value given through setTimeout after construction is used
		// for this connect.
		bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, this.connectTimeout);
		channelFuture = bootstrap.connect(clientConfig.getIp(), clientConfig.getPort());
		// Blocks until the connect succeeds, fails or times out; an interrupt does not end the
		// wait.
		channelFuture.awaitUninterruptibly();
		if (channelFuture.cause() != null) {
			logger.error("connect to server failed,  connectTimeout in mills: " + connectTimeout + ", cause: " + channelFuture.cause().getMessage(), channelFuture.cause());
			// Dropping the failed future makes isConnected return false rather than ask a channel
			// that never connected.
			channelFuture = null;
		}
		logger.info("end reconnect to server result:" + isConnected());

		return isConnected();
	}

	public boolean isConnected() {
		if (channelFuture != null) {
			// A non-null future can still hold a channel that has since gone inactive, for example
			// after the peer closed it.
			return channelFuture.channel().isActive();
		}
        return false;
	}
	
	public void setTimeout(int time) {
		this.connectTimeout = time;
	}

	private AbstractEncoder newEncoder(String cls) {
		try {
			// The encoder class needs an accessible no-arg constructor; any reflection failure is
			// rethrown as ConfigException.
			return (AbstractEncoder) Class.forName(cls).newInstance();
		} catch (Exception ex) {
			throw new ConfigException("Unable to create encoder from class " + cls, ex);
		}
	}

	private AbstractDecoder newDecoder(String cls) {
		try {
			Class<? extends AbstractDecoder> clazz = (Class<? extends AbstractDecoder>) Class.forName(cls);
			// The decoder class must have a public constructor taking a Dispatcher, and it
			// receives this client's dispatcher.
			Constructor<? extends AbstractDecoder> constructor = clazz.getConstructor(Dispatcher.class);
			return constructor.newInstance(dispatcher);
		} catch (Exception ex) {
			throw new ConfigException("Unable to create decoder from class " + cls, ex);
		}
	}

	private void init(final CherrioConfig config) {
		workerGroup = new NioEventLoopGroup();
		bootstrap = new Bootstrap();
		bootstrap.group(workerGroup).channel(NioSocketChannel.class)
		 .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, this.connectTimeout)
		 .handler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) throws Exception {
						// Registering the decoder with executorGroup runs its handling on that
						// group's threads instead of the I/O event loop.
						ch.pipeline().addLast(
								executorGroup,
								"decode",
								newDecoder(dispatcher.getCherrioConfig().getDecoderCls()));
						// A new decoder and encoder are built for every channel, so each reconnect
						// gets fresh instances.
						ch.pipeline().addLast("encode", newEncoder(dispatcher.getCherrioConfig().getEncoderCls()));
					}
				});
	}

	@Override
	public void close() throws Exception {
		if (isConnected()) {
			// Waits for the close to complete so a following connect starts with the old channel
			// fully closed.
			channelFuture.channel().close().awaitUninterruptibly();
		}
	}

	@Override
	public void destroy() throws Exception {
		// Closing first shuts the channel down before its event loop group stops.
		close();
		if (workerGroup != null) {
			workerGroup.shutdownGracefully();
		}
		if (executorGroup != null) {
			executorGroup.shutdownGracefully();
		}
	}

	@Override
	public void send(Packet req) throws Exception {
		if (isConnected()) {
			channelFuture.channel().writeAndFlush(req);
		} else {
			// If the reconnect fails the packet is not written and no exception is thrown; only
			// the log shows the failure.
			if (reconnect()) {
				channelFuture.channel().writeAndFlush(req);
			}
		}
	}

	public void setIp(String ip) {
		// Edits the shared client config that reconnect reads, so the new address applies on the
		// next connect, not to an open channel.
		this.clientConfig.setIp(ip);
	}
	
	public void setPort(int port) {
		this.clientConfig.setPort(port);
	}

	public EventLoopGroup getWorkerGroup() {
		return workerGroup;
	}

	public void setWorkerGroup(EventLoopGroup workerGroup) {
		// Replaces only the field; the bootstrap keeps the group given to it in init, while
		// destroy shuts down this field's group.
		this.workerGroup = workerGroup;
	}

	public Bootstrap getBootstrap() {
		return bootstrap;
	}

	public void setBootstrap(Bootstrap bootstrap) {
		this.bootstrap = bootstrap;
	}

	public DefaultEventExecutorGroup getExecutorGroup() {
		return executorGroup;
	}

	public void setExecutorGroup(DefaultEventExecutorGroup executorGroup) {
		this.executorGroup = executorGroup;
	}

	public ChannelFuture getChannelFuture() {
		return channelFuture;
	}
	
	public void setChannelFuture(ChannelFuture channelFuture) {
		this.channelFuture = channelFuture;
	}
	
	public void setClientConfig(ClientConfig clientConfig) {
		this.clientConfig = clientConfig;
	}
	
	public int getTimeout() {
		return this.connectTimeout;
	}
}
