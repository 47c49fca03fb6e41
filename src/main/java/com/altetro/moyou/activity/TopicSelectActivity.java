/*
 * Lets the user pick a topic from three sources: recent topics stored in shared preferences under
 * a key built from the saved user id, a page of hot topics fetched from the server, and a keyword
 * search that pages through server results. Typing in the search view is debounced through the
 * handler, which resets paging and calls searchTopic. Pull-to-refresh either reloads the recent
 * and hot lists or restarts the search, chosen by a check on content. Picking any entry posts a
 * TopicSelectEvent with the topic id, name and fromEdit over EventBus and then finishes. The three
 * lists are handed to the adapters, so they are changed in place and followed by
 * notifyDataSetChanged.
 */
package com.altetro.moyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.adapter.SearchResultTopicAdapter;
import com.altetro.moyou.adapter.TopicSingleNameSelectAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.bean.TopicSelectEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicSelectActivity extends BaseActivity {
    private final String TAG="TopicSelectActivity";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.rvRecent)
    RecyclerView rvRecent;
    @BindView(com.altetro.moyou.R.id.llRecent)
    LinearLayout llRecent;
    @BindView(com.altetro.moyou.R.id.rvHot)
    RecyclerView rvHot;
    @BindView(com.altetro.moyou.R.id.llHot)
    LinearLayout llHot;
    @BindView(com.altetro.moyou.R.id.srl)
    SmartRefreshLayout srl;
    @BindView(com.altetro.moyou.R.id.llNoData)
    LinearLayout llNoData;
    @BindView(com.altetro.moyou.R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(com.altetro.moyou.R.id.searchView)
    SearchView searchView;
    @BindView(com.altetro.moyou.R.id.llNoSearch)
    LinearLayout llNoSearch;

    private List<TopicBean>recentList=new ArrayList<>();
    private List<TopicBean>hotList=new ArrayList<>();
    private List<TopicBean>resultList=new ArrayList<>();

    /**
     * Debounces search input: initSearch schedules message 0 on this handler, and MyHandler runs
     * the search when it arrives.
     */
    private Handler handler=new MyHandler(this);
    /**
     * Keyword of the current search, set only by the handler. Search callbacks compare it with the
     * keyword they captured and drop results for an older query.
     */
    private String content;

    private boolean fromEdit;
    /**
     * Next search page to request. searchTopic sends it and advances it, and the callbacks step it
     * back when a page fails or is empty so that the next load-more asks for the same page again.
     */
    private int pageIndexSearch=1;
    /**
     * Total the server reported in "count"; load-more stops once resultList holds this many
     * entries.
     */
    private int dataCount;

    @Override
    protected void setContentView() {
        setView(com.altetro.moyou.R.layout.activity_topic_select,false,-1);
        // Defaults to false when the extra is absent; it is forwarded unchanged in every
        // TopicSelectEvent.
        fromEdit=getIntent().getBooleanExtra("fromEdit",false);
        // init and initSearch must run before loadRecent, because loadRecent and refreshRecent
        // call rvRecent.getAdapter(), which is only set in init.
        init();
        initSearch();
        loadRecent();
        refreshRecent();
        loadHot();
        rvHot.requestFocus();
    }

    @OnClick(R.id.ivBack)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * 获取热门话题列表
     */
    private void loadHot() {
        // First page only, five entries; there is no load-more for the hot list.
        JSONObject p=new JSONObject();
        try {
            p.put("pageIndex",1);
            p.put("pageSize",5);
            p.put("channelType","14");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/topicInfo/hot-page",p,TAG + "获取热门话题列表", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                // Once the activity is destroyed, callbacks return early and leave the views
                // alone.
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorCode, int id) {
                super.onError(msg, errorCode, id);
                GlobalKt.log(TAG, "[GetHotTopicList] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }
                // On failure hotList keeps its previous contents; refreshLayout still ends the
                // refresh spinner and resets section visibility.
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[GetHotTopicList] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                try {
                    //如果是第一页，则要先清空
                    hotList.clear();
                    // The list was cleared before parsing, so if parsing throws, the hot section
                    // ends up empty rather than stale.
                    List<TopicBean> dataList=JsonUtil.getJsonList(response,TopicBean.class,"data");
                    if (dataList!=null && !dataList.isEmpty()){
                        hotList.addAll(dataList);
                    }
                    rvHot.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[GetHotTopicList] Exception: " + e.getMessage());
                }
                refreshLayout();
            }
        });
    }

    /**
     * 获取最近话题列表
     */
    private void loadRecent() {
        // The key is "RecentTopic" followed by the stored user id, so each account keeps its own
        // list; the stored value is parsed as a JSON array of TopicBean.
        String sp=SharePreferenceUtils.getString(mContext,"RecentTopic"+SharePreferenceUtils.getString(mContext,"id"));
        // Cleared first so that when nothing valid is stored, the recent list ends up empty.
        recentList.clear();
        if (Judge.p(sp)) {
            List<TopicBean> dataList=JsonUtil.json2List(sp,TopicBean.class);
            if (dataList!=null && !dataList.isEmpty()) {
                recentList.addAll(dataList);
            }
        }
        rvRecent.getAdapter().notifyDataSetChanged();
    }

    /**
     * 根据关键词搜索话题列表
     */
    private void searchTopic() {
        // Captured so the callbacks can tell whether content changed while this request was in
        // flight.
        final String keyword = content;
        JSONObject p=new JSONObject();
        // A keyword of only whitespace sends no request; the views are refreshed with whatever
        // resultList already holds.
        if (content.trim().length()==0) {
            rvSearch.getAdapter().notifyDataSetChanged();
            refreshSearchResult();
            return;
        }
        try {
            p.put("channelType",14);
            p.put("topicName",content);
            // Post-increment: the first search sends page 1 and leaves the field at 2.
            p.put("pageIndex",pageIndexSearch++);
            p.put("pageSize",10);
            p.put("userId",SharePreferenceUtils.getString(mContext,"id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/topicInfo/searchTopic",p,TAG + "获取搜索话题列表", getActivity(), new HttpCallback() {

            @Override
            public void onError(String msg, String errorCode, int id) {
                super.onError(msg, errorCode, id);
                GlobalKt.log(TAG, "[GetSearchTopicList] onError: " + msg);
                if (isDestroyed() || !TextUtils.equals(keyword, content)) {
                    return;
                }
                // Undoes the increment made when the request was built. If that returns it to 1,
                // the failed request was the first page, so any partial list is cleared.
                pageIndexSearch--;
                if (pageIndexSearch==1) {
                    resultList.clear();
                }
                rvSearch.getAdapter().notifyDataSetChanged();
                refreshSearchResult();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[GetSearchTopicList] onResponse: " + response);
                if (isDestroyed() || !TextUtils.equals(keyword, content)) {
                    return;
                }
                try {
                    // Read before the data array; a missing "count" throws, which the catch below
                    // treats like a failed page.
                    dataCount=(new JSONObject(response)).getInt("count");
                    List<TopicBean> dataList=JsonUtil.getJsonList(response,TopicBean.class,"data");
                    if (Judge.p(dataList)) {
                        //判断返回的话题列表中是否有一样的，如果有就算了，没有就添加到数据源list的第一个
                        boolean isExist=false;
                        // Exact, case-sensitive match of topic names against the typed keyword.
                        for (int i=0;i<dataList.size();i++){
                            if (dataList.get(i).getTopicName().equals(content)){
                                isExist=true;
                                break;
                            }
                        }
                        //如果返回的话题列表中不存在用户输入的话题，则新增创建该新话题
                        if (!isExist && resultList.isEmpty()) {
                            TopicBean b=new TopicBean();
                            b.setTopicName(content);
                            b.setShowNewTopic(true);
                            resultList.add(b);
                        }
                        resultList.addAll(dataList);
                        ((SearchResultTopicAdapter)rvSearch.getAdapter()).setSearchTxt(content);
                        rvSearch.getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty page does not advance paging, so pageIndexSearch returns to the
                        // page just asked for.
                        pageIndexSearch--;
                        //判断数据源中是否有之前返回的数据，如果没有则添加新话题
                        if (Judge.n(resultList)){
                            TopicBean b=new TopicBean();
                            b.setTopicName(content);
                            b.setShowNewTopic(true);
                            resultList.add(b);
                            rvSearch.getAdapter().notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[GetSearchTopicList] Exception: " + e.getMessage());
                    // Same rollback as an empty page, so a retry asks for the same page.
                    pageIndexSearch--;
                }
                // Runs on every path that passed the staleness check, so the refresh and load-more
                // spinners are always ended.
                refreshSearchResult();
            }
        });
    }

    private void refreshRecent(){
        if (Judge.p(recentList)) {
            llRecent.setVisibility(View.VISIBLE);
        } else {
            llRecent.setVisibility(View.GONE);
        }
        rvRecent.getAdapter().notifyDataSetChanged();
    }

    private void init() {
        // Load-more stays off until refreshSearchResult finds search results to page through.
        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener((refreshLayout) -> {
            // Offline, the pull only ends the spinner and nothing is reloaded.
            if (NetBroadcastReceiver.netOk) {
                if (Judge.n(content)) {
                    loadRecent();
                    refreshRecent();
                    hotList.clear();
                    loadHot();
                    rvHot.requestFocus();
                } else {
                    // A pull during a search restarts it from page 1 with an empty list.
                    pageIndexSearch=1;
                    resultList.clear();
                    searchTopic();
                }
                srl.resetNoMoreData();
            } else srl.finishRefresh();
        });
        srl.setOnLoadmoreListener((refreshLayout) -> {
            if (NetBroadcastReceiver.netOk) {
                // No extra page is requested while the no-search panel is showing.
                if (llNoSearch.getVisibility()==View.VISIBLE)
                    return;
                // Example: with dataCount 25 and 25 entries loaded, the footer is switched to its
                // no-more-data state.
                if (resultList.size()==dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                    return;
                }
                searchTopic();
            } else srl.finishLoadmore();
        });
        rvRecent.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecent.setAdapter(new TopicSingleNameSelectAdapter(mContext,recentList,false,(position,showType)->{
            // Marks only the tapped row as selected before the event is posted and the screen
            // closes.
            for (int i=0;i<recentList.size();i++){
                recentList.get(i).setSelected(i==position);
            }
            rvRecent.getAdapter().notifyDataSetChanged();
            EventBus.getDefault().post(new TopicSelectEvent(recentList.get(position).getId(),recentList.get(position).getTopicName(),fromEdit));
            finish();
        }));

        rvHot.setLayoutManager(new LinearLayoutManager(mContext));
        rvHot.setAdapter(new TopicSingleNameSelectAdapter(mContext,hotList,false,(position,showType)->{
            for (int i=0;i<hotList.size();i++){
                hotList.get(i).setSelected(i==position);
            }
            rvHot.getAdapter().notifyDataSetChanged();
            EventBus.getDefault().post(new TopicSelectEvent(hotList.get(position).getId(),hotList.get(position).getTopicName(),fromEdit));
            finish();
        }));
    }

    private void initSearch() {
        searchView.setLsn((c) -> {
            // Each keystroke cancels the pending message and schedules a new one 400 ms out, so
            // the search runs only after 400 ms without typing.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 400);
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        // Search results have no selection marking; a tap posts the entry, including the synthetic
        // new-topic row, and finishes.
        SearchResultTopicAdapter resultAdapter = new SearchResultTopicAdapter(mContext, resultList, (position,showType)->{
            EventBus.getDefault().post(new TopicSelectEvent(resultList.get(position).getId(),resultList.get(position).getTopicName(),fromEdit));
            finish();
        });
        rvSearch.setAdapter(resultAdapter);
    }

    private void refreshSearchResult(){
        // Load-more is available only when the search produced at least one entry.
        srl.setEnableLoadmore(!resultList.isEmpty());
        // A value of 1 or 2 here means the first page was just handled: 2 after it succeeded, 1
        // after it rolled back. Only then is the pull-to-refresh spinner ended; later pages end
        // only load-more.
        if (pageIndexSearch<=2){
            srl.finishRefresh();
        }
        srl.finishLoadmore();
        if (Judge.n(content)){
            llNoSearch.setVisibility(View.VISIBLE);
            rvSearch.setVisibility(View.GONE);
        } else {
            llNoSearch.setVisibility(View.GONE);
            rvSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each section is hidden when its list is empty, and the no-data panel shows only when both
     * are empty.
     */
    private void refreshLayout() {
        srl.finishRefresh();
        if (hotList.isEmpty() && recentList.isEmpty()) {
            llHot.setVisibility(View.GONE);
            llRecent.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
            if (hotList.isEmpty()) {
                llHot.setVisibility(View.GONE);
            } else {
                llHot.setVisibility(View.VISIBLE);
            }
            if (recentList.isEmpty()) {
                llRecent.setVisibility(View.GONE);
            } else {
                llRecent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs the debounced search. If the search view is empty it clears content and the results;
     * otherwise it takes the text as content, resets paging to page 1, clears the old results and
     * the no-more-data state, then calls searchTopic. It reads and writes the activity's fields
     * directly.
     */
    public class MyHandler extends Handler {
        private WeakReference<TopicSelectActivity> reference;

        public MyHandler(TopicSelectActivity c) {
            reference = new WeakReference<>(c);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (TextUtils.isEmpty(searchView.getText())) {
                content = "";
                resultList.clear();
                rvSearch.getAdapter().notifyDataSetChanged();
                refreshSearchResult();
            } else {
                content = searchView.getText();
                pageIndexSearch=1;
                resultList.clear();
                rvSearch.getAdapter().notifyDataSetChanged();
                srl.resetNoMoreData();
                searchTopic();
            }
        }
    }
}
