/*
 * Glide bitmap transformation that rounds corners, with the radius turned from dp into pixels once
 * at construction. Glide keys its caches on updateDiskCacheKey, equals and hashCode, so all three
 * depend only on the class name and the pixel radius. Two instances with the same pixel radius are
 * interchangeable for caching.
 */
package com.selvovel.shang.dai.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Rounds the corners of a loaded bitmap; the radius is given in dp. */
public class GlideRoundTransform extends BitmapTransformation {
    private static final byte[] ID = GlideRoundTransform.class.getName().getBytes(Charset.forName("UTF-8"));
    private final int radius;

    public GlideRoundTransform(Context context, int radius) {
        // Example: 8 dp at density 2.75 gives Math.round(22.0) = 22 px.
        this.radius = Math.round(context.getResources().getDisplayMetrics().density * radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius goes in as four big-endian bytes after the class-name bytes, so transforms
        // that differ only in radius get separate disk-cache entries.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return GlideRoundTransform.class.getName().hashCode() * 31 + radius;
    }
}
