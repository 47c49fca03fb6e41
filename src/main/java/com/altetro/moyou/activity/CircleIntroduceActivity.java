/*
 * Shows the circle description passed as the circleDes extra in one text view, run through
 * StringUtil.ifEmp. Tapping the back icon closes the screen.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.utils.StringUtil;

public class CircleIntroduceActivity extends BaseActivity {
    private final String TAG=CircleIntroduceActivity.class.getSimpleName();
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.tvName)
    TextView tvName;

    @Override
    protected void setContentView() {
        setView(com.altetro.moyou.R.layout.activity_circle_introduce, false, -1, false, com.altetro.moyou.R.color.main_one_bg);
        String circleDes = getIntent().getStringExtra("circleDes");
        tvName.setText(StringUtil.ifEmp(circleDes));
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View view) {
        // Only ivBack is bound to this handler, so the default branch never does anything.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }
}
