/*
 * An empty URL cancels the view's pending Glide request and blanks the view. Otherwise Glide loads
 * the URL, optionally through a transformation that centre-crops to the target size and paints the
 * crop with rounded corners. Pooled bitmaps that end up unused go back to the pool or are
 * recycled.
 */
package com.britevik.llj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Loads network images into image views with Glide. An empty or null URL clears the view.
 */
public class ImageUtils {

    public static void setImgUrl(Context context, ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            clear(imageView);
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads the image centre-cropped with rounded corners of radius dp (a radius of half the view
     * size or more gives a circle).
     */
    public static void setRoundImgUrl(Context context, ImageView imageView, String url, int radius) {
        if (TextUtils.isEmpty(url)) {
            clear(imageView);
            return;
        }
        Glide.with(context).load(url).transform(new RoundTransformation(context, radius)).into(imageView);
    }

    private static void clear(ImageView imageView) {
        // Cancelling first keeps an earlier, still-running load from filling the view after it is
        // blanked.
        Glide.clear(imageView);
        imageView.setImageDrawable(null);
    }

    private static class RoundTransformation extends BitmapTransformation {
        private final float radius;

        RoundTransformation(Context context, int radiusDp) {
            super(context);
            // The radius is kept in pixels: 8 dp at density 2 gives 16 px.
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The pooled bitmap may be null, in which case centerCrop makes its own. If centerCrop
            // did not use it, it goes back to the pool or is recycled.
            Bitmap reuse = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Bitmap cropped = TransformationUtils.centerCrop(reuse, toTransform, outWidth, outHeight);
            if (reuse != null && reuse != cropped && !pool.put(reuse)) {
                reuse.recycle();
            }
            Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The clamped bitmap shader fills the rounded rectangle with the cropped image's
            // pixels at matching positions.
            new Canvas(result).drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
            // The input bitmap belongs to Glide, so only an intermediate crop is given back.
            if (cropped != toTransform && !pool.put(cropped)) {
                cropped.recycle();
            }
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius so Glide's cache keeps results for different radii apart.
            return "ImageUtils.RoundTransformation" + radius;
        }
    }
}
