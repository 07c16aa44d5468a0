/* Stand-in for the outside kit's OkHttp: an asynchronous HTTP POST (HttpURLConnection on a worker thread)
 * whose answer reaches the OnHttpListener on the main thread. Body: url-encoded string fields; multipart
 * form-data when a File is added or the body type (option 6) is "form"; the raw text of addStringBody if set. */
package com.android.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.json.JsonParser;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OkHttp {
    private static final String FAILURE_MSG = "联网失败";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "kit-http");
        t.setDaemon(true);
        return t;
    });

    public static void post(final String url, final RequestParams params, final OnHttpListener listener) {
        POOL.execute(() -> {
            HttpResponse response;
            boolean ok;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                for (Map.Entry<String, String> h : params.headers.entrySet()) {
                    if (h.getValue() != null) conn.setRequestProperty(h.getKey(), h.getValue());
                }
                writeBody(conn, params);
                int code = conn.getResponseCode();
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String body = in == null ? null : new String(readAll(in), StandardCharsets.UTF_8);
                conn.disconnect();
                ok = code == HttpURLConnection.HTTP_OK;
                response = new HttpResponse(url, code, ok ? body : failureBody(code));
            } catch (IOException | RuntimeException e) {
                ok = false;
                response = new HttpResponse(url, -1, failureBody(-1));
            }
            final HttpResponse r = response;
            final boolean succeeded = ok;
            if (listener != null) MAIN.post(() -> {
                // A page that is gone gets no answer: the request dies with it.
                if (listener instanceof Fragment && ((Fragment) listener).getActivity() == null) return;
                if (listener instanceof Activity && ((Activity) listener).isDestroyed()) return;
                if (succeeded) listener.onHttpSucceed(r);
                else listener.onHttpFailure(r);
            });
        });
    }

    private static String failureBody(int code) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("code", String.valueOf(code));
        map.put("msg", FAILURE_MSG);
        return JsonParser.parseMap(map);
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        byte[] body;
        if (!params.fileParams.isEmpty() || "form".equals(params.options.get(RequestParams.BODY_TYPE))) {
            String boundary = "----kit" + UUID.randomUUID().toString().replace("-", "");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> p : params.stringParams.entrySet()) {
                part(out, boundary, "form-data; name=\"" + p.getKey() + "\"", "text/plain; charset=UTF-8");
                out.write(String.valueOf(p.getValue()).getBytes(StandardCharsets.UTF_8));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, File> f : params.fileParams.entrySet()) {
                File file = f.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                part(out, boundary, "form-data; name=\"" + f.getKey() + "\"; filename=\"" + file.getName() + "\"",
                        type == null ? "application/octet-stream" : type);
                try (InputStream in = new FileInputStream(file)) {
                    out.write(readAll(in));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            body = out.toByteArray();
        } else if (params.stringBody != null) {
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            body = params.stringBody.getBytes(StandardCharsets.UTF_8);
        } else {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> p : params.stringParams.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
            body = sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        conn.setFixedLengthStreamingMode(body.length);
        try (OutputStream os = conn.getOutputStream()) {
            os.write(body);
        }
    }

    private static void part(OutputStream out, String boundary, String disposition, String type) throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: " + disposition + "\r\nContent-Type: " + type + "\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
