/*
 * A settings screen where the user turns message alert categories on or off, and which shows
 * whether the system lets the app post notifications. On start it sends two GET requests keyed by
 * the user id saved in preferences. One returns interactive entries (buttonType 501, 502) as a
 * top-level list. The other returns device entries under a data key. Each matching entry is stored
 * in a bean field and sets its switch. Toggling a switch sends that bean, or its id, in an update
 * request; a missing bean or a failed request puts the switch back and shows a toast. Each
 * onResume re-reads the system permission and enables or disables every switch to match.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.NotifyBean;
import com.altetro.moyou.bean.NotifyZCSBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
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
 * 接收消息提醒设置
 */
public class MsgHintActivity extends BaseActivity
{
    /**
     * Log tag, used when an update to an interactive switch fails.
     */
    private static final String TAG = "MsgHintActivity";
    MediaType         JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Each CusMsgHintItem below is bound by ButterKnife to one switch row. A row can only reach
     * the server after its matching bean field has been filled by a query callback.
     */
    @BindView(R.id.cmhi_fence_out)
    CusMsgHintItem cmhi_fence_out; //离开电子栅栏提醒
    @BindView(R.id.cmhi_cut_power)
    CusMsgHintItem cmhi_cut_power;
    @BindView(R.id.cmhi_roll)
    CusMsgHintItem cmhi_roll;      //翻车提醒
    @BindView(R.id.cmhi_low_power)
    CusMsgHintItem cmhi_low_power; //电瓶亏电提醒
    @BindView(R.id.cmhi_fence_in)
    CusMsgHintItem cmhi_fence_in; //进入电子栅栏提醒

    @BindView(R.id.cmhi_fast_speed)
    CusMsgHintItem cmhi_fast_speed;  //超速提醒
    @BindView(R.id.cmhi_low_speed)
    CusMsgHintItem cmhi_low_speed;   //慢速提醒
    @BindView(R.id.cmhi_circle)
    CusMsgHintItem cmhi_circle;      //绕圈提醒
    @BindView(R.id.cmhi_dump)
    CusMsgHintItem cmhi_dump; //倾斜提醒
    @BindView(R.id.cmhi_car_fall)
    CusMsgHintItem cmhi_car_fall;
    @BindView(R.id.cmhi_chat)
    CusMsgHintItem cmhi_chat;       //私聊提醒
    @BindView(R.id.cmhi_good)
    CusMsgHintItem cmhi_good;       //获赞、增加关注提醒
    @BindView(R.id.cmhi_shake)
    CusMsgHintItem cmhi_shake;

    /**
     * tv_msg_status shows the system permission state and is clickable only while notifications
     * are off; tv_msg_hint is visible only in that state.
     */
    @BindView(R.id.tv_msg_status)
    TextView tv_msg_status;
    @BindView(R.id.tv_msg_hint)
    TextView tv_msg_hint;

    private String token;

    @Override
    protected void setContentView(){
        setView(R.layout.activity_msg_hint, false, -1);
        token = SharePreferenceUtils.getString(this, "token");
        setListener();
        // The two queries fill separate bean fields and switches, so neither depends on the
        // other's result.
        getNotifications();
        getZCSNotifications();
    }

    /**
     * 设置点击事件
     */
    private void setListener(){
        // Every listener here follows one pattern. If the category's bean has arrived, the new
        // state is sent. Otherwise the flip is undone with setChecked(!isOpen) and a toast is
        // shown, because there is no id or bean to send. Only chat and good go through
        // setNotifications with a notification id.
        cmhi_chat.setOnToggleChanged(isOpen -> {
            if (chatBean != null){
                setNotifications(cmhi_chat, isOpen, chatBean.getNotificationId());
            }else{
                cmhi_chat.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_good.setOnToggleChanged(isOpen -> {
            if (goodBean != null){
                setNotifications(cmhi_good, isOpen, goodBean.getNotificationId());
            }else{
                cmhi_good.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        // From here on each toggle passes its whole NotifyZCSBean, because setZCSNotifications
        // serializes the bean itself into the request body.
        cmhi_shake.setOnToggleChanged(isOpen -> {
            if (shakeBean != null){
                setZCSNotifications(cmhi_shake, isOpen, shakeBean);
            }else{
                cmhi_shake.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_car_fall.setOnToggleChanged(isOpen -> {
            if (carFallBean != null){
                setZCSNotifications(cmhi_car_fall, isOpen, carFallBean);
            }else{
                cmhi_car_fall.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_dump.setOnToggleChanged(isOpen -> {
            if (dumpBean != null){
                setZCSNotifications(cmhi_dump, isOpen, dumpBean);
            }else{
                cmhi_dump.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_cut_power.setOnToggleChanged(isOpen -> {
            if (cutPowerBean != null){
                setZCSNotifications(cmhi_cut_power, isOpen, cutPowerBean);
            }else{
                cmhi_cut_power.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_roll.setOnToggleChanged(isOpen -> {
            if (rollBean != null){
                setZCSNotifications(cmhi_roll, isOpen, rollBean);
            }else{
                cmhi_roll.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_low_power.setOnToggleChanged(isOpen -> {
            if (lowPowerBean != null){
                setZCSNotifications(cmhi_low_power, isOpen, lowPowerBean);
            }else{
                cmhi_low_power.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_fast_speed.setOnToggleChanged(isOpen -> {
            if (fastSpeedBean != null){
                setZCSNotifications(cmhi_fast_speed, isOpen, fastSpeedBean);
            }else{
                cmhi_fast_speed.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_low_speed.setOnToggleChanged(isOpen -> {
            if (lowSpeedBean != null){
                setZCSNotifications(cmhi_low_speed, isOpen, lowSpeedBean);
            }else{
                cmhi_low_speed.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_circle.setOnToggleChanged(isOpen -> {
            if (circleBean != null){
                setZCSNotifications(cmhi_circle, isOpen, circleBean);
            }else{
                cmhi_circle.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_fence_in.setOnToggleChanged(isOpen -> {
            if (fenceInBean != null){
                setZCSNotifications(cmhi_fence_in, isOpen, fenceInBean);
            }else{
                cmhi_fence_in.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });

        cmhi_fence_out.setOnToggleChanged(isOpen -> {
            if (fenceOutBean != null){
                setZCSNotifications(cmhi_fence_out, isOpen, fenceOutBean);
            }else{
                cmhi_fence_out.setChecked(!isOpen);
                ToastUtils.showToasts("操作错误");
            }
        });
    }

    /**
     * 查询开关设置
     */
    private void getNotifications(){
        // Query body: channelType 14 plus the user id stored under the preference key id. A
        // JSONException from put is only printed, and the request is sent either way.
        JSONObject object = new JSONObject();
        try {
            object.put("channelType", 14);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/notifications/all", object, "MsgHintActivity" + "获取互动消息通知开关",
                      getActivity(), new HttpCallback()
        {
            @Override
            public void onResponse(String result, int id){
                // The callback can run after the user has left the screen; returning here keeps it
                // from touching the views of a destroyed activity.
                if (isDestroyed()){
                    return;
                }
                try {
                    // This response is parsed as a top-level list, while the device query reads
                    // its list from a data key. A null or empty list leaves chatBean and goodBean
                    // null, so both switches keep refusing toggles.
                    List<NotifyBean> list = JsonUtil.json2List(result, NotifyBean.class);
                    if (null == list || list.isEmpty()){
                        return;
                    } else{
                        for (NotifyBean notifyBean : list) {
                            int type = notifyBean.getButtonType();
                            // Only buttonType 501 and 502 are used and other entries are skipped.
                            // isOpen is an int here, and any non-zero value checks the switch.
                            if (501 == type){
                                chatBean = notifyBean;
                                cmhi_chat.setChecked(notifyBean.getIsOpen() != 0);
                            } else if (502 == type){
                                goodBean = notifyBean;
                                cmhi_good.setChecked(notifyBean.getIsOpen() != 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }

    /**
     * Server records, one per switch. They are filled by the query callbacks and replaced by the
     * device update response. While a field is null, its switch reverts every tap.
     */
    private NotifyBean chatBean;
    private NotifyBean goodBean;
    private NotifyZCSBean shakeBean;
    private NotifyZCSBean fenceOutBean; //离开电子栅栏
    private NotifyZCSBean cutPowerBean;
    private NotifyZCSBean carFallBean;
    private NotifyZCSBean rollBean;
    private NotifyZCSBean lowSpeedBean; //慢速行驶提醒
    private NotifyZCSBean lowPowerBean; //电量过低提醒
    private NotifyZCSBean fenceInBean; //进入电子围栏
    private NotifyZCSBean fastSpeedBean; //高速行驶提醒
    private NotifyZCSBean dumpBean; //倾斜提醒
    private NotifyZCSBean circleBean; //绕圈提醒


    /**
     * 查询车辆开关设置
     */
    private void getZCSNotifications(){
        JSONObject object = new JSONObject();
        try {
            // configureType 0 is sent for this read; setZCSNotifications sends 1 or 2 when
            // writing.
            object.put("configureType", 0);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            object.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/User/quermessagesetting", object, "MsgHintActivity" + "修改设备消息通知开关",
                      getActivity(), new HttpCallback()
        {
            @Override
            public void onResponse(String result, int id){
                if (isDestroyed()){
                    return;
                }
                try {
                    // Device entries are read from the response's data key. A null or empty list
                    // leaves every device bean and switch unchanged.
                    List<NotifyZCSBean> list = JsonUtil.getJsonList(result, NotifyZCSBean.class, "data");
                    if (null == list || list.isEmpty()){
                        return;
                    } else{
                        for (NotifyZCSBean notifyBean : list) {
                            int type = notifyBean.getButtonType();
                            // Maps each device buttonType to its bean field and switch. The same
                            // chain is repeated in the update callback, so a new type must be
                            // added to both. If one type appears twice in the list, the later
                            // entry overwrites the earlier.
                            if (200 == type){
                                fenceOutBean = notifyBean;
                                cmhi_fence_out.setChecked(notifyBean.isOpen());
                            } else if (201 == type){
                                fenceInBean = notifyBean;
                                cmhi_fence_in.setChecked(notifyBean.isOpen());
                            } else if (10 == type){
                                shakeBean = notifyBean;
                                cmhi_shake.setChecked(notifyBean.isOpen());
                            } else if (1 == type){
                                //电量过低提醒
                                lowPowerBean = notifyBean;
                                cmhi_low_power.setChecked(notifyBean.isOpen());
                            } else if (2 == type){
                                cutPowerBean = notifyBean;
                                cmhi_cut_power.setChecked(notifyBean.isOpen());
                            } else if (4 == type){
                                rollBean = notifyBean;
                                cmhi_roll.setChecked(notifyBean.isOpen());
                            } else if (14 == type){
                                fastSpeedBean = notifyBean;
                                cmhi_fast_speed.setChecked(notifyBean.isOpen());
                            } else if (15 == type){
                                lowSpeedBean = notifyBean;
                                cmhi_low_speed.setChecked(notifyBean.isOpen());
                            } else if (16 == type){
                                circleBean = notifyBean;
                                cmhi_circle.setChecked(notifyBean.isOpen());
                            } else if (19 == type){
                                dumpBean = notifyBean;
                                cmhi_dump.setChecked(notifyBean.isOpen());
                            } else if (43 == type){
                                carFallBean = notifyBean;
                                cmhi_car_fall.setChecked(notifyBean.isOpen());
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }

    /**
     * 修改互动通知开关设置
     */
    private void setNotifications(CusMsgHintItem cmhi, boolean isOpen, String notifyId){
        JSONObject object = new JSONObject();
        try {
            // The state is sent as 1 or 0, the int form that getNotifications reads back.
            object.put("isOpen", isOpen ? 1 : 0);
            object.put("notificationId", notifyId);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a POST of the JSON body. Only the error path changes anything; the success
        // callback just checks the lifecycle.
        Http3.httpPostString("https://app-gateway.example/api/v1/notifications", object, "MsgHintActivity" + "修改互动消息通知开关", getActivity(),
                             new HttpCallback()
                             {
                                 @Override
                                 public void onError(String msg, String errorCode, int errorId){
                                     super.onError(msg, errorCode, errorId);
                                     GlobalKt.log(TAG, "[PostFocusUser] onError: " + msg);
                                     // After the destroyed check, the switch goes back to its
                                     // state before the tap. For example, a tap to on (isOpen
                                     // true) resets it to off. The server message is then shown.
                                     if (isDestroyed()){
                                         return;
                                     }
                                     if (isOpen){
                                         cmhi.setChecked(false);
                                     } else{
                                         cmhi.setChecked(true);
                                     }
                                     ToastUtils.showToasts(msg);
                                 }

                                 @Override
                                 public void onResponse(String result, int id){
                                     if (isDestroyed()){
                                         return;
                                     }
                                 }
                             });
    }

    /**
     * 修改车辆消息通知开关设置
     */
    private void setZCSNotifications(CusMsgHintItem cmhi, boolean isOpen, NotifyZCSBean bean){
        JSONObject object = new JSONObject();
        try {
            object.put("channelType", 14);
            // Types 200 and 201 send configureType 2 and all others send 1. For example, the bean
            // behind cmhi_fence_in (201) sends 2, while the one behind cmhi_dump (19) sends 1.
            if (bean.getButtonType() == 201 || bean.getButtonType() == 200){
                object.put("configureType", 2);
            } else{
                object.put("configureType", 1);
            }
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            // The new state is written into the stored bean before serialization, so the single
            // element of msgSettingInfo carries it.
            bean.setOpen(isOpen);
            // JsonUtil turns the bean into JSON text, which is parsed back into a JSONObject so it
            // can be nested in the array.
            JSONObject jsonObject = new JSONObject(JsonUtil.objectToJson(bean));
            JSONArray array = new JSONArray();
            array.put(jsonObject);
            object.put("msgSettingInfo", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as a PUT. The error path reverts the tapped switch the same way setNotifications
        // does.
        Http3.httpPut("https://app-gateway.example/api/v1/User/messagesetting", object, "MsgHintActivity" + "车主消息设置",
                      getActivity(), new HttpCallback()
                      {
                          @Override
                          public void onError(String msg, String errorCode, int errorId){
                              super.onError(msg, errorCode, errorId);
                              if (isDestroyed()){
                                  return;
                              }
                              if (isOpen){
                                  cmhi.setChecked(false);
                              } else{
                                  cmhi.setChecked(true);
                              }
                              ToastUtils.showToasts(msg);
                          }

                          @Override
                          public void onResponse(String result, int id) throws JSONException{
                              // The response holds the device entries under data. They are applied
                              // with the same type mapping as getZCSNotifications, which replaces
                              // the bean fields and re-syncs every listed switch, not only the one
                              // that was tapped.
                              super.onResponse(result, id);
                              if (isDestroyed()){
                                  return;
                              }
                              try {
                                  List<NotifyZCSBean> list = JsonUtil.getJsonList(result, NotifyZCSBean.class, "data");
                                  if (null == list || list.isEmpty()){
                                      return;
                                  } else{
                                      for (NotifyZCSBean notifyBean : list) {
                                          int type = notifyBean.getButtonType();
                                          if (200 == type){
                                              fenceOutBean = notifyBean;
                                              cmhi_fence_out.setChecked(notifyBean.isOpen());
                                          } else if (201 == type){
                                              fenceInBean = notifyBean;
                                              cmhi_fence_in.setChecked(notifyBean.isOpen());
                                          } else if (10 == type){
                                              shakeBean = notifyBean;
                                              cmhi_shake.setChecked(notifyBean.isOpen());
                                          } else if (1 == type){
                                              //电量过低提醒
                                              lowPowerBean = notifyBean;
                                              cmhi_low_power.setChecked(notifyBean.isOpen());
                                          } else if (2 == type){
                                              cutPowerBean = notifyBean;
                                              cmhi_cut_power.setChecked(notifyBean.isOpen());
                                          } else if (4 == type){
                                              rollBean = notifyBean;
                                              cmhi_roll.setChecked(notifyBean.isOpen());
                                          } else if (14 == type){
                                              fastSpeedBean = notifyBean;
                                              cmhi_fast_speed.setChecked(notifyBean.isOpen());
                                          } else if (15 == type){
                                              lowSpeedBean = notifyBean;
                                              cmhi_low_speed.setChecked(notifyBean.isOpen());
                                          } else if (16 == type){
                                              circleBean = notifyBean;
                                              cmhi_circle.setChecked(notifyBean.isOpen());
                                          } else if (19 == type){
                                              dumpBean = notifyBean;
                                              cmhi_dump.setChecked(notifyBean.isOpen());
                                          } else if (43 == type){
                                              carFallBean = notifyBean;
                                              cmhi_car_fall.setChecked(notifyBean.isOpen());
                                          }
                                      }
                                  }
                              } catch (Exception e) {
                                  // ignore
                              }
                          }
                      });
    }

    /**
     * ButterKnife routes both views to this handler. tv_msg_status only gets clicks while
     * checkNotifySetting leaves it clickable, that is, while notifications are off.
     */
    @OnClick({R.id.buttonBack,
              R.id.tv_msg_status
             })
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.buttonBack:
                this.finish();
                break;
            case R.id.tv_msg_status:
                gotoSeting();
                break;
        }
    }

    /**
     * First tries the app's notification settings page, passing the package name and uid under the
     * platform extras and also under the keys app_package and app_uid. If startActivity throws,
     * for example ActivityNotFoundException when no screen handles the action, it opens the app
     * details page instead, built from a package URI.
     */
    private void gotoSeting(){
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", this.getApplicationInfo().uid);
            intent.putExtra("app_package", this.getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * Reads whether the system lets this app post notifications. When allowed, the status text is
     * fixed, the hint is hidden and all switches are enabled. When blocked, the status becomes a
     * clickable entry to settings, the hint appears and every switch is disabled.
     */
    private void checkNotifySetting(){
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()){
            //已允许通知
            tv_msg_status.setText("已开启");
            tv_msg_status.setTextColor(Color.parseColor("#999999"));
            tv_msg_status.setClickable(false);
            tv_msg_hint.setVisibility(View.GONE);
            setItemEnable(true);
        } else{
            tv_msg_status.setText("未开启");
            tv_msg_status.setTextColor(Color.parseColor("#2DDB7A"));
            tv_msg_status.setClickable(true);
            tv_msg_hint.setVisibility(View.VISIBLE);
            setItemEnable(false);
        }
    }

    /**
     * 设置item是否可开启
     */
    private void setItemEnable(boolean enable){
        // Applies the same flag to all thirteen bound switches; a new switch must be added here
        // too, or it stays usable while notifications are blocked.
        cmhi_chat.setEnable(enable);
        cmhi_good.setEnable(enable);
        cmhi_fence_in.setEnable(enable);
        cmhi_fence_out.setEnable(enable);
        cmhi_cut_power.setEnable(enable);
        cmhi_roll.setEnable(enable);
        cmhi_shake.setEnable(enable);
        cmhi_fast_speed.setEnable(enable);
        cmhi_low_speed.setEnable(enable);
        cmhi_circle.setEnable(enable);
        cmhi_dump.setEnable(enable);
        cmhi_car_fall.setEnable(enable);
        cmhi_low_power.setEnable(enable);
    }

    @Override
    protected void onResume(){
        // Runs each time the screen returns to the foreground, so a permission change made through
        // gotoSeting shows without a reload. The server queries are not repeated here.
        super.onResume();
        checkNotifySetting();
    }
}
