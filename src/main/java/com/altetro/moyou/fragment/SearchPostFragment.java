/*
 * Shows post results for the search text in SearchActivity.content as a paged list, fetched 10 at
 * a time over HTTP, with pull-to-refresh and load-more. The first query runs lazily and only once,
 * after the view exists and the page is visible. Later queries come from a SearchEvent on
 * EventBus, from pulling to refresh, or from scrolling to load more. Every path goes through
 * searchPost, whose callbacks append to postList, adjust pageIndexPost and end in
 * refreshSearchResultPost, which syncs the refresh layout, the empty view and the annual-report
 * image. The adapter holds postList itself, so the list is changed in place and never replaced.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.activity.SearchActivity;
import com.altetro.moyou.activity.VideoPlayActivity;
import com.altetro.moyou.activity.web.AnnualReportActivity;
import com.altetro.moyou.adapter.SearchResultPostAdapter;
import com.altetro.moyou.api.other.AnnualReportApi;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.bean.SearchEvent;
import com.altetro.moyou.common.Constant;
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

public class SearchPostFragment extends BaseFragment {
    private String TAG = "SearchPostFragment";

    /**
     * Total match count from the last response's count field; load-more stops once postList
     * reaches this size.
     */
    private int dataCount;
    private List<PostDetailBean> postList = new ArrayList<>();
    /**
     * Next page to request. searchPost sends the current value and then increments it, so while a
     * request runs the field is one ahead of that page; a failed or empty page decrements it back.
     */
    private int pageIndexPost = 1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ivAnnualReport)
    ImageView ivAnnualReport;

    /**
     * These three flags gate loadNetData: it fires only when the view exists and is visible, and
     * only once per fragment instance.
     */
    private boolean isLoadedData = false;
    private boolean isViewCreated = false;
    private boolean isViewVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // Paired with the unregister in onDestroy, so onEvent receives SearchEvent for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup parent) {
        GlobalKt.log(TAG, "onCreateView: ");
        setView(R.layout.layout_search_comp_result, parent, false);

        initView();
        // Set after initView so loadNetData can use srl. If the page is already visible, the first
        // search starts here; otherwise setUserVisibleHint starts it later, whichever of the two
        // comes last.
        isViewCreated = true;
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

        // Paging restarts so that page 1 is requested into an empty list.
        postList.clear();
        pageIndexPost = 1;
        showProgressDialog();
        srl.resetNoMoreData();
        searchPost();
        Log.d("ghq_search", "loadNetData: " + this.getClass().getSimpleName());

        // Set while the request is still in flight. Further reloads come only from refresh,
        // load-more or SearchEvent.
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
        // Click type 1 or 3 opens the post detail and type 2 opens the video player, both keyed by
        // the post id; any other type does nothing.
        SearchResultPostAdapter mAdapter = new SearchResultPostAdapter(mContext, postList, (position, type) -> {
            if (type == 1 || type == 3) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", postList.get(position).getId());//帖子id
                startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                intent.putExtra("PostId", postList.get(position).getId());
                startActivity(intent);
            }
        });
        rv.setAdapter(mAdapter);

        srl.setEnableRefresh(true);
        // Load-more stays off until refreshSearchResultPost sees at least one result.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            // Without network the refresh spinner is finished at once.
            if (NetBroadcastReceiver.netOk) {
                // The page and list are reset and a request is sent only when
                // Judge.p(SearchActivity.content) returns true.
                if (Judge.p(SearchActivity.content)) {
                    pageIndexPost = 1;
                    postList.clear();
                    searchPost();
                }
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                // Example: a count of 23 with 23 posts loaded marks the end; with 20 loaded, the
                // third page is requested.
                if (postList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    searchPost();
                }
            } else {
                srl.finishLoadmore();
            }
        });
    }

    private void searchPost() {
        // Without search text no request is sent, and pageIndexPost stays unchanged. The progress
        // dialog the caller showed is dismissed here instead of in a callback.
        if (SearchActivity.content == null || SearchActivity.content.isEmpty()) {
            dismissProgressDialog();
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("content", SearchActivity.content);
            // Post-increment: the first call sends pageIndex 1 and leaves the field at 2.
            json.put("pageIndex", pageIndexPost++);
            json.put("pageSize", 10);
            json.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            json.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gw.example/api/v1/postInfo/queryPostList", json, TAG + "获取综合搜索列表",mActivity, new HttpCallback() {
            @Override
            public void onAfter(int requestCode) {
                // Values up to 2 mean a first-page request: it was sent as 1 and the field is now
                // 2, or 1 again after a failure. That is the only case in which a caller showed
                // the progress dialog.
                if (pageIndexPost <= 2) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, int requestCode) {
                super.onError(errorCode, errorMessage, requestCode);
                // Once the view is destroyed, the bound views must not be touched, so late
                // callbacks stop here.
                if (isViewDestroy) {
                    return;
                }

                GlobalKt.log(TAG, "搜索结果=失败");
                // Steps the page back, so the next load-more asks for the same page again.
                pageIndexPost--;
                refreshSearchResultPost();
            }

            @Override
            public void onResponse(String response, int requestCode) {
                if (isViewDestroy) {
                    return;
                }
                try {
                    // count is read before data. If it is missing, the catch below undoes the page
                    // increment and nothing is appended.
                    dataCount = new JSONObject(response).getInt("count");
                    List<PostDetailBean> list = JsonUtil.getJsonList(response, PostDetailBean.class, "data");
                    if (list != null && !list.isEmpty()) {
                        postList.addAll(list);
                        SearchResultPostAdapter adapter = (SearchResultPostAdapter) rv.getAdapter();
                        adapter.setSearchTxt(SearchActivity.content);
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty page also undoes the increment, so the same page index is sent
                        // next time.
                        pageIndexPost--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pageIndexPost--;
                }
                refreshSearchResultPost();
            }
        });
    }

    private void refreshSearchResultPost() {
        ivAnnualReport.setVisibility(View.GONE);
        // The image is hidden first and shown again only when
        // AnnualReportApi.AnnualReportSearchKey returns true for the current text.
        if (SearchActivity.content != null && AnnualReportApi.AnnualReportSearchKey(SearchActivity.content)) {
            initAnnualReport();
        }

        // Load-more turns on only once there is at least one result.
        srl.setEnableLoadmore(!postList.isEmpty());

        // The refresh spinner is finished only for first-page results, while load-more is finished
        // on every call.
        if (pageIndexPost <= 2) {
            srl.finishRefresh(0);
        }
        srl.finishLoadmore(0);
        if (postList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    private void initAnnualReport() {
        // The image is shown only when an annual year is set; the click listener is attached
        // either way.
        if (Constant.getAnnualYear() == null || Constant.getAnnualYear().isEmpty()) {
            ivAnnualReport.setVisibility(View.GONE);
        } else {
            ivAnnualReport.setVisibility(View.VISIBLE);
        }
        ivAnnualReport.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, AnnualReportActivity.class);
            intent.putExtra("webUrl", "https://h5.example/#/annual_report");
            intent.putExtra("webTitle", "年度骑行报告");
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        postList.clear();
        pageIndexPost = 1;
        showProgressDialog();
        srl.resetNoMoreData();
        searchPost();
    }
}
