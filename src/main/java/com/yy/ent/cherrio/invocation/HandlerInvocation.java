/*
 * Drives one handler call through its configured interceptors. init takes an iterator over the
 * config's interceptors. Each invoke either passes this invocation to the next interceptor, which
 * continues the chain by calling invoke again, or, once the iterator is used up, calls the
 * handler's processRequest with the proxy's method. Request and response come from the
 * RequestFilter thread-local, so they are available only on the thread that bound them.
 */
package com.yy.ent.cherrio.invocation;

import com.yy.ent.cherrio.codec.AbstractRequest;
import com.yy.ent.cherrio.config.HandlerConfig;
import com.yy.ent.cherrio.handle.BaseHandler;
import com.yy.ent.cherrio.handle.ChannelWrapper;
import com.yy.ent.cherrio.handle.RequestFilter;
import com.yy.ent.cherrio.interceptor.Interceptor;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * @ClassName HandlerInvocation
 * @Description Invocation对象
 */
public final class HandlerInvocation {
    private HandlerConfig config;
    private Iterator<Interceptor> iterator;
    private HandlerProxy proxy;

    public AbstractRequest getRequest() {
        return RequestFilter.getRequest();
    }

    public ChannelWrapper getResponse() {
        return RequestFilter.getResponse();
    }

    /**
     * 初始化HandlerInvocation对象
     *
     * @param config
     * @param proxy
     */
    public void init(HandlerConfig config, HandlerProxy proxy) {
        this.config = config;
        // The iterator is consumed as the chain advances, so one init gives one pass; once it is
        // exhausted, every further invoke calls the handler again.
        this.iterator = config.getInterceptors().iterator();
        this.proxy = proxy;
    }

    public HandlerConfig getConfig() {
        return config;
    }

    public BaseHandler getAction() {
        return proxy.getHandle();
    }


    public Method getActionMethod() {
        return proxy.getMethod();
    }

    public String invoke() throws Exception {
        String result = null;

        if (this.iterator.hasNext()) {
            Interceptor interceptor = this.iterator.next();
            result = interceptor.intercept(this);
        } else {
            result = invokeHandle();
        }

        return result;

    }

    protected String invokeHandle() throws Exception {
        BaseHandler handle = proxy.getHandle();
        String methodName = proxy.getMethodName();
        handle.processRequest(proxy.getMethod(), methodName);
        // Always null, so a non-null chain result can only come from an interceptor.
        return null;
    }
}
