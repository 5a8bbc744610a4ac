/*
 * Rotates images loaded through Glide by a fixed angle and gives Glide the identity it needs for
 * caching: equals, hashCode and updateDiskCacheKey all build on the class id and the angle, so two
 * instances with the same angle share memory and disk cache entries, while different angles never
 * mix.
 */
package com.drarerex.frame.provider.helper;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rotates the bitmap clockwise by the given degrees (90, 180, 270).
 */
public class GlideRotateTransformation extends BitmapTransformation {

    private static final String ID = "com.drarerex.frame.provider.helper.GlideRotateTransformation";
    /**
     * The id bytes are worked out once and fed into every disk cache key digest.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int degrees;

    public GlideRotateTransformation(int degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the target size are not used; only the angle shapes the result.
        return TransformationUtils.rotateImage(toTransform, degrees);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRotateTransformation && ((GlideRotateTransformation) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        // With degrees 90 this gives ID.hashCode() * 31 + 90, so instances that are equal by angle
        // also share a hash.
        return ID.hashCode() * 31 + degrees;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The angle follows the id as four big-endian bytes, so 90 and 180 give different disk
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(degrees).array());
    }
}
