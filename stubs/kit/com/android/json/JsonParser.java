/* Stand-in for the outside kit's JsonParser, over Gson: field-based mapping; a String field takes any JSON value
 * (objects and arrays as their JSON text, numbers and booleans as text); bad input gives null. */
package com.android.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class JsonParser {
    private static final TypeAdapter<JsonElement> ELEMENT = new Gson().getAdapter(JsonElement.class);

    private static final TypeAdapter<String> LENIENT_STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return ELEMENT.read(in).toString();
            }
            return token == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
        }
    };

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, LENIENT_STRING)
            .disableHtmlEscaping()
            .create();

    public static <T> T parseJSONObject(Class<T> cls, String json) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Map<String, String> parseJSONObject(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseJSONArray(Class<T> cls, String json) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String parseMap(Map<String, String> map) {
        return GSON.toJson(map);
    }

    public static String parseObject(Object object) {
        return GSON.toJson(object);
    }
}
