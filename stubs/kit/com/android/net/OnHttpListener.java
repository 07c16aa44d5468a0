/* Stand-in for the outside kit's OnHttpListener: the answer of OkHttp.post, called on the main thread. */
package com.android.net;

public interface OnHttpListener {
    void onHttpSucceed(HttpResponse response);

    void onHttpFailure(HttpResponse response);
}
