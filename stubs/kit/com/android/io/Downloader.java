/* Stand-in for the outside kit's Downloader: downloads a URL (HttpURLConnection on a worker thread) into
 * <external storage>/<folder>/<name>, resuming a partial file when isBreakpoint(true); callbacks on the main thread. */
package com.android.io;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Builder b;

    private Downloader(Builder builder) {
        b = builder;
    }

    public void start() {
        Thread t = new Thread(this::run, "kit-download");
        t.setDaemon(true);
        t.start();
    }

    private void run() {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), b.folder);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
            final File file = new File(dir, b.name);
            long have = b.breakpoint && file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(b.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code + " for " + b.url);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? have : 0;
            long length = conn.getContentLengthLong();
            final long total = length < 0 ? -1 : done + length;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent && b.listener != null) {
                        lastPercent = percent;
                        final long d = done;
                        MAIN.post(() -> b.listener.onDownloading(total, d, percent));
                    }
                }
            }
            conn.disconnect();
            if (b.listener != null) MAIN.post(() -> b.listener.onDownloadCompleted(file));
        } catch (final Exception e) {
            if (b.listener != null) MAIN.post(() -> b.listener.onDownloadFailed(e));
        }
    }

    public static class Builder {
        private String url;
        private String folder = "Download";
        private String name;
        private OnDownloadListener listener;
        private boolean breakpoint = true;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder folder(String folder) {
            this.folder = folder;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder listener(OnDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder isBreakpoint(boolean breakpoint) {
            this.breakpoint = breakpoint;
            return this;
        }

        public Downloader build() {
            if (name == null) name = IOUtils.createName(url);
            return new Downloader(this);
        }
    }
}
