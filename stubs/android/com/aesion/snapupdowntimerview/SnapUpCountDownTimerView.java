package com.aesion.snapupdowntimerview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the countdown view library, which no registry serves: shows hours:minutes:seconds
 * and, once started, counts down by one each second until it reaches 00:00:00.
 */
public class SnapUpCountDownTimerView extends TextView {
    private final Handler handler = new Handler();
    private long secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                secondsLeft--;
                show();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hours, int minutes, int seconds) {
        secondsLeft = hours * 3600L + minutes * 60L + seconds;
        show();
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private void show() {
        setText(String.format(Locale.US, "%02d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60));
    }
}
