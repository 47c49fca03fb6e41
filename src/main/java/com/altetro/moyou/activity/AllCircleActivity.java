/*
 * Shows all circles page by page, ten at a time, from the all-circle endpoint, with
 * pull-to-refresh and load-more on srlCircle. Tapping an item opens the circle's detail or joins
 * the circle. allCircleList is shared by the adapter, the page loader and the JoinCircleEvent
 * handler. A successful join posts a JoinCircleEvent that this activity itself receives to update
 * the item's join flag. pageIndex is advanced on each request and rolled back when a page fails or
 * comes back empty.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CircleAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CircleDetailBean;
import com.altetro.moyou.bean.JoinCircleEvent;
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

public class AllCircleActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.rvCircleAll)
    RecyclerView rvCircleAll;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Not bound by ButterKnife; it is looked up in setContentView after the layout is inflated.
     */
    SmartRefreshLayout srlCircle;

    private static final String TAG = "AllCircleActivity";
    /**
     * pageIndex is the next page to request, starting at 1. dataCount is the total the server
     * reports in "count", used to stop load-more.
     */
    private int pageIndex = 1;
    private int dataCount;
    private List<CircleDetailBean> allCircleList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_all_circle, false, -1);
        // Must come after setView, which inflates the layout that holds this view.
        srlCircle = findViewById(R.id.srlCircle);
        mTitleTV.setText("全部圈子");
        EventBus.getDefault().register(this);
        // The adapter is set before the first load so the response has an adapter to notify.
        initAllCircle();
        loadAllCircle();
        initListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListener() {
        // Refresh resets to page 1, empties the list, reloads, and calls resetNoMoreData to
        // re-enable load-more after an earlier no-more state. When offline, the refresh is marked
        // failed.
        srlCircle.setOnRefreshListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                pageIndex = 1;
                allCircleList.clear();
                rvCircleAll.getAdapter().notifyDataSetChanged();
                loadAllCircle();
                srlCircle.resetNoMoreData();
            } else {
                srlCircle.finishRefresh(false);
            }
        });
        srlCircle.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                // Stops once every reported item is loaded. For example, with count 23, pages of
                // 10, 10 and 3 bring the size to 23, and the next pull shows no more data.
                if (allCircleList.size() == dataCount) {
                    srlCircle.finishLoadmoreWithNoMoreData();
                } else {
                    loadAllCircle();
                }
            } else {
                srlCircle.finishLoadmore(false);
            }
        });
    }

    private void loadAllCircle(){
        if (!NetBroadcastReceiver.netOk) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelType", 14);
            // The current page is sent and then advanced; the first call sends 1 and leaves
            // pageIndex at 2.
            jsonObject.put("pageIndex", pageIndex++);
            jsonObject.put("pageSize", 10);
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/friendCircles/all-circle", jsonObject, TAG + "全部圈子列表", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errorMsg, String exception, int id) {
                super.onError(errorMsg, exception, id);
                srlCircle.finishRefresh();
                // The failed page number is rolled back, so the next load-more retries the same
                // page.
                pageIndex--;
                srlCircle.finishLoadmore(0, false);
            }

            @Override
            public void onResponse(String response, int id) {
                srlCircle.finishRefresh();
                try {
                    // Reading "count" before the list means a parse failure skips the append and
                    // leaves the list unchanged.
                    dataCount = new JSONObject(response).getInt("count");
                    List<CircleDetailBean> circleList = JsonUtil.getJsonList(response, CircleDetailBean.class, "data");
                    if (circleList == null || circleList.isEmpty()) {
                        // An empty page rolls the index back, like a failure.
                        pageIndex--;
                    } else {
                        allCircleList.addAll(circleList);
                        // For example, a first page of 10 gives size 10 and a full redraw. A
                        // second page of 10 gives size 20 and notifyItemRangeInserted(10, 10).
                        if (allCircleList.size() <= 10) {
                            if (rvCircleAll != null && rvCircleAll.getAdapter() != null) {
                                rvCircleAll.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            if (rvCircleAll != null && rvCircleAll.getAdapter() != null) {
                                rvCircleAll.getAdapter().notifyItemRangeInserted(allCircleList.size() - circleList.size(), circleList.size());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list view is hidden while no circles are loaded.
                if (allCircleList.isEmpty()) {
                    rvCircleAll.setVisibility(View.GONE);
                } else {
                    rvCircleAll.setVisibility(View.VISIBLE);
                }
                srlCircle.finishLoadmore(0, true);
            }
        });
    }

    private void initAllCircle() {
        rvCircleAll.setLayoutManager(new LinearLayoutManager(mContext));
        // Type 1 opens the circle's detail screen and type 2 joins the circle.
        rvCircleAll.setAdapter(new CircleAdapter(mContext, allCircleList, true, (position, type) -> {
            if (type == 1) {
                Intent intent = new Intent(mActivity, CircleDetailActivity.class);
                intent.putExtra("circleId", allCircleList.get(position).getId());
                intent.putExtra("circleName", allCircleList.get(position).getCircleName());
                startActivity(intent);
            } else if (type == 2) {//加入圈子
                String id = SharePreferenceUtils.getString(mContext, "id");
                // When Judge.n holds for the stored user id, the login screen opens instead of
                // joining.
                if (Judge.n(id)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                join(allCircleList.get(position).getId());
            }
        }));
    }

    private void join(String circleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("circleId", circleId);
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://app-gateway.example/api/v1/userCircles/join-circle", jsonObject, TAG + "加入圈子", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errorMsg, String exception, int id) {
                super.onError(errorMsg, exception, id);
                GlobalKt.log(TAG, "[PostJoinCircle] onError: " + errorMsg);
                //错误信息含“加入”时也按已加入处理
                if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("加入")) {
                    EventBus.getDefault().post(new JoinCircleEvent(circleId, true));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostJoinCircle] onResponse: " + response);
                showToast("加入圈子成功！");
                // The event posted here also reaches this activity's onEvent, which marks the
                // circle as joined.
                EventBus.getDefault().post(new JoinCircleEvent(circleId, true));
            }

            // onBefore and onAfter are overridden with empty bodies.
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent joinCircleEvent) {
        // The handler runs only when Judge.p holds for the list.
        if (Judge.p(allCircleList)) {
            // Every entry with the event's circle id is set to 1 for a join event or to 0 for a
            // leave event.
            for (int i = 0; i < allCircleList.size(); i++) {
                if (allCircleList.get(i).getId().equals(joinCircleEvent.getCircleId())) {
                    if ((allCircleList.get(i).getIsJoinCircle() != 1) && joinCircleEvent.isJoinOrLeave()) {
                        allCircleList.get(i).setIsJoinCircle(1);
                    }
                    if (allCircleList.get(i).getIsJoinCircle() == 1 && !joinCircleEvent.isJoinOrLeave()) {
                        allCircleList.get(i).setIsJoinCircle(0);
                    }
                }
            }
            // This second pass sets only the first matching entry, and only for join events.
            for (int i = 0; i < allCircleList.size(); i++) {
                if (allCircleList.get(i).getId().equals(joinCircleEvent.getCircleId()) && joinCircleEvent.isJoinOrLeave()) {
                    allCircleList.get(i).setIsJoinCircle(joinCircleEvent.isJoinOrLeave() ? 1 : 0);
                    break;
                }
            }
            rvCircleAll.getAdapter().notifyDataSetChanged();
        }
    }
}
