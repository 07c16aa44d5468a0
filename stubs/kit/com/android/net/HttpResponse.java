/* Stand-in for the outside kit's HttpResponse: the URL that was posted to, the HTTP status and the body text. */
package com.android.net;

public class HttpResponse {
    private final String url;
    private final int code;
    private final String body;

    public HttpResponse(String url, int code, String body) {
        this.url = url;
        this.code = code;
        this.body = body;
    }

    /** The URL exactly as given to OkHttp.post; pages route answers by it. */
    public String url() {
        return url;
    }

    /** HTTP status, or -1 when no answer arrived. */
    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
