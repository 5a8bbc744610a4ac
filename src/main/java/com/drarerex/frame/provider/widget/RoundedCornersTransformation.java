package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners and draws a border around it. All sizes are
 * pixels: the image is inset by margin and its corners get radius; the border, border pixels wide
 * in color, runs along the outer edge with the same radius.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.drarerex.frame.provider.widget.RoundedCornersTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;
    private final int margin;
    @ColorInt
    private final int color;
    private final int border;

    /**
     * The context is not needed for drawing; the sizes come in pixels already.
     */
    public RoundedCornersTransformation(Context context, int radius, int margin, @ColorInt int color, int border) {
        this.radius = radius;
        this.margin = margin;
        this.color = color;
        this.border = border;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);

        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, imagePaint);

        if (border > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(border);
            borderPaint.setColor(color);
            // The stroke is centred on its path, so the path is inset by half of it.
            float half = border / 2f;
            canvas.drawRoundRect(new RectF(half, half, width - half, height - half), radius, radius, borderPaint);
        }
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return radius == other.radius && margin == other.margin && color == other.color && border == other.border;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000003 + margin * 10007 + color * 101 + border;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(16).putInt(radius).putInt(margin).putInt(color).putInt(border).array());
    }
}
