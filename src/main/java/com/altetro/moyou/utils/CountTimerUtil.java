/*
 * Runs one ScaleAnimation repeated twice, three one-second passes in all, and uses its repeat
 * callback to step the shown number from 3 down to 1 before clearing it.
 */
package com.altetro.moyou.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * The 3-2-1 countdown before a track starts: each number zooms out of the TextView for one
 * second; the state callback hears the start, each new number and the end.
 */
public class CountTimerUtil {

    private static final int START_NUMBER = 3;
    private static final long STEP_MILLIS = 1000;

    public static void start(final TextView textView, final AnimationState state) {
        if (textView == null) {
            return;
        }
        // An array so the anonymous listener can change the count; a new one is made per call, so
        // separate starts don't share it.
        final int[] number = {START_NUMBER};
        textView.setText(String.valueOf(number[0]));
        // Scales from 1.5x down to 0.3x about the view's centre, so each number shrinks away.
        ScaleAnimation animation = new ScaleAnimation(1.5f, 0.3f, 1.5f, 0.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(STEP_MILLIS);
        // A repeat count of 2 means three passes: 3 is shown up front, and the two repeats show 2,
        // then 1.
        animation.setRepeatCount(START_NUMBER - 1);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (state != null) {
                    state.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                number[0]--;
                textView.setText(String.valueOf(number[0]));
                if (state != null) {
                    state.repeat();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is emptied when the last pass ends, before state.end() is called.
                textView.setText("");
                if (state != null) {
                    state.end();
                }
            }
        });
        textView.startAnimation(animation);
    }

    public interface AnimationState {
        void start();

        void repeat();

        void end();
    }
}
