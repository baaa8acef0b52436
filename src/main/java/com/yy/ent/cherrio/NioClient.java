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
	private Bootstrap b;
	private ClientConfig clientConfig;
	private HandlerDispatcher dispatcher;
	private DefaultEventExecutorGroup executorGroup;
	private ChannelFuture f;
	//超时时间ms
	private int connectTimeout = 5000;

	public NioClient() {
	}

	public NioClient(String cfg) {
		this.dispatcher = new HandlerDispatcher(true);
		this.dispatcher.init(cfg);
		this.clientConfig = dispatcher.getCherrioConfig().getClientConfig();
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
		close();
		logger.info("start reconnect to server.");
		b.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, this.connectTimeout);
		f = b.connect(clientConfig.getIp(), clientConfig.getPort());
		f.awaitUninterruptibly();
		if (f.cause() != null) {
			logger.error("connect to server failed,  connectTimeout in mills: " + connectTimeout + ", cause: " + f.cause().getMessage(), f.cause());
			f = null;
		}
		logger.info("end reconnect to server result:" + isConnected());

		return isConnected();
	}

	public boolean isConnected() {
		if (f != null) {
			return f.channel().isActive();
		}
        return false;
	}
	
	public void setTimeout(int time) {
		this.connectTimeout = time;
	}

	private AbstractEncoder newEncoder(String cls) {
		try {
			return (AbstractEncoder) Class.forName(cls).newInstance();
		} catch (Exception ex) {
			throw new ConfigException("Unable to create encoder from class " + cls, ex);
		}
	}

	private AbstractDecoder newDecoder(String cls) {
		try {
			Class<? extends AbstractDecoder> clazz = (Class<? extends AbstractDecoder>) Class.forName(cls);
			Constructor<? extends AbstractDecoder> constructor = clazz.getConstructor(Dispatcher.class);
			return constructor.newInstance(dispatcher);
		} catch (Exception ex) {
			throw new ConfigException("Unable to create decoder from class " + cls, ex);
		}
	}

	private void init(final CherrioConfig config) {
		workerGroup = new NioEventLoopGroup();
		b = new Bootstrap();
		b.group(workerGroup).channel(NioSocketChannel.class)
		 .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, this.connectTimeout)
		 .handler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) throws Exception {
						ch.pipeline().addLast(
								executorGroup,
								"decode",
								newDecoder(dispatcher.getCherrioConfig().getDecoderCls()));
						ch.pipeline().addLast("encode", newEncoder(dispatcher.getCherrioConfig().getEncoderCls()));
					}
				});
	}

	@Override
	public void close() throws Exception {
		if (isConnected()) {
			f.channel().close().awaitUninterruptibly();
		}
	}

	@Override
	public void destroy() throws Exception {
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
			f.channel().writeAndFlush(req);
		} else {
			if (reconnect()) {
				f.channel().writeAndFlush(req);
			}
		}
	}

	public void setIp(String ip) {
		this.clientConfig.setIp(ip);
	}
	
	public void setPort(int port) {
		this.clientConfig.setPort(port);
	}

	public EventLoopGroup getWorkerGroup() {
		return workerGroup;
	}

	public void setWorkerGroup(EventLoopGroup workerGroup) {
		this.workerGroup = workerGroup;
	}

	public Bootstrap getBootstrap() {
		return b;
	}

	public void setBootstrap(Bootstrap b) {
		this.b = b;
	}

	public DefaultEventExecutorGroup getExecutorGroup() {
		return executorGroup;
	}

	public void setExecutorGroup(DefaultEventExecutorGroup executorGroup) {
		this.executorGroup = executorGroup;
	}

	public ChannelFuture getChannelFuture() {
		return f;
	}
	
	public void setChannelFuture(ChannelFuture f) {
		this.f = f;
	}
	
	public void setClientConfig(ClientConfig clientConfig) {
		this.clientConfig = clientConfig;
	}
	
	public int getTimeout() {
		return this.connectTimeout;
	}
}
