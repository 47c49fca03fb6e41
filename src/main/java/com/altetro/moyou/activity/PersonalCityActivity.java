/*
 * Shows a city-picking screen. onCreate reads the current location from the launching Intent,
 * starts two GET requests for cities and provinces, and sets up an indexed list with one header
 * row. okhttpCallback parses each response's "data" array into mCityList or mProvinceList. Once
 * the city list is filled it posts a BusEvent, and onEvent pushes the list into the adapter on the
 * main thread. Tapping a city row looks up its province and returns both names with result code 2;
 * tapping the header returns only its text.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CityPickerAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.base.BusEvent;
import com.altetro.moyou.bean.CityEntity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换城市页面
 */
public class PersonalCityActivity extends BaseActivity {
    private static final String TAG = "CityPickerActivity";
    /**
     * These ids are passed to Http3 as request ids, which onResponse switches on; the refresh id
     * is also used as the BusEvent message code.
     */
    private static final int GET_CITYLIST_MSG = 1001;
    private static final int REFRESH_CITYLIST_MSG = 1002;
    private static final int GET_PROVINCE_MSG = 1003;
    private Context mContext;

    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    private CityPickerAdapter mAdapter;
    private ArrayList<CityEntity> mCityList = new ArrayList<>();
    private ArrayList<CityEntity> mProvinceList = new ArrayList<>();
    private ArrayList<String> list;
    private BannerHeaderAdapter mBannerHeaderAdapter;

    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.img_Left)
    ImageView mBackIV;

    private String city[] = {};
    /**
     * Overwritten in onCreate by the "curCity" extra, which is null when the launcher did not
     * supply it.
     */
    private String mCurCity = "当前位置";
    private String cityYingJiAddress;
    private String cityYingJi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        mContext = this;
        // Registered before the requests start, so the refresh event posted from onResponse finds
        // this subscriber.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        mCurCity = intent.getStringExtra("curCity");
        cityYingJiAddress = intent.getStringExtra("cityYingJiAddress");
        cityYingJi = intent.getStringExtra("cityYingJi");
        GlobalKt.log(TAG, "onCreate: mCurCity=" + mCurCity + "cityYingJiAddress:" + cityYingJiAddress + "  cityYingJI:" + cityYingJi);
        // The requests are only started here; initAdapter runs before any response, so the adapter
        // first gets the still-empty mCityList and is refreshed later through onEvent.
        getCityList();
        getProvience();
        initAdapter();
    }

    @Override
    protected void setContentView() {
        mContext = this;
        GlobalKt.log(TAG, "setContentView: ");
        setView(R.layout.activity_person_city, false, -1);
        mTitleTV.setText("切换城市");

        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
    }

    public void initAdapter() {
        mAdapter = new CityPickerAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();

        mAdapter.setDatas(mCityList);
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // Only rows with a non-negative original position are treated as a city pick.
                if (originalPosition >= 0) {
                    // If the province response has not been parsed yet, this returns a fresh
                    // CityEntity rather than a real province.
                    CityEntity province = getProvince(entity);
                    GlobalKt.log(TAG, "--province" + province.getLabel() + "  proId:" + province.getId() + "  city:" + entity.getLabel() + "  cityId:" + entity.getId());
                    Intent intent = new Intent();
                    intent.putExtra("provinceName", province.getLabel());
                    intent.putExtra("city", entity.getLabel());
                    // Both exit paths use result code 2: "city" is always set, but "provinceName"
                    // comes only from a list row, not from the header.
                    setResult(2, intent);
                    finish();
                }
            }
        });

        indexableLayout.setCompareMode(0);
        // A single placeholder item makes the header show exactly one row, under the "↑" index;
        // the row's text comes from activity fields, not from this item.
        List<String> list = new ArrayList<>();
        list.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, list);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);


    }

    /**
     * Scans mProvinceList for the first province whose getValue() equals the city's getParentId(),
     * so the city's parent id is compared with value, not id. For example, a city with parent id
     * "X" matches the province whose value is "X". With no match, the method returns a new
     * CityEntity, so callers never get null.
     */
    private CityEntity getProvince(CityEntity city) {
        CityEntity cityEntity = new CityEntity();
        for (int i = 0; i < mProvinceList.size(); i++) {
            if (city.getParentId().equals(mProvinceList.get(i).getValue())) {
                cityEntity = mProvinceList.get(i);
                break;
            }
        }
        return cityEntity;
    }

    /**
     * 获取城市列表
     */
    private void getCityList() {
        // Level 2 of the district endpoint gives the city list; its id routes the response into
        // mCityList.
        Http3.httpGet("https://gateway.example/api/v1/district/select/2", null, GET_CITYLIST_MSG,
                TAG + "获取全国城市列表", getActivity(), new okhttpCallback());
    }

    /**
     * 获取省列表
     */
    private void getProvience() {
        // Level 1 gives the province list, which is used only for the lookup in getProvince.
        Http3.httpGet("https://gateway.example/api/v1/district/select/1", null, GET_PROVINCE_MSG,
                TAG + "获取全国省列表", getActivity(), new okhttpCallback());
    }

    @OnClick({R.id.img_Left})
    public void OnClick(View view) {
        GlobalKt.log("DEBUG", "OnClick: " + view.getId());
        switch (view.getId()) {
            case R.id.img_Left:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread, so the adapter is updated on the UI thread whatever thread
     * delivered the HTTP response.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        if (event.getMsg() == REFRESH_CITYLIST_MSG) {
            GlobalKt.log(TAG, "onEvent: REFRESH_CITYLIST_MSG size===" + mCityList.size());
            // Rebinds the whole list and then redraws it; other event codes are ignored.
            mAdapter.setDatas(mCityList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this activity after it is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    class BannerHeaderAdapter extends IndexableHeaderAdapter {

        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String indexTitle, List datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            // Inflates a single text row for the header, sized against the parent without
            // attaching it.
            View view = LayoutInflater.from(PersonalCityActivity.this).inflate(R.layout.item_city_header2, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            VH vh = (VH) holder;

            // Rebuilds the outer list field from the city array on every bind.
            list = new ArrayList<>();
            for (int i = 0; i < city.length; i++) {
                list.add(city[i]);
            }

            // Prefers cityYingJiAddress over mCurCity; if both are null the row shows no text.
            if (cityYingJiAddress != null) {
                vh.item_header_city_dw.setText(cityYingJiAddress);
            } else {
                vh.item_header_city_dw.setText(mCurCity);
            }


            // The click returns whatever text the header currently shows, with no province name.
            vh.item_header_city_dw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    GlobalKt.log(TAG, "onClick: selected city=" + vh.item_header_city_dw.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("city", vh.item_header_city_dw.getText().toString());
                    setResult(2, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemViewType() {
            return TYPE;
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
     * One class serves both requests; each callback receives the request id to tell them apart.
     */
    public class okhttpCallback extends HttpCallback {
        @Override
        public void onBefore(int id) {
            // The progress dialog is shown before and dismissed after each of the two requests.
            PersonalCityActivity.this.showProgressDialog();
        }

        @Override
        public void onAfter(int id) {
            PersonalCityActivity.this.dismissProgressDialog();
        }

        @Override
        public void onError(String errMsg, String e, int id) {
            super.onError(errMsg, e, id);
            // Skips logging and the toast once the activity is destroyed, since no UI can be shown
            // then.
            if (PersonalCityActivity.this.isDestroyed()) return;
            GlobalKt.log("DEBUG", "onError: " + errMsg);
            PersonalCityActivity.this.showToast(errMsg);
        }

        @Override
        public void onResponse(String response, int id) {
            // Ignores late responses that arrive after the activity has been destroyed.
            if (PersonalCityActivity.this.isDestroyed()) return;
            GlobalKt.log(TAG, "response----->" + response);
            Gson gson = new Gson();

            switch (id) {
                case GET_CITYLIST_MSG: //城市列表
                    JsonParser p2 = new JsonParser();
                    // Expects a top-level JSON object holding a "data" array of CityEntity
                    // objects.
                    JsonObject ob2 = p2.parse(response).getAsJsonObject();
                    JsonArray jsonArray = ob2.getAsJsonArray("data");

                    // Clearing first makes a repeated response replace the list instead of
                    // appending to it.
                    mCityList.clear();
                    for (JsonElement jsonElement : jsonArray) {
                        CityEntity city = gson.fromJson(jsonElement, new TypeToken<CityEntity>() {
                        }.getType());
                        mCityList.add(city);
                    }
                    // Posted only after the loop, so onEvent always sees the fully parsed list.
                    EventBus.getDefault().post(new BusEvent(REFRESH_CITYLIST_MSG));
                    break;

                case GET_PROVINCE_MSG: //省列表
                    JsonParser p3 = new JsonParser();
                    JsonObject ob3 = p3.parse(response).getAsJsonObject();
                    JsonArray jsonArray3 = ob3.getAsJsonArray("data");

                    // No event follows this list, because it is read only when the user taps a
                    // row.
                    mProvinceList.clear();
                    for (JsonElement jsonElement : jsonArray3) {
                        CityEntity cityEntity = gson.fromJson(jsonElement, new TypeToken<CityEntity>() {
                        }.getType());
                        mProvinceList.add(cityEntity);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
