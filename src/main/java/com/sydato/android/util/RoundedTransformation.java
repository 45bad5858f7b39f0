/*
 * Picasso transformation that draws the source into a new bitmap of the same size as a rounded
 * rectangle and leaves the corners and the margin transparent.
 */
package com.sydato.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds an image's corners by the radius, inset by the margin.
 */
public class RoundedTransformation implements Transformation {
    private final int mRadius;
    private final int mMargin;

    public RoundedTransformation(int radius, int margin) {
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats the edge pixels, but only the area inside the rectangle is drawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        int w = source.getWidth(), h = source.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The rectangle is inset by the margin on each side: a 100×80 image with margin 4 fills
        // 4..96 by 4..76.
        new Canvas(output).drawRoundRect(new RectF(mMargin, mMargin, w - mMargin, h - mMargin), mRadius, mRadius, paint);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso caches by this key, so each radius and margin pair gets its own entry.
        return "rounded" + mRadius + "," + mMargin;
    }
}
