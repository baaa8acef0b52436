/*
 * Keeps a process-wide registry of channels grouped by a string name and pushes responses to the
 * live channels in a group. subscribe adds an active channel to one or more groups. broadcast
 * writes to each member and prunes members whose channel is no longer active. cancelSubscribe
 * drops whole groups at once. Both levels are ConcurrentHashMaps, so these calls can run from
 * different threads.
 */
package com.yy.ent.cherrio.handle;

import com.yy.ent.cherrio.codec.AbstractResponse;
import com.yy.ent.commons.base.valid.BlankUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubscribeServer {
    /**
     * Maps each group name to a set of contexts, held as a map whose keys and values are the same
     * context.
     */
    private Map<String, Map<ChannelHandlerContext, ChannelHandlerContext>>
            subSessionMap = new ConcurrentHashMap<>();
    private static SubscribeServer subscribeServer = new SubscribeServer();

    private SubscribeServer() {
    }

    public static SubscribeServer getInstance() {
        return subscribeServer;
    }

    /**
     * 订阅服务
     *
     * @param ctx
     * @param groups
     */
    public void subscribe(ChannelHandlerContext ctx, String... groups) {
        for (String group : groups) {
            Map<ChannelHandlerContext, ChannelHandlerContext> sessions = subSessionMap.get(group);

            if (sessions == null) {
                sessions = new ConcurrentHashMap<ChannelHandlerContext, ChannelHandlerContext>();
                // putIfAbsent followed by a fresh get means two threads racing to create a new
                // group both end up using whichever map won.
                subSessionMap.putIfAbsent(group, sessions);
                sessions = subSessionMap.get(group);
            }

            if(!sessions.containsKey(ctx) && ctx.channel().isActive()){
                sessions.put(ctx, ctx);
            }
        }
    }

    /**
     * 取消订阅
     *
     * @param groups
     */
    public void cancelSubscribe(String... groups) {
        for (String group : groups) {
            subSessionMap.remove(group);
        }
    }

    /**
     * 广播消息
     *
     * @param group
     * @param rsp
     */
    public void broadcast(String group, AbstractResponse rsp) {
        Map<ChannelHandlerContext, ChannelHandlerContext> sessions = subSessionMap.get(group);

        if (BlankUtil.isBlank(sessions)) return;

        // Removing entries during the loop is allowed because ConcurrentHashMap iterators are
        // weakly consistent and do not throw on concurrent change.
        for (ChannelHandlerContext ctx : sessions.keySet()) {
            if (ctx.channel().isActive()) {
                ctx.channel().writeAndFlush(rsp);
            } else {
                sessions.remove(ctx);
            }
        }
    }


}
