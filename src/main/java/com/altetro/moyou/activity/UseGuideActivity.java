/*
 * Shows a guide screen whose close area finishes the activity and whose three guide entries each
 * open AdvertisementDetailActivity with a fixed page address and the same title. The click wiring
 * for the three entries is done by UseGuideActivity_ViewBinding, which routes them into onClick.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.web.AdvertisementDetailActivity;
import com.altetro.moyou.base.BaseActivity;

public class UseGuideActivity extends BaseActivity{

    @Override
    protected void setContentView() {
        setView(R.layout.activity_use_guide, false, -1);
        // The close area is wired here by hand instead of through the @OnClick annotation used for
        // the guide entries.
        findViewById(R.id.closeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.guide1, R.id.guide2, R.id.guide3})
    void onClick(View v) {
        // Each case builds the same intent and differs only in the page address passed under
        // "webUrl"; the title goes under "webTitle".
        switch (v.getId()) {
            case R.id.guide1:
                Intent intent = new Intent(mActivity, AdvertisementDetailActivity.class);
                intent.putExtra("webUrl", "https://guide.example/guides/1/index.html");
                intent.putExtra("webTitle", "使用指南");
                startActivity(intent);
                break;
            case R.id.guide2:
                // This reuses the intent variable declared in the guide1 case, which is in scope
                // across the switch but must be assigned again before use.
                intent = new Intent(mActivity, AdvertisementDetailActivity.class);
                intent.putExtra("webUrl", "https://guide.example/guides/2/index.html");
                intent.putExtra("webTitle", "使用指南");
                startActivity(intent);
                break;
            case R.id.guide3:
                intent = new Intent(mActivity, AdvertisementDetailActivity.class);
                intent.putExtra("webUrl", "https://guide.example/guides/3/index.html");
                intent.putExtra("webTitle", "使用指南");
                startActivity(intent);
                break;
        }
    }

}
