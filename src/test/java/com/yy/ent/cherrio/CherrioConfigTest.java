/*
 * Checks CherrioConfig.parse against a config read from the classpath and against two configs that
 * must fail. The first test reads the server's default pool, its three pools, the accept count,
 * the client's address and threads, the handler packages, the decoder class and the interceptors.
 * A written file whose server lacks a thread pool must throw ConfigException, and a name found
 * nowhere must throw IllegalArgumentException.
 */
package com.yy.ent.cherrio;

import static org.junit.Assert.assertEquals;

import com.yy.ent.cherrio.config.CherrioConfig;
import com.yy.ent.cherrio.exception.ConfigException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CherrioConfigTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsServerPoolsClientAndClassesFromClasspath() {
		// A bare resource name, resolved from the test classpath; the second test passes a file
		// path instead.
		CherrioConfig config = CherrioConfig.parse("cherrio-test.xml");
		assertEquals("biz", config.getServerConfig().getDefaultThreadPoolId());
		assertEquals(3, config.getServerConfig().getThreadPoolConfigs().size());
		assertEquals("slow", config.getServerConfig().getThreadPoolConfigs().get(1).getId());
		assertEquals(128, config.getServerConfig().getAcceptCount());
		assertEquals("127.0.0.1", config.getClientConfig().getIp());
		assertEquals(2, config.getClientConfig().getMaxThreads());
		assertEquals(Arrays.asList("com.yy.ent.cherrio.handlers"), config.getHandlerPacages());
		assertEquals("com.yy.ent.cherrio.yyp.YYPDecoder", config.getDecoderCls());
		assertEquals(3, config.getInterceptorConfigs().size());
	}

	@Test(expected = ConfigException.class)
	public void serverWithoutThreadPoolFails() throws Exception {
		File file = folder.newFile("cherrio.xml");
		// The server element has a port and an accept count but no child elements, so no thread
		// pool is defined.
		Files.write(file.toPath(), "<cherrio><server port=\"1\" accept-count=\"1\"/></cherrio>".getBytes("UTF-8"));
		CherrioConfig.parse(file.getPath());
	}

	@Test(expected = IllegalArgumentException.class)
	public void configThatExistsNowhereFails() {
		// Neither a file nor a classpath resource has this name, which ends in
		// IllegalArgumentException rather than ConfigException.
		CherrioConfig.parse("no-such-cherrio.xml");
	}
}
