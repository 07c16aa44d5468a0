/* Stand-in for the outside kit's WebLoader: loads an HTML string into a WebView, images optionally fitted to its width. */
package com.android.utils;

import android.webkit.WebView;

public class WebLoader {
    private WebLoader() {
    }

    public static class Builder {
        private final WebView webView;
        private String data = "";
        private boolean imageFit;

        public Builder(WebView webView) {
            this.webView = webView;
        }

        public Builder data(String html) {
            data = html == null ? "" : html;
            return this;
        }

        public Builder imageFit(boolean fit) {
            imageFit = fit;
            return this;
        }

        public WebLoader build() {
            String html = imageFit ? "<style>img{max-width:100%;height:auto;}</style>" + data : data;
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            return new WebLoader();
        }
    }
}
