/*
 * Builds a notification settings screen: a list whose header holds two interaction toggles and a
 * line showing whether system notifications are allowed, and whose rows are device alert switches.
 * Setup reads the saved token, wires listeners, then sends two GET requests. One fills the header
 * toggles by button type 501 and 502, and the other fills the adapter rows. Each change a user
 * makes is sent at once by POST or PUT, and a failed reply flips that switch back. On each resume
 * the system permission is read again, and the toggles, rows and status text are enabled or
 * disabled to match.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.MsgSetAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.NotifyBean;
import com.altetro.moyou.bean.NotifyZCSBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.CusMsgHintItem;

import java.util.List;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息设置
 */
public class MsgSetActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_msg_set_Left)
    ImageView ivMsgSetLeft;
    @BindView(R.id.reltyop)
    RelativeLayout reltyop;
    @BindView(R.id.rv_msg_set)
    RecyclerView rvMsgSet;

    private static final String TAG = "MsgHintActivity";
    private CusMsgHintItem cmhiGood;
    private CusMsgHintItem cmhiChat;

    /**
     * Stay null until getNotifications sees button type 502 or 501, and while null the matching
     * toggle refuses changes.
     */
    private NotifyBean goodBean;
    private NotifyBean chatBean;
    private NotifyZCSBean fenceOutBean;
    private NotifyZCSBean fenceInBean;
    private NotifyZCSBean shakeBean;
    private NotifyZCSBean rollBean;
    private NotifyZCSBean lowPowerBean;
    private NotifyZCSBean carFallBean;
    private NotifyZCSBean fastSpeedBean;
    private NotifyZCSBean lowSpeedBean;
    private NotifyZCSBean dumpBean;
    private NotifyZCSBean cutPowerBean;
    private NotifyZCSBean circleBean;

    private MsgSetAdapter msgSetAdapter;
    private String token;
    private TextView tvMsgHint;
    private TextView tvMsgStatus;
    /**
     * Rows as returned by the device settings request; the row click handler reads it with
     * list.get(position), so it must be non-null before any row is clicked.
     */
    private List<NotifyZCSBean> list;
    /**
     * Adapter position of the latest row clicked, read by the PUT callbacks to redraw that row
     * after a rollback; one field serves all requests, so it holds only the most recent click.
     */
    private int mPosition;

    MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    /**
     * Views must exist before setListener attaches to them, and the fetches run last so their
     * callbacks find the adapter and header toggles already in place.
     */
    @Override
    protected void setContentView() {
        setView(R.layout.activity_msg_set_list, false, -1);
        token = SharePreferenceUtils.getString(this, "token");
        initRecyclerView();
        setListener();
        getNotifications();
        getZCSNotifications();
    }

    private void initRecyclerView() {
        rvMsgSet.setLayoutManager(new LinearLayoutManager(this));
        msgSetAdapter = new MsgSetAdapter(this, R.layout.item_msg_set);
        rvMsgSet.setAdapter(msgSetAdapter);

        // Header views are kept in fields because setListener, both fetch callbacks and
        // checkNotifySetting reach them later.
        RelativeLayout headView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_msg_set_header, null, false);
        tvMsgHint = headView.findViewById(R.id.tv_msg_hint);
        cmhiChat = headView.findViewById(R.id.cmhi_chat);
        cmhiGood = headView.findViewById(R.id.cmhi_good);
        tvMsgStatus = headView.findViewById(R.id.tv_msg_status);
        msgSetAdapter.setHeaderView(headView);
    }

    private void setListener() {
        tvMsgStatus.setOnClickListener(this);

        msgSetAdapter.setOnItemClickListener(new OnItemClickListener() {
            // position indexes list directly, and isOpen 1 means on while any other value means
            // off; the bean is changed in place before the PUT, so the request carries the new
            // state.
            @Override
            public void onItemClick(int position, int isOpen) {
                mPosition = position + 1; // the row's adapter position: the header sits at 0
                NotifyZCSBean notifyZCSBean = list.get(position);
                notifyZCSBean.setOpen(isOpen == 1 ? true : false);
                setZCSNotifications(notifyZCSBean);
            }
        });

        cmhiGood.setOnToggleChanged(checked -> {
            // With no bean yet the toggle is set to the opposite of checked, undoing the user's
            // change, and an error toast is shown.
            if (goodBean != null) {
                setNotifications(cmhiGood, checked, goodBean.getNotificationId());
            } else {
                cmhiGood.setChecked(!checked);
                ToastUtils.showToasts("操作错误");
            }
        });
        cmhiChat.setOnToggleChanged(checked -> {
            if (chatBean != null) {
                setNotifications(cmhiChat, checked, chatBean.getNotificationId());
            } else {
                cmhiChat.setChecked(!checked);
                ToastUtils.showToasts("操作错误");
            }
        });
    }

    /**
     * 获取 互动消息通知开关
     */
    private void getNotifications() {
        JSONObject params = new JSONObject();
        try {
            // Same userId and channel 14 as the other requests, so both reads and writes address
            // one user's settings.
            params.put("channelType", 14);
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/notifications/all", params,
                TAG + "获取互动消息通知开关", getActivity(), new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The reply can arrive after the screen is closed, so the callback returns
                        // without touching views.
                        if (isDestroyed()) {
                            return;
                        }
                        try {
                            // For example {buttonType 501, isOpen 0} stores chatBean and unchecks
                            // the chat toggle, while any nonzero isOpen checks it; other button
                            // types are ignored, and an empty or unparsable reply leaves both
                            // beans null.
                            List<NotifyBean> list = JsonUtil.json2List(response, NotifyBean.class);
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            for (NotifyBean bean : list) {
                                switch (bean.getButtonType()) {
                                    case 501: // 聊天
                                        chatBean = bean;
                                        cmhiChat.setChecked(bean.getIsOpen() == 0 ? false : true);
                                        break;
                                    case 502: // 点赞
                                        goodBean = bean;
                                        cmhiGood.setChecked(bean.getIsOpen() == 0 ? false : true);
                                        break;
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    /**
     * 获取车主设备通知开关
     */
    private void getZCSNotifications() {
        JSONObject params = new JSONObject();
        try {
            // Reads use configureType 0, while writes in setZCSNotifications send 1 or 2.
            params.put("configureType", 0);
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            params.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/User/quermessagesetting", params,
                TAG + "修改设备消息通知开关", getActivity(), new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) {
                            return;
                        }
                        GlobalKt.log(TAG, "通知开关" + response);
                        try {
                            // Rows come from the reply's "data" field; an empty or failed parse
                            // leaves the adapter as it was.
                            list = JsonUtil.getJsonList(response, NotifyZCSBean.class, "data");
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            for (NotifyZCSBean bean : list) {
                                msgSetAdapter.setDatas(list);
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    /**
     * 修改 互动消息通知开关
     */
    private void setNotifications(CusMsgHintItem cmhi, boolean isOpen, String notificationId) {
        JSONObject params = new JSONObject();
        try {
            // The switch state goes to the server as 1 or 0.
            params.put("isOpen", isOpen ? 1 : 0);
            params.put("notificationId", notificationId);
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://api-gateway.example/api/v1/notifications", params,
                TAG + "修改互动消息通知开关", getActivity(), new HttpCallback() {
                    @Override
                    public void onError(String errorMsg, String response, int id) {
                        super.onError(errorMsg, response, id);
                        GlobalKt.log(TAG, "[PostFocusUser] onError: " + errorMsg);
                        if (isDestroyed()) {
                            return;
                        }
                        // The toggle is set back to the opposite of the state that failed, so a
                        // failed switch-on ends unchecked; success needs no change because the
                        // switch already shows the new state.
                        if (isOpen) {
                            cmhi.setChecked(false);
                        } else {
                            cmhi.setChecked(true);
                        }
                        ToastUtils.showToasts(errorMsg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) {
                            return;
                        }

                    }
                });
    }

    /**
     * 修改 车主设备通知开关
     */
    private void setZCSNotifications(NotifyZCSBean notifyZCSBean) {
        JSONObject params = new JSONObject();
        try {
            // The channel is sent as the string "14" here, while both reads send the number 14.
            params.put("channelType", "14");
            // Button types 200 and 201 use configureType 2 and all others 1; for example 201 gives
            // 2 and 300 gives 1.
            if (notifyZCSBean.getButtonType() == 200 || notifyZCSBean.getButtonType() == 201){
                params.put("configureType", 2);
            } else {
                params.put("configureType", 1);
            }
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            // The bean is turned into JSON, parsed back and sent as a one-element msgSettingInfo
            // array; if any step in this block throws, the PUT still goes out with the fields
            // already put.
            String jsonString = JsonUtil.objectToJson(notifyZCSBean);
            JSONObject jsonObject = new JSONObject(jsonString);
            params.put("msgSettingInfo", new JSONArray().put(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http3.httpPut("https://api-gateway.example/api/v1/User/messagesetting", params,
                TAG + "车主消息设置", getActivity(), new HttpCallback() {
                    @Override
                    public void onError(String errorMsg, String response, int id) {
                        super.onError(errorMsg, response, id);
                        if (isDestroyed()) {
                            return;
                        }
                        // Undoes the in-place change made by the click handler and redraws the row
                        // at mPosition so the switch matches the server again.
                        notifyZCSBean.setOpen(!notifyZCSBean.isOpen());
                        msgSetAdapter.notifyItemChanged(mPosition);
                        ToastUtils.showToasts(errorMsg);
                    }

                    @Override
                    public void onResponse(String response, int id) throws JSONException {
                        super.onResponse(response, id);
                        if (isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success needs "ret" present and equal to 0; a missing or nonzero ret
                            // is rolled back like an error, while a reply that is not JSON is
                            // caught and leaves the new state shown.
                            if (!jsonObject.has("ret") || jsonObject.getInt("ret") != 0) {
                                notifyZCSBean.setOpen(!notifyZCSBean.isOpen());
                                msgSetAdapter.notifyItemChanged(mPosition);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Bound through the ButterKnife binding; the back icon closes the screen.
     */
    @OnClick({R.id.iv_msg_set_Left})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_msg_set_Left://返回
                finish();
                break;
        }
    }

    /**
     * 转向设置页面
     */
    private void gotoSeting() {
        // First opens this app's notification settings page; if starting it throws, for example
        // when no activity handles that action, the app details page for this package opens
        // instead.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }

    }

    private void checkNotifySetting() {
        // Runs from onResume, so coming back from the system settings page refreshes the status.
        // Allowed shows grey, non-clickable text and hides the hint; blocked shows green,
        // clickable text and the hint.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            //已开启通知
            tvMsgStatus.setText("已开启");
            tvMsgStatus.setTextColor(Color.parseColor("#999999"));
            tvMsgStatus.setClickable(false);
            tvMsgHint.setVisibility(View.GONE);

            setItemEnable(true);
        } else {
            //未开启通知
            tvMsgStatus.setText("未开启");
            tvMsgStatus.setTextColor(Color.parseColor("#2DDB7A"));
            tvMsgStatus.setClickable(true);
            tvMsgHint.setVisibility(View.VISIBLE);

            setItemEnable(false);
        }
    }


    /**
     * 设置是否可被点击
     */
    private void setItemEnable(boolean enable) {
        cmhiChat.setEnable(enable);
        cmhiGood.setEnable(enable);
        if (msgSetAdapter != null) {
            msgSetAdapter.setClickEnable(enable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNotifySetting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the back icon's @OnClick handler to this activity's
        // views.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_msg_status://去设置
                gotoSeting();
                break;
        }
    }
}
