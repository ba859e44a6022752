/*
 * Feeds extractNouns parsed analyzer JSON: lists of word, tag and entity arrays.
 */
package com.dravovel.app.webservice.nlp;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class NlpServicesTest {
    private static String nouns(String json) {
        // Gson yields a list of maps with untyped values, the shape extractNouns takes.
        List<HashMap<Object, Object>> result = new Gson().fromJson(json, new TypeToken<List<HashMap<Object, Object>>>() { }.getType());
        return NlpServices.Companion.extractNouns(result);
    }

    @Test
    public void productNameEntitiesGiveTheirWords() {
        // The product_name entity spans words 0 to 2 with the end excluded, so words 0 and 1 are
        // joined; the time entity is ignored.
        assertEquals("苹果 数据线", nouns("[{\"word\":[\"苹果\",\"数据线\",\"充电\",\"明天\"],\"tag\":[\"n\",\"n\",\"v\",\"t\"],"
                + "\"entity\":[[0,2,\"product_name\"],[3,4,\"time\"]]}]"));
    }

    @Test
    public void withoutEntitiesAtMostThreeNouns() {
        assertEquals("红色 连衣裙 新款", nouns("[{\"word\":[\"红色\",\"连衣裙\",\"夏季\",\"新款\",\"长裙\"],"
                + "\"tag\":[\"n\",\"nz\",\"t\",\"n\",\"n\"],\"entity\":[]}]"));
        assertEquals("", nouns("[{\"word\":[\"快\",\"跑\"],\"tag\":[\"a\",\"v\"],\"entity\":[]}]"));
    }
}
