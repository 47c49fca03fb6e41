/*
 * Sets up the FAQ head. Row clicks then open detail pages keyed by an int, the guide row opens
 * UseGuideActivity, and the right-hand text opens a confirm dialog that leads to the dialer.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.widget.InfoDialog;

/**
 * The FAQ list. Rows rl_0 to rl_4 open NormalQuesDetailActivity with the extra "type" 0 to 4 (its
 * five fixed entries: using a bought device, vibration adjustment, switching cars, an offline
 * device, missing warnings after closing the app); rl_5 opens the usage guides
 * (UseGuideActivity). tv_right offers to dial the service line, as on the detail page.
 * The clicks are wired by NormalQuesActivity_ViewBinding; no extras, nothing returned.
 */
public class NormalQuesActivity extends BaseActivity {

    private final String TAG = "NormalQuesActivity";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_normal_ques, false, -1);
        // The head views are optional in this layout.
        TextView title = findViewById(R.id.title_tv);
        if (title != null) {
            title.setText("常见问题");
        }
        View back = findViewById(R.id.ivBack);
        if (back != null) {
            // Back is wired here with a lambda because ivBack is not among the @OnClick ids below.
            back.setOnClickListener(v -> finish());
        }
        View right = findViewById(R.id.tv_right);
        if (right != null) {
            // tv_right is shown here; its click comes through onViewClicked.
            right.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_right, R.id.rl_0, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Only the confirm button has an action; the cancel action is null.
                new InfoDialog(mActivity).show("是否要拨打电话？", "", "取消", "确定", () -> {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call,
                    // so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:4000123456"));
                    startActivity(intent);
                    // The action is a Kotlin function, which the Java side satisfies by returning
                    // null.
                    return null;
                }, null);
                break;
            case R.id.rl_0:
                openDetail(0);
                break;
            case R.id.rl_1:
                openDetail(1);
                break;
            case R.id.rl_2:
                openDetail(2);
                break;
            case R.id.rl_3:
                openDetail(3);
                break;
            case R.id.rl_4:
                openDetail(4);
                break;
            case R.id.rl_5:
                startActivity(UseGuideActivity.class);
                break;
        }
    }

    /**
     * The row's number 0 to 4 is passed as an int extra, and the detail page picks its entry by
     * it; for example, rl_3 passes 3 for the offline device.
     */
    private void openDetail(int type) {
        Intent intent = new Intent(mActivity, NormalQuesDetailActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
