/*
 * Shows cities in a letter-indexed list and returns or stores the one the user picks. onCreate
 * sends two HTTP requests, one for a city list and one for a province list, and starts a location
 * request. Both responses go to okhttpCallback, which fills mCityList and mProvinceList; the city
 * list then reaches the adapter through a REFRESH_CITYLIST_MSG event handled in onEvent. A header
 * row shows either the address passed in by the caller or the located city, and the location
 * listener rebinds that row when the city changes. When PageType_isPerson is set, a pick goes back
 * to the caller as a result with code 2; otherwise it is saved to preferences as curCity and
 * curProvince and announced with a REFRESH_CITYLIST_PICKERE event.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CYBChangeCityGridViewAdapter;
import com.altetro.moyou.adapter.CityPickerAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.base.BusEvent;
import com.altetro.moyou.bean.CityEntity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 城市选择
 */
public class CityPickerActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTV;

    @BindView(R.id.mBackIV)
    ImageView mBackIV;

    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    private static final String TAG = "CityPickerActivity";

    private Context mContext;

    /**
     * GET_CITYLIST_MSG and GET_PROVINCE_MSG are passed to Http3 as the what code and are switched
     * on again in okhttpCallback.onResponse. The REFRESH values travel as BusEvent messages
     * instead.
     */
    private static final int GET_CITYLIST_MSG = 1001;
    private static final int REFRESH_CITYLIST_MSG = 1002;
    private static final int GET_PROVINCE_MSG = 1003;
    private static final int REFRESH_PROVINCELIST_MSG = 1004;
    private static final int REFRESH_CITYLIST_PICKERE = 1005;
    /**
     * Only the city-list response fills this list, and it clears the list first. The same list
     * instance is handed to mAdapter, so onEvent can pass it in again to rebuild the index.
     */
    private ArrayList<CityEntity> mCityList = new ArrayList<>();
    /**
     * getProvince reads this list when a city is picked. It stays empty until the province
     * response arrives, and no event is posted when that happens.
     */
    private ArrayList<CityEntity> mProvinceList = new ArrayList<>();
    private CityPickerAdapter mAdapter;
    private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;

    private String[] city = new String[]{};
    private ArrayList<String> list;

    /**
     * onCreate replaces this default with the curCity extra, which is null when the caller sends
     * none.
     */
    private String mCurCity = "当前位置";
    /**
     * When this is not null, the header row shows this caller-supplied text instead of the located
     * city.
     */
    private String cityYingJiAddress;
    private String cityYingJi;

    private BannerHeaderAdapter mBannerHeaderAdapter;
    /**
     * When true, the location listener ignores every result, so the header keeps its last city.
     */
    private boolean mStopLocate = false;
    // 定位相关
    private LocationClient mLocClient;
    /**
     * Read in setContentView. True means a pick goes back as an activity result instead of into
     * preferences and MainActivity.
     */
    private boolean pageType_isPerson;


    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");


        mContext = this;
        // Registration happens before any request is sent, so the REFRESH_CITYLIST_MSG posted by
        // the city response can reach onEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        token= SharePreferenceUtils.getString(getActivity(),"token");

        Intent intent = getIntent();

        mCurCity = intent.getStringExtra("curCity");
        cityYingJiAddress = intent.getStringExtra("cityYingJiAddress");
        cityYingJi = intent.getStringExtra("cityYingJi");


        GlobalKt.log(TAG, "onCreate: mCurCity="+mCurCity+"cityYingJiAddress:"+cityYingJiAddress+"  cityYingJI:"+cityYingJi);


        // If the client cannot be built, mLocClient stays null and the page runs without location.
        // The header then shows cityYingJiAddress, or empty text while mAddress is null.
        try {
            mLocClient = new LocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocClient != null) {
            LocationClientOption cliantOptopn = new LocationClientOption();
            cliantOptopn.setOpenGps(true); // 打开gps
            cliantOptopn.setCoorType("bd09ll"); // 设置坐标类型
            // Address detail is requested because the listener reads getCity and getProvince from
            // each result.
            cliantOptopn.setIsNeedAddress(true);
            cliantOptopn.setScanSpan(0);
            mLocClient.setLocOption(cliantOptopn);

            mLocClient.start();
            //注册定位回调监听函数
            mLocClient.registerLocationListener(bdLocationListener);
        }

        // Both requests are sent before initAdapter runs, and they can come back in either order.
        // The adapter starts from whatever mCityList holds and is refreshed by onEvent.
        getCityList();
        getProvience();
        initAdapter();
    }

    @Override
    protected void setContentView() {
        mContext = this;
        GlobalKt.log(TAG, "setContentView: ");

        setView(R.layout.activity_city_picker,false,-1);

        Intent intent = getIntent();
        pageType_isPerson = intent.getBooleanExtra("PageType_isPerson",false);


        // mTitleTV must already be bound by the time this runs, or setText throws.
        mTitleTV.setText("选择城市");
        // The layout is looked up again from the current content view before its layout manager is
        // set.
        indexableLayout = findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * Creates the indexed city adapter, wires item clicks and adds the location header. It needs
     * indexableLayout, which setContentView has already set up.
     */
    public void initAdapter() {


        mAdapter = new CityPickerAdapter(this);
        indexableLayout.setAdapter(mAdapter);



        indexableLayout.setOverlayStyle_Center();


        mAdapter.setDatas(mCityList);


        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // A negative originalPosition takes the else branch, which only shows a toast and
                // leaves the page open.
                if (originalPosition >= 0) {
                    // If the province list has not arrived, or holds no province whose value
                    // equals this city's parent id, getProvince returns a new empty CityEntity.
                    // The province saved or returned is then that empty entity's label.
                    CityEntity cityEntity = getProvince(entity);
                    GlobalKt.log(TAG, "onClick: selected city" + entity.getLabel() +" province="+cityEntity.getLabel()+"+"+pageType_isPerson);

                    if (pageType_isPerson){
                        Intent intent = new Intent();
                        intent.putExtra("provinceName", cityEntity.getLabel());
                        intent.putExtra("city", entity.getLabel());
                        setResult(2,intent);
                    }else {
                        SharePreferenceUtils.setString(mContext,"curCity", entity.getLabel());
                        SharePreferenceUtils.setString(mContext,"curProvince", cityEntity.getLabel());
                        // onEvent in this class ignores this message, so it only matters to other
                        // BusEvent subscribers.
                        EventBus.getDefault().post(new BusEvent(REFRESH_CITYLIST_PICKERE));
                    }
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "选中Header/Footer:" + entity.getLabel() + "  当前位置:" + currentPosition, Toast.LENGTH_LONG).show();
                }
            }
        });

        // 添加 顶部 Adapter
        indexableLayout.setCompareMode(0);


        // One placeholder item makes the header adapter produce a single row, indexed under "↑"
        // with no index title.
        List<String> titleAll = new ArrayList<String>();
        titleAll.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑",null,titleAll);

        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
    }

    /**
     * A linear scan compares the city's parent id with each province's value, and the first match
     * wins. For example, a city with parent id "5" checked against provinces with values "3" and
     * "5" gets the second province.
     */
    private CityEntity getProvince(CityEntity cityEntity) {
        CityEntity entity = new CityEntity();
            for(int i = 0;i< mProvinceList.size();i++){
                if (cityEntity.getParentId().equals( mProvinceList.get(i).getValue())){
                    entity = mProvinceList.get(i);
                    break;
                }
            }
        return entity;
    }

    /**
     * Searches mCityList for an exact label match and returns that city's province label. It
     * returns null when no city has that label or the list has not loaded yet.
     */
    private String getProvinceLabel(String cityLabel) {
        for (CityEntity entity : mCityList) {
            if (cityLabel.equals(entity.getLabel())) {
                return getProvince(entity).getLabel();
            }
        }
        return null;
    }

    private void getCityList() {
        String url = "https://app-gw.example/api/v1/district/select/2";
        // The request code GET_CITYLIST_MSG sends the response to the city branch of
        // okhttpCallback.onResponse.
        Http3.httpGet(url, null, GET_CITYLIST_MSG, "CityPickerActivity获取全国城市列表", getActivity(), new okhttpCallback());
    }

    private void getProvience() {
        String url = "https://app-gw.example/api/v1/district/select/1";

        Http3.httpGet(url, null, GET_PROVINCE_MSG, "CityPickerActivity获取全国省列表", getActivity(), new okhttpCallback());
    }

    /**
     * Only the back button is bound to this handler, and it closes the page without setting a
     * result.
     */
    @OnClick({R.id.mBackIV})
    public void OnClick(View view) {
        GlobalKt.log("DEBUG","OnClick: "+view.getId());
        switch (view.getId()) {
            case R.id.mBackIV:
                finish();
                break;
        }
    }

    class BannerHeaderAdapter extends IndexableHeaderAdapter {

        private static final int TYPE = 1;

        /**
         * The index letter, index title and data list are passed straight to
         * IndexableHeaderAdapter, which binds one header row per data item.
         */
        public BannerHeaderAdapter(String index, String indexTitle, List datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {

            View footer = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.item_city_header, parent, false);
            return new VH(footer);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object o) {

            VH vh = (VH) holder;

            // list is rebuilt from city on every bind. The grid adapter below is recreated from it
            // only outside person mode.
            list = new ArrayList<>();
            for (int i = 0; i < city.length; i++) {
                list.add(city[i]);
            }
            // gridview适配器
            if (!pageType_isPerson) {
                cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(CityPickerActivity.this, list);
            }
            // The caller's address wins over the located one. The text is set at bind time, and
            // the location listener rebinds the row when a fix arrives.
            if (cityYingJiAddress != null) {

                vh.item_header_city_dw.setText(cityYingJiAddress);
            } else {
                vh.item_header_city_dw.setText(mAddress);
            }
            vh.item_header_city_dw.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GlobalKt.log(TAG, "onClick: selected city="+vh.item_header_city_dw.getText().toString());
                    String shownCity = vh.item_header_city_dw.getText().toString();
                    // When the row shows the located city, the province comes from the same
                    // location result; otherwise it is looked up in mCityList. For example, with
                    // mAddress "A" and mProvince "P", a row showing "A" yields "P". A caller
                    // address goes through getProvinceLabel instead, which can return null.
                    String shownProvince = shownCity.equals(mAddress) ? mProvince : getProvinceLabel(shownCity);
                    Intent intent = new Intent();
                    if (pageType_isPerson){
                        // In person mode an empty row closes the page without calling setResult.
                        if (TextUtils.isEmpty(vh.item_header_city_dw.getText().toString())) {
                            finish();
                            return;
                        }else {
                            // The result uses the city shown in the row and its province.
                            intent.putExtra("provinceName", shownProvince);
                            intent.putExtra("city", shownCity);
                            setResult(2,intent);
                        }
                    }else {
                        // Outside person mode MainActivity is started whether or not a city was
                        // saved. The shown city and its province are written here.
                        intent.setClass(mContext, MainActivity.class);
                        if (TextUtils.isEmpty(vh.item_header_city_dw.getText().toString())) {

                        }else {
                            SharePreferenceUtils.setString(mContext,"curCity", shownCity);
                            SharePreferenceUtils.setString(mContext,"curProvince", shownProvince);
                            EventBus.getDefault().post(new BusEvent(REFRESH_CITYLIST_PICKERE));
                        }
                        mContext.startActivity(intent);
                    }
                    finish();
                }
            });
        }

        @Override
        public int getItemViewType() {
            // Every row of this header uses view type 1.
            return 1;
        }

        private class VH extends RecyclerView.ViewHolder {
            TextView item_header_city_dw;

            public VH(View itemView) {
                super(itemView);
                item_header_city_dw = (TextView) itemView.findViewById(R.id.item_header_city_dw);
            }
        }
    }


    /**
     * Only REFRESH_CITYLIST_MSG is handled: the shared mCityList is given to the adapter again so
     * its index is rebuilt. The events in this class are sent with post rather than postSticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        if (event.getMsg() == REFRESH_CITYLIST_MSG){
            GlobalKt.log(TAG, "onEvent: REFRESH_CITYLIST_MSG size==="+mCityList.size());
            mAdapter.setDatas(mCityList);
            mAdapter.notifyDataSetChanged();

            return;
        }
    }

    // 定位结果，会回调这个函数
    private BDAbstractLocationListener bdLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            GlobalKt.log(TAG, "定位位置3==" + location.getCity());
            // 定位成功后,是否需要关闭定位
            if (mStopLocate) {
                return;
            }

            // The header is rebound only when the city name changes, so repeated results for the
            // same city cause no redraw. The province is taken from the same result, which keeps
            // mAddress and mProvince paired.
            if (mAddress == null || !mAddress.equals(location.getCity())) {
                mAddress = location.getCity();
                mProvince = location.getProvince();
                if (mBannerHeaderAdapter != null) {
                    mBannerHeaderAdapter.notifyDataSetChanged();
                }
            }
        }

    };

    /**
     * Hold the last located city and province. Only the location listener writes them; they are
     * read when the header binds or is clicked.
     */
    private String mAddress;
    private String mProvince;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.unRegisterLocationListener(bdLocationListener);
            mLocClient.stop();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Each request gets its own instance. onBefore and onAfter show and dismiss the progress
     * dialog around that request, and onResponse switches on the what code.
     */
    public class okhttpCallback extends HttpCallback {
        @Override
        public void onBefore(int what) {
            showProgressDialog();
        }

        @Override
        public void onAfter(int what) {
            dismissProgressDialog();
        }

        @Override
        public void onError(String errorCode, String errorMessage, int what) {
            super.onError(errorCode, errorMessage, what);
            // Only the error code is shown to the user; the full message goes to super.onError.
            showToast(errorCode);

        }


        @Override
        public void onResponse(String response, int what) {

            Gson gson = new Gson();

            switch (what) {

                case GET_CITYLIST_MSG:

                    JsonParser jp = new JsonParser();

                    // Both branches expect a root object holding a "data" array, and each element
                    // is mapped to a CityEntity with Gson.
                    JsonObject job = jp.parse(response).getAsJsonObject();  //  根对象
                    JsonArray jwt = job.getAsJsonArray("data");
                    // The list is cleared before refilling, so a repeated response replaces the
                    // list rather than adding to it.
                    mCityList.clear();

                    for (JsonElement obj : jwt
                    ) {
                        //数组里的每个元素都为 JsonElement 对象

                        CityEntity entitys = gson.fromJson(obj, new TypeToken<CityEntity>() {
                        }.getType());
                        // 过滤
                        String label = entitys.getLabel();

                        // Entities whose label equals one of these five fixed strings are left out
                        // of mCityList; all others are kept in the order the server sent them.
                        if (label.equals("湖北省省直辖")||label.equals("河北省省直辖")
                                ||label.equals("黔东南苗族侗族自治州")||label.equals("锡林郭勒盟")||label.equals("新疆维吾尔自治区自治区直辖县级")
                                ){

                        }else {
                            mCityList.add(entitys);
                        }

                    }

                    // The adapter is not touched here; this event makes onEvent refresh it on the
                    // main thread.
                    EventBus.getDefault().post(new BusEvent(REFRESH_CITYLIST_MSG));

                    break;

                case GET_PROVINCE_MSG:
                    JsonParser jp_provience = new JsonParser();

                    JsonObject jobProvince = jp_provience.parse(response).getAsJsonObject();  //  根对象
                    JsonArray provinceJsonArray = jobProvince.getAsJsonArray("data");
                    mProvinceList.clear();

                    for (JsonElement obj : provinceJsonArray
                    ) {
                        //数组里的每个元素都为 JsonElement 对象

                        CityEntity entitys = gson.fromJson(obj, new TypeToken<CityEntity>() {
                        }.getType());

                        // No event follows, because mProvinceList is only read when a city is
                        // picked.
                        mProvinceList.add(entitys);
                    }


                    break;
            }

        }


    }


}
