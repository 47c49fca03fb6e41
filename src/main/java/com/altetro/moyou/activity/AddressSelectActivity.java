/*
 * Lets the user pick an address, either from a nearby list built around the device's first
 * location fix or from keyword suggestions, then posts the choice on EventBus and closes. The
 * location listener seeds nearList and starts a paged nearby POI search whose results arrive in
 * onGetPoiResult, while typing fills resultList through the suggestion listener. Picking a row
 * posts a fresh AddressBean, posts the row directly, or first reverse geocodes it so the geocoder
 * callback can add province, city and district codes. The init, initLocation, initSearch order
 * matters because later steps use the clients and adapters made earlier.
 */
package com.altetro.moyou.activity;

import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.altetro.moyou.adapter.SearchResultAddressAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.AddressBean;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressSelectActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    private final String TAG = "AddressSelectActivity";

    /**
     * Coordinates of the first fix; they are the center point of every nearby search.
     */
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(com.altetro.moyou.R.id.rvSearchResult)
    RecyclerView rvSearchResult;
    @BindView(com.altetro.moyou.R.id.searchView)
    SearchView searchView;
    @BindView(com.altetro.moyou.R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Rows of the nearby list in order: the passed-in address if any, the current-city row, then
     * nearby POIs appended page by page.
     */
    private List<AddressBean> nearList = new ArrayList<>();
    /**
     * Suggestion rows for the current keyword; the list is cleared at the start of each search.
     */
    private List<AddressBean> resultList = new ArrayList<>();
    private SearchResultAddressAdapter nearAdapter;
    private SearchResultAddressAdapter resultAdapter;

    //查询建议
    private SuggestionSearch mSuggestionSearch;

    private int dataCount;
    /**
     * Page number for the next nearby request; it is raised only after a page that returned
     * results.
     */
    private int pageIndexSearch = 0;
    private String content;
    /**
     * Row the user picked; the reverse geocode callback fills its region fields and posts it.
     */
    private AddressBean selectEvent;

    //定位
    private LocationClient mLocationClient;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * First location fix, kept for the whole screen; while it is null, load-more stops at once and
     * suggestions use the fallback city.
     */
    private BDLocation lastLocation;

    private PoiSearch poiSearch;
    /**
     * Radius passed to the nearby query; searchNeayBy falls back to 1000 only if this is zero.
     */
    private int radius = 2000;

    //请求一次
    private AddressBean currentBean;

    //同下一页比较
    private String lastUid;
    /**
     * Address handed in through the addr extra; its uid goes into lastUid so that nearby pages do
     * not list the same place twice.
     */
    private AddressBean oldSelectEvent;
    private boolean fromEdit;


    @Override
    protected void setContentView() {
        setView(com.altetro.moyou.R.layout.activity_address_select, false, -1, true,
                com.altetro.moyou.R.color.main_one_card_bg);
        // fromEdit comes from the intent extra and is copied onto every bean this screen posts.
        fromEdit = getIntent().getBooleanExtra("fromEdit", false);
        if (getIntent() != null) {
            Parcelable addr = getIntent().getParcelableExtra("addr");
            // A passed-in address with empty text is ignored, which leaves nearList and lastUid
            // empty.
            if (addr != null) {
                oldSelectEvent = (AddressBean) addr;
                String address = oldSelectEvent.getAddress();
                if (!StringUtil.isEmpty(address)) {
                    lastUid = oldSelectEvent.getUid();
                    nearList.add(oldSelectEvent);
                }
            }
        }
        // init must run first, because it creates mLocationClient, which initLocation then
        // configures and starts.
        init();
        initLocation();
        initSearch();
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    private void initLocation() {
        if (mLocationClient != null) {
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(0);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setLocationNotify(false);
            option.setIsNeedLocationDescribe(true);
            // Address, description and POI list are requested so the fix carries street, district
            // and address text for the keyword chosen in searchNeayBy.
            option.setIsNeedLocationPoiList(true);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            option.setEnableSimulateGps(false);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
    }


    private void init() {
        // If construction throws, the client stays null, no fix ever arrives, and the nearby list
        // keeps only the passed-in address.
        try {
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationClient != null) {
            mLocationClient.registerLocationListener(myListener);
        }
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                List<SuggestionResult.SuggestionInfo> poiList = res.getAllSuggestions();
                // Suggestions are appended, which relies on onSearchClick having cleared
                // resultList before the request.
                for (int i = 0; i < poiList.size(); i++) {
                    AddressBean bean = new AddressBean();
                    bean.setAddress(poiList.get(i).getKey());
                    bean.setDetail(poiList.get(i).getAddress());
                    bean.setLatLng(poiList.get(i).getPt());
                    bean.setUid(poiList.get(i).getUid());
                    resultList.add(bean);
                }
                resultAdapter.notifyDataSetChanged();
            }
        };
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        // Pull-to-refresh is off; only load-more is used, and each pull requests the next nearby
        // page.
        srl.setEnableRefresh(false);
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (lastLocation == null) {
                srl.finishLoadmore();
                return;
            }
            searchNeayBy(lastLocation.getAddrStr());
        });
    }

    private void initSearch() {
        searchView.setLsn(new SearchView.SearchOnClickLsn() {
            @Override
            public void onSearchClick(String searchContent) {
                // Clearing first keeps suggestions from an earlier keyword from mixing with the
                // new ones.
                resultList.clear();
                resultAdapter.notifyDataSetChanged();
                //输入后跳到检索结果页进行检索
                if (StringUtil.isEmpty(searchContent)) {
                    rvSearch.setVisibility(View.VISIBLE);
                    rvSearchResult.setVisibility(View.GONE);
                    return;
                } else {
                    rvSearch.setVisibility(View.GONE);
                    rvSearchResult.setVisibility(View.VISIBLE);
                }
                SuggestionSearchOption option = new SuggestionSearchOption();
                // Results are limited to one city: the city of the fix when it is known, otherwise
                // 北京.
                option.citylimit(true);
                if (lastLocation != null && !StringUtil.isEmpty(lastLocation.getCity())) {
                    mSuggestionSearch.requestSuggestion(option.keyword(searchContent).city(lastLocation.getCity()));
                } else {
                    mSuggestionSearch.requestSuggestion(option.keyword(searchContent).city("北京"));
                }
            }
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        mCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener2 = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // When the reverse geocode fails, the row is still posted, just without region
                // fields.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有检测到结果
                    if (selectEvent != null) {
                        EventBus.getDefault().post(selectEvent);
                    }
                } else {
                    int cityCode = result.getCityCode();
                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                    String city = addressDetail.city;
                    String province = addressDetail.province;
                    int adcode = addressDetail.adcode;
                    String district = addressDetail.district;
                    if (selectEvent != null) {
                        selectEvent.setProName(province);
                        selectEvent.setCityName(city);
                        // The city code and adcode are ints in the result and are turned into
                        // strings for the bean.
                        selectEvent.setCityCode(cityCode + "");
                        selectEvent.setCountyName(district);
                        selectEvent.setCountyCode(adcode + "");
                        EventBus.getDefault().post(selectEvent);
                    }
                }
            }
        };
        mCoder.setOnGetGeoCodeResultListener(listener2);
        // Adapter position 0 is a re-pick row that posts an empty AddressBean; position n maps to
        // nearList[n - 1], so tapping position 3 selects nearList index 2. The screen finishes in
        // every case, so a reverse-geocoded choice is posted after the screen has closed.
        nearAdapter = new SearchResultAddressAdapter(mContext, nearList, (pos, ext) -> {
            //点击回调  pos = 位置
            if (pos == 0) {
                //重新选取地址
                AddressBean bean = new AddressBean(fromEdit);
                EventBus.getDefault().post(bean);
            } else {
                selectEvent = nearList.get(pos - 1);
                selectEvent.setFromEdit(fromEdit);
                // Uid "000" marks the current-city row built in onReceiveLocation; it already
                // carries province and city from the fix, so it is posted without geocoding.
                if (selectEvent.getUid().equals("000")) {
                    EventBus.getDefault().post(selectEvent);
                } else {
                    mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(nearList.get(pos - 1).getLatLng())
                            .newVersion(1).radius(500));
                }
            }
            finish();
        });
        // With a passed-in address at nearList index 0, mPosition is set to 1, which is the
        // adapter position of that row.
        if (!StringUtil.isEmpty(lastUid)) {
            nearAdapter.mPosition = 1;
        }
        rvSearch.setAdapter(nearAdapter);
        // The position mapping is the same over resultList, but every picked suggestion is reverse
        // geocoded, because suggestion beans get no region fields.
        resultAdapter = new SearchResultAddressAdapter(mContext, resultList, (pos, ext) -> {
            //点击回调  pos = 位置
            if (pos == 0) {
                //重新选取地址
                AddressBean bean = new AddressBean(fromEdit);
                EventBus.getDefault().post(bean);
            } else {
                selectEvent = resultList.get(pos - 1);
                selectEvent.setFromEdit(fromEdit);
                mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(resultList.get(pos - 1).getLatLng())
                        .newVersion(1).radius(500));
            }
            finish();
        });
        rvSearchResult.setAdapter(resultAdapter);
        poiSearch = PoiSearch.newInstance();
        // The activity itself receives the nearby search results in onGetPoiResult.
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    private class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Only the first fix is used; later callbacks return here, so the current-city row and
            // the first search happen only once.
            if (lastLocation != null) {
                return; //请求一次
            }
            lastLocation = location;
            mCurrentLantitude = lastLocation.getLatitude();
            mCurrentLongitude = lastLocation.getLongitude();
            currentBean = new AddressBean();
            currentBean.setProName(location.getProvince());
            currentBean.setCityName(location.getCity());
            currentBean.setAddress(location.getCity());
            currentBean.setCityCode(location.getCityCode());
            currentBean.setUid("000");
            // The current-city row is skipped when its text, the city name, equals the passed-in
            // address, so the same text is not listed twice.
            if (oldSelectEvent != null && !StringUtil.isEmpty(oldSelectEvent.getAddress())) {
                if (!oldSelectEvent.getAddress().equals(currentBean.getAddress())) {
                    nearList.add(currentBean);
                }
            } else {
                nearList.add(currentBean);
            }

            // The first nearby page is requested off the main thread, and its results come back
            // through onGetPoiResult.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String addrStr = lastLocation.getAddrStr();
                    searchNeayBy(addrStr);
                }
            }).start();
        }

        public void onReceivePoi(BDLocation arg0) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the suggestion client and detaches the location listener.
        mSuggestionSearch.destroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
        }
    }

    private GeoCoder mCoder;

    /**
     * 搜索 附近地点
     */
    private void searchNeayBy(String address) {
        // Requires lastLocation to be set, as both callers ensure. The keyword is the street of
        // the fix, otherwise its district, otherwise the given address; if all three are empty, no
        // request is sent.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.radiusLimit(true);
        option.sortType(PoiSortType.distance_from_near_to_far);
        option.location(new LatLng(mCurrentLantitude, mCurrentLongitude));
        if (!StringUtil.isEmpty(lastLocation.getStreet())) {
            option.keyword(lastLocation.getStreet());
        } else if (!StringUtil.isEmpty(lastLocation.getDistrict())) {
            option.keyword(lastLocation.getDistrict());
        } else {
            if (StringUtil.isEmpty(address)) {
                return;
            } else {
                option.keyword(address);
            }
        }
        // A zero radius falls back to 1000; with the default of 2000 the first branch applies.
        if (radius != 0) {
            option.radius(radius);
        } else {
            option.radius(1000);
        }
        // Pages hold 10 results sorted from near to far; after two successful pages
        // pageIndexSearch is 2, so the next load-more asks for the third page.
        option.mPageNum = pageIndexSearch;
        option.pageCapacity(10);
        poiSearch.searchNearby(option);
    }


    @Override
    public void onGetPoiResult(PoiResult result) {
        // Results that arrive after the screen is destroyed are dropped; otherwise the load-more
        // spinner is stopped before anything else.
        if (!isDestroyed() && srl != null) {
            srl.finishLoadmore();
            // No result at all, or a not-found result, ends paging by disabling load-more.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                srl.setEnableLoadmore(false);
                return;
            }
            try {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiList = result.getAllPoi();
                    // An empty page also ends paging.
                    if (poiList.size() == 0) {
                        srl.setEnableLoadmore(false);
                        return;
                    }
                    for (int i = 0; i < poiList.size(); i++) {
                        PoiInfo poiInfo = poiList.get(i);
                        String name = poiInfo.name;
                        String address = poiInfo.address;
                        LatLng latLng = poiInfo.location;
                        String uid = poiInfo.getUid();
                        // POIs whose uid equals lastUid are skipped, because that place already
                        // sits at the top of nearList.
                        if (!StringUtil.isEmpty(lastUid)) {
                            if (!uid.equals(lastUid)) {
                                AddressBean bean = new AddressBean();
                                bean.setAddress(name);
                                bean.setDetail(address);
                                bean.setLatLng(latLng);
                                bean.setUid(uid);
                                nearList.add(bean);
                            }
                        } else {
                            AddressBean bean = new AddressBean();
                            bean.setAddress(name);
                            bean.setDetail(address);
                            bean.setLatLng(latLng);
                            bean.setUid(uid);
                            nearList.add(bean);
                        }
                    }
                    nearAdapter.notifyDataSetChanged();
                    // The page index advances only here, so a request that returned no results is
                    // retried at the same page on the next pull.
                    pageIndexSearch++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Detail and indoor searches are never issued here; these callbacks exist only to satisfy the
     * listener interface.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
