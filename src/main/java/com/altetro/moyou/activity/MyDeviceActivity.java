/*
 * Shows the signed-in user's devices in a list loaded from a server, and routes taps to device
 * detail, add-device or bind-device screens. setContentView reads the user id and token from
 * shared preferences and attaches the adapter over mCarDeviceList. It then requests the list
 * through Http3.httpGet if an id is stored. getCarMethod handles the reply by refilling that same
 * list in place and choosing between the list and the "no device" panel. onResume reloads the list
 * only when the refreshdevicelist flag is set. The top-left image and the back key both return to
 * MainActivity.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.DeviceListAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarDeviceBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的设备界面
 */
public class MyDeviceActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
    private static final String TAG = "MyDeviceActivity";
    private static final int GET_DEVICELIST_MSG = 0x01;  //查询设备列表

    Intent intent = new Intent();
    @BindView(R.id.imgLeftCar)
    ImageView imgLeftCar;//左上角
    @BindView(R.id.relcarvisable)
    RelativeLayout relcarvisable;//"暂无设备请添加设备"
    @BindView(R.id.relqueding)
    RelativeLayout relqueding;//添加设备按钮
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;//请添加设备字样
    @BindView(R.id.listview)
    ListView mListView;

    private String token;
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String strParams;
    private String sUserId;  //用户id
    /**
     * This exact list object is handed to the adapter and is only ever cleared and refilled, never
     * replaced. The adapter therefore sees new data once notifyDataSetChanged is called.
     */
    private ArrayList<CarDeviceBean> mCarDeviceList = new ArrayList<>();  //设备列表数据
    private DeviceListAdapter adapter;

    @Override
    protected void setContentView() {
        // Every view field below is used right after this call, so the views must be bound by
        // then.
        setView(R.layout.activity_my_device);
        imgLeftCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it, including this one, are closed.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        sUserId = SharePreferenceUtils.getString(MyDeviceActivity.this, "id");
        token = SharePreferenceUtils.getString(MyDeviceActivity.this, "token");
        GlobalKt.log("", "sUserId:" + sUserId);
        //绑定适配器
        adapter = new DeviceListAdapter(this, mCarDeviceList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        initListener();

        //用户已登录,查询设备列表
        if (!TextUtils.isEmpty(sUserId)) {
            getDeviceList();
        }
        // The add panel opens AddCarActivity, while the "please add a device" text opens
        // BindDeviceActivity.
        relqueding.setOnClickListener(v -> startActivity(AddCarActivity.class));
        tvAddCar.setOnClickListener(v -> startActivity(BindDeviceActivity.class));
    }

    private void initListener() {
        adapter.setOnSelectClickListener(new DeviceListAdapter.OnSelectClickListener() {
            @Override
            public void onItemClick(int position, View v, ViewGroup parent, int selectedIndex) {
                GlobalKt.log(TAG, "777777777--->" + position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is true the list is fetched again and the flag is reset to false, so later
        // resumes skip the reload until the flag is set again.
        if (SharePreferenceUtils.getBoolean(getActivity(), "refreshdevicelist") == true) {
            //刷新设备列表
            if (!TextUtils.isEmpty(sUserId)) {
                getDeviceList();
            }
            SharePreferenceUtils.setBoolean(mContext, "refreshdevicelist", false);
        }
    }

    //查询设备列表
    public void getDeviceList() {
        // The user id is sent twice: in the query string (an id of 42 gives
        // "...userdevicelist?userId=42") and in this JSON object passed to httpGet.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sUserId", sUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api.example/api/v2/device/userdevicelist?userId=" + sUserId, jsonObject, GET_DEVICELIST_MSG, TAG, mActivity
                , new getCarMethod());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here. Returning true skips the default handling and sends the
        // user to MainActivity, just like the top-left image.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(MyDeviceActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into mCarDeviceList and is also sent as
        // currentCarIndex. The bean goes into the extra, so CarDeviceBean must be Serializable or
        // Parcelable.
        Intent intent = new Intent(mContext, DeviceDetailActivity.class);
        intent.putExtra("currentCarIndex", position);
        intent.putExtra("carinfo", mCarDeviceList.get(position));
        startActivity(intent);
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds a JSON string with keys id and sUserId, stores it in strParams and also returns it.
     */
    private String setoften(String carusername, String loginname) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", carusername);
            jsonObject.put("sUserId", loginname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        strParams = jsonObject.toString();
        return strParams;
    }

    /**
     * onBefore and onAfter show and hide the progress dialog around each request made with this
     * callback.
     */
    public class getCarMethod extends HttpCallback {
        @Override
        public void onBefore(int id) {
            showProgressDialog();
        }


        @Override
        public void onAfter(int id) {
            dismissProgressDialog();
        }

        @Override
        public void onError(String e, String errStr, int id) {
            // A reply that arrives after the activity is destroyed is dropped before any view is
            // touched.
            if (isDestroyed())
                return;
            // A failed request shows the same "no device" panel as an empty result.
            mListView.setVisibility(View.GONE);
            relcarvisable.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(String first, int id) {
            if (isDestroyed()) return;
            GlobalKt.log(TAG, "response---->" + first + "  id:" + id);
            // id is the request code passed to httpGet, and only GET_DEVICELIST_MSG is acted on.
            switch (id) {
                case GET_DEVICELIST_MSG:
                    // The reply body is parsed as a JSON array of devices. A null result leaves
                    // the list empty.
                    List<CarDeviceBean> deviceResult = new Gson().fromJson(first, new TypeToken<List<CarDeviceBean>>() {
                    }.getType());
                    // Clearing first makes a reload replace the list rather than append to it. For
                    // example, 3 old devices and a reply of 2 leave 2 devices.
                    mCarDeviceList.clear();
                    if (deviceResult != null)
                        mCarDeviceList.addAll(deviceResult);
                    if (mCarDeviceList.isEmpty()) {
                        mListView.setVisibility(View.GONE);
                        relcarvisable.setVisibility(View.VISIBLE);
                    } else {
                        relcarvisable.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        // Each non-empty load resets the adapter's selection to the first row.
                        adapter.setSelectedIndex(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
