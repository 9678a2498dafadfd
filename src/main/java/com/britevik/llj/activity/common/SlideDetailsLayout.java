/*
 * Moves its first two children by vertical translation, not by layout. One progress value from 0
 * to 1 places both children, and each layout pass reapplies it so a new height keeps the same page
 * showing. moveTo cancels any running animation, then animates the progress from its current value
 * or sets it at once, and tells the listener of a status change right away rather than when the
 * animation ends.
 */
package com.britevik.llj.activity.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two-page panel: the first child fills the layout while CLOSE; opening slides it up out of view
 * and pulls the second child (the details) up in its place. smoothOpen/smoothClose switch pages,
 * animated when asked, and the listener hears each change of status.
 */
public class SlideDetailsLayout extends FrameLayout {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    private static final long DURATION = 300;
    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mListener;
    private ValueAnimator mAnimator;
    /**
     * 0 shows the first child, 1 the second.
     */
    private float mProgress;

    public SlideDetailsLayout(Context context) {
        super(context);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    public void smoothOpen(boolean smooth) {
        moveTo(Status.OPEN, smooth);
    }

    public void smoothClose(boolean smooth) {
        moveTo(Status.CLOSE, smooth);
    }

    private void moveTo(Status status, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        float target = status == Status.OPEN ? 1f : 0f;
        // When smooth is false, or progress already equals the target, the progress is set
        // directly and no animator is made.
        if (smooth && mProgress != target) {
            mAnimator = ValueAnimator.ofFloat(mProgress, target);
            mAnimator.setDuration(DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((Float) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        } else {
            setProgress(target);
        }
        // Only real changes are reported, so asking twice for the current status calls the
        // listener once.
        if (mStatus != status) {
            mStatus = status;
            if (mListener != null) {
                mListener.onStatusChanged(status);
            }
        }
    }

    private void setProgress(float progress) {
        mProgress = progress;
        applyProgress();
    }

    private void applyProgress() {
        int h = getHeight();
        View front = getChildAt(0);
        View behind = getChildAt(1);
        if (front != null) {
            // Example: at height 800 and progress 0.25, the first child moves up 200 and the
            // second sits 600 below the top; at 1 the first is fully above and the second at 0.
            front.setTranslationY(-mProgress * h);
        }
        if (behind != null) {
            behind.setTranslationY((1 - mProgress) * h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Height is 0 before the first layout, and layout does not update translations, so the
        // offsets are recomputed from the new height here.
        applyProgress();
    }
}
