/*
 * Builds one star outline in the constructor and reuses it for all five slots. onDraw paints each
 * slot grey, then paints the filled colour clipped to that slot's share of the mark. onTouchEvent
 * turns the touch x position into a mark, stores it through setStarMark and tells the listener
 * only when the stored mark changed.
 */
package com.britevik.llj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a mark from 0 to 5. Touching or dragging over the row sets the
 * mark. With setIntegerMark(true) marks are whole stars (rounded up), otherwise a star can be
 * partly filled.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xFFFF8400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final int starSize;
    private final int starSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private boolean integerMark;
    private float starMark;
    private OnStarChangeListener onStarChangeListener;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are fixed in dp: at density 2 a star is 32 px with 8 px gaps, so the content width
        // is 5 × 32 + 4 × 8 = 192 px.
        starSize = (int) (16 * density);
        starSpacing = (int) (4 * density);
        // A five-pointed star inside a starSize square.
        float r = starSize / 2f, inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36° apart, starting straight up, alternate between the outer radius and
            // an inner radius of 0.4 of it.
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        // With whole-star marks, 2.3 becomes 3. setIntegerMark alone does not re-round the current
        // mark.
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + starSpacing), getPaddingTop());
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            // Each star takes its share of the mark, clamped to 0..1: a mark of 2.5 fills stars 0
            // and 1, half of star 2, and none of 3 and 4.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float x = event.getX() - getPaddingLeft();
        // With 32 px stars and 8 px gaps, x = 100 gives slot 2 and 20 px into it, so 2 + 20/32 =
        // 2.625. x = 75 falls in the gap after the second star and gives 2.
        int index = (int) Math.max(0, x / (starSize + starSpacing));
        float mark = x <= 0 ? 0 : index + Math.min(1, (x - index * (starSize + starSpacing)) / starSize);
        float old = starMark;
        setStarMark(mark);
        if (starMark != old && onStarChangeListener != null) {
            onStarChangeListener.onStarChange(starMark);
        }
        // Consuming the event keeps the following MOVE and UP events coming to this view.
        return true;
    }
}
