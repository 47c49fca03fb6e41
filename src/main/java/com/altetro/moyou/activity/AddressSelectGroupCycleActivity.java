/*
 * Lets the user pick a cycling team's destination. Text typed in the search view is sent to
 * Baidu's suggestion search, and the suggestions fill resultList, which the result adapter
 * displays. Tapping an entry that has coordinates posts the address, team name and coordinates to
 * the group update endpoint. On success, the chosen AddressBean is posted on EventBus and the
 * screen closes. The activity also listens for ExitGroupEvent and, once the user confirms, sends
 * them to the group start screen.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.SearchResultAddressAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.AddressBean;
import com.altetro.moyou.bean.ExitGroupEvent;
import com.altetro.moyou.bean.GroupInfoBean;
import com.altetro.moyou.bean.LeaveTeamEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.KeyboardUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骑行队伍设置目的地
 */
public class AddressSelectGroupCycleActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rvSearchResult)
    RecyclerView rvSearchResult;
    @BindView(R.id.searchView)
    SearchView searchView;

    private String locationCity;//所在城市名字
    private final String TAG = "AddressSelectGroupCycleActivity";
    private GroupInfoBean groupInfo;//队伍信息

    // 搜索相关
    private SuggestionSearch mSuggestionSearch;
    /**
     * The same list instance is shared by the adapter, the search-text listener and the suggestion
     * listener, so clearing or filling it and then notifying the adapter is how the view updates.
     */
    private List<AddressBean> resultList = new ArrayList<>();
    private SearchResultAddressAdapter resultAdapter;//搜索结果适配

    @Override
    protected void setContentView() {
        setView(R.layout.activity_address_select_group_cycle, false, -1);
        // Registration here is paired with the unregister call in onDestroy; without it, onEvent
        // never receives ExitGroupEvent.
        EventBus.getDefault().register(this);

        titleTv.setText("设置目的地");
        // The starting intent must carry an extras bundle; without one, getExtras returns null and
        // the next line throws.
        Bundle bundle = getIntent().getExtras();
        locationCity = bundle.getString("locationCity");
        groupInfo = (GroupInfoBean) bundle.getSerializable("groupInfo");
        // init must run before initSearch, because the search-text listener set in initSearch
        // calls mSuggestionSearch, which init creates.
        init();
        initSearch();
    }

    private void init() {
        // 搜索结果监听
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A null response or one with no suggestions returns early and leaves the current
                // list on screen.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    return;
                }
                List<SuggestionResult.SuggestionInfo> allSuggestions = suggestionResult.getAllSuggestions();
                resultList.clear();
                for (int i = 0; i < allSuggestions.size(); i++) {
                    AddressBean addressBean = new AddressBean();
                    addressBean.setAddress(allSuggestions.get(i).getKey());
                    addressBean.setDetail(allSuggestions.get(i).getAddress());
                    addressBean.setLatLng(allSuggestions.get(i).getPt());
                    addressBean.setUid(allSuggestions.get(i).getUid());
                    // Each response replaces the list; it is also cleared when the search text
                    // changes.
                    resultList.add(addressBean);
                }
                resultAdapter.notifyDataSetChanged();
            }
        };

        // 初始化搜索模块，注册事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        // Pull-to-refresh is turned off; the list changes only through searching.
        srl.setEnableRefresh(false);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        // The keyboard is opened 500 ms later on a main-thread Handler rather than at once; the
        // null check skips it when the search view has no edit text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (searchView.getEt() != null) {
                    KeyboardUtils.showKeyboard(searchView.getEt());
                }
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initSearch() {
        // Each text change first empties the list, so old suggestions never mix with new ones.
        // Empty text just hides the list without a request. For example, typing "a" then "ab"
        // sends two requests, and each response replaces the list.
        searchView.setLsn(s -> {
            resultList.clear();
            resultAdapter.notifyDataSetChanged();
            if (StringUtil.isEmpty(s)) {
                rvSearchResult.setVisibility(View.GONE);
            } else {
                rvSearchResult.setVisibility(View.VISIBLE);
                SuggestionSearchOption option = new SuggestionSearchOption();
                option.citylimit(false);// 想获取全国的poi此项设为false，获取某个城市的poi设为true
                // With no location city, the request falls back to 北京市 as its city.
                if (StringUtil.isEmpty(locationCity)) {
                    mSuggestionSearch.requestSuggestion(option.keyword(s).city("北京市"));
                } else {
                    mSuggestionSearch.requestSuggestion(option.keyword(s).city(locationCity));
                }
            }
        });
        rvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        // The click type is ignored. Entries without coordinates do nothing, because
        // sendDestination reads the latitude and longitude.
        resultAdapter = new SearchResultAddressAdapter(mContext, resultList, (position, type) -> {
            AddressBean selected = resultList.get(position);
            if (selected.getLatLng() != null) {
                sendDestination(selected);
            }
        }, false);
        rvSearchResult.setAdapter(resultAdapter);
    }

    private void sendDestination(AddressBean addressBean) {
        // Without team info there is no team name to send, so nothing is requested.
        if (groupInfo == null) return;
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed; the request still goes out with the keys that were set.
        try {
            jsonObject.put("address", addressBean.getAddress());
            jsonObject.put("groupName", groupInfo.getGroupName());
            jsonObject.put("lng", addressBean.getLatLng().longitude);
            jsonObject.put("lat", addressBean.getLatLng().latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://app-gateway.example/api/v1/group/update", jsonObject, 0, TAG + "更新队伍信息（目的地)", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errorMsg, String exception, int id) {
                super.onError(errorMsg, exception, id);
                GlobalKt.log(TAG, "[getCarLocation] onError: " + errorMsg);
                // On error, the screen stays open so the user can pick another entry; nothing else
                // happens here.
                if (isDestroyed()) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[getCarLocation] onResponse: " + response);
                // Once the activity is destroyed, a late response neither posts the destination
                // nor calls finish.
                if (isDestroyed()) {
                    return;
                }
                // Posts the chosen AddressBean to any EventBus subscriber for that type before
                // closing.
                EventBus.getDefault().post(addressBean);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the suggestion search created in init.
        mSuggestionSearch.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitGroupEvent event) {
        // On confirm, the dialog posts LeaveTeamEvent, opens CycleGroupStartActivity, and finishes
        // this screen unless it is already destroyed; returning null satisfies the Unit-typed
        // callback.
        new InfoDialog(mActivity).show("提醒！", event.getMsg(), "", "确认退出", "#FF2DDB7A", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Intent intent = new Intent(getActivity(), CycleGroupStartActivity.class);
                EventBus.getDefault().post(new LeaveTeamEvent());
                startActivity(intent);
                if (!isDestroyed()) {
                    finish();
                }
                return null;
            }
        }, null);
    }
}
