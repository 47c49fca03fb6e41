/*
 * Shows topic results for SearchActivity.content as a paged list, fetched 10 at a time, with
 * pull-to-refresh and load-more. The first query runs once and lazily, when the view exists and
 * the page is visible. Later queries come from SearchEvent, refresh or load-more. Each path calls
 * searchTopic, whose callbacks append to topicList, adjust pageIndexTopic and end in
 * refreshSearchResultTopic, which syncs the refresh layout and the empty view.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.SearchActivity;
import com.altetro.moyou.activity.TopicDetailActivity;
import com.altetro.moyou.adapter.SearchResultTopicAdapter;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.SearchEvent;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTopicFragment extends BaseFragment {
    private String TAG = "SearchTopicFragment";

    /**
     * Total topic count from the last response; load-more ends once topicList reaches it.
     */
    private int dataCount;
    private List<TopicBean> topicList = new ArrayList<>();
    /**
     * Page sent by the next searchTopic call. It is incremented as the request is built and
     * decremented when a page fails or comes back empty.
     */
    private int pageIndexTopic = 1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * These flags let loadNetData run only after the view exists and is visible, and only once.
     */
    private boolean isLoadedData = false;
    private boolean isViewCreated = false;
    private boolean isViewVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup parent) {
        GlobalKt.log(TAG, "onCreateView: ");
        setView(R.layout.layout_search_result, parent, false);

        initView();
        isViewCreated = true;
        // Starts the first search if the page is already visible; otherwise setUserVisibleHint
        // does it.
        loadNetData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewVisible = isVisibleToUser;
        loadNetData();
    }

    private void loadNetData() {
        if (!isViewCreated || isLoadedData || !isViewVisible) {
            return;
        }

        topicList.clear();
        pageIndexTopic = 1;
        showProgressDialog();
        srl.resetNoMoreData();
        searchTopic();

        isLoadedData = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalKt.log(TAG, "onResume: ");
    }

    @Override
    public void onDestroyView() {
        GlobalKt.log(TAG, "onDestroyView: ");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        GlobalKt.log(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // A click opens the topic detail, passing the id and name of the clicked topic.
        SearchResultTopicAdapter mAdapter = new SearchResultTopicAdapter(mContext, topicList, (position, type) -> {
            Intent intent = new Intent(mContext, TopicDetailActivity.class);
            intent.putExtra("topicId", topicList.get(position).getId());//话题id
            intent.putExtra("topicName", topicList.get(position).getTopicName());//话题名字
            startActivity(intent);
        });
        rv.setAdapter(mAdapter);

        srl.setEnableRefresh(true);
        // Load-more stays off until at least one topic is shown.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            // Offline, the spinner finishes at once; online, the list resets only when
            // Judge.p(SearchActivity.content) returns true.
            if (NetBroadcastReceiver.netOk) {
                if (Judge.p(SearchActivity.content)) {
                    pageIndexTopic = 1;
                    topicList.clear();
                    searchTopic();
                }

                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                // Example: a count of 15 with 15 topics loaded ends paging; with 10 loaded, page 2
                // is requested.
                if (topicList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    searchTopic();
                }
            } else {
                srl.finishLoadmore();
            }
        });
    }

    /**
     * The request is sent even when SearchActivity.content is null or empty; the text goes in
     * topicName.
     */
    private void searchTopic() {
        JSONObject json = new JSONObject();
        try {
            json.put("channelType", 14);
            json.put("topicName", SearchActivity.content);
            // The first call sends pageIndex 1 and leaves the field at 2.
            json.put("pageIndex", pageIndexTopic++);
            json.put("pageSize", 10);
            json.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gw.example/api/v1/topicInfo/searchTopic", json, TAG + "获取搜索话题列表",mActivity, new HttpCallback() {
            @Override
            public void onAfter(int requestCode) {
                // A value of 2 or less marks a first-page request, the case in which the progress
                // dialog was shown.
                if (pageIndexTopic <= 2) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, int requestCode) {
                super.onError(errorCode, errorMessage, requestCode);
                GlobalKt.log(TAG, "[GetSearchTopicList] onError: " + errorCode);

                // The error is logged before this check, so it is recorded even after the view is
                // gone.
                if (isViewDestroy) {
                    return;
                }

                // Undoes the increment so the same page is requested again.
                pageIndexTopic--;
                refreshSearchResultTopic();
            }

            @Override
            public void onResponse(String response, int requestCode) {
                GlobalKt.log(TAG, "[GetSearchTopicList] onResponse: " + response);

                if (isViewDestroy) {
                    return;
                }
                try {
                    // A missing count throws into the catch, which steps the page back and appends
                    // nothing.
                    dataCount = new JSONObject(response).getInt("count");
                    List<TopicBean> list = JsonUtil.getJsonList(response, TopicBean.class, "data");
                    if (list != null && !list.isEmpty()) {
                        topicList.addAll(list);
                        SearchResultTopicAdapter adapter = (SearchResultTopicAdapter) rv.getAdapter();
                        adapter.setSearchTxt(SearchActivity.content);
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty page is treated like a failure for paging.
                        pageIndexTopic--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pageIndexTopic--;
                }
                refreshSearchResultTopic();
            }
        });
    }

    private void refreshSearchResultTopic() {
        srl.setEnableLoadmore(!topicList.isEmpty());
        // Only first-page results end the refresh spinner; the load-more footer is finished every
        // time.
        if (pageIndexTopic <= 2) {
            srl.finishRefresh(0);
        }
        srl.finishLoadmore(0);
        if (topicList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        topicList.clear();
        pageIndexTopic = 1;
        showProgressDialog();
        srl.resetNoMoreData();
        searchTopic();
    }
}
