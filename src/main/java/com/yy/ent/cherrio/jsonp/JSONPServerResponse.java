/*
 * Server-to-client response whose body is a JSON object. Callers fill the body with put or set,
 * and marshalContent encodes it as UTF-8 bytes into this packet's pack or into a given one.
 * Instances come either from the public constructors, which mark the pack as a response, or from a
 * recycler pool through fromPool. recycle clears the contents, the body and the pack before
 * returning the object to the pool.
 */
package com.yy.ent.cherrio.jsonp;

import com.alibaba.fastjson.JSONObject;
import com.yy.ent.commons.client.pool.Recycler;
import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Pack;
import com.yy.ent.commons.protopack.base.Packet;
import com.yy.ent.commons.protopack.exception.PackException;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class JSONPServerResponse extends Packet {
    private Recycler.Handle<JSONPServerResponse> handle = null;

    public String uri;

    private static final Recycler<JSONPServerResponse> recycler = new Recycler<JSONPServerResponse>() {
        protected JSONPServerResponse newObject(Recycler.Handle<JSONPServerResponse> handle) {
            return new JSONPServerResponse(handle);
        }
    };

    public void recycle() {
        contents.clear();
        json.clear();
        pack.reset();
        recycler.recycle(this, handle);
    }

    public static JSONPServerResponse fromPool(String uri) {
        JSONPServerResponse rsp = recycler.get(uri);
        // This is a reference comparison: an object last pooled with the same uri String instance
        // comes back with its existing header and pack mark. Any other uri gets a new header, and
        // the pack is marked after the header is set.
        if (rsp.uri == uri) {
            return rsp;
        }
        JSONPProtoHeader header = new JSONPProtoHeader(uri);
        rsp.setHeader(header);
        rsp.pack.mark();
        rsp.uri = uri;
        return rsp;
    }

    /**
     * Used only by the recycler; it sets no header, which fromPool supplies, and no response
     * attachment.
     */
    private JSONPServerResponse(Recycler.Handle<JSONPServerResponse> handle) {
        this.handle = handle;
    }

    public JSONPServerResponse(JSONPProtoHeader header) {
        super(header);
        this.uri = header.getUri();

        // 默认设置为response
        // 该对象仅用于服务器端即:服务器端返回给客户端的response
        pack.setAttachment(1);
    }

    public JSONPServerResponse(String uri, short resCode, int msgId, List<String> ipRoute) {
        this(new JSONPProtoHeader(uri, resCode, msgId, ipRoute));

        // 默认设置为response
        // 该对象仅用于服务器端即:服务器端返回给客户端的response
        pack.setAttachment(1);
    }

    public JSONPServerResponse() {
    }

    public JSONPServerResponse(JSONPProtoHeader header, Marshallable... contents) throws Exception {
        super(header, contents);
        this.uri = header.getUri();

        // 默认设置为response
        // 该对象仅用于服务器端即:服务器端返回给客户端的response
        pack.setAttachment(1);
    }

    public JSONPServerResponse(JSONPProtoHeader header, List<Marshallable> contents) throws Exception {
        super(header, contents);
        this.uri = header.getUri();

        // 默认设置为response
        // 该对象仅用于服务器端即:服务器端返回给客户端的response
        pack.setAttachment(1);
    }

    protected JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        json.put(key, value);
    }

    public void set(Object value) {
        // Replaces the body with fastjson's conversion of value; the cast requires value to
        // convert to a JSON object, as a bean or a map does.
        json = (JSONObject) FastJSON.toJSON(value);
    }

    public void unmarshalContent() {
        unmarshalContent(unpack);
    }

    public void marshalContent() {
        try {
            // UTF-8 is a charset every JVM must support, so the catch exists only to satisfy the
            // checked exception.
            pack.putFetch(this.json.toJSONString().getBytes("utf-8"));
        } catch (UnsupportedEncodingException codeEx) {
            throw new PackException(codeEx);
        }
    }

    public void marshalContent(Pack pack) {
        try {
            pack.putFetch(this.json.toJSONString().getBytes("utf-8"));
        } catch (UnsupportedEncodingException codeEx) {
            throw new PackException(codeEx);
        }
    }

    public void clearContent() {
        contents.clear();
    }
}
