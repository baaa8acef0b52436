/*
 * Builds the runtime registry from a CherrioConfig. It creates interceptors by id, an optional URI
 * builder, client and server thread pools, and handler objects found by scanning packages, and it
 * maps each URI to a handler method. The constructor's order matters, because handler registration
 * reads the interceptor map and the URI builder. For each URI the interceptor list is worked out
 * once and cached; getHandleProxy then joins that list with the handler method in a new proxy on
 * every call. The last context constructed is kept in a static field for getGlobalInstance.
 */
package com.yy.ent.cherrio.handle;

import com.yy.ent.cherrio.URIBuilder;
import com.yy.ent.cherrio.annotation.Interceptors;
import com.yy.ent.cherrio.annotation.Threadpool;
import com.yy.ent.cherrio.annotation.URI;
import com.yy.ent.cherrio.config.CherrioConfig;
import com.yy.ent.cherrio.config.HandlerConfig;
import com.yy.ent.cherrio.config.InterceptorConfig;
import com.yy.ent.cherrio.config.ServerConfig;
import com.yy.ent.cherrio.config.ThreadPoolConfig;
import com.yy.ent.cherrio.exception.ConfigException;
import com.yy.ent.cherrio.exception.DuplicateInterceptorIdException;
import com.yy.ent.cherrio.exception.InterceptorNoExistException;
import com.yy.ent.cherrio.interceptor.Interceptor;
import com.yy.ent.cherrio.interceptor.InterceptorWrapper;
import com.yy.ent.cherrio.invocation.HandlerInvocation;
import com.yy.ent.cherrio.invocation.HandlerProxy;
import com.yy.ent.cherrio.util.ClassUtil;
import com.yy.ent.cherrio.util.MatchUtil;
import com.yy.ent.commons.base.PackageUtils;
import com.yy.ent.commons.base.inject.Injector;
import com.yy.ent.commons.base.thread.ThreadTaskExecutor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CherrioContext {

	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * A later registration of the same URI replaces the earlier entry.
	 */
	private Map<String, HandlerWrapper> handleMap = new HashMap<String, HandlerWrapper>();
	/**
	 * Interceptor lists cached by URI, filled by getHandleConfig.
	 */
	private Map<String, HandlerConfig> handleConfig = new HashMap<String, HandlerConfig>();
	/**
	 * Only interceptors that were created successfully are present.
	 */
	private Map<String, InterceptorWrapper> interceptors = new HashMap<String, InterceptorWrapper>();

	private AbstractPacketWrapper<?> packetWrapper;
	private URIBuilder<Annotation> builder;

	private ServerConfig serverConfig;
	
	private ThreadTaskExecutor clientThreadPool;
	private Map<String,ThreadTaskExecutor> serverThreadPools;

	/**
	 * Set at the end of each constructor, so it holds the most recently built context, or null
	 * before any.
	 */
	private static CherrioContext cherrioContext;

	public static CherrioContext getGlobalInstance() {
		return cherrioContext;
	}

	/**
	 * Interceptors and the URI builder must exist before initHandleMap, because registering a
	 * handler resolves its interceptors and may use the builder to read URIs.
	 */
	public CherrioContext(CherrioConfig config) {
		initInterceptorMap(config.getInterceptorConfigs());
		initURIBuilder(config);
		initThreadPool(config);
		initHandleMap(config);
		initPacketWrapper(config);
		this.serverConfig = config.getServerConfig();
		cherrioContext = this;
	}

	public AbstractPacketWrapper<?> getPacketWrapper() {
		return packetWrapper;
	}
	
	public HandlerWrapper getHandleWrapper(String uri){
		return handleMap.get(uri);
	}
	public ServerConfig getServerConfig() {
		return serverConfig;
	}

	public ThreadTaskExecutor getClientThreadPool() {
		return clientThreadPool;
	}

	public Map<String, ThreadTaskExecutor> getServerThreadPools() {
		return serverThreadPools;
	}

	private void initInterceptorMap(List<InterceptorConfig> iconfigs) {
		logger.info("Interceptors begin initiating");
		for (InterceptorConfig iconfig : iconfigs) {
			// Only ids already put in the map count, so an id repeated after a failed interceptor
			// is not treated as a duplicate.
			if (interceptors.containsKey(iconfig.id)) {
				throw new DuplicateInterceptorIdException(iconfig.id);
			}
			Class<?> clazz = null;
			try {
				clazz = Class.forName(iconfig.className);
			} catch (ClassNotFoundException e) {
				logger.error("Error when initiating interceptor : " + iconfig.className, e);
			}
			// A class that cannot be loaded or created is logged and skipped, and startup goes on
			// without it.
			if (clazz != null) {
				try {
					Interceptor interceptor = (Interceptor) clazz.newInstance();
					Injector.doInject(interceptor);
					interceptors.put(iconfig.id, new InterceptorWrapper(interceptor, iconfig.pattern, iconfig.excludes));
					logger.info("inititiating interceptor for class : " + clazz.getSimpleName());
				} catch (InstantiationException e) {
					logger.error("Error when initiating interceptor : " + iconfig.className, e);
				} catch (IllegalAccessException e) {
					logger.error("Error when initiating interceptor : " + iconfig.className, e);
				} catch (ClassNotFoundException e) {
					logger.error("Error when initiating interceptor : " + iconfig.className, e);
				} catch (Exception e) {
					logger.error("Error when initiating interceptor : " + iconfig.className, e);
				}
			}
		}
		logger.info("Interceptors inititalized successfully");
	}

	private void initPacketWrapper(CherrioConfig config) {
		try {
			// A missing packet-class makes Class.forName(null) throw NullPointerException, which,
			// like any other failure here, becomes a ConfigException. A class that is not an
			// AbstractPacketWrapper leaves packetWrapper null without an error.
			Class<?> wrapperClass = Class.forName(config.getPacketClass());
			if (AbstractPacketWrapper.class.isAssignableFrom(wrapperClass)) {
				this.packetWrapper = (AbstractPacketWrapper<?>) wrapperClass.newInstance();
			}
		} catch (Exception e) {
			throw new ConfigException("Unable to create packet wrapper from class " + config.getPacketClass(), e);
		}
	}

	private void initURIBuilder(CherrioConfig config) {
		try {
			// The URI builder is optional. Failures to load it are only logged, leaving builder
			// null so that only @URI annotations register handlers.
			if (config.getURIBuilderClass() != null) {
				Class<?> builderClass = Class.forName(config.getURIBuilderClass());
				if (URIBuilder.class.isAssignableFrom(builderClass)) {
					this.builder = (URIBuilder<Annotation>) builderClass.newInstance();
				}
			}
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	/**
	 * Builds a fresh proxy and invocation on every call; only the HandlerConfig is shared, taken
	 * from the cache keyed by the handler's URI.
	 */
	public HandlerProxy getHandleProxy(HandlerWrapper handleWrapper) throws InterceptorNoExistException {
		HandlerConfig config = getHandleConfig(handleWrapper);
		HandlerProxy proxy = new HandlerProxy();
		HandlerInvocation invocation = new HandlerInvocation();
		invocation.init(config, proxy);
		proxy.setHandle(handleWrapper.getHandle());
		proxy.setMethod(handleWrapper.getMethod());
		proxy.setMethodName(handleWrapper.getMethod().getName());
		proxy.setInvocation(invocation);
		return proxy;
	}

	private HandlerConfig getHandleConfig(HandlerWrapper handleWrapper) throws InterceptorNoExistException {
		// The cache is keyed by URI alone, so a second handler registered under a URI already seen
		// gets the first handler's interceptor list.
		HandlerConfig config = handleConfig.get(handleWrapper.getUri());
		if (config != null) {
			return config;
		} else {
			config = new HandlerConfig();
			Method method = handleWrapper.getMethod();
			List<Interceptor> methodInterceptors = new ArrayList<Interceptor>();
			String methodSignature = ClassUtil.getMethodSignature(handleWrapper.getMethod(), false);
			// An interceptor applies to a method whose signature matches its auto-match pattern,
			// unless the signature also matches its excludes pattern. An interceptor without
			// auto-match is used only when an annotation names it. These come in the HashMap's
			// iteration order, not the configuration order.
			for (InterceptorWrapper wrapper : interceptors.values()) {
				if (wrapper.autoMatch == null || !MatchUtil.matchStrings(wrapper.autoMatch, methodSignature)) {
					continue;
				}

				if (wrapper.excludes != null && MatchUtil.matchStrings(wrapper.excludes, methodSignature)) {
					continue;
				}

				methodInterceptors.add(wrapper.interceptor);
			}

			// When @Interceptors is present, a single @Interceptor on the same method is ignored.
			// Named interceptors follow the auto-matched ones in annotation order, and one already
			// in the list is not added twice. An unknown id throws InterceptorNoExistException.
			Interceptors refs = method.getAnnotation(Interceptors.class);
			if (refs != null) {
				com.yy.ent.cherrio.annotation.Interceptor[] interceptorRefs = refs.value();
				for (com.yy.ent.cherrio.annotation.Interceptor interceptorRef : interceptorRefs) {
					if (!interceptors.containsKey(interceptorRef.id())) {
						throw new InterceptorNoExistException(interceptorRef.id());
					}
					Interceptor interceptor = interceptors.get(interceptorRef.id()).interceptor;
					if (interceptor != null && !methodInterceptors.contains(interceptor)) {
						methodInterceptors.add(interceptor);
					}
				}
			} else {
				com.yy.ent.cherrio.annotation.Interceptor interceptorRef = method.getAnnotation(com.yy.ent.cherrio.annotation.Interceptor.class);
				if (interceptorRef != null) {
					if (!interceptors.containsKey(interceptorRef.id())) {
						throw new InterceptorNoExistException(interceptorRef.id());
					}
					Interceptor interceptor = interceptors.get(interceptorRef.id()).interceptor;
					if (interceptor != null && !methodInterceptors.contains(interceptor)) {
						methodInterceptors.add(interceptor);
					}
				}
			}

			config.setInterceptors(methodInterceptors);
			handleConfig.put(handleWrapper.getUri(), config);
			return config;
		}
	}

	private void initHandleMap(CherrioConfig config) {
		logger.info("handles begin initializing");
		List<String> packages = config.getHandlerPacages();
		logger.info("scaned packages : " + packages);

		for (String packageName : packages) {
			logger.info("begin get classes from package : " + packageName);
			// Each BaseHandler subclass found gets one instance, which all of its URIs share.
			String[] classNames = PackageUtils.findClassesInPackage(packageName + ".*");
			for (String className : classNames) {
				try {
					Class<?> handleClass = Class.forName(className);
					if (BaseHandler.class.isAssignableFrom(handleClass)) {
						BaseHandler baseHandle = (BaseHandler) handleClass.newInstance();
						Injector.doInject(baseHandle);
						logger.info("registering handle class : " + handleClass.getName());
						// Walks up from the concrete class to, but not including, BaseHandler, so
						// public methods declared in intermediate superclasses are registered too,
						// bound to the same instance.
						for (Class<?> tmpClass = handleClass; tmpClass != BaseHandler.class; tmpClass = tmpClass.getSuperclass()) {

							for (Method method : tmpClass.getDeclaredMethods()) {

								if (!Modifier.isPublic(method.getModifiers())) {
									continue;
								}
								URI uriRef = method.getAnnotation(URI.class);
								if (uriRef != null) {
									String uri = String.valueOf(uriRef.value());
									String threadpoolId = getThreadPoolId(config, method);
									registHandle(uri, method, baseHandle, threadpoolId);
								}
								// A method can carry both @URI and the builder's annotation, and
								// it is then registered under both URIs.
								if (builder != null) {
									Class annotationClass = getAnnotationClass(builder.getClass());
									Annotation annotation = method.getAnnotation(annotationClass);
									if (annotation != null) {
										String uri = builder.build(annotation);
										String threadpoolId = getThreadPoolId(config, method);
										registHandle(uri, method, baseHandle, threadpoolId);
									}
								}

							}
						}
					}
				} catch (InstantiationException e) {
					// Any failure, including an unknown interceptor id, stops only the current
					// class. URIs it already registered stay in the map, and scanning goes on with
					// the next class.
					logger.error("FAIL to initiate handle instance", e);
				} catch (IllegalAccessException e) {
					logger.error("FAIL to initiate handle instance", e);
				} catch (ClassNotFoundException e) {
					logger.error("FAIL to initiate handle instance", e);
				} catch (Exception e) {
					logger.error("FAIL to initiate handle instance", e);
				}
			}
		}
		logger.info("Handles inititalized successfully");
	}
	
	private void initThreadPool(CherrioConfig config){
		if(config.getClientConfig()!=null){
			logger.info("client threadpool begin initializing");
			// Client and server pools are independent, and either is skipped when its section is
			// missing.
			clientThreadPool = new ThreadTaskExecutor("client-business-thread-pool", config.getClientConfig().getCoreThreads(), config.getClientConfig().getMaxThreads());
		}else{
			logger.info("client threadpool config is null");
		}
		if(config.getServerConfig()!=null){
			logger.info("server threadpools begin initializing");
			serverThreadPools = new HashMap<String, ThreadTaskExecutor>();
			for(ThreadPoolConfig threadPoolConfig : config.getServerConfig().getThreadPoolConfigs()){
				ThreadTaskExecutor executor = new ThreadTaskExecutor(threadPoolConfig.getId(), threadPoolConfig.getCoreThreads(), threadPoolConfig.getMaxThreads());
				// A repeated pool id replaces the earlier executor in the map.
				serverThreadPools.put(threadPoolConfig.getId(), executor);
			}
		}else{
			logger.info("server threadpools config is null");
		}
	}

	/**
	 * Calling getHandleConfig here builds the interceptor list at startup, so an unknown
	 * interceptor id fails during scanning rather than on the first request.
	 */
	private void registHandle(String uri, Method method, BaseHandler baseHandle,String threadpoolId) throws Exception {
		HandlerWrapper handleWrapper = new HandlerWrapper(baseHandle, method, uri,threadpoolId);
		handleMap.put(uri, handleWrapper);

		getHandleConfig(handleWrapper);
		logger.info("registering handle uri[" + uri + "]");
	}

	/**
	 * Reads the first type argument of the first interface that the builder class itself
	 * implements; for a builder declared as implementing URIBuilder<Foo>, that is Foo. A builder
	 * whose first interface is not parameterized makes the cast throw ClassCastException.
	 */
	private Class<?> getAnnotationClass(Class<?> clazz) {
		Type[] params = ((ParameterizedType) clazz.getGenericInterfaces()[0]).getActualTypeArguments();
		return (Class<?>) params[0];
	}
	
	private String getThreadPoolId(CherrioConfig config, Method method){
		String threadpoolId = config.getServerConfig().getDefaultThreadPoolId();
		// a method-level annotation takes precedence over the class-level one
		Threadpool threadpool = method.getAnnotation(Threadpool.class);
		// getDeclaringClass is the class that declares the method, so an inherited handler method
		// uses its superclass's @Threadpool, not the concrete handler's. The id is not checked
		// against the configured pools.
		if (threadpool == null) {
			threadpool = method.getDeclaringClass().getAnnotation(Threadpool.class);
		}
		if (threadpool != null) {
			threadpoolId = threadpool.id();
		}
		return threadpoolId;
	}
}
