/*
 * Lists every member of a circle in a five-column grid. The members are parsed once from the raw
 * member JSON that CircleInfoActivity passes as memberListJson, with no cap on how many are shown.
 * Tapping a member opens the same profile screens as on the info screen, and the back icon closes.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.adapter.CircleMemberAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CircleMemberBean;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.widget.ninepicture.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CircleMemberActivity extends BaseActivity {
    private final String tag=CircleMemberActivity.class.getSimpleName();
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.tvNum)
    TextView tvNum;
    @BindView(com.altetro.moyou.R.id.rv)
    RecyclerView rv;

    private List<CircleMemberBean> memberList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setView(com.altetro.moyou.R.layout.activity_circle_member, false, -1, false, com.altetro.moyou.R.color.main_one_bg);
        String memberListJson = getIntent().getStringExtra("memberListJson");
        memberList.clear();
        // A null or empty parse result leaves memberList empty and the label at 0.
        List<CircleMemberBean> list = JsonUtil.json2List(memberListJson, CircleMemberBean.class);
        if (list != null && !list.isEmpty()) {
            memberList.addAll(list);
        }
        // The count follows every parsed member: 20 in the response gives 20 tiles, 4 rows of 5,
        // and a label of 20.
        tvNum.setText("成员（" + memberList.size() + "）");

        rv.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        rv.setLayoutManager(new GridLayoutManager(mActivity, 5));
        rv.addItemDecoration(new SpaceItemDecoration(mActivity, 5, 15, false));
        // Type 1 opens MyInfoActivity with the member id as userId, type 2 opens
        // OthersInfoActivity with it as otherId, and other types do nothing.
        rv.setAdapter(new CircleMemberAdapter(mActivity, memberList, (position, type) -> {
            if (type == 1) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", memberList.get(position).getUserId());
                startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", memberList.get(position).getUserId());
                startActivity(intent);
            }
        }));
        rv.getAdapter().notifyDataSetChanged();
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }
}
