/*
 * Runs the circle tab. It fetches three lists: joined circles, recommended circles, and featured
 * posts loaded page by page. The fetch happens once the view exists and the tab is visible, and
 * again on pull-to-refresh, login, logout or circle-deleted events. Each HTTP callback fills its
 * field list, marks its finish flag and calls refreshLayout, which picks the visible sections or
 * the empty view. Post-item actions send follow, join, collect or praise requests and broadcast
 * the outcome as EventBus events. This fragment's own subscribers then patch the matching list
 * items and notify adapters, so events posted by other screens update it the same way. Recommended
 * circles are split into pages of three RecyclerViews inside a ViewPager with dot indicators.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.AllCircleActivity;
import com.altetro.moyou.activity.AllMineCircleActivity;
import com.altetro.moyou.activity.CircleDetailActivity;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.OthersInfoActivity;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.activity.TopicDetailActivity;
import com.altetro.moyou.activity.VedioCommentActivity;
import com.altetro.moyou.activity.VideoPlayActivity;
import com.altetro.moyou.adapter.CircleAdapter;
import com.altetro.moyou.adapter.CircleMineAdapter;
import com.altetro.moyou.adapter.PostAdapter;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.CircleDeletedEvent;
import com.altetro.moyou.bean.CircleDetailBean;
import com.altetro.moyou.bean.GoTopBean;
import com.altetro.moyou.bean.JoinCircleEvent;
import com.altetro.moyou.bean.LoginSuccessEvent;
import com.altetro.moyou.bean.LogoutEvent;
import com.altetro.moyou.bean.PostCollectEvent;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.bean.PostLookEvent;
import com.altetro.moyou.bean.PostPraiseEvent;
import com.altetro.moyou.bean.RefreshHomeTabEvent;
import com.altetro.moyou.bean.TopicBaseBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.controller.InterfaceImpl;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import map.baidu.ar.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stays registered on EventBus from onCreate to onDestroy, so its subscribers can run while no
 * view exists. The network callbacks instead return early once isViewDestroy is set.
 */
public class CircleFragment extends BaseFragment {

    private String TAG = "CircleFragment";

    @BindView(R.id.iv_go_top1)
    ImageView iv_go_top;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.llLogin)
    LinearLayout llLogin;

    @BindView(R.id.rvCircleMine)
    RecyclerView rvCircleMine;
    @BindView(R.id.rlHotCircle)
    RelativeLayout rlHotCircle;
    @BindView(R.id.rlHot)
    RelativeLayout rlHot;

    @BindView(R.id.rvCircleAll)
    RecyclerView rvCircleAll;
    @BindView(R.id.srlCircle)
    SmartRefreshLayout srlCircle;

    @BindView(R.id.banner)
    ViewPager vpBanner;
    @BindView(R.id.indicator_container)
    LinearLayout indicatorContainer;
    
    @BindView(R.id.nsv_content)
    NestedScrollView nsv_content;

    /**
     * Holds the joined circles, followed by one extra empty CircleDetailBean after a non-empty
     * load. The mine-row click handler treats that last position as the entry that opens the full
     * joined-circle list.
     */
    private List<CircleDetailBean> mineCircleList = new ArrayList<>();
    /**
     * Recommended circles. Requests ask for 9, which refreshHot cuts into ViewPager pages of 3.
     * Page adapters hold the same bean objects, so setters on these items show up on the pages
     * after a notify.
     */
    private List<CircleDetailBean> hotCircleList = new ArrayList<>();
    /**
     * Posts accumulated across pages. It is cleared only when a first-page response arrives, so
     * earlier items stay visible while a refresh is in flight.
     */
    private List<PostItemBean> allCircleList = new ArrayList<>();
    private List<RecyclerView> pageViewList = new ArrayList<>(); // 热门圈子页面列表

    /**
     * pageIndex is the next page to request. loadAllCircle sends the current value and then
     * increments it, and error or empty results decrement it back. dataCount is the server's
     * "count" total, compared with allCircleList.size() to stop load-more.
     */
    private int pageIndex = 1, dataCount;
    /**
     * Cursor of the last received post id, sent with each page request and reset to "" on refresh.
     * Before the first reset it is null, and org.json's put with a null value leaves the key out.
     */
    private String lastId;
    /**
     * Set after the first full load so loadNetData runs its body only once per fragment instance.
     * Later reloads go through refresh and the event handlers instead.
     */
    private boolean isLoadedData = false;
    /**
     * Each flag is cleared when its request starts and set when its callback ends, success or
     * failure. refreshLayout shows the empty view only when all three are set and all three lists
     * are empty.
     */
    private boolean isHotFinish, isMyFinish, isAllFinish;
    /**
     * fragment可见状态，当前fragment可见状态为true
     */
    private boolean isViewVisible = false;
    private boolean isViewCreated = false;// 视图创建的标志,视图创建后为true
    /**
     * Placeholder animation laid over srlCircle in initSrl. The first refreshLayout call hides it
     * once, and skeletonScreenIsHide keeps later calls from hiding it again.
     */
    private ViewSkeletonScreen skeletonScreen;
    private boolean skeletonScreenIsHide = false;
    private InterfaceImpl interfaceImpl;
    
    /**
     * Vertical scroll offset of nsv_content in pixels, updated on every scroll and compared with
     * 2000 in changeHomeTabIcon.
     */
    private int currentHeight;

    public CircleFragment() {
        // Shared helper that issues the follow, unfollow, join, collect and praise requests used
        // by the post list.
        interfaceImpl = InterfaceImpl.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // Registering here rather than with the view means login, logout and post events are
        // received even before the layout is created.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        GlobalKt.log(TAG, "onCreateView: ");
        // initSrl uses views from this layout, so it must run after setView.
        setView(R.layout.layout_circle, container, false);

        initSrl();

        //标记视图已创建
        isViewCreated = true;

        // Covers the case where the visibility hint arrived before the view existed. loadNetData
        // returns without loading if the tab is not visible yet.
        loadNetData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isViewVisible = true;
        } else {
            isViewVisible = false;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNetData();
            }
        }, 100);
    }


    /**
     * Starts the one-time initial load. Both adapters are created first, because the response
     * callbacks call getAdapter().notify… on rvCircleMine and rvCircleAll. The three requests run
     * concurrently, and each callback ends in refreshLayout.
     */
    public void loadNetData() {
        if (!isViewCreated || isLoadedData || !isViewVisible) {
            return;
        }

        initMineCircle();
        initAllCircle();

        loadMineCircle();
        loadHotCircle();
        // Resetting to 1 makes the first posts response land with pageIndex == 2, the case that
        // clears allCircleList before appending.
        pageIndex = 1;
        loadAllCircle();

        refreshLoginLayout();

        isLoadedData = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalKt.log(TAG, "onResume: cir");
    }

    @Override
    public void onDestroy() {
        GlobalKt.log(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        GlobalKt.log(TAG, "onDestroyView: ");
        super.onDestroyView();
    }


    @OnClick({R.id.btnLogin, R.id.rlHot})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                startActivity(LoginActivity.class);
                break;
            case R.id.rlHot:
                startActivity(AllCircleActivity.class);
                break;
        }
    }

    /**
     * Load-more starts disabled. refreshLayout enables it once allCircleList has items, so an
     * empty feed cannot trigger a page fetch.
     */
    private void initSrl() {
        srlCircle.setEnableRefresh(true);
        srlCircle.setEnableLoadmore(false);
        srlCircle.setEnableAutoLoadmore(true);
        srlCircle.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh reloads all three sections. Offline, it ends the refresh as failed
            // right away so the header does not stay spinning.
            if (NetBroadcastReceiver.netOk) {
                loadMineCircle();
                loadHotCircle();

                // Clearing the cursor and page number makes the next posts response replace the
                // list instead of appending to it.
                lastId = "";
                pageIndex = 1;
                loadAllCircle();

                refreshLoginLayout();

                // Re-enables load-more after an earlier finishLoadmoreWithNoMoreData.
                srlCircle.resetNoMoreData();
            } else {
                srlCircle.finishRefresh(false);
            }
        });
        srlCircle.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                // Stops paging when every post the server reports has been loaded. Example: count
                // 23 and three pages of 10, 10 and 3 give size 23, which equals 23, so no fourth
                // request is sent.
                if (allCircleList.size() == dataCount) {
                    srlCircle.finishLoadmoreWithNoMoreData();
                } else {
                    loadAllCircle();
                }
            } else {
                srlCircle.finishLoadmore(false);
            }
        });

        iv_go_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NestedScrollView.fullScroll scrolls to the bottom only for FOCUS_DOWN, so
                // passing 0 jumps to the top.
                nsv_content.fullScroll(0);
            }
        });
 
        skeletonScreen = Skeleton.bind(srlCircle)
                .load(R.layout.layout_img_skeleton)
                .duration(2000)
                .angle(0)
                .show();
        
        // Tracks the scroll position so the home tab's back-to-top icon can switch at the
        // 2000-pixel threshold.
        nsv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 更新当前像素高度
                currentHeight = v.computeVerticalScrollOffset();
                // 顶部tab图标变化
                changeHomeTabIcon();
            }
        });

    }
    
    /**
     * Posts a sticky RefreshHomeTabEvent only when the wanted state differs from the stored
     * "ShowBackTopIcon" preference, so continuous scrolling does not flood the bus. Example: an
     * offset of 2500 with the preference false posts true, and an offset of 1500 with the
     * preference true posts false. The preference is only read here.
     */
    public void changeHomeTabIcon() {
        if (currentHeight > 2000) {
            if (!SharePreferenceUtils.getBoolean(mActivity, "ShowBackTopIcon", false)) {
                EventBus.getDefault().postSticky(new RefreshHomeTabEvent(true));
            }
        } else {
            if (SharePreferenceUtils.getBoolean(mActivity, "ShowBackTopIcon", false)) {
                EventBus.getDefault().postSticky(new RefreshHomeTabEvent(false));
            }
        }
    }

    /**
     * Builds the horizontal joined-circle row. Clicking the last position, or one equal to the
     * size, opens the full joined list, and any other position opens that circle's detail.
     * Example: 3 circles plus the extra entry give size 4, where position 3 opens the list and 0
     * to 2 open details.
     */
    private void initMineCircle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        rvCircleMine.setLayoutManager(layoutManager);
        CircleMineAdapter adapter = new CircleMineAdapter(mContext, mineCircleList, (position, type) -> {
            if (position == mineCircleList.size() - 1 || position == mineCircleList.size()) {
                startActivity(AllMineCircleActivity.class);
            } else {
                Intent intent = new Intent(mActivity, CircleDetailActivity.class);
                intent.putExtra("circleId", mineCircleList.get(position).getId());
                intent.putExtra("circleName", mineCircleList.get(position).getCircleName());
                startActivity(intent);
            }
        });
        rvCircleMine.setAdapter(adapter);
    }

    /**
     * Creates the post list adapter, whose callback sends an int action code plus the position.
     * Code 0 opens login and matches no later branch. For any other code an empty list returns
     * before positions are looked up, and the remaining codes either open a screen or call one of
     * the request helpers below.
     */
    private void initAllCircle() {
        rvCircleAll.setLayoutManager(new LinearLayoutManager(mContext));
        PostAdapter adapter = new PostAdapter(mActivity, allCircleList, (position, type) -> {
            // 尚未登录，点击去登录 0
            if (type == 0) {
                startActivity(LoginActivity.class);
            } else if (ListUtils.isEmpty(allCircleList)) {
                return;
            }
            // 用户详情页 11 12
            // 10 点击帖子进入帖子详情 
            // 2 关注用户 21 取消关注用户
            // 3 点击帖子顶部跳转圈子 4 加入圈子
            // 51 收藏 52 取消收藏
            // 71 点赞 72 取消点赞
            if (type == 11) {
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", allCircleList.get(position).getUserId());
                startActivity(intent);
            }else if (type == 12) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", allCircleList.get(position).getUserId());
                startActivity(intent);
            } else if (type == 2) {
                focusUser(position);
            } else if (type == 21) {
                cancleFocusUser(position);
            } else if (type == 3) {
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("circleId", allCircleList.get(position).getCircleId());
                intent.putExtra("circleName", allCircleList.get(position).getCircleName());
                startActivity(intent);
            } else if (type == 4) {
                join(position);
            } else if (type == 51) {
                collect(position, true);
            } else if (type == 52) {
                collect(position, false);
            } else if (type == 71) {
                praise(position, true);
            } else if (type == 72) {
                praise(position, false);
            } else if (type == 8) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class); // 进入视频观看界面
                intent.putExtra("PostId", allCircleList.get(position).getId());
                startActivity(intent);
            } else if (type == 81) {
                Intent intent = new Intent(mContext, VedioCommentActivity.class);
                intent.putExtra("id", allCircleList.get(position).getId());
                startActivity(intent);
            } else if (type >= 90) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                List<TopicBaseBean> danmuList = allCircleList.get(position).getTopicNameDtoList();
                int index = type % 90;
                intent.putExtra("topicId", danmuList.get(index).getTopicId());
                intent.putExtra("topicName", (allCircleList.get(position).getTopicNameDtoList().get(index)).getTopicName());
                startActivity(intent);
            } else if (type == 10) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", allCircleList.get(position).getId());
                startActivity(intent);
            }else if (type == 88) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", allCircleList.get(position).getId());
                intent.putExtra("type",88);
                startActivity(intent);
            }
        }, false, false, 0);
        // Turns on the circle header for each post, which is what makes types 3 (open circle) and
        // 4 (join) reachable.
        adapter.setShowCircle(true); // 显示圈子
        rvCircleAll.setAdapter(adapter);
    }

    /**
     * Follows the post's author. Success shows a toast and broadcasts PostFocusEvent(true). On
     * error, a non-empty response containing the checked keyword also broadcasts true. This
     * fragment's PostFocusEvent subscriber then marks every post by that user.
     */
    private void focusUser(int position) {
        interfaceImpl.focusUser(getActivity(), allCircleList.get(position).getUserId(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
                // isViewDestroy is checked first in each callback so nothing touches views after
                // the view is torn down. onAfter does no further work.
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onError(String response, String errorCode, int id) {
                super.onError(response, errorCode, id);
                if (isViewDestroy) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("关注")) {
                        EventBus.getDefault().post(new PostFocusEvent(allCircleList.get(position).getUserId(), true));
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                showToast("已关注");
                EventBus.getDefault().post(new PostFocusEvent(allCircleList.get(position).getUserId(), true));
            }
        });
    }

    /**
     * Mirror of focusUser that unfollows. Both success and a matching error message broadcast
     * PostFocusEvent(false).
     */
    private void cancleFocusUser(int position) {
        interfaceImpl.cancleFocusUser(getActivity(), allCircleList.get(position).getUserId(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(String response, String errorCode, int id) {
                super.onError(response, errorCode, id);
                if (isViewDestroy) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("关注")) {
                        EventBus.getDefault().post(new PostFocusEvent(allCircleList.get(position).getUserId(), false));
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                showToast("已取消关注");
                EventBus.getDefault().post(new PostFocusEvent(allCircleList.get(position).getUserId(), false));
            }
        });
    }

    /**
     * Joins the circle that the tapped post belongs to. Success, or an error response mentioning
     * the checked keyword, broadcasts JoinCircleEvent(true), which updates all three sections
     * through onEvent(JoinCircleEvent).
     */
    private void join(int position) {
        interfaceImpl.join(getActivity(), allCircleList.get(position).getCircleId(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(String response, String errorCode, int id) {
                super.onError(response, errorCode, id);
                if (isViewDestroy) {
                    return;
                }

                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("加入")) {
                        EventBus.getDefault().post(new JoinCircleEvent(allCircleList.get(position).getCircleId(), true));
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                showToast("加入圈子成功！");
                EventBus.getDefault().post(new JoinCircleEvent(allCircleList.get(position).getCircleId(), true));
            }
        });
    }

    /**
     * Collects (true) or uncollects (false) the post. The resulting PostCollectEvent is applied by
     * refreshCollectStatus, which ignores it if the flag already matches.
     */
    private void collect(int position, boolean isCollect) {
        interfaceImpl.collect(getActivity(), allCircleList.get(position).getId(), isCollect, new HttpCallback() {

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(String response, String errorCode, int id) {
                super.onError(response, errorCode, id);
                if (isViewDestroy) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("收藏")) {
                        EventBus.getDefault().post(new PostCollectEvent(allCircleList.get(position).getId(), isCollect));
                    }
                }
                // errorCode 4001 broadcasts PostDeletedEvent, whose subscriber removes the post
                // from allCircleList. It can fire together with the keyword branch above.
                if ("4001".equals(errorCode)) { // 帖子不存在
                    EventBus.getDefault().post(new PostDeletedEvent(allCircleList.get(position).getId()));
                }
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                EventBus.getDefault().post(new PostCollectEvent(allCircleList.get(position).getId(), isCollect));
            }
        });
    }

    /**
     * Same request flow as collect, for likes. PostPraiseEvent reaches refreshPraiseStatus, and
     * error 4001 removes the post through PostDeletedEvent.
     */
    private void praise(int position, boolean isPraise) {
        interfaceImpl.praise(getActivity(), allCircleList.get(position).getId(), isPraise, new HttpCallback() {

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(String response, String errorCode, int id) {
                super.onError(response, errorCode, id);
                if (isViewDestroy) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("点赞")) {
                        EventBus.getDefault().post(new PostPraiseEvent(allCircleList.get(position).getId(), isPraise));
                    }
                }
                if ("4001".equals(errorCode)) { // 帖子不存在
                    EventBus.getDefault().post(new PostDeletedEvent(allCircleList.get(position).getId()));
                }
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                EventBus.getDefault().post(new PostPraiseEvent(allCircleList.get(position).getId(), isPraise));
            }
        });
    }

    /**
     * Logged out, only the login prompt is updated and isMyFinish keeps its previous value.
     * Offline, refreshLayout runs without a request. Otherwise page 1 with 3 items is fetched.
     */
    private void loadMineCircle() {
        // 判断登录
        if (!isLogin()) {
            refreshLoginLayout();
            return;
        }
        // 判断网络
        if (!NetBroadcastReceiver.netOk) {
            refreshLayout();
            return;
        }
        isMyFinish = false;

        JSONObject object = new JSONObject();
        try {
            object.put("channelType", 14);
            object.put("pageIndex", 1);
            object.put("pageSize", 3);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://app-gateway.example/api/v1/friendCircles/join-page";
        Http3.httpGet(url, object, -1, TAG + "已加入圈子列表", getActivity(), 0, new HttpCallback() {

            @Override
            public void onError(String response, String errorCode, int id) {
                super.onError(response, errorCode, id);
                GlobalKt.log(TAG, "[GetJoinedCircleList] onError: " + response);
                if (isViewDestroy) {
                    return;
                }
                isMyFinish = true;
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[GetJoinedCircleList] onResponse: " + response);
                if (isViewDestroy) {
                    return;
                }

                try {
                    // The list is cleared before parsing, so an empty or failed response leaves
                    // the mine row empty and refreshLayout hides it.
                    mineCircleList.clear();
                    rvCircleAll.getAdapter().notifyDataSetChanged();

                    List<CircleDetailBean> list = JsonUtil.getJsonList(response, CircleDetailBean.class, "data");
                    if (list != null && !list.isEmpty()) {
                        mineCircleList.addAll(list);
                        // The extra empty entry is appended only after real results. Example: 3
                        // circles give size 4, with position 3 acting as the entry that opens the
                        // full list.
                        mineCircleList.add(new CircleDetailBean());
                    }
                    rvCircleMine.getAdapter().notifyDataSetChanged();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                // Set after the try block, so the empty-view check in refreshLayout still
                // completes when parsing throws.
                isMyFinish = true;
                refreshLayout();
            }
        });
    }

    /**
     * Recommended circles need no login. Up to 9 are requested, giving at most three ViewPager
     * pages of three. On response the list is rebuilt, then refreshHot rebuilds the pages before
     * refreshLayout decides whether rlHotCircle shows.
     */
    private void loadHotCircle() {

        // 判断网络
        if (!NetBroadcastReceiver.netOk) {
            refreshLayout();
            return;
        }
        isHotFinish = false;

        JSONObject object = new JSONObject();
        try {
            object.put("channelType", 14);
            object.put("pageIndex", 1);
            object.put("pageSize", 9);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://app-gateway.example/api/v1/friendCircles/recommend-page";
        Http3.httpGet(url, object, TAG + "获取推荐圈子列表", getActivity(), new HttpCallback() {

            @Override
            public void onError(String response, String errorCode, int id) {
                super.onError(response, errorCode, id);
                GlobalKt.log(TAG, "[GetRecommendCircleList] onError: " + response);
                if (isViewDestroy) {
                    return;
                }
                isHotFinish = true;
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[GetRecommendCircleList] onResponse: " + response);
                if (isViewDestroy) {
                    return;
                }

                try {
                    hotCircleList.clear();

                    List<CircleDetailBean> list = JsonUtil.getJsonList(response, CircleDetailBean.class, "data");
                    if (list != null && !list.isEmpty()) {
                        hotCircleList.addAll(list);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                isHotFinish = true;
                refreshHot();
                refreshLayout();
            }
        });
    }

    /**
     * Fetches one page of 10 posts, using pageIndex and lastId as the position. pageIndex++ sends
     * the current value and leaves pageIndex one higher, so the value is 2 when the first page's
     * response arrives.
     */
    private void loadAllCircle() {
        // 判断网络
        if (!NetBroadcastReceiver.netOk) {
            refreshLayout();
            return;
        }
        isAllFinish = false;
        JSONObject object = new JSONObject();
        try {
            object.put("channelType", 14);
            object.put("pageIndex", pageIndex++);
            object.put("pageSize", 10);
            object.put("lastId", lastId);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://app-gateway.example/api/v1/friend-circle/best-circle/post-page";
        Http3.httpGet(url, object, TAG + "圈子精选列表", getActivity(), new HttpCallback() {

            @Override
            public void onError(String response, String errorCode, int id) {
                super.onError(response, errorCode, id);
                Log.d(TAG, "[bestCircle] onError: " + response);
                if (isViewDestroy) {
                    return;
                }

                // Rolls the page counter back so the next load-more asks for the same page again.
                // finishLoadmore(0, false) ends the footer immediately as failed.
                pageIndex--;
                isAllFinish = true;
                srlCircle.finishLoadmore(0, false);
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                try {
                    List<PostItemBean> list = JsonUtil.getJsonList(response, PostItemBean.class, "data");
                    JSONObject jsonObject = new JSONObject(response);
                    // "count" is the total the server reports, checked in the load-more listener.
                    // If it is missing, getInt throws and the catch below rolls pageIndex back.
                    dataCount = jsonObject.getInt("count");
                    if (list != null && !list.isEmpty()) {
                        // pageIndex == 2 means this response answers a page-1 request, from the
                        // initial load, a refresh or an event-driven reload, so the old posts are
                        // dropped here rather than when the request was sent.
                        if (pageIndex == 2) allCircleList.clear();
                        lastId = list.get(list.size() - 1).getId();
                        allCircleList.addAll(list);

                        // Small lists are redrawn entirely, larger ones get a range insert for
                        // just the new page. Example: with 10 items and a second page of 10, size
                        // 20 is above 15, so items 10 to 19 are inserted.
                        if (allCircleList.size() <= 15) {
                            rvCircleAll.getAdapter().notifyDataSetChanged();
                        } else {
                            rvCircleAll.getAdapter().notifyItemRangeInserted(allCircleList.size() - list.size(), list.size());
                        }

                        refreshLayout();
                    } else {
                        // An empty page means no more data. The counter goes back so a later
                        // load-more repeats this page number.
                        pageIndex--;
                        srlCircle.finishLoadmoreWithNoMoreData();
                        refreshLayout();
                    }
                } catch (Exception ignored) {
                    pageIndex--;
                    refreshLayout();
                }

                // Both indicators are finished on every response path, whichever one started the
                // request.
                srlCircle.finishRefresh();
                srlCircle.finishLoadmore();
            }
        });
    }

    /**
     * Joins a recommended circle by id. It is used by the hot-circle pages, where the circle id
     * comes straight from the bean rather than from a post. The broadcast JoinCircleEvent updates
     * the join state everywhere.
     */
    private void join(String circleId) {
        JSONObject object = new JSONObject();
        try {
            object.put("circleId", circleId);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://app-gateway.example/api/v1/userCircles/join-circle";
        Http3.httpPost(url, object, TAG + "加入圈子", getActivity(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(String response, String errorCode, int id) {
                super.onError(response, errorCode, id);
                GlobalKt.log(TAG, "[PostJoinCircle] onError: " + response);
                if (isViewDestroy) {
                    return;
                }

                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("加入")) {
                        EventBus.getDefault().post(new JoinCircleEvent(circleId, true));
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostJoinCircle] onResponse: " + response);
                if (isViewDestroy) {
                    return;
                }

                showToast("加入圈子成功！");
                // 发送刷新消息
                EventBus.getDefault().post(new JoinCircleEvent(circleId, true));
            }
        });
    }


    /**
     * Rebuilds the recommended ViewPager. An empty list returns early and leaves the previous
     * pages in place, and refreshLayout hides the section.
     */
    private void refreshHot() {
        if (hotCircleList.isEmpty()) {
            return;
        }

        // 计算页数（每页3条数据）
        int itemsPerPage = 3;
        // Ceiling division gives the page count. Example: 7 circles give ceil(7 / 3) = 3 pages
        // covering [0,3), [3,6) and [6,7).
        int pageCount = (int) Math.ceil((double) hotCircleList.size() / itemsPerPage);
        GlobalKt.log(TAG, "热门圈子pageNum: " + pageCount + ", listSize: " + hotCircleList.size());

        // 清空现有页面列表
        pageViewList.clear();

        // 创建每个页面的RecyclerView
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            List<CircleDetailBean> pageData = new ArrayList<>();
            int startIndex = pageIndex * itemsPerPage;
            int endIndex = Math.min(startIndex + itemsPerPage, hotCircleList.size());

            GlobalKt.log(TAG, "热门圈子第" + pageIndex + "页: startIndex=" + startIndex + ", endIndex=" + endIndex);

            // 添加当前页的数据
            for (int i = startIndex; i < endIndex; i++) {
                if (i < hotCircleList.size()) {
                    GlobalKt.log(TAG, "热门圈子添加数据: " + i + ", 数据: " + hotCircleList.get(i).getCircleName());
                    pageData.add(hotCircleList.get(i));
                }
            }

            // 创建当前页的RecyclerView
            RecyclerView pageRecyclerView = new RecyclerView(mContext);
            pageRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            pageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            // 设置适配器
            CircleAdapter adapter = new CircleAdapter(mContext, pageData, true, (position, type) -> {
                // Type 1 opens the circle's detail. Type 2 joins it, sending the user to login
                // instead when Judge.n holds for the stored user id.
                if (type == 1) { // 圈子详情
                    Intent intent = new Intent(mActivity, CircleDetailActivity.class);
                    intent.putExtra("circleId", pageData.get(position).getId());
                    intent.putExtra("circleName", pageData.get(position).getCircleName());
                    startActivity(intent);
                } else if (type == 2) { // 加入
                    if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                        startActivity(LoginActivity.class);
                        return;
                    }
                    join(pageData.get(position).getId());
                }
            });
            pageRecyclerView.setAdapter(adapter);
            // Turned off so the outer NestedScrollView handles vertical scrolling for these pages.
            pageRecyclerView.setNestedScrollingEnabled(false);

            // 添加到页面列表
            pageViewList.add(pageRecyclerView);
            GlobalKt.log(TAG, "热门圈子第" + pageIndex + "页创建完成, 数据条数: " + pageData.size());
        }

        // 设置ViewPager适配器
        vpBanner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView recyclerView = pageViewList.get(position);
                container.addView(recyclerView);
                GlobalKt.log(TAG, "热门圈子ViewPager添加第" + position + "页");
                return recyclerView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        // 创建指示器
        createIndicators(pageCount);

        GlobalKt.log(TAG, "热门圈子ViewPager设置完成");
    }

    // 创建ViewPager指示器
    private void createIndicators(int pageCount) {
        // 清空现有指示器
        indicatorContainer.removeAllViews();

        if (pageCount <= 1) {
            indicatorContainer.setVisibility(View.GONE);
            return;
        }

        indicatorContainer.setVisibility(View.VISIBLE);

        // 创建指示器点
        for (int i = 0; i < pageCount; i++) {
            ImageView indicator = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(5, 0, 5, 0);
            indicator.setLayoutParams(params);

            // 设置默认指示器样式
            if (i == 0) {
                indicator.setImageResource(R.drawable.bg_green_point_little);
            } else {
                indicator.setImageResource(R.drawable.bg_white_point_little);
            }

            indicatorContainer.addView(indicator);
        }

        // 设置ViewPager页面变化监听
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 更新指示器状态
    private void updateIndicators(int currentPage) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView indicator = (ImageView) indicatorContainer.getChildAt(i);
            if (i == currentPage) {
                indicator.setImageResource(R.drawable.bg_green_point_little);
            } else {
                indicator.setImageResource(R.drawable.bg_white_point_little);
            }
        }
    }

    /**
     * Central view-state update, called after every load result and on every offline early exit.
     * It hides the skeleton once and enables load-more only when posts exist.
     */
    private void refreshLayout() {
        if (skeletonScreen != null && !skeletonScreenIsHide) {
            skeletonScreen.hide();
            skeletonScreenIsHide = true;
        }

        srlCircle.setEnableLoadmore(!allCircleList.isEmpty());
        // The refresh header is closed here only while the first page is involved (pageIndex 1 or
        // 2). Later pages close through loadAllCircle's own finish calls.
        if (pageIndex <= 2) srlCircle.finishRefresh();

        // The full-page empty view requires all three requests to be finished and all three lists
        // to be empty. Otherwise each section is shown or hidden by its own list.
        if (isHotFinish && isMyFinish && isAllFinish
                && hotCircleList.isEmpty() && mineCircleList.isEmpty() && allCircleList.isEmpty()) {
            rvCircleMine.setVisibility(View.GONE);
            rlHotCircle.setVisibility(View.GONE);
            rvCircleAll.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
            // 热门圈子
            if (hotCircleList.isEmpty()) {
                rlHotCircle.setVisibility(View.GONE);
            } else {
                rlHotCircle.setVisibility(View.VISIBLE);
            }

            // 我的圈子
            if (mineCircleList.isEmpty() || !isLogin()) {
                rvCircleMine.setVisibility(View.GONE);
            } else {
                rvCircleMine.setVisibility(View.VISIBLE);
            }

            // 动态列表
            if (allCircleList.isEmpty()) {
                rvCircleAll.setVisibility(View.GONE);
            } else {
                rvCircleAll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Login state is taken from whether the stored "id" preference is empty. Logged in, it shows
     * the mine row unconditionally, and a later refreshLayout call may hide it again if the list
     * is empty.
     */
    private void refreshLoginLayout() {
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(mActivity, "id"))) {
            llLogin.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            rvCircleMine.setVisibility(View.GONE);
        } else {
            llLogin.setVisibility(View.GONE);
            rvCircleMine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 加入/退出 圈子 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent event) {
        // 全部
        if (Judge.p(allCircleList)) {
            for (int i = 0; i < allCircleList.size(); i++) {
                if (allCircleList.get(i).getCircleId().equals(event.getCircleId())) {
                    if (allCircleList.get(i).getIsJoinCircle() != 1 && event.isJoinOrLeave()) {
                        allCircleList.get(i).setIsJoinCircle(1);
                        rvCircleAll.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }

                    if (allCircleList.get(i).getIsJoinCircle() == 1 && !event.isJoinOrLeave()) {
                        allCircleList.get(i).setIsJoinCircle(0);
                        rvCircleAll.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                }
            }
        }

        // 热门
        if (Judge.p(hotCircleList)) {
            // Only the first recommended circle with a matching id is updated. All page adapters
            // are then notified, because they share the bean objects and the owning page is not
            // tracked.
            boolean isChangeData = false;
            for (int i = 0; i < hotCircleList.size(); i++) {
                if (hotCircleList.get(i).getId().equals(event.getCircleId())) {
                    isChangeData = true;
                    if (event.isJoinOrLeave()) {
                        hotCircleList.get(i).setIsJoinCircle(1);
                    } else {
                        hotCircleList.get(i).setIsJoinCircle(0);
                    }
                    break;
                }
            }
            if (isChangeData) {
                // 刷新所有页面的RecyclerView
                for (RecyclerView recyclerView : pageViewList) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }

        // The mine row is patched locally only while it has fewer than 4 entries, which is below
        // the 3 requested plus the extra entry.
        if (mineCircleList.size() < 4) { // 我的
            boolean isChangeData = false;
            for (int i = 0; i < allCircleList.size(); i++) { // 1.所有列表中有
                if (allCircleList.get(i).getId().equals(event.getCircleId())) {
                    if (event.isJoinOrLeave()) {
                        isChangeData = true;
                        if (mineCircleList.isEmpty()) {
                            mineCircleList.add(new CircleDetailBean());
                        }
                        allCircleList.get(i).setIsJoinCircle(event.isJoinOrLeave() ? 1 : 0);
                        rvCircleMine.getAdapter().notifyDataSetChanged();
                        break;
                    }
                }
            }
            if (!isChangeData) { // 2.所有列表中没有，如果在热门中有，也加入
                // If a recommended circle matches, it is inserted at the front of the mine row. An
                // empty list first gets the extra entry so the "see all" slot stays last. Example:
                // empty list, join X, result [X, extra].
                for (int i = 0; i < hotCircleList.size(); i++) {
                    if (hotCircleList.get(i).getId().equals(event.getCircleId())) {
                        if (event.isJoinOrLeave()) {
                            isChangeData = true;
                            if (mineCircleList.isEmpty()) {
                                mineCircleList.add(new CircleDetailBean());
                            }
                            mineCircleList.add(0, hotCircleList.get(i));
                            rvCircleMine.getAdapter().notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            // On leave, every mine entry with that id is removed. TextUtils.equals tolerates a
            // null id on the extra entry.
            if (!event.isJoinOrLeave()) {
                for (Iterator<CircleDetailBean> iterator = mineCircleList.iterator(); iterator.hasNext(); ) {
                    CircleDetailBean item = iterator.next();
                    if (TextUtils.equals(item.getId(), event.getCircleId())) {
                        iterator.remove();
                        isChangeData = true;
                    }
                }
                if (isChangeData) {
                    rvCircleMine.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 圈子已被删除 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleDeletedEvent event) {
        // Acts only if the deleted circle appears in the recommended list, the joined list or any
        // post's circle. When it does, all three sections reload from page 1 rather than being
        // patched.
        boolean isExist = false; // 删除的圈子是否存在
        for (int i = 0; i < hotCircleList.size(); i++) { // 热门
            if (hotCircleList.get(i).getId().equals(event.getCircleId())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            for (int i = 0; i < mineCircleList.size(); i++) { // 我的
                if (TextUtils.equals(mineCircleList.get(i).getId(), event.getCircleId())) {
                    isExist = true;
                    break;
                }
            }
        }
        if (!isExist) {
            for (int i = 0; i < allCircleList.size(); i++) {
                if (allCircleList.get(i).getCircleId().equals(event.getCircleId())) {
                    isExist = true;
                    break;
                }
            }
        }

        if (isExist) {
            loadMineCircle();
            loadHotCircle();

            pageIndex = 1;
            lastId = "";
            loadAllCircle();

            refreshLoginLayout();
        }
    }


    /**
     * 退出 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        GlobalKt.log(TAG, "LogoutEvent");
        // Resets paging so the next posts response replaces the list. Joined circles are not
        // fetched, since loadMineCircle would return early when logged out, and refreshLayout
        // already hides that row.
        pageIndex = 1;
        lastId = "";
        refreshLayout();
        refreshLoginLayout();

        if (isViewDestroy) {
            return;
        }
        loadHotCircle();
        loadAllCircle();
    }

    /**
     * 登录 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        GlobalKt.log(TAG, "LoginSuccessEvent");
        // Same reset as logout, but it also fetches the joined circles now that a user id is
        // stored.
        pageIndex = 1;
        lastId = "";
        refreshLayout();
        refreshLoginLayout();

        if (isViewDestroy) {
            return;
        }

        loadMineCircle();
        loadHotCircle();
        loadAllCircle();
    }

    /**
     * 回到顶部 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoTopBean event) {
        // Ignored unless this tab's view exists and is visible. Only events with position 3 are
        // handled.
        if (!isViewCreated || !isViewVisible) {
            return;
        }
        if (event.getPosition() == 3 && nsv_content != null) {
            if (event.isAutoRefresh()) {
                // autoRefresh triggers the refresh listener from initSrl, which reloads all three
                // sections, while fullScroll(0) returns to the top.
                srlCircle.autoRefresh();
                nsv_content.fullScroll(0);
            } else {
                nsv_content.fullScroll(0);
            }
        }
    }

    /**
     * 观看量 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent event) {
        // Finds the first post with the event's id and passes the new view count to
        // refreshLookNumStatus.
        if (Judge.p(allCircleList)) { // 全部
            int position = -1;
            for (int i = 0; i < allCircleList.size(); i++) { // 全部
                if (allCircleList.get(i).getId().equals(event.getPostId())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                refreshLookNumStatus(position, event.getLookNum());
            }
        }
    }

    private void refreshLookNumStatus(int position, int lookNum) {
        // The item is rewritten and fully rebound only when the Judge.p check passes and the count
        // actually differs.
        if (Judge.p(allCircleList.get(position).getLookNum())) {
            if (lookNum != allCircleList.get(position).getLookNum()) {
                allCircleList.get(position).setLookNum(lookNum);
                rvCircleAll.getAdapter().notifyItemChanged(position);
            }
        }
    }

    /**
     * 点赞 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {
        // Finds the first post with the event's id. This subscriber also receives the events this
        // fragment posts from praise.
        if (Judge.p(allCircleList)) { // 全部
            int position = -1;
            for (int i = 0; i < allCircleList.size(); i++) { // 全部
                if (allCircleList.get(i).getId().equals(event.getPostId())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                refreshPraiseStatus(position, event.isPraise());
            }
        }
    }

    /**
     * 收藏 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostCollectEvent event) {
        // Same lookup as the praise handler, forwarding the collect state to refreshCollectStatus.
        if (Judge.p(allCircleList)) { // 全部
            int position = -1;
            for (int i = 0; i < allCircleList.size(); i++) { // 全部
                if (allCircleList.get(i).getId().equals(event.getPostId())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                refreshCollectStatus(position, event.isCollect());
            }
        }
    }

    private void refreshCollectStatus(int position, boolean isCollect) {
        // Compares the flag first so a repeated event does not count twice. Example: flag 0 and
        // count 5, then collect true gives flag 1 and count 6, and a second true event is ignored.
        // Only the ivCollect payload is rebound.
        if ((isCollect ? 1 : 0) != allCircleList.get(position).getEnshrineFlag()) {
            allCircleList.get(position).setEnshrineFlag(isCollect ? 1 : 0);
            allCircleList.get(position).setCollectNum(isCollect ? allCircleList.get(position).getCollectNum() + 1 : allCircleList.get(position).getCollectNum() - 1);
            rvCircleAll.getAdapter().notifyItemChanged(position, R.id.ivCollect);
        }
    }

    private void refreshPraiseStatus(int position, boolean isPraise) {
        // Same duplicate-safe rule for likes. Example: flag 1 and likeNum 8, then praise false
        // gives flag 0 and likeNum 7. Only the ivPraise payload is rebound.
        if ((isPraise ? 1 : 0) != allCircleList.get(position).getLikeFlag()) {
            allCircleList.get(position).setLikeFlag(isPraise ? 1 : 0);
            allCircleList.get(position).setLikeNum(isPraise ? allCircleList.get(position).getLikeNum() + 1 : allCircleList.get(position).getLikeNum() - 1);
            rvCircleAll.getAdapter().notifyItemChanged(position, R.id.ivPraise);
        }
    }

    /**
     * 关注 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        // Updates every post by the user, not just the tapped one, so all of their posts show the
        // same follow state. At most one of the two branches can run for a given event, since they
        // require opposite isFocus values.
        if (Judge.p(allCircleList)) { // 全部
            for (int i = 0; i < allCircleList.size(); i++) {
                if (allCircleList.get(i).getUserId().equals(event.getUserId())) {
                    if (allCircleList.get(i).getIsRel() != 1 && event.isFocus()) {
                        allCircleList.get(i).setIsRel(1);
                        rvCircleAll.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                    }
                    if ((allCircleList.get(i).getUserId().equals(event.getUserId()) && allCircleList.get(i).getIsRel() == 1) && !event.isFocus()) {
                        allCircleList.get(i).setIsRel(0);
                        rvCircleAll.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                    }
                }
            }
        }
    }

    /**
     * 删除帖子/动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        // Removes only the first post with the deleted id, then redraws the whole list so later
        // positions shift correctly.
        if (Judge.p(allCircleList)) { // 全部
            int position = -1;
            for (int i = 0; i < allCircleList.size(); i++) { // 全部
                if (allCircleList.get(i).getId().equals(event.getPostId())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                allCircleList.remove(position);
                rvCircleAll.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
