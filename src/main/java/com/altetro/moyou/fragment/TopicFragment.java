/*
 * Shows a scrolling page with a swipeable panel of hot topics, three per page, and below it a
 * paged list of posts fetched for the stored user id. Loading is lazy: it starts only once the
 * view exists and the fragment is visible. Two independent requests (loadHot and loadMyTopic) each
 * set their own finish flag, and refreshLayout combines both flags and both lists to choose
 * between the empty panel, the hot panel and the post list. Actions on a post (focus, join,
 * collect, praise) are sent to the server, and the results are broadcast as EventBus events. This
 * fragment subscribes to those same events, so it updates its own items and other screens' changes
 * the same way.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.altetro.moyou.activity.AllTopicActivity;
import com.altetro.moyou.activity.CircleDetailActivity;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.OthersInfoActivity;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.activity.TopicDetailActivity;
import com.altetro.moyou.activity.VedioCommentActivity;
import com.altetro.moyou.activity.VideoPlayActivity;
import com.altetro.moyou.adapter.PostAdapter;
import com.altetro.moyou.adapter.TopicHotAdapter;
import com.altetro.moyou.base.BaseFragment;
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
import com.altetro.moyou.bean.TopicBean;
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
import java.util.List;

import map.baidu.ar.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with EventBus from onCreate to onDestroy, so events can arrive while the view is
 * being recreated; most network callbacks return early when isViewDestroy is set, so bound views
 * are not touched after the view is gone.
 */
public class TopicFragment extends BaseFragment {

    private String TAG = "TopicFragment";

    //热门话题
    private List<TopicBean> hotList = new ArrayList<>();
    /**
     * Backing list handed by reference to PostAdapter in init, so every change to it must be
     * followed by an adapter notify call. Old items are cleared only when a first-page response
     * arrives, which keeps the previous list visible during a pull-to-refresh.
     */
    private List<PostItemBean> myTopicList = new ArrayList<>();

    @BindView(R.id.iv_go_top)
    ImageView iv_go_top;
    @BindView(R.id.rvTopic)
    RecyclerView rvTopic;
    @BindView(R.id.srlTopic)
    SmartRefreshLayout srl;
    @BindView(R.id.llHot)
    RelativeLayout llHot;
    @BindView(R.id.llLogin)
    LinearLayout llLogin;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.llTopic)
    LinearLayout llTopic;
    @BindView(R.id.tvAllTopic)
    TextView tvAllTopic;
    @BindView(R.id.banner)
    ViewPager vpBanner;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.indicator_container)
    LinearLayout indicatorContainer;

    /**
     * Placeholder laid over the refresh layout in init; refreshLayout hides it once, on the first
     * completion of either request, including the offline early returns.
     */
    private ViewSkeletonScreen skeletonScreen;
    /**
     * Holds the next page number to request. loadMyTopic sends the current value and then
     * increments it, so after a first-page request it is 2. Error, empty and parse-failure paths
     * decrement it again so the same page is retried.
     */
    private int pageIndex = 1;
    //是否成功加载过数据
    private boolean isLoadedData = false;
    private InterfaceImpl interfaceImpl = InterfaceImpl.getInstance();
    /**
     * Cursor sent as "lastId": the id of the last post from the most recent non-empty page. It is
     * null before the first load and reset to "" on refresh, login and logout.
     */
    private String lastId;
    /**
     * Total reported by the server's "count" field. Load-more stops without a request once
     * myTopicList.size() equals it; it stays 0 until the first successful response.
     */
    private int dataCount;
    /**
     * Latest vertical scroll offset of nsv_content, compared with 2000 in changeHomeTabIcon.
     */
    private int currentHeight = 0;
    @BindView(R.id.nsv_content)
    NestedScrollView nsv_content;

    /**
     * Together with isViewVisible and isLoadedData, this gates loadNetData. The first load needs
     * the view built and the fragment visible, and it happens only once per instance.
     */
    private boolean isViewCreated = false;
    private boolean isViewVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // Paired with the unregister in onDestroy rather than with the view lifecycle, so the
        // subscriber methods below stay active between onDestroyView and a new onCreateView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        GlobalKt.log(TAG, "onCreateView: ");
        // The flag must be set before loadNetData, which returns early without it. init must run
        // first because the request callbacks use srl and rvTopic's adapter.
        setView(R.layout.layout_topic, container, false);
        //初始化成功
        isViewCreated = true;
        init();
        loadNetData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //fragment是否可见
        isViewVisible = isVisibleToUser;
        // The visibility hint can arrive before onCreateView. The delayed call runs on the calling
        // thread's looper after 100 ms, and loadNetData re-checks all three flags, so an early or
        // repeated hint does nothing harmful.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNetData();
            }
        }, 100);
    }

    public void loadNetData() {
        // Returns unless the view exists, the fragment is visible and nothing has been loaded yet;
        // for example, a visible hint before the view is created is skipped, and onCreateView's
        // own call then performs the load.
        if (!isViewCreated || isLoadedData || !isViewVisible)
            return;

        pageIndex = 1;
        //初始化成功后开始网络请求
        loadMyTopic();
        loadHot();
        refreshLoginLayout();
        // Marked as loaded as soon as the requests are issued, whatever their outcome. Later
        // reloads come only from pull-to-refresh, login/logout events or a GoTopBean auto-refresh.
        isLoadedData = true;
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

    /**
     * Bound by Butterknife to both views; the ids select which activity to open.
     */
    @OnClick({R.id.btnLogin, R.id.tvAllTopic})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                //登录
                startActivity(LoginActivity.class);
                break;
            case R.id.tvAllTopic:
                //所有话题
                startActivity(AllTopicActivity.class);
                break;
        }
    }

    /**
     * 获取热门话题
     */
    private boolean isHotFinish;

    private void loadHot() {
        // When offline, no request is sent and isHotFinish keeps its previous value, so
        // refreshLayout will not show the empty panel on this path unless both flags were already
        // true.
        if (!NetBroadcastReceiver.netOk) {
            refreshLayout();
            return;
        }
        // Cleared before the request so refreshLayout cannot show the empty state until this
        // request has finished.
        isHotFinish = false;
        JSONObject jsonObject = new JSONObject();
        try {
            // Always asks for page 1 with 9 topics, so the carousel has at most three pages of
            // three.
            jsonObject.put("pageIndex", 1);
            jsonObject.put("pageSize", 9);
            jsonObject.put("channelType", "14");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/topicInfo/hot-page", jsonObject, TAG + "获取热门话题列表", getActivity(), new HttpCallback() {
            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                GlobalKt.log(TAG, "[GetHotTopicList] onError: " + message);
                if (isViewDestroy)
                    return;
                // Marked finished even on failure, so the empty-state decision in refreshLayout
                // can still be made from the post request alone.
                isHotFinish = true;
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[GetHotTopicList] onResponse: " + response);
                if (isViewDestroy)
                    return;
                isHotFinish = true;
                try {
                    // Cleared before parsing, so a parse failure or empty "data" leaves hotList
                    // empty. refreshHot then returns early and keeps the old pager, while
                    // refreshLayout hides the hot panel.
                    hotList.clear();
                    List<TopicBean> beanList = JsonUtil.getJsonList(response, TopicBean.class, "data");
                    if (beanList != null && !beanList.isEmpty()) {
                        hotList.addAll(beanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshHot();
                refreshLayout();
            }
        });
    }

    /**
     * 获取我的话题
     */
    private boolean isMyFinish;

    private void loadMyTopic() {
        // Offline path: refreshLayout runs without a request and without changing pageIndex.
        if (!NetBroadcastReceiver.netOk) {
            refreshLayout();
            return;
        }
        // Cleared so refreshLayout treats the post list as still loading until the callback sets
        // it again.
        isMyFinish = false;
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id comes from stored preferences; refreshLoginLayout treats a non-empty id
            // as logged in.
            String uid = SharePreferenceUtils.getString(mContext, "id");
            jsonObject.put("userId", uid);
            // Post-increment: page 1 is sent and pageIndex becomes 2, which the response handler
            // uses to detect a first-page reply.
            jsonObject.put("pageIndex", pageIndex++);
            jsonObject.put("pageSize", 10);
            jsonObject.put("lastId", lastId);
            jsonObject.put("channelType", "14");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/topicInfo/hot-topic/post-page", jsonObject, -1, TAG + "获取热门话题", getActivity(), 0, new HttpCallback() {
            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                GlobalKt.log(TAG, "[GetHotTopicList] onError: " + message);
                if (isViewDestroy)
                    return;
                dismissProgressDialog();
                isMyFinish = true;
                // Undoes the increment so the next attempt requests the same page.
                // finishLoadmore(0, false) ends any load-more at once as failed, and finishRefresh
                // ends any pull-to-refresh.
                pageIndex--;
                srl.finishLoadmore(0, false);
                srl.finishRefresh();
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy)
                    return;
                isMyFinish = true;
                try {
                    List<PostItemBean> beanList = JsonUtil.getJsonList(response, PostItemBean.class, "data");
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws when "count" is missing, which lands in the catch below and
                    // rolls the page back like any other parse failure.
                    dataCount = jsonObject.getInt("count");
                    // An empty page rolls back pageIndex and marks the end of data, so the footer
                    // stops offering more until resetNoMoreData is called.
                    if (beanList == null || beanList.isEmpty()) {
                        pageIndex--;
                        srl.finishLoadmoreWithNoMoreData();
                        refreshLayout();
                    } else {
                        // Equal to 2 only when the request sent page 1. For example, after a
                        // refresh, page 1 is sent, pageIndex becomes 2, and the old items are
                        // dropped right before the new ones are added.
                        if (pageIndex == 2) {
                            myTopicList.clear();
                        }
                        lastId = beanList.get(beanList.size() - 1).getId();
                        myTopicList.addAll(beanList);
                        int nowSize = myTopicList.size();
                        // Small lists are redrawn whole; larger ones get a range insert. For
                        // example, 20 items plus a page of 10 gives nowSize 30 and inserts 10
                        // items starting at position 20.
                        if (nowSize <= 15) {
                            rvTopic.getAdapter().notifyDataSetChanged();
                        } else {
                            rvTopic.getAdapter().notifyItemRangeInserted(myTopicList.size() - beanList.size(), beanList.size());
                        }
                        refreshLayout();
                    }
                } catch (Exception e) {
                    // Any parse or notify failure rolls back the page and updates the layout.
                    // finishRefresh and finishLoadmore below still run on every response path.
                    pageIndex--;
                    refreshLayout();
                }
                srl.finishRefresh();
                srl.finishLoadmore();
            }
        });

    }

    private void init() {
        //下拉刷新
        srl.setEnableRefresh(true);
        // Load-more starts disabled; refreshLayout enables it only when the post list has items.
        srl.setEnableLoadmore(false);
        srl.setEnableAutoLoadmore(true);
        // Pull-to-refresh restarts both lists from the first page and clears the cursor.
        // resetNoMoreData re-enables loading after a previous end-of-data. Offline, it just ends
        // the refresh as failed.
        srl.setOnRefreshListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                lastId = "";
                pageIndex = 1;
                loadMyTopic();
                loadHot();
                refreshLoginLayout();
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh(false);
            }
        });
        //加载更多
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                // Skips the request when the list already holds the server's total. Before any
                // response, dataCount is 0, so only an empty list would match.
                if (myTopicList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    loadMyTopic();
                }
            } else {
                srl.finishLoadmore(false);
            }
        });
        //主页列表
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        //平滑滚动条
        layoutManager1.setSmoothScrollbarEnabled(true);
        rvTopic.setLayoutManager(layoutManager1);
        //关闭嵌套滚动
        rvTopic.setNestedScrollingEnabled(false);
        // The adapter reports an action code per tap. Code 0 (login) is handled before the
        // empty-list check because it needs no post. Every other code reads
        // myTopicList.get(position), so it is ignored while the list is empty.
        PostAdapter adapter1 = new PostAdapter(mActivity, myTopicList, (position, type) -> {
            if (type == 0) {
                //登录
                startActivity(LoginActivity.class);
                return;
            } else if (ListUtils.isEmpty(myTopicList)) {
                return;
            }
            // Codes handled: 11/12 open another user's or the user's own profile, 2/21 focus or
            // unfocus, 3 opens the circle, 4 joins it, 51/52 collect or uncollect, 71/72 praise or
            // unpraise, 8 and 81 open video play and video comments, 10 and 88 open post detail.
            if (type == 11) {
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", myTopicList.get(position).getUserId());
                startActivity(intent);
            } else if (type == 12) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", myTopicList.get(position).getUserId());
                startActivity(intent);
            } else if (type == 2) {
                focusUser(position);
            } else if (type == 21) {
                cancleFocusUser(position);
            } else if (type == 3) {
                //查看圈子
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("circleId", myTopicList.get(position).getCircleId());
                intent.putExtra("circleName", myTopicList.get(position).getCircleName());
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
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("PostId", myTopicList.get(position).getId());
                startActivity(intent);
            } else if (type == 81) {
                Intent intent = new Intent(mContext, VedioCommentActivity.class);
                intent.putExtra("id", myTopicList.get(position).getId());
                startActivity(intent);
            } else if (type >= 90) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                List<TopicBaseBean> list = myTopicList.get(position).getTopicNameDtoList();
                intent.putExtra("topicId", list.get(type % 90).getTopicId());
                intent.putExtra("topicName", myTopicList.get(position).getTopicNameDtoList().get(type % 90).getTopicName());
                startActivity(intent);
            } else if (type == 10) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", myTopicList.get(position).getId());
                startActivity(intent);
            } else if (type == 88) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", myTopicList.get(position).getId());
                intent.putExtra("type", 88);
                startActivity(intent);
            }
        }, false, false, 0);
        adapter1.setShowCircle(true);
        rvTopic.setAdapter(adapter1);

        iv_go_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the outer NestedScrollView to its top, which brings back both the hot
                // panel and the post list.
                nsv_content.fullScroll(View.FOCUS_UP);
            }
        });

        // The skeleton wraps srl and animates over a 2000 ms cycle until refreshLayout hides it.
        skeletonScreen = Skeleton.bind(srl)
                .load(R.layout.layout_img_skeleton)
                .duration(2000)
                .angle(0)
                .show();

        nsv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Uses the view's computed scroll offset rather than the scrollY argument; the
                // value feeds the 2000 threshold in changeHomeTabIcon.
                currentHeight = v.computeVerticalScrollOffset();
                changeHomeTabIcon();
            }
        });
    }

    public void changeHomeTabIcon() {
        // Posts a sticky RefreshHomeTabEvent only when the wanted icon differs from the stored
        // "ShowBackTopIcon" flag, so continuous scrolling does not post on every change. For
        // example, an offset of 2500 with the flag false posts true. This method only reads the
        // flag and never writes it.
        if (currentHeight > 2000) {
            //显示回到顶部图标
            if (!SharePreferenceUtils.getBoolean(mActivity, "ShowBackTopIcon", false)) {
                EventBus.getDefault().postSticky(new RefreshHomeTabEvent(true));
            }
        } else {
            //显示帖子图标
            if (SharePreferenceUtils.getBoolean(mActivity, "ShowBackTopIcon", false)) {
                EventBus.getDefault().postSticky(new RefreshHomeTabEvent(false));
            }
        }
    }

    //关注用户
    private void focusUser(int position) {
        // The result is not applied here. It is broadcast as a PostFocusEvent, and this fragment's
        // own subscriber then updates every post by that user. An error whose message contains 关注
        // still posts the focused state.
        interfaceImpl.focusUser(getActivity(), myTopicList.get(position).getUserId(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy)
                    return;
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                if (isViewDestroy)
                    return;
                if (!TextUtils.isEmpty(message) && message.contains("关注")) {
                    EventBus.getDefault().post(new PostFocusEvent(myTopicList.get(position).getUserId(), true));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy)
                    return;
                showToast("已关注");
                EventBus.getDefault().post(new PostFocusEvent(myTopicList.get(position).getUserId(), true));
            }
        });
    }

    //取消关注用户
    private void cancleFocusUser(int position) {
        // Mirrors focusUser with false. An error message containing 关注 still posts the unfocused
        // state so the list matches the server.
        interfaceImpl.cancleFocusUser(getActivity(), myTopicList.get(position).getUserId(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy)
                    return;
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                if (isViewDestroy)
                    return;
                if (!TextUtils.isEmpty(message) && message.contains("关注")) {
                    EventBus.getDefault().post(new PostFocusEvent(myTopicList.get(position).getUserId(), false));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy)
                    return;
                showToast("已取消关注");
                EventBus.getDefault().post(new PostFocusEvent(myTopicList.get(position).getUserId(), false));
            }
        });
    }

    //加入圈子
    private void join(int position) {
        // A success, or an error message containing 加入, posts JoinCircleEvent(true). The
        // subscriber below then marks every post in that circle as joined.
        interfaceImpl.join(getActivity(), myTopicList.get(position).getCircleId(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy)
                    return;
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                if (isViewDestroy)
                    return;
                if (!TextUtils.isEmpty(message) && message.contains("加入")) {
                    EventBus.getDefault().post(new JoinCircleEvent(myTopicList.get(position).getCircleId(), true));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy)
                    return;
                showToast("加入圈子成功！");
                EventBus.getDefault().post(new JoinCircleEvent(myTopicList.get(position).getCircleId(), true));
            }
        });
    }

    //收藏
    private void collect(int position, boolean isCollect) {
        // Broadcasts PostCollectEvent on success, and also on an error whose message contains 收藏.
        // Error code "4001" additionally posts PostDeletedEvent, which removes the post from the
        // list. The collect event is posted before the deletion.
        interfaceImpl.collect(getActivity(), myTopicList.get(position).getId(), isCollect, new HttpCallback() {
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy)
                    return;
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                if (isViewDestroy)
                    return;
                if (!TextUtils.isEmpty(message) && message.contains("收藏")) {
                    EventBus.getDefault().post(new PostCollectEvent(myTopicList.get(position).getId(), isCollect));
                }
                if ("4001".equals(errorCode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(myTopicList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy)
                    return;
                EventBus.getDefault().post(new PostCollectEvent(myTopicList.get(position).getId(), isCollect));
            }
        });
    }

    //点赞
    private void praise(int position, boolean isPraise) {
        // Same pattern as collect: success, or an error message containing 点赞, posts
        // PostPraiseEvent, and "4001" posts PostDeletedEvent after it.
        interfaceImpl.praise(getActivity(), myTopicList.get(position).getId(), isPraise, new HttpCallback() {
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy)
                    return;
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                if (isViewDestroy)
                    return;
                if (!TextUtils.isEmpty(message) && message.contains("点赞")) {
                    EventBus.getDefault().post(new PostPraiseEvent(myTopicList.get(position).getId(), isPraise));
                }
                if ("4001".equals(errorCode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(myTopicList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy)
                    return;
                EventBus.getDefault().post(new PostPraiseEvent(myTopicList.get(position).getId(), isPraise));
            }
        });
    }

    /**
     * 刷新热门话题排行榜
     */
    private void refreshHot() {
        // An empty result leaves the previous pager adapter and indicators in place.
        if (hotList.isEmpty()) {
            return;
        }
        GlobalKt.log(TAG, "热门话题=" + hotList.size());
        // Three topics per page. For example, 7 topics give ceil(7/3) = 3 pages covering indexes
        // [0,3), [3,6) and [6,7).
        int pageNum = (int) Math.ceil((double) hotList.size() / 3);
        GlobalKt.log(TAG, "热门话题pageNum: " + pageNum + ", listSize: " + hotList.size());
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageNum; i++) {
            List<TopicBean> beanList = new ArrayList<>();
            int startIndex = i * 3;
            // Clamps the last page to the list size, so it may hold fewer than three topics.
            int endIndex = Math.min((i + 1) * 3, hotList.size());
            GlobalKt.log(TAG, "热门话题第" + i + "页: startIndex=" + startIndex + ", endIndex=" + endIndex);
            for (int j = startIndex; j < endIndex; j++) {
                if (j < hotList.size()) {
                    GlobalKt.log(TAG, "热门话题添加数据: " + j + ", 数据: " + hotList.get(j).getTopicName());
                    beanList.add(hotList.get(j));
                }
            }

            // Each page is its own vertical RecyclerView built up front, with nested scrolling off
            // so it does not scroll inside the outer scroll view.
            RecyclerView rv = new RecyclerView(mContext);
            rv.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            rv.setLayoutManager(layoutManager);

            // The listener closes over this page's beanList, so position is local to the page, and
            // the topic id comes from TopicBean.getId().
            TopicHotAdapter adapter = new TopicHotAdapter(mContext, beanList, (position, type) -> {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("topicId", beanList.get(position).getId());
                intent.putExtra("topicName", beanList.get(position).getTopicName());
                startActivity(intent);
            });
            rv.setAdapter(adapter);
            rv.setNestedScrollingEnabled(false);

            viewList.add(rv);
            GlobalKt.log(TAG, "热门话题第" + i + "页创建完成, 数据条数: " + beanList.size());
        }

        // Pages are prebuilt, so instantiateItem just adds the stored view and destroyItem removes
        // it again. Returning the view itself as the key makes the identity check in
        // isViewFromObject sufficient.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView view = (RecyclerView) viewList.get(position);
                container.addView(view);
                GlobalKt.log(TAG, "热门话题ViewPager添加第" + position + "页");
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        // A new adapter is set on each refresh, which replaces every page.
        vpBanner.setAdapter(pagerAdapter);
        createIndicators(pageNum);
        GlobalKt.log(TAG, "热门话题ViewPager设置完成");
    }

    private void createIndicators(int pageCount) {
        // Old dots are removed first so repeated refreshes do not stack them; zero or one page
        // hides the row entirely.
        indicatorContainer.removeAllViews();

        if (pageCount <= 1) {
            indicatorContainer.setVisibility(View.GONE);
            return;
        }

        indicatorContainer.setVisibility(View.VISIBLE);

        for (int i = 0; i < pageCount; i++) {
            ImageView indicator = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the dot spacing does not scale with screen density.
            params.setMargins(5, 0, 5, 0);
            indicator.setLayoutParams(params);

            if (i == 0) {
                // The first dot starts selected because a new adapter shows page 0.
                indicator.setImageResource(R.drawable.bg_green_point_little);
            } else {
                indicator.setImageResource(R.drawable.bg_white_point_little);
            }

            indicatorContainer.addView(indicator);
        }

        // A new listener is added on each call with more than one page; each listener recolors all
        // dots through updateIndicators.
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

    private void updateIndicators(int selectedPosition) {
        // Assumes every child is an ImageView, which holds because createIndicators adds only
        // ImageViews to this container.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView indicator = (ImageView) indicatorContainer.getChildAt(i);
            if (i == selectedPosition) {
                indicator.setImageResource(R.drawable.bg_green_point_little);
            } else {
                indicator.setImageResource(R.drawable.bg_white_point_little);
            }
        }
    }

    private void refreshLayout() {
        // Hides the skeleton only once, tracked by skeletonScreenIsHide, whichever request
        // finishes first.
        if (skeletonScreen != null && !skeletonScreenIsHide) {
            skeletonScreen.hide();
            skeletonScreenIsHide = true;
        }
        srl.setEnableLoadmore(!myTopicList.isEmpty());
        // Ends a pull-to-refresh only while on the first page, so a completing load-more does not
        // also close a refresh.
        if (pageIndex <= 2) {
            //刷新完成
            srl.finishRefresh();
        }
        // The empty panel appears only after both requests report finished with both lists empty.
        // Before any request finishes, both flags are false, so the else branch hides the empty
        // panel instead.
        if (isHotFinish && isMyFinish && hotList.isEmpty() && myTopicList.isEmpty()) {
            llHot.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
            if (hotList.isEmpty()) {
                llHot.setVisibility(View.GONE);
            } else {
                llHot.setVisibility(View.VISIBLE);
            }
            // Only shows the post area here; hiding it on logout is left to refreshLoginLayout.
            if (!myTopicList.isEmpty() && isLogin()) {
                llTopic.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set once in refreshLayout so the skeleton is hidden a single time.
     */
    private boolean skeletonScreenIsHide = false;

    //刷新登录状态
    private void refreshLoginLayout() {
        // A non-empty stored "id" counts as logged in. Logged out hides both the post area and the
        // empty panel and shows the login prompt.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(mActivity, "id"))) {
            llLogin.setVisibility(View.GONE);
            llTopic.setVisibility(View.VISIBLE);
        } else {
            llLogin.setVisibility(View.VISIBLE);
            llTopic.setVisibility(View.GONE);
            llNoData.setVisibility(View.GONE);
        }
    }

    //退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        GlobalKt.log(TAG, "LogoutEvent");
        // Resets paging and refreshes the logged-out layout first. The requests are skipped when
        // the view is gone, but loadNetData does not run again after isLoadedData is set.
        pageIndex = 1;
        lastId = "";
        refreshLayout();
        refreshLoginLayout();
        if (isViewDestroy) {
            return;
        }
        loadMyTopic();
        srl.resetNoMoreData();
        loadHot();
    }

    //登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        GlobalKt.log(TAG, "LoginSuccessEvent");
        // Clears the cursor so the first page for the newly stored user id replaces the old list;
        // resetNoMoreData re-enables load-more before the request.
        pageIndex = 1;
        lastId = "";
        refreshLoginLayout();
        if (isViewDestroy) {
            return;
        }
        srl.resetNoMoreData();
        loadMyTopic();
        loadHot();
    }

    //回到顶部事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoTopBean event) {
        // Acts only when the view exists, the fragment is visible and the event's position is 2.
        // autoRefresh starts the same reload as a pull-to-refresh, and the scroll then returns to
        // the top.
        if (isViewCreated && isViewVisible && event.getPosition() == 2) {
            if (nsv_content == null)
                return;
            if (event.isAutoRefresh()) {
                srl.autoRefresh();
                nsv_content.fullScroll(View.FOCUS_UP);
            } else {
                nsv_content.fullScroll(View.FOCUS_UP);
            }
        }
    }

    //浏览量更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent event) {
        // Proceeds only when Judge.p(myTopicList) holds. It updates the first post whose id
        // matches; ids are compared with equals, so a null post id would throw.
        if (Judge.p(myTopicList)) {
            for (int i = 0; i < myTopicList.size(); i++) {
                if (myTopicList.get(i).getId().equals(event.getPostId())) {
                    int lookNum = event.getLookNum();
                    refreshLookNumStatus(i, lookNum);
                    break;
                }
            }
        }
    }

    private void refreshLookNumStatus(int position, int lookNum) {
        // Proceeds only when Judge.p on the current count holds and the count actually changed.
        // Unlike praise and collect, the whole item is rebound with no payload.
        if (Judge.p(myTopicList.get(position).getLookNum())) {
            if (lookNum != myTopicList.get(position).getLookNum()) {
                //更新数据源
                myTopicList.get(position).setLookNum(lookNum);
                //刷新页面
                rvTopic.getAdapter().notifyItemChanged(position);
            }
        }
    }

    //点赞事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {
        // Applies to the first matching post only; the count and flag change happen in
        // refreshPraiseStatus.
        if (Judge.p(myTopicList)) {
            for (int i = 0; i < myTopicList.size(); i++) {
                if (myTopicList.get(i).getId().equals(event.getPostId())) {
                    boolean isPraise = event.isPraise();
                    refreshPraiseStatus(i, isPraise);
                    break;
                }
            }
        }
    }

    //收藏事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostCollectEvent event) {
        // Applies to the first matching post only; refreshCollectStatus skips posts already in the
        // requested state.
        if (Judge.p(myTopicList)) {
            for (int i = 0; i < myTopicList.size(); i++) {
                if (myTopicList.get(i).getId().equals(event.getPostId())) {
                    boolean isCollect = event.isCollect();
                    refreshCollectStatus(i, isCollect);
                    break;
                }
            }
        }
    }

    private void refreshCollectStatus(int position, boolean isCollect) {
        // Changes the count only when the 0/1 flag actually flips, so a repeated event does not
        // count twice. For example, flag 0 and count 5 become flag 1 and count 6, and a second
        // identical event does nothing. The ivCollect payload lets the adapter rebind only that
        // part.
        if ((isCollect ? 1 : 0) != myTopicList.get(position).getEnshrineFlag()) {
            //更新数据源
            myTopicList.get(position).setEnshrineFlag(isCollect ? 1 : 0);
            myTopicList.get(position).setCollectNum(isCollect ? myTopicList.get(position).getCollectNum() + 1 : myTopicList.get(position).getCollectNum() - 1);
            //刷新页面
            rvTopic.getAdapter().notifyItemChanged(position, R.id.ivCollect);
        }
    }

    /**
     * 刷新点赞状态
     *
     * @param position
     * @param isPraise
     */
    private void refreshPraiseStatus(int position, boolean isPraise) {
        // Same guard as collect: the like count moves by one only when the flag flips, and the
        // ivPraise payload limits the rebind.
        if ((isPraise ? 1 : 0) != myTopicList.get(position).getLikeFlag()) {
            //更新数据源
            myTopicList.get(position).setLikeFlag(isPraise ? 1 : 0);
            myTopicList.get(position).setLikeNum(isPraise ? myTopicList.get(position).getLikeNum() + 1 : myTopicList.get(position).getLikeNum() - 1);
            //刷新页面
            rvTopic.getAdapter().notifyItemChanged(position, R.id.ivPraise);
        }
    }

    //关注事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        // Unlike the other handlers, it does not stop at the first match, so every post by the
        // user is updated. After a focus event sets isRel to 1, the second check still fails
        // because isFocus is true, so no post flips back.
        if (Judge.p(myTopicList)) {
            for (int i = 0; i < myTopicList.size(); i++) {
                if (myTopicList.get(i).getUserId().equals(event.getUserId())) {
                    //关注
                    if (myTopicList.get(i).getIsRel() != 1 && event.isFocus()) {
                        //更新数据
                        myTopicList.get(i).setIsRel(1);
                        //刷新页面
                        rvTopic.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                    }
                    //取消关注
                    if (myTopicList.get(i).getUserId().equals(event.getUserId()) && myTopicList.get(i).getIsRel() == 1) {
                        if (!event.isFocus()) {
                            //更新数据
                            myTopicList.get(i).setIsRel(0);
                            //刷新页面
                            rvTopic.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                        }
                    }
                }
            }
        }
    }

    //加入事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent event) {
        // Updates every post in the circle, with no break. Each branch changes isJoinCircle only
        // when it differs from the event's direction, and the rlCircle payload limits the rebind.
        if (Judge.p(myTopicList)) {
            for (int i = 0; i < myTopicList.size(); i++) {
                if (myTopicList.get(i).getCircleId().equals(event.getCircleId())) {
                    //加入
                    if (myTopicList.get(i).getIsJoinCircle() != 1 && event.isJoinOrLeave()) {
                        //更新数据
                        myTopicList.get(i).setIsJoinCircle(1);
                        //刷新页面
                        rvTopic.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                    //离开
                    if (myTopicList.get(i).getIsJoinCircle() == 1 && !event.isJoinOrLeave()) {
                        //更新数据
                        myTopicList.get(i).setIsJoinCircle(0);
                        //刷新页面
                        rvTopic.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                }
            }
        }
    }

    //删除事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        // Removes only the first post with the matching id and redraws the whole list, because
        // positions after it shift.
        if (Judge.p(myTopicList)) {
            int selectedposition = -1;
            for (int i = 0; i < myTopicList.size(); i++) {
                if (myTopicList.get(i).getId().equals(event.getPostId())) {
                    selectedposition = i;
                    break;
                }
            }
            if (selectedposition != -1) {
                myTopicList.remove(selectedposition);
                rvTopic.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
