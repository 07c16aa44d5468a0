/* Stand-in for the outside kit's RequestParams: string and file fields, headers, a raw string body and option flags. */
package com.android.net;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    /** Option key of add(int, String): the body type, "json" (url-encoded fields) or "form" (multipart). */
    static final int BODY_TYPE = 6;

    final Map<String, String> stringParams = new LinkedHashMap<>();
    final Map<String, File> fileParams = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<Integer, String> options = new HashMap<>();
    String stringBody;

    public void add(String key, String value) {
        stringParams.put(key, value);
    }

    public void add(String key, File file) {
        fileParams.put(key, file);
    }

    public void add(int option, String value) {
        options.put(option, value);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void addStringBody(String body) {
        stringBody = body;
    }

    public Map<String, String> getStringParams() {
        return stringParams;
    }
}
