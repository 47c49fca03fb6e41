/*
 * Plays a countdown animation on the tv_number_anim text and, when it ends, opens MyTrackActivity
 * and finishes, so back doesn't return to the countdown.
 */
package com.altetro.moyou.activity;

import android.os.Bundle;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.utils.CountTimerUtil;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedSemiBoldItalic;

public class CountdownTimerActivity extends BaseActivity {

    private TextViewBarlowCondensedSemiBoldItalic tvNumberAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        // The countdown starts as soon as the layout is set; only end() acts, while the start and
        // repeat hooks do nothing.
        setView(R.layout.activity_countdown_timer, false, -1);
        tvNumberAnim = findViewById(R.id.tv_number_anim);

        startCountDown();
    }

    private void startCountDown() {
        CountTimerUtil.start(tvNumberAnim, new CountTimerUtil.AnimationState() {
            @Override
            public void start() {

            }

            @Override
            public void repeat() {

            }

            @Override
            public void end() {
                startActivity(MyTrackActivity.class);
                finish();
            }
        });
    }
}
