/*
 * Adds a parse that fills the fields of an existing object from JSON text instead of creating a
 * new instance.
 */
package com.yy.ent.cherrio.jsonp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;

public class FastJSON extends JSON {
	 /**
     * reuse the object
     * @param input
     * @param obj
     */    
    public static final void parseObject(String input,Object obj) {
        // Null input leaves obj untouched.
        if (input == null) {
            return;
        }
        
        int featureValues = DEFAULT_PARSER_FEATURE;
        DefaultJSONParser parser =  new DefaultJSONParser(input, 
                ParserConfig.getGlobalInstance(), featureValues);
            
        parser.parseObject(obj);
        // Resolves the references the parser deferred while filling obj, before the parser is
        // closed.
        parser.handleResovleTask(obj);
        
        parser.close();
    }
}
