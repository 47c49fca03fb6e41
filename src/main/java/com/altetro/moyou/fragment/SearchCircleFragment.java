/*
 * Shows circle search results for the text in SearchActivity.content, ten per page, and lets the
 * user open a circle or join it. The first page loads lazily, only once the layout exists, the
 * fragment is visible and nothing has been loaded yet. pageIndexCircle holds the next page to
 * request: searchCircle increments it, and an error, an empty page or a parse failure decrements
 * it back. Load-more stops once the list size equals the server's "count". A SearchEvent restarts
 * the search from page 1, and a successful join marks the row and posts a JoinCircleEvent.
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
import com.altetro.moyou.activity.CircleDetailActivity;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.SearchActivity;
import com.altetro.moyou.adapter.SearchResultCircleAdapter;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.CircleSearchBean;
import com.altetro.moyou.bean.JoinCircleEvent;
import com.altetro.moyou.bean.SearchEvent;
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

public class SearchCircleFragment extends BaseFragment {
    private String TAG = "SearchCircleFragment";
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private List<CircleSearchBean> circleList = new ArrayList<>();
    /**
     * 1-based. Each request sends the current value and then increments it, so a value of at most
     * 2 in the callbacks means the first page was just requested.
     */
    private int pageIndexCircle = 1;
    /**
     * Total number of matches reported as "count" in the latest response; compared with
     * circleList.size() to detect the end of the results.
     */
    private int dataCount;
    private boolean isLoadedData = false;  //是否已加载过数据
    private boolean isViewCreated = false;  //布局View是否已创建
    private boolean isViewVisible = false; // 视图是否已与用户见面


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // Registered here and unregistered in onDestroy, so events can arrive while the view is
        // gone; onEvent checks srl for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup viewGroup) {
        GlobalKt.log(TAG, "onCreateView: ");
        setView(R.layout.layout_search_result, viewGroup, false);
        initView();
        // Set before loadNetData so a fragment that is already visible loads at once.
        isViewCreated = true;
        loadNetData();
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalKt.log(TAG, "onResume: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView; loadNetData then does nothing until
        // isViewCreated is true.
        this.isViewVisible = isVisibleToUser;
        loadNetData();
    }

    /**
     * 仅在布局已创建、对用户可见且尚未加载过数据时加载第一页
     */
    private void loadNetData() {
        if (isViewCreated && !isLoadedData && isViewVisible) {
            circleList.clear();
            pageIndexCircle = 1;
            showProgressDialog();
            searchCircle();
            srl.resetNoMoreData();
            // Set as soon as the request starts, so later visibility changes do not search again;
            // onEvent clears it when it fires without a view.
            isLoadedData = true;
        }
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
        // Type 1 opens CircleDetailActivity with the circle's id and name. Type 2 joins the
        // circle, unless Judge.n returns true for the stored "id", in which case LoginActivity
        // opens instead.
        rv.setAdapter(new SearchResultCircleAdapter(mContext, circleList, (position, type) -> {
            if (type == 1) {
                Intent intent = new Intent(mActivity, CircleDetailActivity.class);
                intent.putExtra("circleId", circleList.get(position).getId());
                intent.putExtra("circleName", circleList.get(position).getCircleName());
                startActivity(intent);
            } else if (type == 2) {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                } else join(position);
            }
        }));
        srl.setEnableRefresh(true);
        // Load-more stays off until refreshSearchResultCircle finds results.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            // Without a network connection, the refresh spinner just stops.
            if(NetBroadcastReceiver.netOk){
                if (Judge.p(SearchActivity.content)) {
                    pageIndexCircle = 1;
                    circleList.clear();
                    rv.getAdapter().notifyDataSetChanged();
                    searchCircle();
                }
                srl.resetNoMoreData();
            }else srl.finishRefresh();
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            if(NetBroadcastReceiver.netOk){
                // Example: with count 23 and pages of 10, the third page brings the list to 23,
                // and the next load-more reports no more data.
                if (circleList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    searchCircle();
                }
            }else srl.finishLoadmore();

        });
    }

    private void searchCircle() {
        JSONObject params = new JSONObject();
        try {
            params.put("channelType", 14);
            params.put("circleName", SearchActivity.content);
            // Post-increment: the first request sends 1 and leaves the field at 2.
            params.put("pageIndex", pageIndexCircle++);
            params.put("pageSize", 10);
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/friendCircles/searchCircleName", params,
                TAG + "获取搜索圈子列表", getActivity(), new HttpCallback() {
                    @Override
                    public void onAfter(int id) {
                        // Only first-page searches open the progress dialog (in loadNetData and
                        // onEvent), so only those close it here.
                        if (pageIndexCircle <= 2) {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(String ex, String userMsg, int error_flag) {
                        super.onError(ex, userMsg, error_flag);
                        if (isViewDestroy) return;
                        // Rolls the page back so the next load-more asks for the same page again.
                        pageIndexCircle--;
                        refreshSearchResultCircle();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GlobalKt.log(TAG, "[GetSearchCircleList] onResponse: " + response);
                        if (isViewDestroy) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "count" throws; the catch below rolls the page back.
                            dataCount = jsonObject.getInt("count");
                            List<CircleSearchBean> list = JsonUtil.getJsonList(response, CircleSearchBean.class, "data");
                            if (list != null && !list.isEmpty()) {
                                circleList.addAll(list);
                                ((SearchResultCircleAdapter) rv.getAdapter()).setSearchTxt(SearchActivity.content);
                                rv.getAdapter().notifyDataSetChanged();
                            } else {
                                // An empty page is not counted, so the same page index is
                                // requested next time.
                                pageIndexCircle--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pageIndexCircle--;
                        }
                        refreshSearchResultCircle();
                    }
                });
    }

    private void join(int pos) {
        JSONObject params = new JSONObject();
        try {
            params.put("circleId", circleList.get(pos).getId());
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://app-gateway.example/api/v1/userCircles/join-circle", params,
                TAG + "加入圈子", getActivity(), new HttpCallback() {
                    @Override
                    public void onBefore(int id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String ex, String userMsg, int error_flag) {
                        super.onError(ex, userMsg, error_flag);
                        GlobalKt.log(TAG, "[PostJoinCircle] onError: " + ex);
                        if (isViewDestroy) return;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GlobalKt.log(TAG, "[PostJoinCircle] onResponse: " + response);
                        if (isViewDestroy) return;
                        showToast("加入圈子成功！");
                        // Updates only when the row is not already marked 1. The R.id.llJoin
                        // payload is handed to the adapter with the change, and other listeners
                        // learn of the join through JoinCircleEvent.
                        if (circleList.get(pos).getAddToCircle() != 1) {
                            circleList.get(pos).setAddToCircle(1);
                            rv.getAdapter().notifyItemChanged(pos, R.id.llJoin);
                            EventBus.getDefault().post(new JoinCircleEvent(circleList.get(pos).getId(), true));
                        }
                    }
                });
    }

    private void refreshSearchResultCircle() {
        // Load-more is enabled only when there are results. The refresh spinner is stopped only
        // after a first-page request, while the load-more spinner is always stopped.
        srl.setEnableLoadmore(!circleList.isEmpty());
        if (pageIndexCircle <= 2) {
            srl.finishRefresh(0);
        }
        srl.finishLoadmore(0);
        if (circleList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent messageEven) {
        // A null srl means the views are not bound. Clearing the flag lets loadNetData run a fresh
        // search once the view exists and the fragment is visible.
        if (srl == null) {
            isLoadedData = false;
            return;
        }
        // With a live view, the list is cleared and the search restarts at page 1 for the new
        // SearchActivity.content.
        circleList.clear();
        rv.getAdapter().notifyDataSetChanged();
        pageIndexCircle = 1;
        showProgressDialog();
        srl.resetNoMoreData();
        searchCircle();
    }
}
