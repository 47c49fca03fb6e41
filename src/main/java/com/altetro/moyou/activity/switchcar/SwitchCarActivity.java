/*
 * Shows the user's vehicles from a remote query in a pull-to-refresh list and lets the user pick
 * one. The pick is returned to the caller as the "switchCar" result extra and stored as JSON under
 * the "storeCarBean" preference. The car passed in by the caller stays selected after each reload
 * if its car id is still in the list; otherwise the first car is selected. A "refreshmycarlist"
 * preference flag triggers a reload on resume and is then cleared. When no car ends up selected,
 * or the request fails, the list is hidden and an empty-state layout is shown.
 */
package com.altetro.moyou.activity.switchcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.BaseRecyclerAdapter;
import com.altetro.moyou.adapter.SwitchCarAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.StoreCarBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchCarActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener {
    private static final String TAG = SwitchCarActivity.class.getSimpleName();
    @BindView(R.id.imgLeftCar)
    ImageView imgLeftCar;
    @BindView(R.id.relcarvisable)
    RelativeLayout relcarvisable;
    @BindView(R.id.mycar_Header)
    ClassicsHeader mycarHeader;
    @BindView(R.id.mycar_smrefresh)
    SmartRefreshLayout mycarSmrefresh;
    @BindView(R.id.rvSwitchCar)
    RecyclerView rvSwitchCar;
    private String strParams;

    private SwitchCarAdapter switchCarAdapter;
    private String sUserId, token;
    private List<StoreCarBean> storeCarList = new ArrayList<>();
    private StoreCarBean storeCarBean;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_switch_car, false, -1);
        // The user id is read once here, and each list load below is guarded on it being
        // non-empty.
        sUserId = SharePreferenceUtils.getString(this, "id");
        token = SharePreferenceUtils.getString(this, "token");
        initRecycleView();

        // The caller's preselected car, which may be null; getStoreCarList compares its car id
        // with each reloaded car to keep it selected.
        storeCarBean = (StoreCarBean) getIntent().getSerializableExtra("switchCar");
        if (!TextUtils.isEmpty(sUserId)) {
            getStoreCarList();
        }
        imgLeftCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mycarSmrefresh.setOnRefreshListener(this);
    }

    private void initRecycleView() {

        rvSwitchCar.setLayoutManager(new LinearLayoutManager(this));
        switchCarAdapter = new SwitchCarAdapter(this, R.layout.item_switch_car);
        rvSwitchCar.setAdapter(switchCarAdapter);

        switchCarAdapter.setOnClickListener(new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes storeCarList, which is the same list handed to the adapter
                // through setDatas in the response handler.
                storeCarBean = storeCarList.get(position);
                // The chosen car is written to the same preference key that every reload also
                // writes, so the last pick or reload wins.
                SharePreferenceUtils.setString(mContext, "storeCarBean", JsonUtil.objectToJson(storeCarBean));
                Intent intent = new Intent();
                intent.putExtra("switchCar", storeCarBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharePreferenceUtils.getBoolean(getActivity(), "refreshmycarlist")) {
            //刷新我的车辆信息列表
            if (!TextUtils.isEmpty(sUserId)) {
                getStoreCarList();
            }
            // The flag is cleared here, so one setting of the flag causes one reload on the next
            // resume.
            SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", false);

        }
    }

    /**
     * 查询车辆
     */
    private void getStoreCarList() {
        // Asks for relation type 0 and channel type 14 for the stored user id.
        String url = "?carRelationTypeList[0]=0&userId=" + sUserId + "&channelType=14";
        Http3.httpGet("https://api.example/api/v2/vehicle/queryuservehicle" + url, null, TAG + "车辆列表", mActivity, new HttpCallback() {

            @Override
            public void onError(String message, String info, int responseCode) {
                super.onError(message, info, responseCode);
                GlobalKt.log(TAG, "[getStoreCarList] onError: " + message);
                noCarLayout(true);
            }

            @Override
            public void onResponse(String response, int responseCode) {
                GlobalKt.log(TAG, "[getStoreCarList] onResponse: " + response);
                // Clearing first makes each response replace the earlier cars instead of adding to
                // them.
                storeCarList.clear();
                if (!response.trim().isEmpty()) {
                    List<StoreCarBean> list = JsonUtil.json2List(response, StoreCarBean.class);

                    if (list != null && !list.isEmpty()) {
                        for (StoreCarBean carInfo : list) {
                            // When Judge.n holds for the plate number, the text 暂未上牌 ("not yet
                            // registered") is stored in its place.
                            String carMode = Judge.n(carInfo.getUserPlateNumber()) ? "暂未上牌" : carInfo.getUserPlateNumber();
                            carInfo.setUserPlateNumber(carMode);

                            // carMode is reused for the brand and model text, e.g. brand "A" and
                            // model "B" give "A B", and a model alone gives " B" with a leading
                            // space.
                            carMode = "";
                            if (Judge.p(carInfo.getUserCarBrandName()))
                                carMode += carInfo.getUserCarBrandName();
                            if (Judge.p(carInfo.getUserCarModelName()))
                                carMode += " " + carInfo.getUserCarModelName();
                            carInfo.setCarMode(carMode);
                        }
                        storeCarList.addAll(list);
                    }
                    if (storeCarList.size() > 0) {
                        if (Judge.n(storeCarBean)) {
                            //首次进入默认选中第一条
                            storeCarBean = storeCarList.get(0);
                        } else {
                            //被选择过的车辆保持不变
                            boolean hadSelect = false;
                            for (int i = 0; i < storeCarList.size(); i++) {
                                // The earlier selection needs a non-null car id here, since equals
                                // is called on it.
                                if (storeCarBean.getCarId().equals(storeCarList.get(i).getCarId())) {
                                    // The selection is replaced by the freshly parsed instance, so
                                    // the flag set below lands on an object the adapter actually
                                    // holds.
                                    storeCarBean = storeCarList.get(i);
                                    hadSelect = true;
                                    break;
                                }
                            }
                            if (!hadSelect) {//新列表中没有既定车辆，默认选中第一条车辆
                                storeCarBean = storeCarList.get(0);
                            }
                        }
                        storeCarBean.setSelected(true);
                    } else {
                        // An empty list drops any earlier selection, and this null drives the
                        // empty-state layout further down.
                        storeCarBean = null;
                    }
                    switchCarAdapter.setDatas(storeCarList);

                    // Written even when storeCarBean is null, so the stored selection follows each
                    // non-blank response.
                    SharePreferenceUtils.setString(mContext, "storeCarBean", JsonUtil.objectToJson(storeCarBean));
                    noCarLayout(storeCarBean == null);
                } else {
                    noCarLayout(true);
                }
            }

            @Override
            public void onAfter(int responseCode) {
                // Ends the loading dialog from the request's completion callback rather than from
                // the success or error handler.
                dismissProgressDialog();
            }
        });
    }

    /**
     * true hides the refreshable list and shows the relcarvisable empty-state layout; false does
     * the reverse.
     */
    private void noCarLayout(boolean b) {
        if (b) {//没选定车辆
            mycarSmrefresh.setVisibility(View.GONE);
            relcarvisable.setVisibility(View.VISIBLE);
        } else {
            mycarSmrefresh.setVisibility(View.VISIBLE);
            relcarvisable.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getStoreCarList();
        // The pull-to-refresh animation stops after a fixed 1200 ms, however long the request
        // takes.
        mycarSmrefresh.finishRefresh(1200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishing without setResult gives the caller Android's default canceled result
                // with no switchCar extra.
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Builds {"id": strid, "sUserId": strsUserid} and keeps the text in strParams as well as
     * returning it.
     */
    private String setoften(String strid, String strsUserid) {
        JSONObject objupdate = new JSONObject();
        try {
            objupdate.put("id", strid);
            objupdate.put("sUserId", strsUserid);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        strParams = objupdate.toString();
        return strParams;
    }

}
