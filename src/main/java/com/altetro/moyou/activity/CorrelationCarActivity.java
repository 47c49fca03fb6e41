/*
 * Shows the signed-in user's vehicles and lets them pick one or mark one as the often-used car.
 * setContentView reads the user id and token from shared preferences, hands mCarInfoList to
 * CorrelationCarAdapter and calls getCarList. The getCarMethod callback refills that list from the
 * server and switches between the list and the empty-state layout. A row tap returns the chosen
 * CarInfo to the caller through setResult, while the adapter's select callback PUTs to the
 * setoften endpoint and reloads the list when the server answers ret "0". onResume reloads only
 * when the "refreshmycarlist" preference flag is set, then clears it.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CorrelationCarAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;

import java.util.ArrayList;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CorrelationCarActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Created with mCarInfoList and the intent's plate number; onItemClick and the select callback
     * index mCarInfoList by the adapter's position, so the list and the rows must stay in step.
     */
    private CorrelationCarAdapter adapter;
    /**
     * Request id passed to Http3.httpGet for the list query; getCarMethod.onResponse ignores any
     * response carrying another id.
     */
    private static final int GET_CARLIST_MSG = 1;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.imgLeftCar)
    ImageView imgLeftCar;
    String correlationCarPlateNumber;
    @BindView(R.id.relcarvisable)
    RelativeLayout relcarvisable;
    @BindView(R.id.relqueding)
    RelativeLayout relqueding;
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;
    Intent intent = new Intent();
    private String sUserId;
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = CorrelationCarActivity.class.getSimpleName();
    private String strParams;
    private String token;
    /**
     * Holds only entries with carRelationType 0, and is cleared and refilled in place on each
     * successful non-empty list response.
     */
    private ArrayList<CarInfo> mCarInfoList = new ArrayList<CarInfo>();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_correlation_car);
        imgLeftCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both values come from shared preferences; with an empty user id no list query is sent
        // here and the list stays empty.
        sUserId = SharePreferenceUtils.getString(this, "id");
        token = SharePreferenceUtils.getString(this, "token");
        correlationCarPlateNumber = getIntent().getStringExtra("correlationCarPlateNumber");
        GlobalKt.log("", "sUserId:" + sUserId + "----" + token);

        adapter = new CorrelationCarAdapter(this, mCarInfoList, correlationCarPlateNumber);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        initListener();
        if (!TextUtils.isEmpty(sUserId)) {
            getCarList(sUserId);
        }
        relqueding.setOnClickListener(view -> {
            startActivity(AddCarActivity.class);
        });
        tvAddCar.setOnClickListener(view -> {
            startActivity(AddCarActivity.class);
        });
    }

    /**
     * For an entry with a non-empty id, PUTs {"id", "sUserId"} to setoften and, on ret "0", marks
     * that position selected, sets the "refreshcarlist" flag, shows a success toast and reloads
     * the list.
     */
    private void initListener() {
        adapter.setOnSelectClickListener(new CorrelationCarAdapter.OnSelectClickListener() {
            @Override
            public void onItemClick(int position, View v, ViewGroup parent, int resId) {
                GlobalKt.log(TAG, "777777777--->" + position);
                // An entry without an id sends nothing.
                if (!StringUtil.isEmpty(mCarInfoList.get(position).getId())) {
                    String id = mCarInfoList.get(position).getId();
                    final JSONObject map = new JSONObject();
                    try {
                        map.put("id", id);
                        map.put("sUserId", sUserId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Http3.httpPut("https://api-gateway.example/api/v1/UserVehicle/setoften", map, 0, TAG, mActivity, 0, new HttpCallback() {
                        @Override
                        public void onError(String error, String message, int code) {
                            super.onError(error, message, code);
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            // The reply can arrive after the activity is gone; returning here
                            // keeps it away from the adapter and views.
                            if (isDestroyed()) {
                                return;
                            }
                            GlobalKt.log(TAG, "777777777 response--->" + response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                String ret = obj.optString("ret");
                                String msg = obj.optString("message");
                                // Any other ret shows the server's message and leaves the
                                // selection as it was; a body that isn't JSON is only printed.
                                if ("0".equals(ret)) {
                                    adapter.setSelectedIndex(position);
                                    SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                                    showToast("设置成功");
                                    // The reload's success path calls setSelectedIndex(0), so once
                                    // a non-empty list lands the highlight moves to the first row.
                                    getCarList(sUserId);
                                } else {
                                    showToast(msg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when the "refreshmycarlist" flag is set, then clears it so the next resume
        // doesn't query again; the flag is cleared even when sUserId is empty.
        if (SharePreferenceUtils.getBoolean(this.getActivity(), "refreshmycarlist")) {
            if (!TextUtils.isEmpty(sUserId)) {
                getCarList(sUserId);
            }
            SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", false);
        }

    }


    /**
     * Sends {"sUserId"} with a GET to the v2 list endpoint under GET_CARLIST_MSG; results arrive
     * in getCarMethod.
     */
    public void getCarList(String sUserId) {
        JSONObject map = new JSONObject();
        try {
            map.put("sUserId", sUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v2/UserVehicle/query", map, GET_CARLIST_MSG, TAG, mActivity, new getCarMethod());
    }

    /**
     * Wraps the list query in a progress dialog; on error, an empty array or an unparseable body,
     * it hides the list and add-car text and shows the empty-state layout.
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
        public void onError(String error, String description, int code) {
            super.onError(error, description, code);
            if (isDestroyed()) {
                return;
            }
            mListView.setVisibility(View.GONE);
            tvAddCar.setVisibility(View.GONE);
            relcarvisable.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(String response, int id) {
            if (isDestroyed()) {
                return;
            }
            GlobalKt.log(TAG, "response---->" + response + "  id:" + id);
            // The inner data.data value is read as text and parsed a second time as a Gson array.
            if (id == GET_CARLIST_MSG) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String ret = obj.optString("ret");
                    String msg = obj.optString("message");
                    if ("0".equals(ret)) {
                        JSONObject data = obj.getJSONObject("data");
                        String carlist = data.getString("data");
                        JsonElement jsonElement = new JsonParser().parse(carlist);
                        JsonArray jsonArray = jsonElement.getAsJsonArray();

                        // The whole array text is cached under "TagCarList" before filtering, so
                        // it still holds entries of every relation type.
                        SharePreferenceUtils.setString(mContext, "TagCarList", carlist);
                        if (jsonArray.size() == 0) {
                            mListView.setVisibility(View.GONE);
                            tvAddCar.setVisibility(View.GONE);
                            relcarvisable.setVisibility(View.VISIBLE);

                        } else {
                            relcarvisable.setVisibility(View.GONE);
                            tvAddCar.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.VISIBLE);
                            mCarInfoList.clear();
                            Gson gson = new Gson();
                            // Only entries with carRelationType 0 are kept; if every entry has
                            // another type, the list ends up empty yet visible, because the
                            // visibility switch above already ran.
                            for (JsonElement element : jsonArray) {
                                CarInfo carInfo = gson.fromJson(element, new TypeToken<CarInfo>() {
                                }.getType());

                                if (carInfo.getCarRelationType() == 0) {
                                    mCarInfoList.add(carInfo);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Highlights the first row after each successful non-empty load.
                            adapter.setSelectedIndex(0);
                        }

                    } else {
                        // A non-zero ret shows the server message and leaves the views as they
                        // were.
                        ToastUtils.showToasts(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Falls back to the same empty-state layout as onError, behind the same
                    // destroyed check.
                    if (isDestroyed()) {
                        return;
                    }
                    mListView.setVisibility(View.GONE);
                    tvAddCar.setVisibility(View.GONE);
                    relcarvisable.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        Intent intent = new Intent(mContext, CarDetailsActivity.class);
        intent.putExtra("currentCarIndex", position);
        intent.putExtra("carInfo", mCarInfoList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }


    private String setoften(String id, String sUserId) {
        JSONObject map = new JSONObject();
        try {
            map.put("id", id);
            map.put("sUserId", sUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        strParams = map.toString();
        return strParams;
    }

}
