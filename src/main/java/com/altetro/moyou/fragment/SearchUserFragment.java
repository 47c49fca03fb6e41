/*
 * Shows the user ("摩友") search results for the query held in SearchActivity.content, in a paged
 * list with pull-to-refresh and load-more. A search starts from loadNetData once the view exists
 * and the page is visible, from pull-to-refresh, or from a SearchEvent on the EventBus, and each
 * starts from page 1 by calling searchUser. The searchUser callback appends the results and calls
 * refreshSearchResultUser to settle the refresh layout and the empty view. Tapping a row opens a
 * profile, and tapping its follow control calls focusUser, which marks the row followed and posts
 * a PostFocusEvent. The list, the page counter and the loading flags are shared by all these
 * paths.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.OthersInfoActivity;
import com.altetro.moyou.activity.SearchActivity;
import com.altetro.moyou.adapter.SearchResultUserAdapter;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.bean.SearchEvent;
import com.altetro.moyou.bean.UserSearchBean;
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

/**
 * @function 搜索摩友fragment
 */
public class SearchUserFragment extends BaseFragment {
    private String TAG = "SearchUserFragment";

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Cleared and appended in place and never reassigned; the click handler and focusUser read
     * rows from it by adapter position.
     */
    private List<UserSearchBean> userList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. searchUser sends the value and then increments it, so
     * while the first page is in flight the counter is 2, which is why dialog and refresh handling
     * test pageIndexUser <= 2. An error or an empty page steps it back, so the same page is asked
     * for again.
     */
    private int pageIndexUser = 1;
    /**
     * Load-more compares the list size with this; e.g. with count 32 and pages of 15, it stops
     * after the third page, when the size reaches 32.
     */
    private int dataCount;//返回的数据总个数

    /**
     * Set once loadNetData has run a search; onEvent clears it when the view is not bound yet, so
     * the next loadNetData runs the pending query.
     */
    private boolean isLoadedData = false;//判断是否加载过数据

    /**
     * Together with isLoadedData, these gate loadNetData. The visibility hint can arrive before or
     * after onCreateView, so both callbacks set their own flag and then try to load.
     */
    private boolean isViewCreated = false;
    private boolean isViewVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // Stays registered until onDestroy, so SearchEvents can arrive before the views are bound;
        // onEvent covers that case with its srl null check.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        GlobalKt.log(TAG, "onCreateView: ");
        setView(R.layout.layout_search_result, container, false);
        initView();
        isViewCreated = true;

        // Loads here too, in case the page was marked visible before its view existed.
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

        isViewVisible = isVisibleToUser;
        // Runs the gated first load; nothing happens while the page is hidden or before the view
        // exists.
        loadNetData();
    }

    //避免ViewPager多页面重复预加载
    private void loadNetData(){
        // Runs only once until onEvent resets isLoadedData, so a neighbouring ViewPager page that
        // is created but never shown sends no request.
        if (isViewCreated && !isLoadedData && isViewVisible) {
            userList.clear();
            pageIndexUser = 1;
            showProgressDialog();
            // Clears any earlier no-more-data state so load-more works again for the new query.
            srl.resetNoMoreData();
            searchUser();
            isLoadedData = true;
            Log.d("ghq_search", "loadNetData: " + getClass().getSimpleName());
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
        // Click type 1 opens a profile and type 2 follows the user; other click types do nothing.
        SearchResultUserAdapter adapter = new SearchResultUserAdapter(mContext, userList, (position, clickType) -> {
            if (clickType == 1) {
                // Comparing the row's id with the stored own id picks MyInfoActivity for oneself
                // and OthersInfoActivity for anyone else, each with its own extra key.
                if (userList.get(position).getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    Intent intent = new Intent(mActivity, MyInfoActivity.class);
                    intent.putExtra("userId", userList.get(position).getUserId());
                    startActivity(intent);
                } else  {
                    Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                    intent.putExtra("otherId", userList.get(position).getUserId());
                    startActivity(intent);
                }
            } else if (clickType == 2) {
                // When the Judge.n check on the stored id holds, the user is sent to LoginActivity
                // and no follow request is made.
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                focusUser(position);
            }
        });
        rv.setAdapter(adapter);

        srl.setEnableRefresh(true);
        // Load-more stays off until refreshSearchResultUser finds at least one result.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            // Without network, the refresh animation is simply stopped so it does not keep
            // spinning.
            if (NetBroadcastReceiver.netOk) {
                // Searches again only when the Judge.p check on the current query passes. The list
                // is cleared and the adapter notified before the request, so old rows disappear at
                // once.
                if (Judge.p(SearchActivity.content)) {
                    pageIndexUser = 1;
                    userList.clear();
                    rv.getAdapter().notifyDataSetChanged();
                    searchUser();
                }
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                // Once all dataCount rows are loaded, load-more ends in the no-more-data state
                // instead of requesting another page.
                if (userList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    searchUser();
                }
            } else {
                srl.finishLoadmore();
            }
        });
    }

    //搜索摩友
    private void searchUser() {
        JSONObject object = new JSONObject();
        try {
            object.put("nickName", SearchActivity.content);
            object.put("channelType", 14);
            // Post-increment: the request carries the current page and the field moves on to the
            // next one, e.g. it sends 1 and leaves 2.
            object.put("pageIndex", pageIndexUser++);
            object.put("pageSize", 15);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/user/search-user", object, TAG + "获取用户搜索列表", mActivity, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Only a first-page request (counter 2 or less) comes with a shown progress
                // dialog, so only that request dismisses it.
                if (pageIndexUser <= 2) dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String response, int id) {
                super.onError(msg, response, id);
                if (isViewDestroy) return;
                // Steps the counter back so the failed page is requested again on the next load.
                pageIndexUser--;
                refreshSearchResultUser();
            }

            @Override
            public void onResponse(String s, int id) {
                if (isViewDestroy) return;
                try {
                    JSONObject object1 = new JSONObject(s);
                    // The total from "count" drives the load-more stop check; if the field is
                    // missing, this throws into the catch below, which also steps the page back.
                    dataCount = object1.getInt("count");
                    List<UserSearchBean> list = JsonUtil.getJsonList(s, UserSearchBean.class, "data");
                    if (list != null && !list.isEmpty()) {
                        userList.addAll(list);
                        ((SearchResultUserAdapter)rv.getAdapter()).setSearchTxt(SearchActivity.content);
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty page is not counted, so the same page index is sent next time.
                        pageIndexUser--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pageIndexUser--;
                }
                refreshSearchResultUser();
            }
        });
    }

    //关注摩友
    private void focusUser(int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("conStatus", 1);
            object.put("otherId", userList.get(position).getUserId());
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://app-gateway.example/api/v1/user/concernUser", object, TAG + "关注/取消关注摩友", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String response, int id) {
                super.onError(msg, response, id);
                if (isViewDestroy) return;
            }

            @Override
            public void onResponse(String s, int id) {
                if (isViewDestroy) return;
                showToast("已关注");
                //关注成功后，及时更改自身数据，刷新view
                if (userList.get(position).getIsConcern() != 1) {
                    userList.get(position).setIsConcern(1);
                    // Passes the follow container id as a payload, so the adapter can rebind just
                    // that part of the row.
                    rv.getAdapter().notifyItemChanged(position, R.id.llFocusContainer);
                    //发送关注变化event，通知其他页面刷新
                    EventBus.getDefault().post(
                            new PostFocusEvent(userList.get(position).getUserId(), true));
                }
            }
        });
    }

    //刷新搜索结果
    private void refreshSearchResultUser() {
        // Load-more is allowed only while there are rows.
        srl.setEnableLoadmore(!userList.isEmpty());
        // The refresh is finished only for a first-page result, since later pages come from
        // load-more; e.g. after page 3 the counter is 4, so only finishLoadmore applies.
        if (pageIndexUser <= 2) srl.finishRefresh(0);
        srl.finishLoadmore(0);
        if (userList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    //接收搜索内容
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent searchEvent){
        // srl is null before the views are bound; clearing isLoadedData lets loadNetData run the
        // new query once the view is created and visible.
        if (srl == null) {
            isLoadedData = false;
            return;
        }
        // Same reset as loadNetData but without the visibility gate, so a fragment with a view
        // searches again straight away, even while it is hidden.
        userList.clear();
        rv.getAdapter().notifyDataSetChanged();
        pageIndexUser = 1;
        showProgressDialog();
        srl.resetNoMoreData();
        searchUser();
    }

}
