/*
 * Shows one circle's details. On creation it reads the circle id and description from the intent,
 * checks membership when a user id is stored, and loads the member grid. The isJoinCircle flag is
 * set by the membership check and by the join and leave responses. It decides both the button
 * label, through refreshBtn, and which request the button sends. Successful join and leave
 * responses post a JoinCircleEvent and reload the members so the grid and count follow the server.
 * The raw member JSON is kept for the full member list screen, while this screen shows at most
 * fifteen members.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CircleMemberAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CircleMemberBean;
import com.altetro.moyou.bean.JoinCircleEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.ninepicture.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @functional 圈子信息
 */
public class CircleInfoActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvShowAll)
    TextView tvShowAll;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tv_no_member)
    TextView tvNoMember;
    @BindView(R.id.exitCircleBtn)
    Button exitCircleBtn;
    @BindView(R.id.llIntroduce)
    LinearLayout llIntroduce;
    private final String TAG=CircleInfoActivity.class.getSimpleName();
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference, then the adapter is notified.
     */
    private List<CircleMemberBean> memberList = new ArrayList<>();
    private String circleId;
    private String circleDes;
    /**
     * Raw body of the last successful member response, forwarded unchanged to
     * CircleMemberActivity; null until a load succeeds.
     */
    private String memberListJson;
    /**
     * Stays false until a membership check or join response sets it; a leave response sets it back
     * to false.
     */
    private boolean isJoinCircle;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_circle_info, false, -1);
        circleDes = getIntent().getStringExtra("circleDes");
        circleId = getIntent().getStringExtra("circleId");
        // Only a stored user id that passes Judge.p triggers the membership check; otherwise the
        // button goes straight to its join state and isJoinCircle stays false.
        if (Judge.p(SharePreferenceUtils.getString(mContext, "id"))) {
            checkInCycle(circleId);
        }else {
            refreshBtn(false);
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        rv.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Five columns, so the fifteen-member cap in loadMember fills at most three rows.
        rv.setLayoutManager(new GridLayoutManager(mActivity, 5));
        rv.addItemDecoration(new SpaceItemDecoration(mActivity, 5, 15, false));
        // Type 1 opens MyInfoActivity with the member id as userId, type 2 opens
        // OthersInfoActivity with it as otherId, and any other type does nothing. position indexes
        // memberList, which holds only the members shown.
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

        // Member loading is not chained to the membership check; both requests are sent from here
        // without waiting for each other.
        loadMember(circleId);
    }

    @OnClick({R.id.ivBack, R.id.tvShowAll, R.id.llIntroduce,R.id.exitCircleBtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvShowAll:
                Intent intent = new Intent(mActivity, CircleMemberActivity.class);
                // Passes the full, uncapped response so the next screen can list every member.
                intent.putExtra("memberListJson", memberListJson);
                startActivity(intent);
                break;
            case R.id.llIntroduce:
                Intent intent2 = new Intent(mActivity, CircleIntroduceActivity.class);
                intent2.putExtra("circleDes", circleDes);
                startActivity(intent2);
                break;
            case R.id.exitCircleBtn: {
                // The same button leaves when isJoinCircle is true and joins otherwise; leaving
                // asks for confirmation first, joining does not.
                if (isJoinCircle) {
                    leaveCirCle(circleId);
                } else {
                    join(circleId);
                }
            }

                break;
              default:
                  break;

        }
    }
    // 加载成员
    private void loadMember(String circleId) {
        // With no id nothing is requested, so the grid stays empty and the count label keeps its
        // layout text.
        if (TextUtils.isEmpty(circleId)) {
            Log.e(TAG,"loadMember: circleId is NULL");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("circleId", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String url = "https://gateway.example/api/v1/userCircles/members";
        // GET with only circleId; the progress dialog opens in onBefore and closes in onAfter.
        Http3.httpGet(url, obj, TAG + "获取圈内成员列表", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage, int id) {
                super.onError(errorCode, errorMessage, id);
                GlobalKt.log(TAG, "[GetCircleMemberList] onError: " + errorCode);
                // Callbacks can arrive after the screen is destroyed, so view updates are skipped
                // then.
                if (isDestroyed()) {
                    return;
                }
                rv.setVisibility(View.GONE);
                tvShowAll.setVisibility(View.GONE);
                tvNoMember.setVisibility(View.VISIBLE);
                // memberList is untouched on error, so the count shows what was loaded before, 0
                // on a first load.
                tvNum.setText("成员（" + memberList.size() + "）");
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                // 保存json
                memberListJson = response;
                try {
                    // Cleared before parsing, so a reload after join or leave replaces the shown
                    // members instead of appending.
                    memberList.clear();
                    List<CircleMemberBean> list = JsonUtil.json2List(response, CircleMemberBean.class);
                    if (list == null || list.isEmpty()) {
                        rv.setVisibility(View.GONE);
                        tvShowAll.setVisibility(View.GONE);
                        tvNoMember.setVisibility(View.VISIBLE);
                    } else {

                        // Caps the grid at 15 entries. With 20 members, 15 tiles show, tvShowAll
                        // is visible and the label reads 20. With exactly 15, all show and
                        // tvShowAll still appears because the test is >=. With 14, tvShowAll stays
                        // hidden.
                        if (list.size() >= 15) {
                            for (int i = 0; i < 15; i++) {
                                memberList.add(list.get(i));
                            }
                            rv.setVisibility(View.VISIBLE);
                            tvShowAll.setVisibility(View.VISIBLE);
                            tvNoMember.setVisibility(View.GONE);
                        } else {
                            memberList.addAll(list);
                            rv.setVisibility(View.VISIBLE);
                            tvShowAll.setVisibility(View.GONE);
                            tvNoMember.setVisibility(View.GONE);
                        }
                    }
                    rv.getAdapter().notifyDataSetChanged();
                    // The count comes from the parsed list, not memberList, so it gives the full
                    // total even when the grid is capped.
                    tvNum.setText("成员（" + list.size() + "）");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    // 查看用户是否加入了 该圈子

    private void checkInCycle(String id) {
        // Without an id nothing is requested and the button keeps its current state.
        if (TextUtils.isEmpty(id)) {
            Log.e(TAG, "checkInCycle: circleId is NULL ,ERROR .");
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("circleId", id);
            String userId = SharePreferenceUtils.getString(mContext, "id");
            obj.put("userId", userId == null ? "moyou" : userId);
            final String u = "https://gateway.example/api/v1/userCircles/check-in-circle";
            // The progress dialog is closed both in onResponse and in onError, since this callback
            // has no onAfter override.
            Http3.httpGet(u, obj, TAG + "查看用户是否加入圈子", getActivity(), new HttpCallback() {
                @Override
                public void onBefore(int id) {
                    showProgressDialog();
                }

                @Override
                public void onError(String errorCode, String errorMessage, int id) {
                    super.onError(errorCode, errorMessage, id);
                    Log.e(TAG, "check In circle --- onError: " + errorCode);
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissProgressDialog();
                    // An empty body leaves isJoinCircle and the button unchanged.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject json = new JSONObject(response);
                            //flag	true:存在，false：不存在
                            isJoinCircle = json.optBoolean("flag");
                            refreshBtn(isJoinCircle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 加入圈子
     *
     * @param circleId 圈子id
     */
    private void join(final String circleId) {
        // An id rejected by Judge.n ends the call without any request or message.
        if (Judge.n(circleId)) {
            return;
        }
        // A user who is not logged in is sent to LoginActivity and no join request is made.
        if (!isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("circleId", circleId);
            obj.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String u = "https://gateway.example/api/v1/userCircles/join-circle";
        // POST with circleId and the stored userId.
        Http3.httpPost(u, obj, TAG + "加入圈子", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage, int id) {
                super.onError(errorCode, errorMessage, id);
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is not inspected; reaching onResponse counts as a successful join.
                if (isDestroyed()) {
                    return;
                }
                showToast("加入圈子成功！");
                // Listeners of JoinCircleEvent receive the circle id with joined set to true.
                EventBus.getDefault().post(new JoinCircleEvent(circleId, true));
                isJoinCircle=true;
                refreshBtn(isJoinCircle);
                // Reloads the members so the new member and the new count appear.
                loadMember(circleId);
            }
        });
    }

    /**
     * 离开当前圈子
     *
     * @param circleId 圈子id
     */
    private void leaveCirCle(final String circleId) {
        if (TextUtils.isEmpty(circleId)) {
            Log.e(TAG, "leaveCirCle:  circleId is null ");
            return;
        }

        // Nothing is sent until the dialog runs the lambda that calls doLeaveCircle; the trailing
        // null supplies no second action.
        new InfoDialog(mContext).show("确认退出该圈子吗？", "", "取消", "确定", () -> {
            doLeaveCircle(circleId);
            return null;
        }, null);
    }

    /**
     * 实现退出当前的圈子
     * @param circleId 圈子id
     */
    private void doLeaveCircle(final String circleId) {
        // No id check here because leaveCirCle rejects an empty id before showing the dialog.
        JSONObject obj = new JSONObject();
        try {
            obj.put("circleId", circleId);
            obj.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            final String u = "https://gateway.example/api/v1/userCircles/leave-circle";
            Http3.httpPost(u, obj, TAG + "退出当前的圈子", getActivity(), new HttpCallback() {
                @Override
                public void onBefore(int id) {
                    showProgressDialog();
                }

                @Override
                public void onAfter(int id) {
                    dismissProgressDialog();
                }

                @Override
                public void onError(String errorCode, String errorMessage, int id) {
                    super.onError(errorCode, errorMessage, id);
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    if (isDestroyed()) {
                        return;
                    }
                    // 退出圈子  需要刷新
                    isJoinCircle=false;
                    refreshBtn(isJoinCircle);
                    loadMember(circleId);
                    EventBus.getDefault().post(new JoinCircleEvent(circleId, false));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * true shows the leave label on the loginbtnbg background; false shows the join label on
     * loginbtnbg_c.
     */
    private void  refreshBtn(boolean isJoin){
        if (isJoin) {
            exitCircleBtn.setText("退出当前圈子");
            exitCircleBtn.setBackground(getDrawable(R.mipmap.loginbtnbg));
        } else {
            exitCircleBtn.setText("加入该圈子");
            exitCircleBtn.setBackground(getDrawable(R.mipmap.loginbtnbg_c));
        }
    }
}
