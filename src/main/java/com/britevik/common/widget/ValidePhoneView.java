/*
 * A Button that startTimer disables and relabels with the seconds left, then restores to its first
 * text and enables again. Only one CountDownTimer is held: a new start cancels the running one,
 * and detaching from the window cancels it so no tick touches a removed view.
 */
package com.britevik.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "send SMS code" button. The caller disables it while the code is being sent; startTimer()
 * then counts 60 seconds down on the button and enables it again with its first text.
 */
public class ValidePhoneView extends Button {
    private static final int SECONDS = 60;
    private final String mText;
    private CountDownTimer mTimer;

    public ValidePhoneView(Context context) {
        this(context, null);
    }

    public ValidePhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ValidePhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The text from the layout is kept as the resting text; with none set, 发送 is used.
        mText = getText().length() > 0 ? getText().toString() : "发送";
    }

    public void startTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        setEnabled(false);
        setText(SECONDS + "秒后重发");
        mTimer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label does not drop early: 59001 ms left gives (59001 + 999) /
                // 1000 = 60, and 58999 ms gives 59.
                setText(((millisUntilFinished + 999) / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                mTimer = null;
                setText(mText);
                setEnabled(true);
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
