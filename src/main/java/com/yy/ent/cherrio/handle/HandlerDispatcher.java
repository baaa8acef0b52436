/*
 * Receives decoded packets and runs the handler registered for each packet's uri on a worker
 * thread. process logs the uri and hands a ProcessTask to safeExecuteInbound. That method looks up
 * the HandlerWrapper in the CherrioContext, drops packets that have no handler, and submits the
 * task to the client pool or to the server pool chosen by the handler. On the worker, fireProcess
 * binds the request and channel to the thread through RequestFilter, executes the handler proxy,
 * and then clears the binding. init must run before process, because it creates the context and
 * the filter.
 */
package com.yy.ent.cherrio.handle;

import com.yy.ent.cherrio.config.CherrioConfig;
import com.yy.ent.cherrio.invocation.HandlerProxy;
import com.yy.ent.commons.base.thread.ThreadTaskExecutor;
import com.yy.ent.commons.protopack.base.Packet;

import org.apache.log4j.Logger;

public class HandlerDispatcher implements Dispatcher {
    protected final Logger logger = Logger.getLogger(getClass());
    protected CherrioContext handleCtx;
    protected RequestFilter filter;
    private CherrioConfig config;

    /**
     * 是否是Client端
     */
    private boolean isClient = false;

    public HandlerDispatcher() {
        this(false);
    }

    public HandlerDispatcher(boolean isClient) {
        this.isClient = isClient;
    }

    public void init(String configPath) {
        init(CherrioConfig.parse(configPath));
    }

    public void init(CherrioConfig config) {
        this.config = config;
        // Built from the parsed config; it maps each uri to a handler wrapper and each wrapper to
        // a proxy for every later packet.
        handleCtx = new CherrioContext(config);
        filter = new RequestFilter();
    }

    public CherrioConfig getCherrioConfig() {
        return config;
    }

    @Override
    public void process(ChannelWrapper ctx, Packet packet) throws Exception {
        if (packet != null && packet.getHeader() != null) {
            logger.debug("handler uri: " + packet.getHeader().uri());
        }
        // Returns once the task is queued; errors from lookup or submission are logged inside, not
        // thrown to the caller.
        safeExecuteInbound(new ProcessTask(ctx, packet));
    }

    /**
     * 分发结果
     *
     * @param cw
     * @param packet
     * @param handleWrapper
     * @throws Exception
     */
    public void fireProcess(ChannelWrapper cw, Packet packet, HandlerWrapper handleWrapper) throws Exception {
        // 设置当前线程上下文中的request和response
        filter.doFilter(cw, packet);
        // doFilter sits outside the try, so a failed cast binds nothing and leaves nothing to
        // remove. The finally is needed because pool threads are reused, and the thread would
        // otherwise keep this request and channel after the task ends.
        try {
            HandlerProxy proxy = handleCtx.getHandleProxy(handleWrapper);

            proxy.execute();

        } finally {
            // 删除当前线程上下文中的request和response
            RequestFilter.removeLocalContext();
        }
    }


    private class ProcessTask implements Runnable {
        private ChannelWrapper cw;
        private Packet packet;
        /**
         * Left null by the constructor; safeExecuteInbound sets it before submitting, so run sees
         * the resolved handler.
         */
        private HandlerWrapper handleWrapper;

        public ProcessTask(ChannelWrapper cw, Packet packet) {
            this.cw = cw;
            this.packet = packet;
        }

        public void run() {
            try {
                fireProcess(cw, packet, handleWrapper);
            } catch (Exception e) {
                logger.error("decoder process error!", e);
            }
        }

        public String toString() {
            return "ctx name:" + cw.getUniqueName() + ", ctx:" + cw.toString()
                    + ", pack size:" + packet.getUnPack().size();
        }
    }

    private void safeExecuteInbound(ProcessTask task) {
        try {
            Packet packet = task.packet;
            HandlerWrapper handleWrapper = handleCtx.getHandleWrapper(packet.getHeader().uri());
            if (handleWrapper == null) {
                if (packet != null && packet.getHeader() != null) {
                    logger.warn("handler not found uri: " + packet.getHeader().uri());
                }
                return;
            }

            task.handleWrapper = handleWrapper;

            // 如果是client发起的就放到client线程池执行
            ThreadTaskExecutor executor;
            if (isClient) {
                executor = CherrioContext.getGlobalInstance().getClientThreadPool();
            } else {
                // Picks the server pool keyed by the handler's thread pool id; if none matches,
                // the resulting exception is caught below and the packet is dropped with a log
                // entry.
                executor = CherrioContext.getGlobalInstance().getServerThreadPools().get(handleWrapper.getThreadpoolId());
            }

            executor.execute(task);
        } catch (Exception e) {
            logger.error("process task execute failed: ", e);
        }
    }

    public CherrioContext getHandleCtx() {
        return handleCtx;
    }
}
