package com.altetro.moyou.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MsgListActivity;
import com.altetro.moyou.base.BaseFragment;

import butterknife.BindView;

/**
 * Interaction messages: the likes, comments and review results the user received, each row
 * opening MsgListActivity on its list.
 */
public class MsgServiceFragment extends BaseFragment {

    @BindView(R.id.vPoint_praise)
    View vPointPraise;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.vPoint_comment)
    View vPointComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.vPoint_verify)
    View vPointVerify;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_msg_notification, container, false);
    }

    public void OnClick(View v) {
        Intent intent = new Intent(mActivity, MsgListActivity.class);
        int id = v.getId();
        if (id == R.id.ll_praise) {
            intent.putExtra("into_model", "my_system_like");
            vPointPraise.setVisibility(View.GONE);
        } else if (id == R.id.ll_comment) {
            intent.putExtra("into_model", "my_system_comment");
            vPointComment.setVisibility(View.GONE);
        } else {
            intent.putExtra("into_model", "my_system_audit");
            vPointVerify.setVisibility(View.GONE);
        }
        startActivity(intent);
    }
}
