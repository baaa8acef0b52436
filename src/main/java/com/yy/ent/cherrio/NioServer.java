/*
 * Binds a Netty server to the configured port and runs every accepted connection through a
 * reflectively built decoder and encoder. The config-string constructor initializes a
 * HandlerDispatcher, reads its server settings, builds the boss and worker groups and the
 * bootstrap, then creates a decode executor group. start blocks the calling thread while the
 * server runs and calls stop once the server channel closes or binding fails. stop shuts down the
 * three thread groups.
 */
package com.yy.ent.cherrio;

import com.yy.ent.cherrio.codec.AbstractDecoder;
import com.yy.ent.cherrio.codec.AbstractEncoder;
import com.yy.ent.cherrio.config.CherrioConfig;
import com.yy.ent.cherrio.config.ServerConfig;
import com.yy.ent.cherrio.exception.ConfigException;
import com.yy.ent.cherrio.handle.Dispatcher;
import com.yy.ent.cherrio.handle.HandlerDispatcher;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.lang.reflect.Constructor;

import org.apache.log4j.Logger;

public class NioServer implements Server {

	protected static final Logger logger = Logger.getLogger(NioServer.class);
	
	private EventLoopGroup bossGroup;
	private EventLoopGroup workerGroup;
	private ServerBootstrap bootstrap;
	private ServerConfig serverConfig;
	private HandlerDispatcher dispatcher;
	private DefaultEventExecutorGroup executorGroup;
	
	public NioServer() {
	}

	
	public NioServer(String cfg) {
		this.dispatcher = new HandlerDispatcher();
		this.dispatcher.init(cfg);
		// serverConfig must be set before init, which reads the accept count from it.
		this.serverConfig = this.dispatcher.getCherrioConfig().getServerConfig();
		init(this.dispatcher.getCherrioConfig());
		
		// Sized at twice the processor count, so 4 processors give 8 decode threads; child
		// channels only read it when a connection is accepted, after construction ends.
		executorGroup = new DefaultEventExecutorGroup(Runtime.getRuntime().availableProcessors() * 2, new DefaultThreadFactory("decode-worker-thread-pool"));
	}

	@Override
	public void start() throws Exception {
		try {
			// sync rethrows a bind failure such as a port already in use, and the finally block
			// still releases the groups.
			ChannelFuture f = bootstrap.bind(serverConfig.getPort()).sync();
			// Waits here until the server channel closes, so start does not return while the
			// server is serving.
			f.channel().closeFuture().sync();
		} finally {
			// Runs on both a normal close and an exception, so the thread groups are shut down
			// either way.
			stop();
		}
	}

	private AbstractEncoder newEncoder(String cls) {
		try {
			// The encoder class needs an accessible no-arg constructor; reflection failures become
			// ConfigException.
			return (AbstractEncoder) Class.forName(cls).newInstance();
		} catch (Exception ex) {
			throw new ConfigException("Unable to create encoder from class " + cls, ex);
		}
	}

	private AbstractDecoder newDecoder(String cls) {
		try {
			Class<? extends AbstractDecoder> clazz = (Class<? extends AbstractDecoder>) Class.forName(cls);
			// The decoder class must have a public constructor taking a Dispatcher, which receives
			// the server's dispatcher.
			Constructor<? extends AbstractDecoder> constructor = clazz.getConstructor(Dispatcher.class);
			return constructor.newInstance(dispatcher);
		} catch (Exception ex) {
			throw new ConfigException("Unable to create decoder from class " + cls, ex);
		}
	}

	private void init(final CherrioConfig config) {
		bossGroup = new NioEventLoopGroup();
		workerGroup = new NioEventLoopGroup();
		bootstrap = new ServerBootstrap();
		bootstrap.group(bossGroup, workerGroup).channel(NioServerSocketChannel.class)
				 .option(ChannelOption.SO_BACKLOG, serverConfig.getAcceptCount())
				 .childOption(ChannelOption.SO_KEEPALIVE, true)
				 .handler(new LoggingHandler(LogLevel.INFO))
				 .childHandler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) throws Exception {
						// The decoder runs on executorGroup's threads, so its handling does not
						// hold up the worker event loop.
						ch.pipeline().addLast(
								executorGroup,
								"decode",
								newDecoder(dispatcher.getCherrioConfig().getDecoderCls()));
						ch.pipeline().addLast("encode", newEncoder(dispatcher.getCherrioConfig().getEncoderCls()));
					}
				});
	}

	@Override
	public void stop() {
		// Null checks cover the no-arg constructor, where no groups exist; shutdownGracefully
		// returns without waiting for the groups to end.
		if (bossGroup != null) {
			bossGroup.shutdownGracefully();
		}
		if (workerGroup != null) {
			workerGroup.shutdownGracefully();
		}
		if (executorGroup != null) {
			executorGroup.shutdownGracefully();
		}

	}

	public EventLoopGroup getBossGroup() {
		return bossGroup;
	}

	public void setBossGroup(EventLoopGroup bossGroup) {
		this.bossGroup = bossGroup;
	}

	public EventLoopGroup getWorkerGroup() {
		return workerGroup;
	}

	public void setWorkerGroup(EventLoopGroup workerGroup) {
		this.workerGroup = workerGroup;
	}

	public ServerBootstrap getBootstrap() {
		return bootstrap;
	}

	public void setBootstrap(ServerBootstrap bootstrap) {
		// start binds with whichever bootstrap is set at call time, including one replaced here.
		this.bootstrap = bootstrap;
	}

	public ServerConfig getServerConfig() {
		return serverConfig;
	}

	public void setServerConfig(ServerConfig serverConfig) {
		this.serverConfig = serverConfig;
	}

	public HandlerDispatcher getDispatcher() {
		return dispatcher;
	}

	public void setDispatcher(HandlerDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public DefaultEventExecutorGroup getExecutorGroup() {
		return executorGroup;
	}

	public void setExecutorGroup(DefaultEventExecutorGroup executorGroup) {
		this.executorGroup = executorGroup;
	}
}
