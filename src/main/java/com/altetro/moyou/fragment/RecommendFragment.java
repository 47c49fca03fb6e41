/*
 * Shows the home recommendation feed as a paged list of posts in a pull-to-refresh RecyclerView,
 * with an ad banner above it. Loading waits until the view exists and the tab is visible. When
 * online it requests pages through InterfaceImpl; when offline it restores the last first-page
 * response cached in shared preferences. pageIndex is advanced before each request and stepped
 * back on failure, and refreshLayout reads it to decide whether a refresh or a load-more just
 * ended. Item taps call the follow, join, collect and praise endpoints and post EventBus events,
 * and the onEvent handlers below patch the matching rows of dataList in place.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.CircleDetailActivity;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.OthersInfoActivity;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.activity.TopicDetailActivity;
import com.altetro.moyou.activity.VedioCommentActivity;
import com.altetro.moyou.activity.VideoPlayActivity;
import com.altetro.moyou.adapter.PostAdapter;
import com.altetro.moyou.api.other.AnnualReportApi;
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
import com.altetro.moyou.bean.banner.BannerBean;
import com.altetro.moyou.common.CollectionKt;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.controller.InterfaceImpl;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultStringListener;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.NetUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.view.banner.MyViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import map.baidu.ar.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页--推荐
 */

public class RecommendFragment extends BaseFragment {

    /**
     * Log tag, also passed as the tag to the advertisement request and to the banner jump helper.
     */
    private String TAG = "RecommendFragment";

    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;



    ImageView iv_go_top;

    /**
     * Backing list handed to PostAdapter. Every handler mutates it in place and then notifies the
     * adapter, so it must keep being the same list object for the adapter to stay in sync.
     */
    private List<PostItemBean> dataList = new ArrayList<>();

    /**
     * Page to request next. loadData sends the current value and post-increments it, so after a
     * first-page request pageIndex is 2. Every failure path decrements it to undo that increment,
     * and refreshLayout relies on the resulting value.
     */
    private int pageIndex = 1;
    /**
     * Total post count from the response's "count" field. The load-more listener stops requesting
     * once dataList.size() equals it.
     */
    private int dataCount;

    private InterfaceImpl interfaceImpl = InterfaceImpl.getInstance();
    /**
     * Lazy-load gate: loadNetData fetches only when the view has been created, the tab is visible,
     * and no network load has happened yet.
     */
    private boolean isLoadedData = false;
    private boolean isViewCreated = false;
    private boolean isViewVisible = false;
    /**
     * Absolute vertical scroll offset in pixels, written by the second scroll listener and
     * compared with 2000 in changeHomeTabIcon.
     */
    private int currentHeight = 0;
    /**
     * Reused buffer holding the posts of the latest non-first page that were not already listed.
     * Its size also sets the range passed to notifyItemRangeInserted.
     */
    private List<PostItemBean> templist;

    /**
     * Ensures the skeleton placeholder is hidden only once, on the first refreshLayout call.
     */
    private boolean skeletonScreenIsHide = false;

    private FrameLayout flBanner;
    private Banner banner;
    private MyViewPagerIndicator indicatorLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // for the whole fragment lifetime, even while the view is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup parent) {
        GlobalKt.log(TAG, "onCreateView: ");
        View contentView = setView(R.layout.layout_dynamic_list_home, parent, false);

        // These views are looked up by id here, but srl, rv and llNoData come from the annotated
        // fields. Those fields must already be bound when initView runs, because it uses them
        // immediately.
        iv_go_top = contentView.findViewById(R.id.iv_go_top2);

        flBanner = contentView.findViewById(R.id.fl_banner);
        banner = contentView.findViewById(R.id.banner_home);
        indicatorLine = contentView.findViewById(R.id.indicator_line_home);

        initView();

        // Set before loadNetData so the initial load can start right away if the tab is already
        // visible.
        isViewCreated = true;

        // If the tab is not visible yet, this call does nothing and a later
        // setUserVisibleHint(true) performs the load.
        loadNetData();

        // The banner request ignores the lazy-load flags and runs each time the view is created.
        loadBanner();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Either this callback or onCreateView may arrive last. Whichever one sees all three flags
        // satisfied performs the initial load.
        this.isViewVisible = isVisibleToUser;
        loadNetData();
    }

    public void loadNetData() {
        if (isViewCreated && !isLoadedData&&isViewVisible) {
            if (NetUtil.IsNetConnected(getActivity())){
                loadData();
                // Only the network path marks the data as loaded. The cache path leaves
                // isLoadedData false, so a later visibility change tries the network again.
                isLoadedData = true;
            }else {
                //加载本地
                String cache = SharePreferenceUtils.getString(getActivity(), "recommendCache");

                if (StringUtil.isEmpty(cache)) {
                    // With no cache and pageIndex still 1, refreshLayout(false) ends the refresh
                    // as failed and shows the no-data view when the list is empty.
                    refreshLayout(false);
                }else {
                    try {
                        List<PostItemBean> list= (List<PostItemBean>) JsonUtil.getJsonList(cache,PostItemBean.class,"data");
                        dataCount= new JSONObject(cache).getInt("count");
                        if (list != null && !list.isEmpty()) {
                            dataList.clear();
                            dataList.addAll(list);
                            rv.getAdapter().notifyDataSetChanged();
                            // pageIndex is still 1 here, so refreshLayout(true) ends a refresh,
                            // hides the skeleton and enables load-more for the restored rows.
                            refreshLayout(true);
                        }else {
                            //服务器没有数据
                            pageIndex--;
                            refreshLayout(false);
                        }
                    } catch (Exception e) {
                        pageIndex--;
                        refreshLayout(false);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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

    /*************************************** 页面UI相关 ***************************************/
    private boolean isDataGetting = false;
    private void initView() {
        // Load-more starts disabled. refreshLayout enables it only once the list has items.
        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(false);
        srl.setEnableAutoLoadmore(true);
        srl.setOnRefreshListener(refreshLayout -> {
            // netOk is a static flag read at the moment of the gesture. Without network, no
            // request is made and the spinner is stopped as failed.
            if (NetBroadcastReceiver.netOk){
                // Resetting to page 1 makes the response count as a first page, so the list is
                // replaced and the cache rewritten instead of rows being appended.
                pageIndex = 1;
                loadData();
                if (srl != null) {
                    srl.resetNoMoreData();
                }
            }else {
                if (srl!=null){
                    srl.finishRefresh(false);
                }
            }
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk){
                // Once every reported post is listed, the footer switches to no-more-data without
                // a request. isDataGetting blocks a second request while one is still in flight.
                if (dataList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    if (!isDataGetting)loadData();

                }
            }else {
                if (srl!=null){
                    // Stops the footer immediately with no delay, since no request was sent.
                    srl.finishLoadmore(0);
                }
            }
        });


        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Dispatches taps by the itemType code that PostAdapter reports for the row at position.
        // Code 0 opens login. Every other code needs a non-empty dataList and reads the row at
        // position.
        PostAdapter pa = new PostAdapter(mActivity, dataList, (position, itemType) -> {
            if (itemType == 0) {
                startActivity(LoginActivity.class);
            } else if (ListUtils.isEmpty(dataList)) {
                return;
            }
            // Code 11 opens another user's profile under "otherId"; code 12 opens the user's own
            // profile under "userId".
            if (itemType == 11) {
                startActivity(new Intent(mActivity, OthersInfoActivity.class).putExtra("otherId", dataList.get(position).getUserId()));
            } else if (itemType == 12) {
                startActivity(new Intent(mActivity, MyInfoActivity.class).putExtra("userId", dataList.get(position).getUserId()));
            } else if (itemType == 2) {
                // Follow, unfollow, join, collect and praise only send a request. The row is
                // redrawn later by the matching onEvent handler when the posted event arrives.
                focusUser(position);
            } else if (itemType == 21) {
                cancleFocusUser(position);
            } else if (itemType == 3) {
                startActivity(new Intent(mContext, CircleDetailActivity.class)
                        .putExtra("circleId", dataList.get(position).getCircleId())
                        .putExtra("circleName", dataList.get(position).getCircleName()));
            } else if (itemType == 4) {
                join(position);
            } else if (itemType == 51) {
                collect(position, true);
            } else if (itemType == 52) {
                collect(position, false);
            } else if (itemType == 71) {
                praise(position, true);
            } else if (itemType == 72) {
                praise(position, false);
            } else if (itemType == 8) {
                startActivity(new Intent(getActivity(), VideoPlayActivity.class)
                        .putExtra("PostId",dataList.get(position).getId()));
            } else if (itemType == 81) {
                startActivity(new Intent(mContext, VedioCommentActivity.class).putExtra("id", dataList.get(position).getId()));
            } else if (itemType >= 90) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                List<TopicBaseBean> topicNameDtoList = dataList.get(position).getTopicNameDtoList();
                intent.putExtra("topicId", topicNameDtoList.get(itemType % 90).getTopicId());
                intent.putExtra("topicName", dataList.get(position).getTopicNameDtoList().get(itemType % 90).getTopicName());
                startActivity(intent);
            }else if (itemType == 10){
                startActivity(new Intent(mContext, PostDetailActivity.class)
                        .putExtra("id",dataList.get(position).getId()));
            }else if (itemType==88){
                // Code 88 opens the same detail screen as code 10 but adds the extra type 88.
                startActivity(new Intent(mContext, PostDetailActivity.class)
                        .putExtra("id",dataList.get(position).getId()).putExtra("type",88));
            }

        }, false,false,0);

        pa.setShowCircle(true);
        rv.setAdapter(pa);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Preloads the next page when fewer than five items remain below the first visible
                // one. haveLoadMore allows one such load per item count and is cleared whenever
                // the count changes. For example, with 20 items and item 16 first visible, 20 - 16
                // = 4 < 5 triggers one load, and nothing more happens until the count changes.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm != null) {
                    int first = lm.findFirstVisibleItemPosition();
                    int itemCount = lm.getItemCount();
                    if (itemCount!=allItems){
                        allItems=lm.getItemCount();
                        haveLoadMore=false;
                    }
                    if (itemCount - first < 5 && !haveLoadMore) {
                        loadData();
                        haveLoadMore=true;
                    }
                }
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is recomputed from the RecyclerView on each scroll event rather than
                // summed from dy, so it stays correct after jumps such as scrollToPosition(0).
                currentHeight = rv.computeVerticalScrollOffset();
                changeHomeTabIcon();
            }
        });


        // The skeleton covers srl with a shimmer layout until refreshLayout hides it after the
        // first load attempt finishes.
        skeletonScreen= Skeleton.bind(srl)
                .load(R.layout.layout_img_skeleton)
                .duration(2000)//光波的移动速度
                .angle(0)//光波角度
                .show();

        iv_go_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls this list back to its first item with animation.
                rv.smoothScrollToPosition(0);
            }
        });

    }

    /**
     * Switches the home tab's back-to-top icon through a sticky RefreshHomeTabEvent once the
     * offset passes 2000 pixels. The ShowBackTopIcon preference is read as the current icon state,
     * so an event is posted only when that state should change, not on every scroll. This method
     * only reads the preference and never writes it.
     */
    public void changeHomeTabIcon() {
        if (currentHeight > 2000) {
            boolean showBackTopIcon = SharePreferenceUtils.getBoolean(mActivity, "ShowBackTopIcon", false);
            if (!showBackTopIcon) {
                EventBus.getDefault().postSticky(new RefreshHomeTabEvent(true));
            }
        } else {
            boolean showBackTopIcon = SharePreferenceUtils.getBoolean(mActivity, "ShowBackTopIcon", false);
            if (showBackTopIcon){
                EventBus.getDefault().postSticky(new RefreshHomeTabEvent(false));
            }
        }
    }


    private void focusUser(int position) {
        // position is resolved against dataList again inside each callback, so it names whatever
        // item sits at that index when the response arrives.
        interfaceImpl.focusUser(getActivity(), dataList.get(position).getUserId(),
                new HttpCallback() {
                    @Override
                    public void onResponse(String result, int id) {
                        // Each callback returns early once isViewDestroy is set, so a response
                        // that arrives after the view is gone neither toasts nor posts an event.
                        if (isViewDestroy)return;
                        showToast("已关注");
                        EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), true));
                    }

                    @Override
                    public void onBefore(int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        if (isViewDestroy)return;

                    }

                    @Override
                    public void onError(String json, String error, int id) {
                        super.onError(json, error, id);
                        if (isViewDestroy)return;

                        // An error body containing the follow keyword is handled like success and
                        // posts the same event, so the row ends up in the followed state.
                        if (!TextUtils.isEmpty(json) && json.contains("关注")) {
                            EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), true));
                        }
                    }
                });
    }

    private void cancleFocusUser(int position) {
        interfaceImpl.cancleFocusUser(getActivity(), dataList.get(position).getUserId(),
                new HttpCallback() {
                    @Override
                    public void onResponse(String result, int id) {
                        if (isViewDestroy)return;

                        showToast("已取消关注");
                        EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), false));
                    }

                    @Override
                    public void onBefore(int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        if (isViewDestroy)return;

                    }

                    @Override
                    public void onError(String json, String error, int id) {
                        super.onError(json, error, id);
                        if (isViewDestroy)return;

                        // Same rule for unfollow: a keyword match in the error body still posts
                        // the unfollowed event.
                        if (!TextUtils.isEmpty(json) && json.contains("关注")) {
                            EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), false));
                        }
                    }
                });
    }

    private void join(int position) {
        interfaceImpl.join(getActivity(), dataList.get(position).getCircleId(),
                new HttpCallback() {
                    @Override
                    public void onResponse(String result, int id) {
                        if (isViewDestroy)return;

                        showToast("加入圈子成功！");
                        EventBus.getDefault().post(new JoinCircleEvent(dataList.get(position).getCircleId(), true));
                    }

                    @Override
                    public void onBefore(int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        if (isViewDestroy)return;

                    }

                    @Override
                    public void onError(String json, String error, int id) {
                        super.onError(json, error, id);
                        if (isViewDestroy)return;

                        // An error body containing the join keyword still posts the joined event
                        // for this circle.
                        if (!TextUtils.isEmpty(json) && json.contains("加入")) {
                            EventBus.getDefault().post(new JoinCircleEvent(dataList.get(position).getCircleId(), true));
                        }
                    }
                });
    }

    private void collect(int position, boolean isCollect) {
        interfaceImpl.collect(getActivity(), dataList.get(position).getId(), isCollect,
                new HttpCallback() {
                    @Override
                    public void onResponse(String result, int id) {
                        if (isViewDestroy)return;

                        // Collecting shows no toast. The posted event alone updates the collect
                        // icon and count through refreshCollectStatus.
                        EventBus.getDefault().post(new PostCollectEvent(dataList.get(position).getId(), isCollect));
                    }

                    @Override
                    public void onBefore(int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        if (isViewDestroy)return;

                    }

                    @Override
                    public void onError(String json, String error, int id) {
                        super.onError(json, error, id);
                        if (isViewDestroy)return;

                        // An error body containing the collect keyword still posts the requested
                        // state as an event.
                        if (!TextUtils.isEmpty(json) && json.contains("收藏")) {
                            EventBus.getDefault().post(new PostCollectEvent(dataList.get(position).getId(), isCollect));
                        }
                        //4001是帖子已被删除
                        if ("4001".equals(error)){
                            // The deleted event is handled by the PostDeletedEvent subscriber
                            // below, which removes the row.
                            EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                        }
                    }
                });
    }


    private void praise(int position, boolean isPraise) {
        interfaceImpl.praise(getActivity(), dataList.get(position).getId(), isPraise,
                new HttpCallback() {
                    @Override
                    public void onResponse(String result, int id) {
                        if (isViewDestroy)return;

                        // Like collecting, praising updates the row only through the posted event,
                        // handled by refreshPraiseStatus.
                        EventBus.getDefault().post(new PostPraiseEvent(dataList.get(position).getId(), isPraise));
                    }

                    @Override
                    public void onBefore(int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        if (isViewDestroy)return;

                    }

                    @Override
                    public void onError(String json, String error, int id) {
                        super.onError(json, error, id);
                        if (isViewDestroy)return;

                        // A keyword match in the error body still posts the requested praise
                        // state.
                        if (!TextUtils.isEmpty(json) && json.contains("点赞")) {
                            EventBus.getDefault().post(new PostPraiseEvent(dataList.get(position).getId(), isPraise));
                        }
                        //4001是帖子已被删除
                        if ("4001".equals(error)){
                            EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                        }
                    }
                });
    }

    private boolean haveLoadMore;
    private int allItems=0;
    /**
     * Requests one page of recommended posts. A first page replaces and caches the list; a later
     * page appends only posts whose id is not already listed. Every outcome ends in refreshLayout,
     * and onAfter clears isDataGetting.
     */
    private void loadData() {
        isDataGetting=true;
        // Post-increment: page N is sent and pageIndex becomes N+1 at once, so the response
        // handler identifies a first page by pageIndex == 2.
        interfaceImpl.getRecommendPostList(getActivity(), pageIndex++,
                new HttpCallback() {
                    @Override
                    public void onResponse(String result, int id) {
                        if (isViewDestroy)return;

                        try {
                            List<PostItemBean> data = (List<PostItemBean>) JsonUtil.getJsonList(result, PostItemBean.class, "data");
                            dataCount = new JSONObject(result).getInt("count");
                            if (data != null && !data.isEmpty()) {
                                // A later page is de-duplicated by post id against the items
                                // already listed, and only the new posts are appended.
                                if (pageIndex != 2) {
                                    if (templist==null){
                                        templist=new ArrayList<>();
                                    }else {
                                        templist.clear();
                                    }
                                    for (int i = 0; i < data.size(); i++) {
                                        final int finalI = i;
                                        // keep only posts not already in the list
                                        boolean b = Judge.n(CollectionKt.findSingle(dataList,item -> StringUtil.ifEmp(item.getId()).equals(data.get(finalI).getId())));
                                        if (b)templist.add(data.get(i));
                                    }
                                    dataList.addAll(templist);

                                } else {
                                    // A first page clears the list and stores the raw response for
                                    // offline start. The rows shown are those returned by
                                    // sortListFun, not the raw order.
                                    dataList.clear();
                                    SharePreferenceUtils.setString(getActivity(), "recommendCache", result);

                                    List<PostItemBean> tempList = interfaceImpl.sortListFun(data);

                                    dataList.addAll(tempList);
                                }
                                // A first page or a list of at most 15 items is fully rebound.
                                // Otherwise only the appended tail is announced: 20 items plus 10
                                // new posts inserts at position 20 with count 10. templist is read
                                // only on that path, which is reached only after it was filled for
                                // a later page.
                                if (pageIndex == 2 || dataList.size() <= 15) {
                                    rv.getAdapter().notifyDataSetChanged();
                                } else {
                                    rv.getAdapter().notifyItemRangeInserted(dataList.size() - templist.size(), templist.size());
                                }
                                refreshLayout(true);
                            } else {
                                //服务器没有数据
                                pageIndex--;
                                // An empty page rolls back the increment so the same page is
                                // requested next time.
                                refreshLayout(false);
                            }
                        } catch (Exception e) {
                            // Parse errors are treated like an empty page, with the same rollback.
                            pageIndex--;
                            refreshLayout(false);
                        }
                    }

                    @Override
                    public void onBefore(int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Cleared for success and error alike, which re-enables the load-more
                        // listener.
                        isDataGetting=false;
                    }

                    @Override
                    public void onError(String json, String error, int id) {
                        super.onError(json, error, id);
                        if (isViewDestroy)return;

                        // Network errors roll back the page and end the pending gesture as failed.
                        pageIndex--;
                        refreshLayout(false);
                    }
                });
    }

    /*************************************** 广告 ***************************************/
    private void loadBanner(){
        // Requests advertisements for slot 11. If the request fails or the parse throws, the
        // banner container keeps its current visibility.
        AnnualReportApi.getAdvertisement(mActivity, 11, TAG, new ResultStringListener() {
            @Override
            public void onResult(boolean success, String data) {
                if (!success) return;
                try {
                    BannerBean bannerBean = new Gson().fromJson(data, BannerBean.class);
                    List<BannerBean.DataBean> dataBeans = bannerBean.getData();
                    initBanner(dataBeans);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initBanner(List<BannerBean.DataBean> dataBeans){
        // The container is shown only when at least one ad exists. The line indicator is shown
        // only for more than one ad, so a single ad appears as a still image.
        if (Judge.p(dataBeans)&&dataBeans.size()>0){
            //有广告数据，显示容器
            flBanner.setVisibility(View.VISIBLE);

            banner.setAdapter(new BannerImageAdapter<BannerBean.DataBean>(dataBeans) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerBean.DataBean data, int position, int size) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideUtils.showImagesCorners(mContext,data.getPicture(),holder.imageView,8);
                }
            });
            banner.setOnBannerListener(new OnBannerListener<BannerBean.DataBean>() {
                @Override
                public void OnBannerClick(BannerBean.DataBean data, int position) {
                    // The clicked ad is looked up by position in the list captured when the banner
                    // was built.
                    BannerBean.DataBean dataBean = dataBeans.get(position);
                    AnnualReportApi.jumpFun(mActivity,dataBean.getBusinessId(),dataBean.getLinkType(),dataBean.getLinkAddress(),dataBean.getAdvertisementName(),TAG);
                }
            });

            // The indicator is always given the pager and the ad count, even when it is hidden for
            // a single ad.
            indicatorLine.setViewPager(banner.getViewPager2(),dataBeans.size(),true);
            if (dataBeans.size()>1){
                //显示banner
                indicatorLine.setVisibility(View.VISIBLE);
            }else {
                //显示图片
                indicatorLine.setVisibility(View.GONE);
            }
        }else {
            //隐藏容器
            flBanner.setVisibility(View.GONE);
        }
    }


    /*************************************** EventBus ***************************************/
    private ViewSkeletonScreen skeletonScreen;

    private void refreshCollectStatus(int position, boolean isCollect) {
        // Returns early when the flag already matches, so a repeated event cannot change the count
        // twice. For example, flag 0 and count 5 with collect true becomes flag 1 and count 6; a
        // second collect event does nothing.
        if ((isCollect ? 1 : 0) == dataList.get(position).getEnshrineFlag()) return;
        dataList.get(position).setEnshrineFlag(isCollect ? 1 : 0);
        int collectNum = dataList.get(position).getCollectNum();
        dataList.get(position).setCollectNum(isCollect ? collectNum + 1 : collectNum - 1);
        // Passing the view id as the payload lets PostAdapter rebind only that part of the row
        // instead of the whole item.
        rv.getAdapter().notifyItemChanged(position, R.id.ivCollect);
    }

    private void refreshPraiseStatus(int position, boolean isPraise) {
        // Same guard as collecting: the like count changes by one only when the like flag actually
        // flips.
        if ((isPraise ? 1 : 0) == dataList.get(position).getLikeFlag()) return;
        dataList.get(position).setLikeFlag(isPraise ? 1 : 0);
        int praiseNum = dataList.get(position).getLikeNum();
        dataList.get(position).setLikeNum(isPraise ? praiseNum + 1 : praiseNum - 1);
        rv.getAdapter().notifyItemChanged(position, R.id.ivPraise);
    }

    private void refreshLookNumStatus(int position, int lookNum) {
        // Leaves the row alone when Judge.p rejects its current look count, or when the count is
        // unchanged.
        if (!Judge.p(dataList.get(position).getLookNum())) {
            return;
        }
        if (lookNum == (dataList.get(position).getLookNum())) return;
        dataList.get(position).setLookNum(lookNum);
        rv.getAdapter().notifyItemChanged(position, R.id.tv_look_num);
    }

    /**
     * Ends whichever gesture the request belonged to, judged by pageIndex after the increment or
     * rollback. A successful first page leaves 2 and calls finishRefresh. A failed first page
     * rolls back to 1 and calls finishRefresh(false). A successful page 2 leaves 3 and calls
     * finishLoadmore(0, true). A failed page 2 rolls back to 2 and calls finishLoadmore(0, false).
     */
    private void refreshLayout(boolean result) {
        if (skeletonScreen != null && !skeletonScreenIsHide) {
            skeletonScreen.hide();
            skeletonScreenIsHide = true;
        }
        if (result && pageIndex <= 2) {
            srl.finishRefresh();
        } else if (result && pageIndex > 2) {
            srl.finishLoadmore(0, result);
        } else if (!result && pageIndex < 2) {
            srl.finishRefresh(result);
        } else {
            srl.finishLoadmore(0, result);
        }

        // An empty list replaces the RecyclerView with the no-data view and disables load-more
        // until rows arrive.
        if (dataList.isEmpty()) {
            rv.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }else {
            rv.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        srl.setEnableLoadmore(!dataList.isEmpty());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent logoutEvent) {
        GlobalKt.log(TAG, "LogoutEvent");
        // The list is cleared and the page reset even when the view is destroyed. A reload starts
        // only while the view is alive.
        dataList.clear();
        rv.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        if (isViewDestroy)return;

        srl.resetNoMoreData();

        loadData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        GlobalKt.log(TAG, "LoginSuccessEvent");
        dataList.clear();
        rv.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        // Unlike logout, this calls refreshLayout(true) first: with pageIndex 1 it ends any
        // refresh, and the empty list shows the no-data view until loadData answers.
        refreshLayout(true);
        if (isViewDestroy)return;

        srl.resetNoMoreData();
        loadData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent postLookEvent) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                // Only the first row with a matching post id is updated, because the loop breaks
                // after it.
                if (dataList.get(i).getId().equals(postLookEvent.getPostId())) {
                    int lookNum = postLookEvent.getLookNum();
                    refreshLookNumStatus(i, lookNum);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent postPraiseEvent) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(postPraiseEvent.getPostId())) {
                    boolean isPraise = postPraiseEvent.isPraise();
                    refreshPraiseStatus(i, isPraise);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostCollectEvent postCollectEvent) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(postCollectEvent.getPostId())) {
                    boolean isCollect = postCollectEvent.isCollect();
                    refreshCollectStatus(i, isCollect);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent postFocusEvent) {
        // There is no break here: one user can author several listed posts, so every row by that
        // user is updated. Each branch acts only when isRel actually changes, so duplicate events
        // cause no extra redraws.
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getUserId().equals(postFocusEvent.getUserId())) {
                    if (dataList.get(i).getIsRel() != 1 && postFocusEvent.isFocus()) {
                        dataList.get(i).setIsRel(1);
                        rv.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                    }
                    if ((dataList.get(i).getUserId().equals(postFocusEvent.getUserId())) && dataList.get(i).getIsRel() == 1 && !postFocusEvent.isFocus()) {
                        dataList.get(i).setIsRel(0);
                        rv.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent joinCircleEvent) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                // As with follows, every row in the same circle is updated, and only when its join
                // flag changes.
                if (dataList.get(i).getCircleId().equals(joinCircleEvent.getCircleId())) {
                    if (dataList.get(i).getIsJoinCircle() != 1 && joinCircleEvent.isJoinOrLeave()) {
                        dataList.get(i).setIsJoinCircle(1);
                        rv.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                    if ((dataList.get(i).getIsJoinCircle() == 1) && !joinCircleEvent.isJoinOrLeave()) {
                        dataList.get(i).setIsJoinCircle(0);
                        rv.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                }
            }
        }
    }

    /**
     * 删除帖子
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent deleteEvent) {
        if (Judge.p(dataList)) {
            int position = -1;
            // Only the first row with the deleted id is removed. The whole list is rebound because
            // the positions after it shift.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(deleteEvent.getPostId())) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                dataList.remove(position);
                rv.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoTopBean goTopBean) {
        // Reacts only while the view exists, the tab is visible and the event targets position 1.
        // It optionally starts an auto-refresh, then jumps to the top without animation.
        if (!isViewCreated)return;
        if (!isViewVisible)return;
        if (goTopBean.getPosition()!=1)return;
        if (rv==null) return;

        if (goTopBean.isAutoRefresh())srl.autoRefresh();
        rv.scrollToPosition(0);

    }

}
