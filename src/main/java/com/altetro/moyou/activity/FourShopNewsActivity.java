/*
 * Shows a provider's news list in a RecyclerView. Items pinned for the current time go to the top,
 * and an empty-state view appears when nothing is loaded. getCustmodalforapp fetches the list,
 * rebuilds the shared mNewsList in place, and calls refreshLayout to update the adapter and
 * visibility. Pull-to-refresh refetches only when NetBroadcastReceiver.netOk is set. Load-more
 * always ends at once with no more data.
 */
package com.altetro.moyou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.altetro.moyou.adapter.MyNewsAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.NewsBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:4S店最新动态
 */
public class FourShopNewsActivity extends BaseActivity {
    /**
     * ivBack's id comes from a different R class than the other views, and the binding class looks
     * it up with the same id.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.rvHot)
    RecyclerView rvHot;
    @BindView(com.altetro.moyou.R.id.llNoData)
    LinearLayout llNoData;
    @BindView(com.altetro.moyou.R.id.srl)
    SmartRefreshLayout srl;
    private final String TAG = "FourShopNewsActivity";

    private MyNewsAdapter newsAdapter;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place and
     * then redrawn with notifyDataSetChanged.
     */
    private List<NewsBean> mNewsList = new ArrayList<>();
    private String zcpProviderId;

    @Override
    protected void setContentView() {
        setView(com.altetro.moyou.R.layout.activity_four_shop_news, false, -1);
        // A missing or empty id is sent to the server as "-1".
        zcpProviderId = getIntent().getStringExtra("zcpProviderId");
        init();
        // The dialog is dismissed in onAfter of the request callback.
        showProgressDialog();
        getCustmodalforapp();
        ivBack.requestFocus();
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }

    }

    private void getCustmodalforapp() {
        JSONObject paramsobject = new JSONObject();
        try {
            paramsobject.put("providerId", TextUtils.isEmpty(zcpProviderId) ? "-1" : zcpProviderId);
            paramsobject.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/commoncontenthelp-froms/custmodalForApp", paramsobject, TAG + "获取客户端资讯", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonObject jsonStrings = parser.parse(response).getAsJsonObject();
                boolean success = jsonStrings.get("success").getAsBoolean();
                if (success) {
                    JsonArray data = jsonStrings.getAsJsonArray("data");
                    // Clearing before refilling makes a refresh replace the old items instead of
                    // appending to them.
                    mNewsList.clear();
                    if (Judge.p(data)) {
                        List<NewsBean> topList = new ArrayList<>();
                        Date date = new Date();
                        for (int i = 0; i < data.size(); i++) {
                            NewsBean newsBean = gson.fromJson(data.get(i), new TypeToken<NewsBean>() {
                            }.getType());
                            try {
                                // An item is pinned only if isIsDefault is true and the current
                                // time is strictly after topBeginAt and strictly before topEndAt.
                                // The "T" is replaced by a space so that getSdf3 can parse the
                                // timestamps.
                                if (newsBean.isIsDefault() && GlobalKt.getSdf3().parse(newsBean.getTopBeginAt().replace("T", " ")).before(date) && GlobalKt.getSdf3().parse(newsBean.getTopEndAt().replace("T", " ")).after(date)) {
                                    newsBean.setIsDefault(true);
                                    topList.add(newsBean);
                                } else {
                                    newsBean.setIsDefault(false);
                                    mNewsList.add(newsBean);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        //拼接置顶列表在mNewsList的顶部
                        mNewsList.addAll(0, topList);
                    }
                } else {
                    // When success is false, the list is not cleared, so the previous items stay
                    // on screen.
                    ToastUtils.showToasts(jsonStrings.get("message").getAsString());
                }
                // Runs for both outcomes so that the refresh spinner stops and the empty state
                // matches the list.
                refreshLayout();
            }

            @Override
            public void onError(String ex, String ex2, int statusCode) {
                super.onError(ex, ex2, statusCode);
                if (isDestroyed()) return;
                refreshLayout();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
            }
        });
    }


    private void init() {
        srl.setEnableRefresh(true);//启用下拉刷新功能
        srl.setEnableLoadmore(true);//加载更多
        srl.setOnRefreshListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                getCustmodalforapp();
                // Re-arms load-more after a refresh; the next load-more again finishes at once
                // with no more data.
                srl.resetNoMoreData();//能加载更多
            } else {
                srl.finishRefresh();
            }
        });
        // There is no paging: load-more always reports that there is no more data.
        srl.setOnLoadmoreListener(refreshLayout ->
                srl.finishLoadmoreWithNoMoreData()//完成加载并标记没有更多数据
        );
        newsAdapter = new MyNewsAdapter(mContext, com.altetro.moyou.R.layout.adapter_news, mNewsList);
        rvHot.setLayoutManager(new LinearLayoutManager(mContext));
        rvHot.setAdapter(newsAdapter);
    }


    /**
     * 刷新Layout
     */
    private void refreshLayout() {
        // Stops the pull-to-refresh spinner before the adapter is redrawn.
        srl.finishRefresh();
        newsAdapter.notifyDataSetChanged();
        // Shows the empty-state view and hides the list when there are no items, and the reverse
        // otherwise.
        if (mNewsList != null & mNewsList.size() > 0) {
            llNoData.setVisibility(View.GONE);
            rvHot.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            rvHot.setVisibility(View.GONE);

        }
    }

}
