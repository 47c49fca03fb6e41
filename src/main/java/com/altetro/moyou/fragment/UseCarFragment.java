/*
 * Drives the car-use tab, whose changing part is the default 4S store block. The store is fetched
 * on resume and whenever the tab is shown, and a StoreBean event replaces it directly. The chosen
 * store's provider id is saved under "providerId", and the news click reads it back from there.
 * Help, fuel cost and the city picker work for guests; every other entry sends guests to login.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.CityPickerActivity;
import com.altetro.moyou.activity.CycleRecordActivity;
import com.altetro.moyou.activity.DrivingDataActivity2;
import com.altetro.moyou.activity.FourShopNewsActivity;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.OilCostActivity;
import com.altetro.moyou.activity.StoreListActivity;
import com.altetro.moyou.activity.UseGuideActivity;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.StoreBean;
import com.altetro.moyou.bean.StoreCarBean;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowSemiBold;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowSemiBoldItalic;
import com.elberex.tianshu.library.ui.RidingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import butterknife.BindView;

/**
 * Car-use tab: the default 4S store and its news, the fuel-cost calculator, driving data, ride
 * records, the riding module and the city. The city picker is started from the activity, so its
 * result reaches this fragment through MainActivity.onActivityResult.
 */
public class UseCarFragment extends BaseFragment {

    private final String TAG = "UseCarFragment";
    /**
     * Public so the hosting activity can match this request code before forwarding the result
     * here.
     */
    public static final int REQUEST_CITY = 1001;
    @BindView(R.id.tv_oil_price)
    TextViewBarlowSemiBoldItalic tvOilPrice;
    @BindView(R.id.tv_oil_original_price)
    TextView tvOilOriginalPrice;
    @BindView(R.id.rg_oil_type)
    RadioGroup rgOilType;
    @BindView(R.id.tv_add_oil)
    TextViewBarlowSemiBold tvAddOil;
    @BindView(R.id.tv_usecar_help)
    TextView tvUsecarHelp;
    @BindView(R.id.tvNews)
    TextView tvNews;
    @BindView(R.id.ll_4sShop_news)
    LinearLayout ll_4sShop_news;

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_usecar, container, false);
        // Paired with the unregister in onDestroy; StoreBean is the only event type this class
        // subscribes to.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBindStore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getBindStore();
        }
    }

    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_usecar_help) {
            startActivity(UseGuideActivity.class);
            return;
        }
        if (id == R.id.tv_add_oil) {
            startActivity(OilCostActivity.class);
            return;
        }
        if (id == R.id.sp_cityll) {
            Intent intent = new Intent(mActivity, CityPickerActivity.class);
            intent.putExtra("curCity", SharePreferenceUtils.getString(mContext, "curCity", ""));
            intent.putExtra("PageType_isPerson", true);
            // Started through the activity, not the fragment, so the code 1001 comes back
            // unchanged in the activity's result.
            mActivity.startActivityForResult(intent, REQUEST_CITY);
            return;
        }
        if (!isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        if (id == R.id.tvNews) {
            Intent intent = new Intent(mActivity, FourShopNewsActivity.class);
            intent.putExtra("zcpProviderId", SharePreferenceUtils.getString(mContext, "providerId"));
            startActivity(intent);
        } else if (id == R.id.iv_usecar_4sShop || id == R.id.ll_usecar_4slookMore || id == R.id.ll_no_bind4s) {
            startActivity(StoreListActivity.class);
        } else if (id == R.id.tv_useCar_road_book_detail) {
            startActivity(RidingActivity.class);
        } else if (id == R.id.ll_useCar_charts) {
            // With nothing cached, the default "{}" is parsed instead. A null bean or an empty
            // carUserId both end in the toast rather than opening the chart page.
            StoreCarBean storeCarBean = JsonUtil.json2Bean(SharePreferenceUtils.getString(mContext, "storeCarBean", "{}"), StoreCarBean.class);
            if (storeCarBean == null || TextUtils.isEmpty(storeCarBean.getCarUserId())) {
                showToast("车辆信息为空，请刷新车辆信息");
                return;
            }
            Intent intent = new Intent(mActivity, DrivingDataActivity2.class);
            intent.putExtra("carUserId", storeCarBean.getCarUserId());
            startActivity(intent);
        } else if (id == R.id.tv_useCar_cycling_record) {
            startActivity(CycleRecordActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply carrying a city is stored; a picker closed without data leaves both saved
        // values untouched.
        if (requestCode == REQUEST_CITY && data != null && data.getStringExtra("city") != null) {
            SharePreferenceUtils.setString(mContext, "curCity", data.getStringExtra("city"));
            SharePreferenceUtils.setString(mContext, "curProvince", data.getStringExtra("provinceName"));
        }
    }

    /**
     * The news block belongs to the default store; with no store bound it stays hidden.
     */
    private void getBindStore() {
        // Guests skip the request entirely, so the store block keeps whatever visibility it last
        // had.
        if (!isLogin() || isViewDestroy) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("userID", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/User/GetBindStore", params, TAG + " 4S店列表", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String content, int id) {
                if (isViewDestroy) {
                    return;
                }
                List<StoreBean> list = JsonUtil.getJsonList(content, StoreBean.class, "data");
                StoreBean store = null;
                // A store marked default is taken, and when the list holds exactly one store it is
                // taken even if not marked. The loop doesn't stop early, so with several defaults
                // the last one wins. Example: [S1, S2(default)] gives S2; [S1] gives S1; [S1, S2]
                // with none marked gives null and hides the block.
                if (list != null) {
                    for (StoreBean bean : list) {
                        if (bean.isDefaultStore() || list.size() == 1) {
                            store = bean;
                        }
                    }
                }
                showStore(store);
            }
        });
    }

    private void showStore(StoreBean store) {
        // Null means no bound store: the block is hidden and the saved providerId is left as it
        // was.
        if (store == null) {
            ll_4sShop_news.setVisibility(View.GONE);
            return;
        }
        // An empty provider id is stored as "-1", and that is the value the news page receives as
        // zcpProviderId when tvNews is tapped.
        SharePreferenceUtils.setString(mContext, "providerId", TextUtils.isEmpty(store.getZcpProviderId()) ? "-1" : store.getZcpProviderId());
        ll_4sShop_news.setVisibility(View.VISIBLE);
        tvNews.setText(store.getStoreName());
    }

    /**
     * StoreListActivity posts the store chosen as default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoreBean store) {
        showStore(store);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
