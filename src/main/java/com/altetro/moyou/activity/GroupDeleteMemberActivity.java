/*
 * Builds the list of removable members from the intent extras, lets the adapter track which ones
 * are checked, and shows their count on the delete button. After confirmation in InfoDialog, one
 * request per checked member is sent at once. The pending counter and removedList gather the
 * answers, and onAnswered acts once the last one arrives. Only successful removals are reported;
 * if every request fails, the screen stays open with its list unchanged.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CycleGroupDeleteMemberAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CyclePersonInfoBean;
import com.altetro.moyou.bean.RefreshMemberEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.widget.InfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The group leader removes members (GroupCycleSettingActivity, the "-" member cell). Extras:
 * "groupData" (the group JSON; its groupId is used), "data" (ArrayList of CyclePersonInfoBean,
 * the members) and "dataSelf" (the leader's own entry, not listed).
 * The checked members are removed one by one (POST group/user/leave with groupId and memberId);
 * the removed ones are posted as a RefreshMemberEvent (the settings screen drops them from its
 * list, the map reloads the members) and the screen closes.
 */
public class GroupDeleteMemberActivity extends BaseActivity {

    private final String TAG = "GroupDeleteMemberActivity";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.tvDelete)
    TextView tvDelete;

    /**
     * Holds entries that are neither the leader nor the current user; initData filters both out.
     */
    private final ArrayList<CyclePersonInfoBean> memberList = new ArrayList<>();
    private CycleGroupDeleteMemberAdapter adapter;
    private String groupId;
    /** Members removed so far in the running removal. */
    private final ArrayList<CyclePersonInfoBean> removedList = new ArrayList<>();
    /** Requests of the running removal not yet answered; 0 when none runs. */
    private int pending;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_group_delete_member, false, -1);
        titleTv.setText("移除成员");
        // memberList is filled here, before the adapter is created with it.
        initData();
        rlv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter calls back on every check change; the button is recomputed from the
        // adapter's selection, and position and type are ignored.
        adapter = new CycleGroupDeleteMemberAdapter(mContext, memberList, (position, type) -> refreshDeleteButton());
        rlv.setAdapter(adapter);
        // Nothing is checked at first, so the button shows the bare label, disabled and at half
        // opacity.
        refreshDeleteButton();
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        try {
            // A missing or malformed groupData leaves groupId null, and a missing groupId key
            // gives an empty string; removeMembers checks groupId before it sends anything.
            JSONObject group = new JSONObject(getIntent().getStringExtra("groupData"));
            groupId = group.optString("groupId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CyclePersonInfoBean self = (CyclePersonInfoBean) getIntent().getSerializableExtra("dataSelf");
        ArrayList<CyclePersonInfoBean> data = (ArrayList<CyclePersonInfoBean>) getIntent().getSerializableExtra("data");
        if (Judge.p(data)) {
            for (CyclePersonInfoBean bean : data) {
                // Null entries and leaders (isLeader 1) are never offered for removal.
                if (bean == null || bean.getIsLeader() == 1) {
                    continue;
                }
                // The current user is matched by userId; when self or its id is null, this check
                // is skipped.
                if (self != null && self.getUserId() != null && self.getUserId().equals(bean.getUserId())) {
                    continue;
                }
                memberList.add(bean);
            }
        }
    }

    private void refreshDeleteButton() {
        // A null adapter counts as no selection; three checked members give the label "移除(3)".
        int count = adapter == null ? 0 : adapter.getTempList().size();
        tvDelete.setText(count > 0 ? "移除(" + count + ")" : "移除");
        tvDelete.setEnabled(count > 0);
        tvDelete.setAlpha(count > 0 ? 1f : 0.5f);
    }

    @OnClick({R.id.ivBack, R.id.tvDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvDelete:
                // Copied now, so check changes made while the dialog is open do not change what
                // gets removed.
                final List<CyclePersonInfoBean> selected = new ArrayList<>(adapter.getTempList());
                // While pending is above 0 a second run is blocked, because it would reset
                // removedList and the counter part-way through.
                if (selected.isEmpty() || pending > 0) {
                    return;
                }
                new InfoDialog(mActivity).show("确认移除所选成员吗？", "", "取消", "确认移除", "#FF2DDB7A", () -> {
                    removeMembers(selected);
                    return null;
                }, null);
                break;
        }
    }

    private void removeMembers(List<CyclePersonInfoBean> selected) {
        if (Judge.n(groupId)) {
            showToast("队伍信息异常，请退出重试");
            return;
        }
        // Each run starts fresh. pending counts down from the number of requests: with 3 selected,
        // the answers take it to 2, 1 and then 0.
        removedList.clear();
        pending = selected.size();
        showProgressDialog();
        for (final CyclePersonInfoBean member : selected) {
            JSONObject jsonObject = new JSONObject();
            // A JSONException here can only come from put; the request is still sent with whatever
            // fields were set.
            try {
                jsonObject.put("groupId", groupId);
                jsonObject.put("memberId", member.getMemberId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All requests start together, and their answers may arrive in any order; each success
            // or error counts exactly once in onAnswered.
            Http3.httpPostString("https://app-gw.example/api/v1/group/remove", jsonObject, TAG + " 移除成员", getActivity(), new HttpCallback() {
                @Override
                public void onError(String msg, String code, int id) {
                    super.onError(msg, code, id);
                    GlobalKt.log(TAG, "[removeMembers] onError: " + msg);
                    onAnswered();
                }

                @Override
                public void onResponse(String response, int id) {
                    GlobalKt.log(TAG, "[removeMembers] onResponse: " + response);
                    // Any onResponse counts the member as removed; the response body is only
                    // logged.
                    removedList.add(member);
                    onAnswered();
                }
            });
        }
    }

    /** After the last answer: report the removed members and close, or stay when none went. */
    private void onAnswered() {
        // Decrements first: with 3 requests, the first two answers leave 2 and 1 and return, and
        // the third reaches 0 and goes on. Once the activity is destroyed, nothing is posted or
        // finished.
        if (--pending > 0 || isDestroyed()) {
            return;
        }
        dismissProgressDialog();
        if (removedList.isEmpty()) {
            // Every request failed: the progress dialog is gone, pending is back at 0, and the
            // button can start a new run.
            return;
        }
        // Posts a copy, so clearing removedList in a later run cannot change the list inside the
        // event.
        EventBus.getDefault().post(new RefreshMemberEvent(new ArrayList<>(removedList)));
        finish();
    }
}
