/*
 * Server-side request whose header is a JSONPProtoHeader. The constructors pass the header, the
 * unpack and any contents to AbstractRequest. The overrides narrow the header type, read strings
 * from the unpack and return the inherited JSON value unchanged.
 */
package com.yy.ent.cherrio.jsonp;

import com.alibaba.fastjson.JSONObject;
import com.yy.ent.cherrio.codec.AbstractRequest;
import com.yy.ent.commons.protopack.base.Marshallable;
import com.yy.ent.commons.protopack.base.Unpack;
import com.yy.ent.commons.protopack.marshal.StringMarshal;

import java.util.List;

public class JSONPServerRequest extends AbstractRequest {
    public JSONPServerRequest(JSONPProtoHeader header, Unpack unpack) {
        super(header, unpack);
    }

    public JSONPServerRequest(JSONPProtoHeader header, Unpack unpack, Marshallable... contents) {
        super(header, unpack, contents);
    }

    public JSONPServerRequest(JSONPProtoHeader header, Unpack unpack, List<Marshallable> contents) {
        super(header, unpack, contents);
    }

    @Override
    public JSONPProtoHeader getHeader() {
        return (JSONPProtoHeader) header;
    }

    @Override
    public String popString() {
        StringMarshal mar = new StringMarshal();
        // Each call consumes the next string content from the unpack, so repeated calls return
        // successive values.
        popContent(mar, unpack);

        return mar.data;
    }

    @Override
    public JSONObject getJsonObject() {
        return jsonValue;
    }
}
