/* Stand-in for the outside kit's OnDownloadListener: Downloader's callbacks, on the main thread. */
package com.android.io;

import java.io.File;

public interface OnDownloadListener {
    void onDownloadCompleted(File file);

    void onDownloading(long total, long done, int percent);

    void onDownloadFailed(Exception e);
}
