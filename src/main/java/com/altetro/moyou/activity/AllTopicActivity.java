/*
 * Lists hot topics 15 per page in a SmartRefreshLayout; tapping a row opens TopicDetailActivity
 * with that topic's id and name. setContentView sets up the refresh layout and adapter through
 * init, then loads page 1. loadHot sends pageIndex and increments it; a non-empty reply is
 * appended to hotList, an empty one marks the end of paging, and an error steps the page back.
 * Every outcome then passes through refreshLayout, which closes the refresh animation and shows
 * llNoData while hotList is empty.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.TopicSingleNameAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllTopicActivity extends BaseActivity {

    private final String TAG = "AllTopicActivity";

    @BindView(R.id.llNoData)
    LinearLayout llNoData;//热门话题列表为空显示
    @BindView(R.id.rvHot)
    RecyclerView rvHot;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;//下拉刷新

    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Shared by reference with TopicSingleNameAdapter; refresh clears it in place before
     * reloading.
     */
    private List<TopicBean> hotList = new ArrayList<>();//全部热门话题列表

    private int pageIndexSearch = 1;
    /**
     * Next page to send. loadHot increments it on send and steps it back when a request
     * fails.
     */
    private int pageIndex = 1;

    /**
     * Picks the branch a pull-to-refresh takes, through Judge.n(content).
     */
    private String content;
    private int dataCount;

    @Override
    protected void setContentView() {
        GlobalKt.log(TAG, "setContentView");
        setView(R.layout.activity_all_topic, false, -1);
        init();
        loadHot();
        // Gives focus to the back button once the screen is built.
        ivBack.requestFocus();
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    private void loadHot() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Post-increment: the first call sends 1 and leaves pageIndex at 2.
            jsonObject.put("pageIndex", pageIndex++);
            jsonObject.put("pageSize", 15);
            jsonObject.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api.example/api/v1/topicInfo/hot-page", jsonObject, TAG + " 获取热门话题列表", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int code) {

            }

            @Override
            public void onAfter(int code) {
                if (!isDestroyed()) {
                }
            }

            @Override
            public void onError(String msg, String errorMsg, int code) {
                super.onError(msg, errorMsg, code);
                GlobalKt.log(TAG, "[GetHotTopicList] onError: " + msg);
                // Rolling back before the isDestroyed check keeps the counter in step even when
                // the views are no longer touched.
                pageIndex--;
                if (isDestroyed()) return;
                srl.finishLoadmore();
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int code) {
                GlobalKt.log(TAG, "[GetHotTopicList] onResponse: " + response);
                if (isDestroyed()) return;
                try {
                    List<TopicBean> topicList2 = JsonUtil.getJsonList(response, TopicBean.class, "data");
                    // An empty or null page calls finishLoadmoreWithNoMoreData, which stops
                    // further load-more until a refresh calls resetNoMoreData.
                    if (topicList2 != null && topicList2.size() > 0) {
                        hotList.addAll(topicList2);
                        srl.finishLoadmore();
                    } else {
                        srl.finishLoadmoreWithNoMoreData();
                    }
                    // The adapter is notified on both branches, including after a refresh that
                    // returned nothing.
                    rvHot.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    srl.finishLoadmore();
                    GlobalKt.log(TAG, "[GetHotTopicList] Exception: " + e.getMessage());
                }
                refreshLayout();
            }
        });
    }

    private void init() {
        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(true);
        srl.setOnRefreshListener(layout -> {
            if (NetBroadcastReceiver.netOk) {
                // When Judge.n(content) holds, paging restarts at page 1 with a cleared list, and
                // focus returns to the back button.
                if (Judge.n(content)) {//热门话题
                    pageIndex = 1;
                    hotList.clear();
                    rvHot.getAdapter().notifyDataSetChanged();
                    loadHot();
                    ivBack.requestFocus();
                } else {
                    pageIndexSearch = 1;
                }
                // Clears an earlier no-more-data state so that load-more works again after the
                // refresh.
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(layout -> {
            if (NetBroadcastReceiver.netOk) {
                // Each load-more while online asks for the next page, with no comparison against a
                // total.
                loadHot();
            } else {
                srl.finishLoadmore();
            }
        });

        rvHot.setLayoutManager(new LinearLayoutManager(mContext));
        // Clicks of any type open the topic detail screen for that row.
        rvHot.setAdapter(new TopicSingleNameAdapter(mContext, hotList, false, (position, type) -> {
            Intent intent = new Intent(mContext, TopicDetailActivity.class);
            intent.putExtra("topicId", hotList.get(position).getId());
            intent.putExtra("topicName", hotList.get(position).getTopicName());
            startActivity(intent);
        }));
    }

    private void refreshLayout() {
        // Called after every reply, so the refresh animation closes on success, on an empty page
        // and on errors.
        srl.finishRefresh();
        if (hotList.isEmpty()) llNoData.setVisibility(View.VISIBLE);
        else llNoData.setVisibility(View.GONE);
    }
}
