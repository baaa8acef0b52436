/*
 * Loads an XML configuration file into one object. parse finds the file, builds a DOM4J tree and
 * hands the root to each section parser in turn, and the getters then expose the results. Each
 * section parser looks for one element under a cherrio element. When that element is absent the
 * parser returns without touching its field, so a missing section leaves its field null, except
 * the interceptor list, which starts empty. The section parsers share no state with one another.
 */
package com.yy.ent.cherrio.config;

import com.yy.ent.cherrio.exception.ConfigException;
import com.yy.ent.commons.base.xml.XmlParseByDom4j;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Element;

public class CherrioConfig {
	protected static final Logger logger = Logger.getLogger(CherrioConfig.class);

	private List<String> actionPackages;
	private ServerConfig serverCfg;
	private ClientConfig clientCfg;

	private String packetClass;
	private String encoderCls;
	private String decoderCls;
	private String uriBuilderCls;
	private List<InterceptorConfig> interceptorConfigs = new ArrayList<InterceptorConfig>();

	/**
	 * Resolves configFile in three steps: first as a filesystem path, then as the first match from
	 * the context class loader, then through Class.getResource, which treats a path without a
	 * leading slash as relative to this class's package. Lookup errors are only logged; if no step
	 * yields an existing file, IllegalArgumentException is thrown.
	 */
	public static CherrioConfig parse(String configFile) {
		File file = new File(configFile);
		logger.debug("loading handler configuration file...");

		if (!file.exists()) {
			Enumeration<URL> resources = null;
			try {
				resources = Thread.currentThread().getContextClassLoader().getResources(configFile);
			} catch (IOException e) {
				logger.error("fail to find config file", e);
			}

			if (resources != null && resources.hasMoreElements()) {
				try {
					file = new File(resources.nextElement().toURI());
				} catch (URISyntaxException e) {
					logger.error("fail to find config file", e);
				}
			}

			if (!file.exists()) {
				try {
					URL url = CherrioConfig.class.getResource(configFile);
					if (url != null) {
						file = new File(url.toURI());
					}
				} catch (URISyntaxException e) {
					logger.error("fail to find config file", e);
				}
			}
		}

		if (!file.exists()) {
			throw new IllegalArgumentException("config file doesn't exists");
		}
		CherrioConfig config = new CherrioConfig();
		// The resolved File is used only for the existence check; the parser is given configFile
		// exactly as it was passed in.
		XmlParseByDom4j xmlParser = new XmlParseByDom4j(configFile);
		Element root = xmlParser.getRoot();

		config.parseClient(root);
		config.parseServer(root);
		config.parsePackages(root);
		config.parsePacket(root);
		config.parseCoder(root);
		config.parseURIBuilder(root);
		config.parseInterceptors(root);

		return config;
	}

	protected void parsePackages(Element root) {
		List<String> packageList = new ArrayList<String>();

		// Each child element's text, untrimmed, becomes one package name, whatever the child's
		// tag.
		Element packages = (Element) root.selectSingleNode("//cherrio/handler-package");

		if (packages == null) {
			return;
		}

		List<?> list = packages.elements();
		for (Object obj : list) {

			Element element = (Element) obj;

			String packageName = element.getText();

			packageList.add(packageName);
		}
		// Without a handler-package element this field stays null rather than becoming an empty
		// list.
		this.actionPackages = packageList;
	}

	protected void parseServer(Element root) {
		ServerConfig config = null;

		Element server = (Element) root.selectSingleNode("//cherrio/server");
		if (server == null) {
			return;
		}
		// port and accept-count are required, and Integer.parseInt throws NumberFormatException on
		// non-numeric text.
		int port = Integer.parseInt(server.attribute("port").getValue());
		int acceptCount = Integer.parseInt(server.attribute("accept-count").getValue());
		String defaultThreadPoolId = ServerConfig.DEFAULT_SERVER_THREADPOOL_ID;
		List<ThreadPoolConfig> threadPoolConfigs = new ArrayList<ThreadPoolConfig>();

		Attribute coreThreadsAttr = server.attribute("core-threads");
		Attribute maxThreadsAttr = server.attribute("max-threads");
		// Only when core-threads and max-threads are both on the server element is a single pool
		// made under the built-in default id. If either is missing, the nested thread-pool
		// elements are used instead and the lone server-level attribute is ignored.
		if (coreThreadsAttr != null && maxThreadsAttr != null) {
			ThreadPoolConfig threadPoolConfig = new ThreadPoolConfig(defaultThreadPoolId, Integer.parseInt(coreThreadsAttr.getValue()),
					Integer.parseInt(maxThreadsAttr.getValue()));
			threadPoolConfigs.add(threadPoolConfig);
		} else {

			List<Element> elements = (List<Element>) server.selectNodes("./thread-pool");
			if(elements==null || elements.size()==0){
				throw new ConfigException("please config at least one thread-pool");
			}
			
			for (Element element : elements) {
				String id = element.attribute("id").getValue();
				int coreThreads = Integer.parseInt(element.attribute("core-threads").getValue());
				int maxThreads = Integer.parseInt(element.attribute("max-threads").getValue());
				// attributeValue returns null when default is absent, and
				// Boolean.parseBoolean(null) is false. If several pools say default="true", the
				// last one wins: for pools a (default) and b, defaultThreadPoolId becomes a. If
				// none does, the built-in id is kept.
				boolean isDefault = Boolean.parseBoolean(element.attributeValue("default"));
				if (isDefault) {
					defaultThreadPoolId = id;
				}
				ThreadPoolConfig threadPoolConfig = new ThreadPoolConfig(id, coreThreads, maxThreads);
				threadPoolConfigs.add(threadPoolConfig);
			}
		}
		config = new ServerConfig(port, acceptCount, defaultThreadPoolId, threadPoolConfigs);
		logger.info(config.toString());
		this.serverCfg = config;
	}

	protected void parseClient(Element root) {
		ClientConfig config = null;

		Element client = (Element) root.selectSingleNode("//cherrio/client");
		if (client == null) {
			return;
		}
		// All four client attributes are read with no fallback values.
		int port = Integer.parseInt(client.attribute("port").getValue());
		String ip = client.attribute("ip").getValue();
		int coreThreads = Integer.parseInt(client.attribute("core-threads").getValue());
		int maxThreads = Integer.parseInt(client.attribute("max-threads").getValue());
		
		config = new ClientConfig(ip, port, coreThreads, maxThreads);
		logger.info(config.toString());
		this.clientCfg = config;
	}

	protected void parsePacket(Element root) {
		Element packet = (Element) root.selectSingleNode("//cherrio/packet-class");
		if (packet == null) {
			return;
		}
		this.packetClass = packet.getTextTrim();
	}

	protected void parseCoder(Element root) {
		Element coder = (Element) root.selectSingleNode("//cherrio/coder");
		if (coder == null) {
			return;
		}
		// elementTextTrim yields null for a missing encode-class or decode-class child, so either
		// class name can be left unset on its own.
		this.setEncoderCls(coder.elementTextTrim("encode-class"));
		this.setDecoderCls(coder.elementTextTrim("decode-class"));
	}
	
	protected void parseURIBuilder(Element root) {
		Element uriBuilder = (Element) root.selectSingleNode("//cherrio/uri-builder");
		if (uriBuilder == null) {
			return;
		}
		this.uriBuilderCls = uriBuilder.getTextTrim();
	}
	private void parseInterceptors(Element root) {
		Element interceptors = (Element) root.selectSingleNode("//cherrio/interceptors");
		if (interceptors == null) {
			return;
		}
		// Every child element is read whatever its tag name, and absent attributes come back as
		// null. The new list replaces the default empty one.
		Iterator<?> interceptorIterator = interceptors.elementIterator();
		List<InterceptorConfig> interceptorConfigs = new ArrayList<InterceptorConfig>();
		while (interceptorIterator.hasNext()) {
			Element element = (Element) interceptorIterator.next();
			String className = element.attributeValue("class");
			String pattern = element.attributeValue("auto-match");
			String excludes = element.attributeValue("excludes");
			String id = element.attributeValue("id");
			InterceptorConfig config = new InterceptorConfig(pattern, className, excludes, id);
			interceptorConfigs.add(config);
		}
		this.interceptorConfigs = interceptorConfigs;
	}

	public String getEncoderCls() {
		return encoderCls;
	}

	public void setEncoderCls(String encoderCls) {
		this.encoderCls = encoderCls;
	}

	public String getDecoderCls() {
		return decoderCls;
	}

	public void setDecoderCls(String decoderCls) {
		this.decoderCls = decoderCls;
	}

	public String getPacketClass() {
		return packetClass;
	}

	public ServerConfig getServerConfig() {
		return serverCfg;
	}

	public ClientConfig getClientConfig() {
		return clientCfg;
	}

	/**
	 * Null when the configuration has no handler-package element.
	 */
	public List<String> getHandlerPacages() {
		return this.actionPackages;
	}
	
	public String getURIBuilderClass() {
		return this.uriBuilderCls;
	}

	public List<InterceptorConfig> getInterceptorConfigs() {
		return interceptorConfigs;
	}

}
