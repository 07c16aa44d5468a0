/* Stand-in for the outside kit's IOUtils: a file name from a URL, and a picked content/file Uri as a readable local File. */
package com.android.io;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    /** The last path segment of the URL (extension kept), without query or fragment. */
    public static String createName(String url) {
        String s = url == null ? "" : url.replaceAll("[?#].*$", "");
        s = s.substring(s.lastIndexOf('/') + 1);
        return s.isEmpty() ? "file" + Integer.toHexString(String.valueOf(url).hashCode()) : s;
    }

    /**
     * A File for a picked Uri: a file Uri under external storage as it is, anything else copied into the app's
     * external pictures folder. Paths of local files contain "/storage/" (as on a device), which the image grid
     * takes for local. Null when the Uri cannot be read.
     */
    public static File decodeUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null
                && uri.getPath().contains("/storage/")) {
            return new File(uri.getPath());
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.getAbsolutePath().contains("/storage/")) dir = new File(dir, "storage");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + displayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private static String displayName(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst()) name = c.getString(0);
            } catch (RuntimeException ignored) {
                // no provider metadata
            }
        }
        if (name == null) name = uri.getLastPathSegment();
        if (name == null) name = "image";
        if (name.indexOf('.') < 0) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            name += "." + (ext == null ? "jpg" : ext);
        }
        return name.replace('/', '_');
    }
}
