/*
 * Shows the circles the user has joined as a paged list, plus a second list that searches those
 * joined circles by name, with both lists sharing one SmartRefreshLayout. setContentView wires up
 * the refresh layout, both adapters and the search box, then loads page 1 of the joined list
 * behind a progress dialog. Text typed in the search box is debounced through MyHandler, which
 * sets content and restarts the search at page 1; whether Judge.n(content) holds then decides
 * which list a pull-to-refresh reloads. Each request raises its own page counter when it is sent
 * and lowers it on failure or an empty page, and refreshLayout or refreshSearchResult then settles
 * the layout and the empty-state views.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CircleAdapter;
import com.altetro.moyou.adapter.SearchResultCircleAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CircleDetailBean;
import com.altetro.moyou.bean.CircleSearchBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AllMineCircleActivity extends BaseActivity {

    /**
     * Log tag, also used as the prefix of the description string handed to Http3.httpGet by both
     * requests.
     */
    private final String TAG = "CircleSelectActivity";

    /**
     * Next joined-list page to send. loadMineCircle sends the current value and then increments
     * it, so after the first request it is 2; that is why the callbacks treat pageIndex <= 2 as
     * "the first page just finished".
     */
    private int pageIndex = 1;

    @BindView(R.id.rvCircleMine)
    RecyclerView rvCircleMine;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;//下拉刷新

    @BindView(R.id.llNoData)
    LinearLayout llNoData;//我的圈子列表为空显示

    /**
     * Backing list shared by reference with CircleAdapter, so it is only cleared or appended in
     * place and then followed by notifyDataSetChanged.
     */
    private List<CircleDetailBean> mineCircleList = new ArrayList<>();//我的圈子列表


    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.llNoSearch)
    LinearLayout llNoSearch;

    /**
     * Active search keyword, written only by MyHandler and snapshotted by searchCircle to drop
     * replies for an older keyword.
     */
    private String content;
    /**
     * Next search page to send, with the same send-then-increment rule as pageIndex.
     */
    private int pageIndexSearch = 1;
    /**
     * Search results, shared by reference with SearchResultCircleAdapter.
     */
    private List<CircleSearchBean> resultList = new ArrayList<>();
    /**
     * Total reported in the reply's "count" field; load-more stops once mineCircleList reaches
     * this size.
     */
    private int dataCount;
    /**
     * Same total as dataCount, but for the current search, compared against resultList.
     */
    private int dataCountSearch;

    /**
     * Debounce handler for the search box; the activity creates it while being built, so its
     * messages are handled on the main thread.
     */
    private Handler handler = new MyHandler(this);


    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_circle_select, false, -1);
        tvTitle.setText("我的圈子");
        initSrl();
        initMineCircle();
        initSearch();
        // Focus goes to the list so that the search box does not start out focused.
        rvCircleMine.requestFocus();
        // The dialog is closed in onAfter, but only for the first page.
        showProgressDialog();
        loadMineCircle();
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    private void initSrl() {
        srl.setEnableRefresh(true);
        // Load-more starts off and is switched on by refreshLayout once the joined list has items.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(layout -> {
            if (NetBroadcastReceiver.netOk) {
                // When Judge.n(content) holds, the joined list is reset and reloaded; otherwise
                // the current search is rerun from page 1. The adapter is notified before the
                // request so it does not keep stale rows on screen.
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
                // Clears an earlier finishLoadmoreWithNoMoreData so paging works again after a
                // refresh.
                srl.resetNoMoreData();
            } else {
                // With no network the refresh animation is simply closed and nothing is requested.
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(layout -> {
            if (NetBroadcastReceiver.netOk) {
                // While llNoSearch is visible the joined list is paged; otherwise the search
                // results are paged.
                if (llNoSearch.getVisibility() == View.VISIBLE) {
                    // Equal sizes mean every item is loaded: with count 23 and 23 items held,
                    // paging ends; with 20 items held, the next page is requested.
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
            } else {
                srl.finishLoadmore();
            }
        });
    }

    private void initMineCircle() {
        rvCircleMine.setLayoutManager(new LinearLayoutManager(mContext));
        rvCircleMine.setAdapter(new CircleAdapter(mContext, mineCircleList, false, (position, type) -> {
            // Only type 1 opens the circle detail screen; other click types are ignored here.
            if (type == 1) {
                Intent intent = new Intent(mActivity, CircleDetailActivity.class);
                intent.putExtra("circleId", mineCircleList.get(position).getId());
                intent.putExtra("circleName", mineCircleList.get(position).getCircleName());
                startActivity(intent);
            }
        }));
    }

    private void initSearch() {
        searchView.setLsn(s -> {
            // Each text change cancels any pending message and schedules a new one 400 ms later,
            // so only the last change inside a 400 ms pause starts a search.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 400);
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        SearchResultCircleAdapter adapter = new SearchResultCircleAdapter(mContext, resultList, (position, type) -> {
            Intent intent = new Intent(mActivity, CircleDetailActivity.class);
            intent.putExtra("circleId", resultList.get(position).getId());
            intent.putExtra("circleName", resultList.get(position).getCircleName());
            startActivity(intent);
        });
        rvSearch.setAdapter(adapter);
    }

    private void loadMineCircle() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelType", 14);
            // Post-increment: the first call sends 1 and leaves pageIndex at 2.
            jsonObject.put("pageIndex", pageIndex++);
            jsonObject.put("pageSize", 10);
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api.example/api/v1/friendCircles/join-page", jsonObject, TAG + "已加入圈子列表", getActivity(), new HttpCallback() {
            @Override
            public void onAfter(int code) {
                // pageIndex is at most 2 only after the first page, so later pages leave the
                // dialog alone; isDestroyed stops the dialog being touched after the activity is
                // gone.
                if (pageIndex <= 2) {
                    if (!isDestroyed()) {
                        dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onError(String msg, String errorMsg, int code) {
                super.onError(msg, errorMsg, code);
                if (isDestroyed()) return;
                // Steps the counter back so that the next load-more asks for the same page again.
                pageIndex--;
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int code) {
                if (isDestroyed()) return;
                try {
                    // A missing "count" makes getInt throw, which lands in the catch and rolls the
                    // page back.
                    dataCount = new JSONObject(response).getInt("count");
                    List<CircleDetailBean> circleDetailBeans = JsonUtil.getJsonList(response, CircleDetailBean.class, "data");
                    if (Judge.p(circleDetailBeans)) {
                        mineCircleList.addAll(circleDetailBeans);
                        rvCircleMine.getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty page does not advance paging.
                        pageIndex--;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[loadMineCircle] Exception: " + e.getMessage());
                    pageIndex--;
                }
                // Runs after success, an empty page or an exception, so the refresh and load-more
                // animations always end.
                refreshLayout();
            }
        });
    }

    private void searchCircle() {
        // Snapshot of the keyword. The callbacks drop the reply if content has changed since the
        // request was sent, so results for an older keyword never reach resultList.
        final String keyword = content;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelType", 14);
            // Same endpoint as loadMineCircle, narrowed by circleName.
            jsonObject.put("circleName", content);
            jsonObject.put("pageIndex", pageIndexSearch++);
            jsonObject.put("pageSize", 10);
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api.example/api/v1/friendCircles/join-page", jsonObject, TAG + "已加入圈子列表", getActivity(), new HttpCallback() {
            @Override
            public void onAfter(int code) {
                if (pageIndexSearch <= 2) {
                    if (!isDestroyed()) {
                        dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onError(String msg, String errorMsg, int code) {
                super.onError(msg, errorMsg, code);
                if (isDestroyed() || !TextUtils.equals(keyword, content)) return;
                pageIndexSearch--;
                // The toast appears only when nothing is shown at all, not when a later page
                // fails.
                if (Judge.n(resultList)) {
                    showToast("暂无搜索结果");
                }
                refreshSearchResult();
            }

            @Override
            public void onResponse(String response, int code) {
                if (isDestroyed() || !TextUtils.equals(keyword, content)) return;
                try {
                    dataCountSearch = new JSONObject(response).getInt("count");
                    List<CircleDetailBean> circleDetailBeans = JsonUtil.getJsonList(response, CircleDetailBean.class, "data");
                    if (Judge.p(circleDetailBeans)) {
                        // Each CircleDetailBean is copied field by field into the CircleSearchBean
                        // type that the search adapter displays. addToCircle is set to 1 for every
                        // row, because all rows come from the same joined-circles request as the
                        // main list.
                        for (CircleDetailBean bean : circleDetailBeans) {
                            CircleSearchBean searchBean = new CircleSearchBean();
                            searchBean.setId(bean.getId());
                            searchBean.setCircleName(bean.getCircleName());
                            searchBean.setCirclePicture(bean.getCirclePicture());
                            searchBean.setFirendNum(bean.getFirendNum());
                            searchBean.setPostNum(bean.getPostNum());
                            searchBean.setCommentNum(bean.getCommentNum());
                            searchBean.setAddToCircle(1);
                            resultList.add(searchBean);
                        }
                        // The cast relies on initSearch having installed a
                        // SearchResultCircleAdapter; the keyword is passed to it together with the
                        // rows.
                        SearchResultCircleAdapter adapterSearch = (SearchResultCircleAdapter) rvSearch.getAdapter();
                        adapterSearch.setSearchTxt(content);
                        rvSearch.getAdapter().notifyDataSetChanged();
                    } else {
                        pageIndexSearch--;
                        if (Judge.n(resultList)) {
                            showToast("暂无搜索结果");
                        }
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[GetSearchCircleList] Exception: " + e.getMessage());
                    pageIndexSearch--;
                }
                refreshSearchResult();
            }
        });
    }

    private void refreshSearchResult() {
        srl.setEnableLoadmore(!mineCircleList.isEmpty());
        // Only the first search page closes the pull-to-refresh animation; load-more is always
        // closed.
        if (pageIndexSearch <= 2) {
            srl.finishRefresh();
        }
        srl.finishLoadmore();
        // An empty result list swaps the results list for the llNoSearch view.
        if (resultList.isEmpty()) {
            llNoSearch.setVisibility(View.VISIBLE);
            rvSearch.setVisibility(View.GONE);
        } else {
            llNoSearch.setVisibility(View.GONE);
            rvSearch.setVisibility(View.VISIBLE);
        }
    }

    private void refreshLayout() {
        srl.setEnableLoadmore(!mineCircleList.isEmpty());
        // Same first-page test as in onAfter, after the counter has already been adjusted for this
        // reply.
        if (pageIndex <= 2) {
            srl.finishRefresh();
        }
        srl.finishLoadmore();
        // mIsLogin comes from BaseActivity; a logged-out user sees llNoData whatever the list
        // holds.
        if (!mIsLogin || mineCircleList.isEmpty()) {
            rvCircleMine.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
            if (mineCircleList.isEmpty()) {
                rvCircleMine.setVisibility(View.GONE);
            } else {
                rvCircleMine.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Runs when the 400 ms debounce delay ends. It reads the search box text directly from the
     * enclosing activity.
     */
    public class MyHandler extends Handler {
        private WeakReference<AllMineCircleActivity> reference;

        public MyHandler(AllMineCircleActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty box clears the keyword and the results and only updates the views, without
            // sending a request.
            if (TextUtils.isEmpty(searchView.getText())) {
                content = "";
                resultList.clear();
                refreshSearchResult();
            } else {
                // A new keyword restarts the search: page 1, cleared results, no-more-data state
                // reset, then searchCircle.
                content = searchView.getText();
                pageIndexSearch = 1;
                resultList.clear();
                rvSearch.getAdapter().notifyDataSetChanged();
                srl.resetNoMoreData();
                searchCircle();
            }
        }
    }
}
