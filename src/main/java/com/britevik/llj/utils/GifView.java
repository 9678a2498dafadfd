/*
 * Sizes itself to a decoded movie's frame, and on each draw picks the frame for the elapsed time,
 * then scales it to fit and centres it. Each draw of a movie with a duration requests the next
 * one, so the animation keeps running.
 */
package com.britevik.llj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that plays an animated GIF from res/raw in a loop, centred and scaled to fit.
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int rawId) {
        // Movie drawing needs a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        movie = Movie.decodeStream(getResources().openRawResource(rawId));
        // Zero restarts the clock on the next draw, so a new movie plays from its first frame.
        // requestLayout is needed because the measured size follows the movie.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // Elapsed time wraps by the duration: 2350 ms into a 1000 ms movie shows the frame at 350
        // ms.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        // The smaller ratio fits the whole frame: a 100x100 movie in a 200x100 view gets scale 1
        // and a left offset of 50.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0) {
            invalidate();
        }
    }
}
