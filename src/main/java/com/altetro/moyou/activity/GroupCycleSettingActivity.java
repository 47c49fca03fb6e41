/*
 * Shows a riding group's settings and lets the user act on them: the member strip, the group name,
 * the join code, the user's own nickname, and a disband or leave action. Intent extras supply the
 * member list, the user's own member entry and a JSON string under "groupData". initData parses
 * these to set up the adapter and labels, and the leader flag decides whether the bottom action
 * disbands or leaves. EventBus subscriptions update the screen when members are removed, the user
 * is forced out or a name is edited elsewhere. Disbanding, leaving and a forced exit all post
 * LeaveTeamEvent, open CycleGroupStartActivity and finish this screen.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CycleGroupPresonAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CyclePersonInfoBean;
import com.altetro.moyou.bean.ExitGroupEvent;
import com.altetro.moyou.bean.LeaveTeamEvent;
import com.altetro.moyou.bean.NameChangeEvent;
import com.altetro.moyou.bean.RefreshMemberEvent;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.ClipboardUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.share.SharePopUtil;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.ShareCycleGroupDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupCycleSettingActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rlv)
    RecyclerView rlvGroupPerson;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.tv_my_nick)
    TextView tvMyNick;
    @BindView(R.id.tv_diss_group)
    TextView tv_diss_group;

    private final String TAG = "GroupCycleSettingActivity";
    private CycleGroupPresonAdapter presonAdapter;
    /**
     * Handed to the adapter in init, filled in initData and pruned by RefreshMemberEvent, with
     * notifyDataSetChanged called after changes; it is also passed whole to the member-deletion
     * screen.
     */
    private ArrayList<CyclePersonInfoBean> personInfoBeans = new ArrayList<>();
    private CyclePersonInfoBean selfData;
    private String groupId;
    //是否是队长
    private boolean isMonitor = true;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_group_cycle_setting, false, true, -1);
        titleTv.setText("队伍设置");
        // Registration here is paired with unregister in onDestroy; the subscribers below need the
        // bound views, so it comes after setView.
        EventBus.getDefault().register(this);
        // init must run before initData, because initData fills and configures presonAdapter,
        // which init creates.
        init();
        initData();
    }

    private void init() {
        rlvGroupPerson.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        presonAdapter = new CycleGroupPresonAdapter(this, true, personInfoBeans, new OnItemClickListener() {
            @Override
            public void onItemClick(int postion, int type) {
                // Type 1 copies the invite text and shows the share dialog, while type 2 opens the
                // member-deletion screen. Other types do nothing.
                if (type == 1) {
                    // The dialog is created lazily once and reused on later taps.
                    if (shareCycleGroupDialog == null) {
                        shareCycleGroupDialog = new ShareCycleGroupDialog(getActivity());
                    }
                    // With no join code the toast is shown and nothing is copied or displayed,
                    // although the dialog object has already been created.
                    if (StringUtil.isEmpty(password)) {
                        ToastUtils.showToasts("口令复制异常");
                        return;
                    }
                    ClipboardUtil.copy(getActivity(), buildCopyText(password));
                    // Skips show() while the dialog is already visible, so repeated taps do not
                    // stack it.
                    if (!shareCycleGroupDialog.isShowing()) {
                        shareCycleGroupDialog.show(new ShareCycleGroupDialog.OnGotoWechatListener() {
                            @Override
                            public void click() {
                                SharePopUtil.gotoWechat(getActivity());
                            }
                        });
                    }
                } else if (type == 2) {
                    Bundle bundle = new Bundle();
                    // Forwards the raw groupData string kept from initData rather than
                    // re-serialising the parsed fields.
                    bundle.putString("groupData", response);
                    bundle.putSerializable("data", personInfoBeans);
                    bundle.putSerializable("dataSelf", selfData);
                    startActivity(GroupDeleteMemberActivity.class, bundle);
                }
            }
        });
        rlvGroupPerson.setAdapter(presonAdapter);
    }

    private String buildCopyText(String password) {
        return "打开「摩友」输入队伍口令：" + password + "\u0020加入队伍，开始位置共享";
    }

    /**
     * Raw groupData JSON, kept only so it can be forwarded to the member-deletion screen.
     */
    private String response;
    private String groupName;
    private String password;
    /**
     * Parsed from "isFull"; 1 marks the group as full, and it stays 0 if parsing fails.
     */
    private int isFull;
    private ShareCycleGroupDialog shareCycleGroupDialog;
    private boolean isFullGroup = false;

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Unchecked cast of the serialized member list; extras are read without a null check on
        // the bundle itself.
        ArrayList<CyclePersonInfoBean> data = (ArrayList<CyclePersonInfoBean>) bundle.getSerializable("data");
        if (Judge.p(data)) {
            personInfoBeans.addAll(data);
            // Extras are added, and the adapter is refreshed, only when the Judge.p check on the
            // list passes.
            presonAdapter.notifyDataSetChanged();
        }

        selfData = (CyclePersonInfoBean) bundle.getSerializable("selfData");
        if (selfData != null) {
            tvMyNick.setText(selfData.getNickName());
        }
        // The user counts as leader only when selfData exists and getIsLeader() returns 1;
        // otherwise the leave flow is used.
        isMonitor = selfData != null && selfData.getIsLeader() == 1;
        if (isMonitor) {
            tv_diss_group.setText("解散队伍");
        } else {
            tv_diss_group.setText("退出队伍");
        }
        // Each getX call throws JSONException on a missing key, so fields read before the failure
        // keep their values and later ones stay null or 0. For example, with "isFull" absent,
        // groupId is set but groupName and password stay null.
        try {
            response = bundle.getString("groupData");
            JSONObject jsonObject = new JSONObject(response);
            groupId = jsonObject.getString("groupId");
            isFull = jsonObject.getInt("isFull");
            groupName = jsonObject.getString("groupName");
            // The value is discarded; the call only checks that the key is present, and a missing
            // "memberNumber" makes the exception skip the password read.
            jsonObject.getString("memberNumber");
            password = jsonObject.getString("password");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Computed after the try block, so a parse failure leaves the group treated as not full.
        isFullGroup = isFull == 1;
        presonAdapter.setIsMaxPerson(isFullGroup);
        presonAdapter.setIsLeader(isMonitor);
        tvGroupNum.setText(password);
        // "暂无" stands in when the group name is empty or was not parsed.
        tvGroupName.setText(StringUtil.isEmpty(groupName) ? "暂无" : groupName);
    }

    /**
     * Both name rows open GroupNameEditActivity with a tag that selects what is being edited, plus
     * the current label text; the edited name comes back through NameChangeEvent.
     */
    @OnClick({R.id.ll_my_nick, R.id.tv_diss_group, R.id.ll_group_name, R.id.ll_group_num})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_my_nick:// 我的昵称
                Bundle bundle1 = new Bundle();
                bundle1.putString("tag", "myName");
                bundle1.putSerializable("member", selfData);
                bundle1.putString("name", tvMyNick.getText().toString());
                startActivity(GroupNameEditActivity.class, bundle1);
                break;
            case R.id.ll_group_name:// 队伍名称
                Bundle bundle = new Bundle();
                bundle.putString("tag", "GroupName");
                bundle.putSerializable("member", selfData);
                bundle.putString("name", tvGroupName.getText().toString());
                startActivity(GroupNameEditActivity.class, bundle);
                break;
            case R.id.ll_group_num:// 队伍口令
                if (!StringUtil.isEmpty(password)) {
                    ClipboardUtil.copy(getActivity(), buildCopyText(password));
                    ToastUtils.showToasts("队伍口令已复制！");
                } else {
                    ToastUtils.showToasts("队伍口令复制异常，请退出重试！");
                }
                break;
            case R.id.tv_diss_group:// 解散队伍  退出队伍
                // The leader gets a disband confirmation and everyone else a leave confirmation;
                // only the confirm button's Function0 runs the network call.
                if (isMonitor) {
                    new InfoDialog(mActivity).show(
                            "确认解散队伍吗？",
                            "解散后队伍数据将全部被清除，请谨慎操作",
                            "取消",
                            "立即解散",
                            "#FF2DDB7A",
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    //解散组队
                                    disbandGroup();
                                    return null;
                                }
                            },
                            null
                    );
                } else {
                    new InfoDialog(mActivity).show(
                            "确认退出队伍吗？",
                            "",
                            "取消",
                            "确认退出",
                            "#FF2DDB7A",
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    //退出组队
                                    exitGroup();
                                    return null;
                                }
                            },
                            null
                    );
                }
                break;
        }
    }

    //解散组队
    private void disbandGroup() {
        // Sends an empty JSON body, unlike exitGroup, which sends groupId and memberId.
        JSONObject jsonObject = new JSONObject();
        Http3.httpPostString("https://app-gw.example/api/v1/group/remove", jsonObject, " 解散队伍", getActivity(), new HttpCallback() {
            @Override
            public void onError(String msg, String url, int code) {
                // Errors go only to the base callback, so the screen stays open and no event is
                // posted.
                super.onError(msg, url, code);
            }

            @Override
            public void onResponse(String res, int code) {
                Intent intent = new Intent(getActivity(), CycleGroupStartActivity.class);
                // LeaveTeamEvent is posted before the start screen opens and this one finishes, so
                // other subscribers can drop their group state first.
                EventBus.getDefault().post(new LeaveTeamEvent());
                startActivity(intent);
                GroupCycleSettingActivity.this.finish();
            }
        });
    }

    //退出组队
    private void exitGroup() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            // Uses the groupId parsed in initData and the user's own member id from selfData.
            jsonObject.put("memberId", selfData.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://app-gw.example/api/v1/group/user/leave", jsonObject, " 退出队伍", getActivity(), new HttpCallback() {
            @Override
            public void onError(String msg, String url, int code) {
                super.onError(msg, url, code);
            }

            @Override
            public void onResponse(String res, int code) {
                Intent intent = new Intent(getActivity(), CycleGroupStartActivity.class);
                EventBus.getDefault().post(new LeaveTeamEvent());
                startActivity(intent);
                GroupCycleSettingActivity.this.finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMemberEvent event) {
        if (event.getPersonInfoBeans() != null) {
            for (CyclePersonInfoBean cyclePersonInfoBean : event.getPersonInfoBeans()) {
                for (CyclePersonInfoBean tempPerson : personInfoBeans) {
                    if (tempPerson.getUserId().equals(cyclePersonInfoBean.getUserId())) {
                        personInfoBeans.remove(tempPerson);
                        // Stops after the first match, so only one entry per event member is
                        // removed and the loop never keeps iterating a list it has just modified.
                        break;
                    }
                }
            }
            // The adapter is refreshed only when the Judge.p check on the pruned list passes.
            if (Judge.p(personInfoBeans)) {
                presonAdapter.notifyDataSetChanged();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitGroupEvent event) {
      // Shows the event's message with an empty cancel label; confirming runs the same leave steps
      // as disband and exit.
      new InfoDialog(mActivity).show(
                "提醒！",
                event.getMsg(),
                "",
                "确认退出",
                "#FF2DDB7A",
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent = new Intent(getActivity(), CycleGroupStartActivity.class);
                        EventBus.getDefault().post(new LeaveTeamEvent());
                        startActivity(intent);
                        // finish() is skipped when the activity is already destroyed, since the
                        // dialog callback can arrive late.
                        if (!isDestroyed()) {
                            finish();
                        }
                        return null;
                    }
                },
                null
        );
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameChangeEvent event) {
        // Type 1 updates the user's own nickname, and any other type updates the group name.
        if(event.getType()==1){
            tvMyNick.setText(event.getName());
        }else{
            tvGroupName.setText(event.getName());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches views being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
