package com.pelvetro.shanyinpro.widgets;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown on a "get SMS code" button. After a code was sent the button is disabled and shows
 * the seconds left; at the end it is enabled again with its original text.
 */
public class MsgButtonHelper {
    private static final int COUNT_SECONDS = 60;

    private final TextView button;
    private final CharSequence normalText;
    private CountDownTimer timer;

    public MsgButtonHelper(TextView button) {
        this.button = button;
        this.normalText = button.getText();
        // A timer left running after the screen is gone would only hold on to the view.
        button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (timer != null) {
                    stop();
                }
            }
        });
    }

    /**
     * Called right after a code was sent: puts the countdown back to its full length and starts
     * it, replacing any countdown still running.
     */
    public void reset() {
        startCountDown();
    }

    public void startCountdown() {
        startCountDown();
    }

    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        button.setEnabled(false);
        timer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished + 999) / 1000;
                button.setText(String.format(Locale.CHINA, "%d秒后重新获取", seconds));
            }

            @Override
            public void onFinish() {
                timer = null;
                restore();
            }
        };
        timer.start();
    }

    private void stop() {
        timer.cancel();
        timer = null;
        restore();
    }

    private void restore() {
        button.setText(normalText);
        button.setEnabled(true);
    }
}
