/*
 * Shows seven toggles, one per card setting, backed by eight 0/1 int fields; weatherReport has no
 * toggle and is only carried between server reads and writes. Starting values come from a
 * "response" intent extra when Judge.p accepts it, or else from a GET to the postcard endpoint.
 * processResult copies them into the fields, enables the toggles and redraws them. Each toggle
 * change updates its field and POSTs all eight fields with the user id. A reply overwrites the
 * fields and redraws every toggle, while an error puts back only the changed toggle and field
 * through resumeStatus.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.view.ToggleButton;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomCardActivity extends BaseActivity {

    private final String TAG = CustomCardActivity.class.getSimpleName();

    /**
     * Passed from each toggle listener to submit, which hands it to resumeStatus to name the
     * switch to undo when the POST fails.
     */
    private final short typeCarLocation = 1;
    private final short typeTrace = 2;
    private final short typeHistoryStop = 3;
    private final short typeData = 4;
    private final short typeDialy = 5;
    private final short typeWeather = 6;
    private final short typeVibration = 7;
    private final short typeSafeFence = 8;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.tbCarLocation)
    ToggleButton tbCarLocation;
    @BindView(com.altetro.moyou.R.id.tbTrace)
    ToggleButton tbTrace;
    @BindView(com.altetro.moyou.R.id.tbHistoryStop)
    ToggleButton tbHistoryStop;
    @BindView(com.altetro.moyou.R.id.tbData)
    ToggleButton tbData;
    @BindView(com.altetro.moyou.R.id.tbDialy)
    ToggleButton tbDialy;
    @BindView(com.altetro.moyou.R.id.tbVibration)
    ToggleButton tbVibration;
    @BindView(com.altetro.moyou.R.id.tbSafeFence)
    ToggleButton tbSafeFence;

    /**
     * Expected to hold 0 or 1: refreshStatus shows a toggle on only for 1, and resumeStatus flips
     * a flag with XOR 1.
     */
    private int cyclingDaily;
    private int cyclingData;
    private int historyStay;
    private int realLocation;
    private int trackCycling;
    private int weatherReport;
    private int sensitivityControl;
    private int securityFence;

    @Override
    protected void setContentView() {
        setView(com.altetro.moyou.R.layout.activity_custom_card, false, -1, false, com.altetro.moyou.R.color.main_one_bg);

        // The intent branch parses before the toggle listeners below are attached; the load branch
        // parses later, when the GET answers.
        if (Judge.p(getIntent().getStringExtra("response")))
            processResult(getIntent().getStringExtra("response"));
        else
            loadData();

        // Each listener stores the new state as 1 or 0 before submit, because submit sends the
        // current value of every field; turning location on sets realLocation to 1 and the POST
        // carries that with the other seven unchanged.
        tbCarLocation.setOnToggleChanged(on -> {
            realLocation = on ? 1 : 0;

            submit(typeCarLocation);
        });

        tbTrace.setOnToggleChanged(on -> {
            trackCycling = on ? 1 : 0;

            submit(typeTrace);
        });

        tbHistoryStop.setOnToggleChanged(on -> {
            historyStay = on ? 1 : 0;

            submit(typeHistoryStop);
        });

        tbData.setOnToggleChanged(on -> {
            cyclingData = on ? 1 : 0;

            submit(typeData);
        });

        tbDialy.setOnToggleChanged(on -> {
            cyclingDaily = on ? 1 : 0;

            submit(typeDialy);
        });

        tbVibration.setOnToggleChanged(on -> {
            sensitivityControl = on ? 1 : 0;

            submit(typeVibration);
        });

        tbSafeFence.setOnToggleChanged(on -> {
            securityFence = on ? 1 : 0;

            submit(typeSafeFence);
        });
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View v) {
        // ivBack only closes the screen; nothing further is saved.
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    //加载服务器的数据
    private void loadData() {
        JSONObject map = new JSONObject();
        try {
            // The request is keyed by the user id from the "id" shared preference.
            map.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpGet("https://api-gateway.example/api/v1/userItem/postcard", map, TAG + "车联网的自定义卡片", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String error, String message, int code) {
                GlobalKt.log(TAG, "[GetCardSwitchList] onError: " + error);

                // A failed load disables every toggle, so no change can be submitted from unknown
                // starting values.
                if (isDestroyed()) return;

                enable(false);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[GetCardSwitchList] onResponse: " + response);

                if (isDestroyed()) return;

                processResult(response);
            }
        });
    }

    //解析
    private void processResult(String response) {
        // getInt throws when a key is missing or not numeric; fields read before that key keep
        // their new values, but enable(true) and refreshStatus are skipped, so the toggles stay as
        // they were.
        try {
            JSONObject obj = new JSONObject(response);
            cyclingDaily = obj.getInt("cyclingDaily");
            cyclingData = obj.getInt("cyclingData");
            historyStay = obj.getInt("historyStay");
            realLocation = obj.getInt("realLocation");
            trackCycling = obj.getInt("trackCycling");
            weatherReport = obj.getInt("weatherReport");
            sensitivityControl = obj.getInt("sensitivityControl");
            securityFence = obj.getInt("securityFence");

            enable(true);

            refreshStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交设置
    private void submit(final int type) {
        JSONObject map = new JSONObject();
        try {
            // The whole state is sent, not just the field of type, so a change to one card reposts
            // all eight values plus the user id.
            map.put("cyclingDaily", cyclingDaily);
            map.put("cyclingData", cyclingData);
            map.put("historyStay", historyStay);
            map.put("realLocation", realLocation);
            map.put("trackCycling", trackCycling);
            map.put("weatherReport", weatherReport);
            map.put("sensitivityControl", sensitivityControl);
            map.put("securityFence", securityFence);
            map.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpPostString("https://api-gateway.example/api/v1/userItem/postcard", map, TAG + "设置车联网的卡片开关", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String error, String message, int code) {
                super.onError(error, message, code);
                GlobalKt.log(TAG, "[PostSetCardSwitchList] onError: " + error);

                if (isDestroyed()) return;

                // Rolls back only the toggle named by type; the other fields keep whatever they
                // hold.
                resumeStatus(type);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostSetCardSwitchList] onResponse: " + response);

                if (isDestroyed()) return;

                // The reply's values replace all eight fields and refreshStatus redraws from them,
                // so the server's answer wins over local state; a reply missing a key is only
                // printed, leaving the toggle as the user set it.
                try {
                    JSONObject obj = new JSONObject(response);
                    cyclingDaily = obj.getInt("cyclingDaily");
                    cyclingData = obj.getInt("cyclingData");
                    historyStay = obj.getInt("historyStay");
                    realLocation = obj.getInt("realLocation");
                    trackCycling = obj.getInt("trackCycling");
                    weatherReport = obj.getInt("weatherReport");
                    sensitivityControl = obj.getInt("sensitivityControl");
                    securityFence = obj.getInt("securityFence");

                    refreshStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void enable(boolean enable) {
        // weatherReport has no toggle, so only seven switches are enabled or disabled.
        tbCarLocation.setEnabled(enable);
        tbTrace.setEnabled(enable);
        tbHistoryStop.setEnabled(enable);
        tbData.setEnabled(enable);
        tbDialy.setEnabled(enable);
        tbVibration.setEnabled(enable);
        tbSafeFence.setEnabled(enable);
    }

    //刷新状态
    private void refreshStatus() {
        // Only exactly 1 turns a toggle on; any other value shows it off.
        if (cyclingDaily == 1) {
            tbDialy.setToggleOn();
        } else {
            tbDialy.setToggleOff();
        }

        if (cyclingData == 1) {
            tbData.setToggleOn();
        } else {
            tbData.setToggleOff();
        }

        if (historyStay == 1) {
            tbHistoryStop.setToggleOn();
        } else {
            tbHistoryStop.setToggleOff();
        }

        if (realLocation == 1) {
            tbCarLocation.setToggleOn();
        } else {
            tbCarLocation.setToggleOff();
        }

        if (trackCycling == 1) {
            tbTrace.setToggleOn();
        } else {
            tbTrace.setToggleOff();
        }

        if (sensitivityControl == 1) {
            tbVibration.setToggleOn();
        } else {
            tbVibration.setToggleOff();
        }

        if (securityFence == 1) {
            tbSafeFence.setToggleOn();
        } else {
            tbSafeFence.setToggleOff();
        }
    }

    //恢复状态 (the toggle and its flag go back to the value before the failed change)
    private void resumeStatus(int type) {
        // Example: realLocation is 0, the user turns location on so it becomes 1, and the POST
        // fails; here realLocation is 1, so the toggle is set off and 1 ^ 1 gives 0 again.
        switch (type) {
            case typeCarLocation:
                if (realLocation == 0) {
                    tbCarLocation.setToggleOn();
                } else {
                    tbCarLocation.setToggleOff();
                }
                realLocation ^= 1;
                break;
            case typeTrace:
                if (trackCycling == 0) {
                    tbTrace.setToggleOn();
                } else {
                    tbTrace.setToggleOff();
                }
                trackCycling ^= 1;
                break;
            case typeHistoryStop:
                if (historyStay == 0) {
                    tbHistoryStop.setToggleOn();
                } else {
                    tbHistoryStop.setToggleOff();
                }
                historyStay ^= 1;
                break;
            case typeData:
                if (cyclingData == 0) {
                    tbData.setToggleOn();
                } else {
                    tbData.setToggleOff();
                }
                cyclingData ^= 1;
                break;
            case typeDialy:
                if (cyclingDaily == 0) {
                    tbDialy.setToggleOn();
                } else {
                    tbDialy.setToggleOff();
                }
                cyclingDaily ^= 1;
                break;
            case typeVibration:
                if (sensitivityControl == 0) {
                    tbVibration.setToggleOn();
                } else {
                    tbVibration.setToggleOff();
                }
                sensitivityControl ^= 1;
                break;
            case typeSafeFence:
                if (securityFence == 0) {
                    tbSafeFence.setToggleOn();
                } else {
                    tbSafeFence.setToggleOff();
                }
                securityFence ^= 1;
                break;
        }
    }
}
