/*
 * Keeps the current request and its channel in a thread-local, so code running inside a handler
 * can reach them without passing them along. doFilter binds them, the static getters read them,
 * setRequest swaps the request but keeps the channel, and removeLocalContext clears the slot.
 * Every getter throws ContextException when nothing is bound on the calling thread.
 */
package com.yy.ent.cherrio.handle;

import com.yy.ent.cherrio.codec.AbstractRequest;
import com.yy.ent.cherrio.exception.ContextException;
import com.yy.ent.commons.protopack.base.Packet;

public class RequestFilter {
    /**
     * Static, so the binding is per thread and is shared by all RequestFilter instances.
     */
    static final ThreadLocal<Context> localContext = new ThreadLocal<>();

    /**
     * 在当前线程的上下文中设置request和response
     *
     * @param channel
     * @param packet
     */
    public void doFilter(ChannelWrapper channel, Packet packet) {
        localContext.set(new Context((AbstractRequest) packet, channel));
    }

    public static void removeLocalContext() {
        localContext.remove();
    }

    public static AbstractRequest getRequest() {
        return getContext().getRequest();
    }

    public static void setRequest(AbstractRequest request) {
        ChannelWrapper response =getContext().getResponse();
        // Context is immutable, so replacing the request means binding a new Context around the
        // same channel.
        localContext.set(new Context(request,response));
    }

    public static ChannelWrapper getResponse() {
        return getContext().getResponse();
    }

    static Context getContext() {
        Context context = localContext.get();
        if (context == null)
            throw new ContextException("Please apply " + RequestFilter.class.getName() + " to any request which uses servlet scopes.");
        return context;
    }

    static class Context {
        final AbstractRequest request;
        final ChannelWrapper channel;

        Context(AbstractRequest request, ChannelWrapper channel) {
            this.request = request;
            this.channel = channel;
        }

        AbstractRequest getRequest() {
            return request;
        }

        ChannelWrapper getResponse() {
            return channel;
        }
    }
}
