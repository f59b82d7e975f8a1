/*
 * Counts a disabled text view down for sixty seconds, one tick a second, writing the seconds left
 * through the timer_down_tips string. stopTimer, or the end of the count, puts back the text saved
 * at start and enables the view again. A detach only cancels the timer, so the countdown text and
 * the disabled state stay as they are.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daldabex.dashengloan.R;

/**
 * "Send code" text that counts down while a code is on its way: startTimer disables it and
 * shows the seconds left for 60 s; when the time is up, or on stopTimer, it shows its own text
 * again and can be tapped.
 */
public class TimerDownTextView extends TextView {

    private static final long TOTAL_MILLIS = 60 * 1000L;

    private CountDownTimer mTimer;
    private CharSequence mNormalText;

    public TimerDownTextView(Context context) {
        super(context);
    }

    public TimerDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        // Stopping first means a second start never leaves two timers writing. It also restores
        // the real text before getText saves it, so a countdown text is never saved.
        stopTimer();
        mNormalText = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(TOTAL_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows 60, and 58,999 ms shows 59.
                int seconds = (int) ((millisUntilFinished + 999) / 1000);
                setText(getResources().getString(R.string.timer_down_tips, seconds));
            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        };
        setText(getResources().getString(R.string.timer_down_tips, (int) (TOTAL_MILLIS / 1000)));
        mTimer.start();
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
