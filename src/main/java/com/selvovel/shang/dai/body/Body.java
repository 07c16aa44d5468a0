package com.selvovel.shang.dai.body;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Envelope of every answer: {code, msg, data}. code "0" is success, "-1" a lost login. data may be
 * an object, an array or a string.
 */
public class Body {
    private String code;
    private String msg;
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The JSON text of data, or the string itself; null when there is none. */
    public String getData() {
        if (data == null || data.isJsonNull()) return null;
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    /** data as a map of its members (scalars as strings); null when data is not an object. */
    public Map<String, Object> getDataMap() {
        if (data == null || !data.isJsonObject()) return null;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : ((JsonObject) data).entrySet()) {
            JsonElement v = e.getValue();
            map.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return map;
    }
}
