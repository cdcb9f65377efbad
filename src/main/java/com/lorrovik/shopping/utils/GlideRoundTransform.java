/*
 * A Glide transformation that centre-crops a bitmap to the requested size and draws it into a
 * transparent bitmap with rounded corners, painting chosen corners back square. The radius is
 * fixed at construction and the corner flags are set by setExceptCorner. equals, hashCode and
 * updateDiskCacheKey all include both, so Glide caches each setting apart.
 */
package com.lorrovik.shopping.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角: centre-crops to the target size, then rounds the corners with the given radius in
 * dp. Corners set by setExceptCorner stay square.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.lorrovik.shopping.utils.GlideRoundTransform";
    /**
     * These id bytes start the disk cache key, keeping this transform's results apart from those
     * of other transforms.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public GlideRoundTransform(Context context, float dp) {
        // radius is kept in pixels: 4 dp at density 3.0 gives 12 px.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    /**
     * true keeps that corner square.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the rounded rect matches the output size, not the source's.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 with alpha keeps the area outside the rounded corners transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint draws source pixels through a shader, so every shape drawn with it copies the
        // image at that spot.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // A square over a corner undoes its rounding.
        if (exceptLeftTop) {
            // Drawn with the same paint, this square copies the source's corner pixels over the
            // rounded corner, making it square again.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        // Detaches the canvas from result before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        // Two transforms are equal only with the same pixel radius and the same excepted corners.
        return radius == other.radius && cornerBits() == other.cornerBits();
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius) * 17 + cornerBits();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: four for the float radius and four for the corner bits, so changing either
        // one changes the key.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(cornerBits()).array());
    }

    private int cornerBits() {
        // Each corner has its own bit; for example, left top plus right bottom gives 1 | 8 = 9.
        return (exceptLeftTop ? 1 : 0) | (exceptRightTop ? 2 : 0) | (exceptLeftBottom ? 4 : 0) | (exceptRightBottom ? 8 : 0);
    }
}
