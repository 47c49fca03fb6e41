/*
 * Lets the user pick one of the circles they have joined, either from a paged list or from a paged
 * name search, and reports the choice as a CircleSelectEvent on EventBus before closing.
 * setContentView wires the refresh layout, both lists and the search box, then loads the first
 * page of joined circles. Typing restarts a 400 ms timer in MyHandler, which stores the keyword in
 * content and starts a new search. content also decides whether pull-to-refresh reloads joined
 * circles or the search. Each request's callbacks correct the page counters, stop the shared
 * refresh layout and switch the empty-state panels.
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

import com.altetro.moyou.adapter.CircleSelectAdapter;
import com.altetro.moyou.adapter.SearchResultCircleAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CircleDetailBean;
import com.altetro.moyou.bean.CircleSearchBean;
import com.altetro.moyou.bean.CircleSelectEvent;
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

/**
 * 选择已加入的圈子
 */
public class CircleSelectActivity extends BaseActivity {
    private final String TAG = "CircleSelectActivity";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rvCircleMine;
    @BindView(com.altetro.moyou.R.id.llNoData)
    LinearLayout llNoData;

    @BindView(com.altetro.moyou.R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(com.altetro.moyou.R.id.searchView)
    SearchView searchView;
    @BindView(com.altetro.moyou.R.id.llNoSearch)
    LinearLayout llNoSearch;

    /**
     * Both lists are the adapters' backing lists. They are changed in place and then
     * notifyDataSetChanged is called, so replacing the list objects would disconnect them from the
     * adapters.
     */
    private List<CircleDetailBean> mineCircleList = new ArrayList<>();
    private List<CircleSearchBean> resultList = new ArrayList<>();
    //已加入的圈子列表 - 条数
    private int dataCount;
    //已加入的圈子列表 - 页码
    private int pageIndex = 1;
    //已加入的圈子列表 - 搜索结果 - 条数
    private int dataCountSearch;
    //已加入的圈子列表 - 搜索结果 - 页码
    private int pageIndexSearch = 1;
    //搜索关键词
    private String content;
    //搜索结果延时
    private Handler handler = new MyHandler(this);

    @Override
    protected void setContentView() {
        setView(com.altetro.moyou.R.layout.activity_circle_select, false, -1);

        initSrl();

        // Both adapters must be set before loadMineCircle runs, because its callbacks call
        // getAdapter().notifyDataSetChanged().
        initMineCircle();
        initSearch();
        rvCircleMine.requestFocus();

        showProgressDialog();
        loadMineCircle();
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }


    /**
     *   SRL
     */
    private void initSrl() {
        srl.setEnableRefresh(true);
        // Load-more starts disabled. refreshLayout and refreshSearchResult turn it on once joined
        // circles exist.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout->{
            if (NetBroadcastReceiver.netOk){
                // The check on content chooses between restarting the joined-circle list and
                // restarting the current search, each from page 1. The list is cleared first so
                // stale rows are not shown.
                if (Judge.n(content)) {
                    pageIndex = 1;
                    mineCircleList.clear();
                    rvCircleMine.getAdapter().notifyDataSetChanged();
                    loadMineCircle();
                } else {
                    pageIndexSearch = 1;
                    resultList.clear();
                    rvSearch.getAdapter().notifyDataSetChanged();
                    searchCircle();
                }
                // Clears any earlier no-more-data state so paging can go on after the restart.
                srl.resetNoMoreData();
            }else {
                // With no network the spinner is stopped at once and no request is made.
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(refreshLayout->{
            if (NetBroadcastReceiver.netOk){
                // If the no-search panel is visible, the joined list is paged; otherwise the
                // search results are paged. Paging ends when the loaded size equals the server
                // count. For example, with a count of 23 and 23 rows loaded paging stops, while
                // with 20 rows loaded the next page is requested.
                if (llNoSearch.getVisibility() == View.VISIBLE) {
                    if (mineCircleList.size() == dataCount) {
                        srl.finishLoadmoreWithNoMoreData();
                    } else {
                        loadMineCircle();
                    }
                } else {
                    if (resultList.size() == dataCountSearch) {
                        srl.finishLoadmoreWithNoMoreData();
                    } else {
                        searchCircle();
                    }
                }
            }else {
                srl.finishLoadmore();
            }
        });
    }




    /**
     *   已加入圈子
     */
    private void initMineCircle() {
        rvCircleMine.setLayoutManager(new LinearLayoutManager(mContext));
        // Clicking row i marks only that circle as selected, posts its id and name, then closes
        // the screen.
        rvCircleMine.setAdapter(new CircleSelectAdapter(mContext, mineCircleList, (i,data)->{
            for (int j = 0; j < mineCircleList.size(); j++) {
                mineCircleList.get(j).setSelected(j == i);
            }
            rvCircleMine.getAdapter().notifyDataSetChanged();
            EventBus.getDefault().post(new CircleSelectEvent(
                    mineCircleList.get(i).getId(), mineCircleList.get(i).getCircleName()));
            finish();
        }));
    }
    /**
     *   搜索板块
     */
    private void initSearch() {
        searchView.setLsn(s-> {
            // Each change cancels the pending message and schedules a new one, so a search runs
            // only after 400 ms with no further input.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 400);
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        SearchResultCircleAdapter adapter = new SearchResultCircleAdapter(mContext, resultList, (i,data)->{
            // Search results post the same event type as the joined list, so receivers do not need
            // to know which list was used.
            EventBus.getDefault().post(new CircleSelectEvent(
                    resultList.get(i).getId(), resultList.get(i).getCircleName()));
            finish();
        });
        rvSearch.setAdapter(adapter);
    }
    /** 搜索 - 消息机制 */
    public class MyHandler extends Handler {
        private WeakReference<CircleSelectActivity> reference;
        public MyHandler(CircleSelectActivity activity) {
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Empty text clears content, which sends later refreshes back to the joined list, and
            // clears the results. Otherwise the keyword is stored and searching restarts from page
            // 1 with a cleared list.
            if (TextUtils.isEmpty(searchView.getText())) {
                content = "";
                resultList.clear();
                refreshSearchResult();
            } else {
                content = searchView.getText();
                pageIndexSearch = 1;
                resultList.clear();
                rvSearch.getAdapter().notifyDataSetChanged();
                srl.resetNoMoreData();
                searchCircle();
            }
        }
    }





    /**
     *   Net - 已加入圈子
     */
    private void loadMineCircle() {
        JSONObject object = new JSONObject();
        try {
            object.put("channelType", 14);
            // Sends the current page and then advances pageIndex, so it already points at the next
            // page while the request runs. The callbacks undo the increment when nothing is added.
            object.put("pageIndex", pageIndex++);
            object.put("pageSize", 10);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/friendCircles/join-page", object, TAG + "已加入圈子列表", getActivity(), new HttpCallback() {
            @Override
            public void onAfter(int id) {
                // A value of at most 2 means page 1 was just requested. Only those loads dismiss
                // the progress dialog opened in setContentView.
                if (pageIndex <= 2 && !isDestroyed()) dismissProgressDialog();
            }

            @Override
            public void onError(String e, String response, int id) {
                super.onError(e,response,id);
                // Callbacks that arrive after the activity is destroyed are dropped so that no
                // views are touched.
                if (isDestroyed()) return;
                pageIndex--;
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                try {
                    JSONObject json = new JSONObject(response);
                    // The server total, which the load-more listener compares with the list size.
                    dataCount = json.getInt("count");
                    List<CircleDetailBean> mList = JsonUtil.getJsonList(response, CircleDetailBean.class, "data");
                    // When Judge.p(mList) holds, the rows are appended. Otherwise the page number
                    // is stepped back so the same page is requested next time.
                    if (Judge.p(mList)) {
                        mineCircleList.addAll(mList);
                        rvCircleMine.getAdapter().notifyDataSetChanged();
                    } else {
                        pageIndex--;
                    }
                }catch (Exception e){
                    GlobalKt.log(TAG, "[loadMineCircle] Exception: " + e.getMessage());
                    // A parse failure also steps the page back, so that page is retried.
                    pageIndex--;
                }
                refreshLayout();
            }
        });
    }

    /**
     *   Net - SearchCircle
     */
    private void searchCircle() {
        // Captures the keyword at request time. Both callbacks drop replies whose keyword no
        // longer matches content, for example a reply for "ab" that arrives after the user has
        // typed "abc".
        final String keyword = content;
        JSONObject object = new JSONObject();
        try {
            object.put("channelType", 14);
            object.put("circleName", content);
            object.put("pageIndex", pageIndexSearch++);
            object.put("pageSize", 10);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/friendCircles/join-page", object, TAG + "已加入圈子列表", getActivity(), new HttpCallback() {
            @Override
            public void onAfter(int id) {
                // As in loadMineCircle, only first-page searches dismiss the progress dialog.
                if (pageIndexSearch <= 2 && !isDestroyed()) dismissProgressDialog();
            }

            @Override
            public void onError(String e, String response, int id) {
                super.onError(e,response,id);
                if (isDestroyed() || !TextUtils.equals(keyword, content)) return;
                pageIndexSearch--;
                if (Judge.n(resultList)) showToast("暂无搜索结果");
                refreshSearchResult();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed() || !TextUtils.equals(keyword, content)) return;
                try{
                    JSONObject json = new JSONObject(response);
                    dataCountSearch = json.getInt("count");
                    List<CircleDetailBean> mList = JsonUtil.getJsonList(response, CircleDetailBean.class, "data");
                    if (Judge.p(mList)){
                        for (CircleDetailBean bean : mList) {
                            // Each joined circle is copied into a CircleSearchBean with
                            // setAddToCircle(1), because this search queries the same
                            // joined-circles request as loadMineCircle.
                            CircleSearchBean csb = new CircleSearchBean();
                            csb.setId(bean.getId());
                            csb.setCircleName(bean.getCircleName());
                            csb.setCirclePicture(bean.getCirclePicture());
                            csb.setFirendNum(bean.getFirendNum());
                            csb.setPostNum(bean.getPostNum());
                            csb.setCommentNum(bean.getCommentNum());
                            csb.setAddToCircle(1);
                            resultList.add(csb);
                        }
                        ((SearchResultCircleAdapter) rvSearch.getAdapter()).setSearchTxt(content);
                        rvSearch.getAdapter().notifyDataSetChanged();
                    }else {
                        pageIndexSearch--;
                        if (Judge.n(resultList)) showToast("暂无搜索结果");
                    }
                } catch (Exception e){
                    GlobalKt.log(TAG, "[GetSearchCircleList] Exception: " + e.getMessage());
                    pageIndexSearch--;
                }
                refreshSearchResult();
            }
        });
    }
    /** 搜索结果 - 刷新 */
    private void refreshSearchResult() {
        srl.setEnableLoadmore(!mineCircleList.isEmpty());
        // The refresh spinner is stopped only after first-page searches, while any load-more
        // spinner is always stopped.
        if (pageIndexSearch <= 2) srl.finishRefresh();
        srl.finishLoadmore();
        // Empty results show the no-search panel in place of the result list. The load-more
        // listener checks this same panel's visibility.
        if (resultList.isEmpty()) {
            llNoSearch.setVisibility(View.VISIBLE);
            rvSearch.setVisibility(View.GONE);
        } else {
            llNoSearch.setVisibility(View.GONE);
            rvSearch.setVisibility(View.VISIBLE);
        }
    }
    /**
     *   已加入的圈子列表
     */
    private void refreshLayout() {
        srl.setEnableLoadmore(!mineCircleList.isEmpty());
        // Stops the refresh spinner only after a first-page load; later pages only end load-more.
        if (pageIndex <= 2) srl.finishRefresh();
        srl.finishLoadmore();

        // When the user is not logged in (mIsLogin from BaseActivity) or no circles are joined,
        // the empty panel replaces the list.
        if (!mIsLogin || mineCircleList.isEmpty()) {
            rvCircleMine.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);

            if (mineCircleList.isEmpty()) rvCircleMine.setVisibility(View.GONE);
            else rvCircleMine.setVisibility(View.VISIBLE);
        }
    }
}
