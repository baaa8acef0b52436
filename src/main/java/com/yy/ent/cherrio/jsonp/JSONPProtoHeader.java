/*
 * Packet header carried as a single JSON string. marshal serializes the whole header with fastjson
 * and writes it into the pack with putVarstr. unmarshal pops that string and fills this same
 * instance in place, so fields missing from the JSON keep their defaults, such as resCode 200,
 * msgId 0 and the empty route and extend collections. uri() is what the dispatcher reads to find
 * the handler.
 */
package com.yy.ent.cherrio.jsonp;

import com.alibaba.fastjson.annotation.JSONType;
import com.yy.ent.commons.protopack.base.Header;
import com.yy.ent.commons.protopack.base.Pack;
import com.yy.ent.commons.protopack.base.Unpack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@JSONType
public class JSONPProtoHeader implements Header {
    protected static Logger m_logger = Logger.getLogger(JSONPProtoHeader.class);

    public String uri;
    public String resUri;
    public short resCode = 200;

    //异步请求消息id
    public long msgId = 0;

    public List<String> ipRoute = new ArrayList<String>();

    public int zip = 0;

    public String source;

    // 扩展字段
    public Map<String, String> extend = new HashMap<String, String>();

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public List<String> getIpRoute() {
        return ipRoute;
    }

    public void setIpRoute(List<String> ipRoute) {
        this.ipRoute = ipRoute;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getResUri() {
        return resUri;
    }

    public void setResUri(String resUri) {
        this.resUri = resUri;
    }

    public short getResCode() {
        return resCode;
    }

    public void setResCode(short resCode) {
        this.resCode = resCode;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public String getSource() {
        return source;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public JSONPProtoHeader() {
    }

    /**
     * msgId arrives as an int and widens to the long field, so ids above Integer.MAX_VALUE cannot
     * be passed through this constructor.
     */
    public JSONPProtoHeader(String uri, short resCode, int msgId, List<String> ipRoute) {
        this.uri = uri;
        this.resCode = resCode;
        this.msgId = msgId;
        this.ipRoute = ipRoute;
    }

    public JSONPProtoHeader(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Calls ipRoute.size(), so the route list must be non-null here.
        return "json uri=" + uri + ",res_code=" + resCode + ",msgId=" + this.msgId + ",ip_route_size=" + this.ipRoute.size();
    }

    /**
     * 序列化为JSON
     */
    public void marshal(Pack pack) {
        String data = FastJSON.toJSONString(this);
        // The whole header becomes one string, and unmarshal must read it back with popVarstr at
        // the same position in the stream.
        pack.putVarstr(data);
    }

    /**
     * 反序列化
     */
    public void unmarshal(Unpack unpack) {
        String data = unpack.popVarstr();

        FastJSON.parseObject(data, this);

    }

    @Override
    public String uri() {
        return this.uri;
    }
}
