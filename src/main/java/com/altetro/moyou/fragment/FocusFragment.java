/*
 * Shows a paged feed of posts in a RecyclerView inside a SmartRefreshLayout, and loads it lazily
 * once the view exists and the fragment is visible to the user. loadData asks
 * InterfaceImpl.getFocusPostList for a page, using pageIndex and the id of the last loaded post,
 * and merges the result into dataList, the list PostAdapter renders. refreshLayout then closes the
 * refresh or load-more state and switches between the list and the empty view. Taps on a row reach
 * the adapter callback as numeric action codes, which open activities or start network calls such
 * as follow, join, collect, praise, shield and delete. Most of those calls post EventBus events,
 * and the handlers at the bottom of this class receive them too, updating rows matched by post,
 * user or circle id.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.CircleDetailActivity;
import com.altetro.moyou.activity.ComplaintActivity;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.OthersInfoActivity;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.activity.TopicDetailActivity;
import com.altetro.moyou.activity.VedioCommentActivity;
import com.altetro.moyou.activity.VideoPlayActivity;
import com.altetro.moyou.adapter.PostAdapter;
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
import com.altetro.moyou.bean.PostVerifySuccessEvent;
import com.altetro.moyou.bean.RefreshFocusEvent;
import com.altetro.moyou.bean.RefreshHomeTabEvent;
import com.altetro.moyou.bean.TopicBaseBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.controller.InterfaceImpl;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PostUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import map.baidu.ar.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusFragment extends BaseFragment {

    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_go_top2)
    ImageView iv_go_top;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    private String TAG = "FocusFragment";

    /**
     * This exact list instance is handed to PostAdapter, so every add, remove or field change here
     * must be followed by an adapter notify call. The click callbacks and the network callbacks
     * index into it by adapter position.
     */
    private List<PostItemBean> dataList = new ArrayList<>();
    /**
     * Next page number to request. loadData sends the current value and then increments it, so it
     * reads 2 after page 1 has been requested; failure and empty-page paths decrement it to undo
     * that step. refreshLayout reads it to choose between finishing a refresh and finishing a
     * load-more.
     */
    private int pageIndex = 1;

    private InterfaceImpl interfaceImpl;
    /**
     * Set by RefreshFocusEvent; the next response that brings rows scrolls the list to the top and
     * clears it again.
     */
    private boolean moveToFirst;
    private ViewSkeletonScreen skeletonScreen;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Together with isViewCreated and isViewVisible, this gates loadNetData so that the first
     * automatic load happens once per view. Only onDestroyView resets it.
     */
    private boolean isLoadedData = false;
    private boolean isViewCreated = false;
    private boolean isViewVisible = false;
    /**
     * Makes sure the skeleton is hidden once per view, since refreshLayout runs after every load.
     */
    private boolean skeletonScreenIsHide = false;
    /**
     * Prefetch bookkeeping for the first scroll listener: allItems holds the item count seen at
     * the last check, and haveLoadMore blocks further prefetches until that count changes.
     */
    private boolean haveLoadMore = false;
    private int allItems = 0;

    public FocusFragment() {
        // InterfaceImpl is taken as a shared instance and used for every feed, follow, join,
        // collect and praise request.
        interfaceImpl = InterfaceImpl.getInstance();
        moveToFirst = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // The subscription lasts from onCreate to onDestroy, longer than the view, so events can
        // arrive while the view is torn down; several handlers check isViewDestroy for that
        // reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        GlobalKt.log(TAG, "onCreateView: ");
        setView(R.layout.layout_dynamic_list, container, false);
        // initView must run before isViewCreated is set and before loadNetData, because loadData
        // and refreshLayout use srl and rv, which are wired there.
        initView();
        isViewCreated = true;
        loadNetData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewVisible = isVisibleToUser;
        // The check is deferred 100 ms on the calling thread's looper. If the view does not exist
        // yet, loadNetData returns at its guard, and the call in onCreateView loads the feed later
        // because isViewVisible is already true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNetData();
            }
        },100);
    }

    public void loadNetData(){
        // Example: the first time the page becomes visible after onCreateView, all three
        // conditions pass and one load starts. Hiding and showing the page again does nothing,
        // because isLoadedData stays true until onDestroyView.
        if (!isViewCreated || isLoadedData || !isViewVisible) {
            return;
        }
        loadData();
        // The flag is set even when loadData returned at once because the network was down, so
        // later visibility changes will not retry; pull-to-refresh will.
        isLoadedData = true;
    }

    @Override
    public void onResume() {
        super.onResume();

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
        // Resetting these lets a recreated view show its skeleton again and load page 1 from
        // scratch. dataList is kept, and the first page's response clears it.
        isViewCreated = false;
        isLoadedData = false;
        skeletonScreenIsHide = false;
        pageIndex = 1;
        super.onDestroyView();
    }

    /**
     * True from the start of a feed request until its onAfter callback. Only the load-more
     * listener checks it; refresh, the prefetch listener and the event handlers call loadData
     * regardless.
     */
    private boolean isDataGetting = false;
    private void initView() {

        srl.setEnableRefresh(true);
        // Load-more starts disabled; refreshLayout turns it on only once dataList has rows.
        srl.setEnableLoadmore(false);
        srl.setEnableAutoLoadmore(true);
        srl.setOnRefreshListener(r -> {
            if (NetBroadcastReceiver.netOk) {
                // With pageIndex back at 1, loadData sends an empty lastId and the response
                // handler replaces the list rather than appending to it. resetNoMoreData undoes an
                // earlier finishLoadmoreWithNoMoreData so that paging works again.
                pageIndex = 1;
                loadData();
                if (srl != null) {
                    srl.resetNoMoreData();
                }
            } else {
                if (srl != null) {
                    srl.finishRefresh(false);
                }
            }
        });

        srl.setOnLoadmoreListener(r -> {
            if (NetBroadcastReceiver.netOk) {
                // dataCount is the total the server sent in "count". Example: count 20 with 20
                // rows loaded stops paging; any other size, including one lowered by a local
                // shield or delete, lets loading continue.
                if (dataList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else if (!isDataGetting) {
                    loadData();
                }
            } else {
                srl.finishLoadmore(false);
            }
        });

        // The layout manager is kept in a field because the prefetch listener reads from it; it is
        // attached to rv further down, after the adapter and animator.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // The adapter reports (position, action). Positions index dataList directly, and each
        // action code selects one branch below: navigation to a detail, profile, circle, video,
        // comment or complaint screen, or a call that changes follow, join, collect, praise,
        // shield or delete state.
        PostAdapter adapter = new PostAdapter(mActivity, dataList, (position, action) -> {
            if (action == 0) {
                startActivity(LoginActivity.class);
            } else if (action == 2) {
                focusUser(position);
            } else if (action == 3) {
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("circleId", dataList.get(position).getCircleId());
                intent.putExtra("circleName", dataList.get(position).getCircleName());
                startActivity(intent);
            } else if (action == 4) {
                join(position);
            } else if (action == 8) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("PostId", dataList.get(position).getId());
                startActivity(intent);
            } else if (action == 10) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            } else if (action == 88) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("type", 88);
                startActivity(intent);
            }else if (action == 11) {
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", dataList.get(position).getUserId());
                startActivity(intent);
            } else if (action == 12) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", dataList.get(position).getUserId());
                startActivity(intent);
            } else if (action == 21) {
                cancleFocusUser(position);
            } else if (action == 51) {
                collect(position, true);
            } else if (action == 52) {
                collect(position, false);
            } else if (action == 60) {
                // Action 60 opens a two-item popup: item 0 shields the post's author (type 1) and
                // item 1 shields only this post (type 3).
                List<String> list = new ArrayList<>();
                list.add("屏蔽用户所有帖子");
                list.add("屏蔽此帖子");
                PostUtil.showPop(mActivity, srl, list, new PostUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        if (pos == 0) {
                            //屏蔽用户
                            editTxt(dataList.get(position).getUserId(), 1, position);

                        } else {
                            //屏蔽帖子
                            editTxt(dataList.get(position).getId(), 3, position);
                        }
                    }
                });
            }else if (action == 61) {
                Intent intent = new Intent(mContext, ComplaintActivity.class);
                intent.putExtra("relUserId", dataList.get(position).getUserId());
                intent.putExtra("postId", dataList.get(position).getId());
                startActivity(intent);
            } else if (action == 62) {
                // The delete request is sent only when there are rows to index; otherwise the
                // adapter is simply rebound.
                if (dataList.size() > 0) {
                    getTrendsDel(dataList.get(position).getId(), position);
                } else {
                    rv.getAdapter().notifyDataSetChanged();
                }
            } else if (action == 71) {
                praise(position, true);
            } else if (action == 72) {
                praise(position, false);
            } else if (action == 81) {
                Intent intent = new Intent(mContext, VedioCommentActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            } else if (action>=90) {
                if (ListUtils.isEmpty(dataList)) {
                    return;
                }
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                List<TopicBaseBean> list =  dataList.get(position).getTopicNameDtoList();
                int i = action%90;
                intent.putExtra("topicId", list.get(i).getTopicId());
                intent.putExtra("topicName", dataList.get(position).getTopicNameDtoList().get(i).getTopicName());
                startActivity(intent);
            }
        }, true, false, 0);
        adapter.setShowCircle(true);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //预加载
                if (mLinearLayoutManager != null) {
                    //获取第一个可见view的位置
                    int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Despite its name, lastVisible holds the total item count, not a position.
                    int lastVisible = mLinearLayoutManager.getItemCount();
                    if (lastVisible != allItems) {
                        //说明数据改变了，加载更多的开关可以打开
                        allItems = mLinearLayoutManager.getItemCount();
                        haveLoadMore = false;
                    }
                    //剩下不到5条数据且尚未请求时，去请求数据
                    if (lastVisible - firstItemPosition < 5 && !haveLoadMore) {
                        loadData();
                        haveLoadMore = true;
                    }
                }
            }
        });
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // A 500 ms removal animation is used when a row disappears after a delete or shield.
        animator.setRemoveDuration(500);
        rv.setItemAnimator(animator);
        rv.setLayoutManager(mLinearLayoutManager);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The vertical scroll offset is in pixels from the top of the list, and it drives
                // the back-to-top state in the home tab.
                currentHeight = rv.computeVerticalScrollOffset();
                changeHomeTabIcon();
            }
        });

        // The skeleton covers the refresh layout until refreshLayout hides it after the first load
        // outcome.
        skeletonScreen = Skeleton.bind(srl)
                .load(R.layout.layout_img_skeleton)
                .duration(2000)
                .angle(0)
                .show();


        iv_go_top.setOnClickListener(v -> {
            rv.smoothScrollToPosition(0);
        });
    }

    private int currentHeight;
    /**
     * Beyond 2000 px of scroll, the back-to-top state should be on; at 2000 px or less it should
     * be off. The stored "ShowBackTopIcon" flag is compared first, so a sticky RefreshHomeTabEvent
     * is posted only when the wanted state differs. Example: offset 2500 with a stored false posts
     * true. Because the event is sticky, subscribers that register later still receive the latest
     * one.
     */
    public void changeHomeTabIcon() {
        if (currentHeight > 2000) {
            boolean show = SharePreferenceUtils.getBoolean(mActivity, "ShowBackTopIcon", false);
            if (!show) {
                EventBus.getDefault().postSticky(new RefreshHomeTabEvent(true));
            }
        } else {
            boolean show = SharePreferenceUtils.getBoolean(mActivity, "ShowBackTopIcon", false);
            if (show) {
                EventBus.getDefault().postSticky(new RefreshHomeTabEvent(false));
            }
        }
    }

    /**
     * Sends a delete for the post; a row is removed from the list only through the two callbacks
     * below.
     */
    private void getTrendsDel(String id, int position) {
        // The request body is empty; the post id travels in the path.
        JSONObject jsonObject = new JSONObject();

        Http3.httpPost("https://app-gw.example/api/v1/postInfo/" + id, jsonObject, TAG + "删除帖子接口", getActivity(), new HttpCallback() {

            @Override
            public void onResponse(String response, int id) {
                // The row is removed only after the server answers. notifyItemRangeChanged rebinds
                // the rows after it so their positions stay current. The row is gone before
                // PostDeletedEvent is posted, so this fragment's own handler finds no match. A
                // nonzero ret is a refusal, whose message Http3 shows.
                try {
                    if (new JSONObject(response).optInt("ret", 0) != 0) {
                        return;
                    }
                    if (dataList.size() > 0) {
                        String postId = dataList.get(position).getId();
                        dataList.remove(position);
                        RecyclerView.Adapter adapter = rv.getAdapter();
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, dataList.size() - position);
                        EventBus.getDefault().post(new PostDeletedEvent(postId));
                    }
                    ToastUtils.showToasts("删除成功");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, String code, int id) {
                super.onError(msg, code, id);
                // Even on an error, the row is removed when the message contains "删除", and
                // PostDeletedEvent is posted so that other subscribers drop the post too.
                if (!TextUtils.isEmpty(msg) && msg.contains("删除")) {
                    if (dataList.size() > 0) {
                        String postId = dataList.get(position).getId();
                        dataList.remove(position);
                        RecyclerView.Adapter adapter = rv.getAdapter();
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, dataList.size() - position);

                        EventBus.getDefault().post(new PostDeletedEvent(postId));
                    }
                }
            }

        });
    }

    /**
     * Builds and sends a shield request for a user or a post; only a shielded post is removed from
     * this list locally.
     */
    private void editTxt(String shieldId, int shieldType, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            //shieldId 被屏蔽用户id或帖子id
            jsonObject.put("shieldId", shieldId);
            //shieldType:1 用户，3 帖子
            jsonObject.put("shieldType", shieldType);
            // The current user's id comes from the stored "id" preference; a JSON failure here is
            // only logged, and the request is still sent.
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));//userId 当前用户id
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpPost("https://app-gw.example/api/v1/user/shield", jsonObject, TAG + "屏蔽/取消屏蔽（用户/帖子", getActivity(), new HttpCallback() {

            @Override
            public void onError(String msg, String code, int id) {
                super.onError(msg, code, id);
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                // This callback clears the progress dialog itself, since no onAfter override is
                // given.
                dismissProgressDialog();
                try {
                    String temp = new JSONObject(response).getString("code");
                    // The "code" field is read as a string: "200" counts as success, "500" shows
                    // the server's "msg", and any other value shows a generic failure toast.
                    if (("200").equals(temp)) {
                        ToastUtils.showToasts("已屏蔽");
                        // Shielding a user only shows a toast; that user's other posts stay in the
                        // list.
                        if (shieldType == 3) {
                            //屏蔽帖子
                            dataList.remove(position);
                            RecyclerView.Adapter adapter = rv.getAdapter();
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, dataList.size() - position);

                            // When the last row is shielded away, loadData is called again so that
                            // the list can refill instead of staying empty.
                            if (dataList.size() == 0) {
                                loadData();
                            }
                        }

                    } else if (("500").equals(temp)) {
                        ToastUtils.showToasts(new JSONObject(response).getString("msg"));
                    } else {
                        ToastUtils.showToasts("屏蔽失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Follows the post's author. Both a success and an error whose message contains "关注" post
     * PostFocusEvent(true); the handler below then marks every row by that author as followed, and
     * other subscribers update their own rows.
     */
    private void focusUser(int position) {
        interfaceImpl.focusUser(getActivity(), dataList.get(position).getUserId(), new HttpCallback() {
            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String code, int id) {
                super.onError(msg, code, id);
                if (isViewDestroy) {
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    if(msg.contains("关注")) {
                        EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), true));
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                showToast("已关注");
                EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), true));
            }
        });
    }

    /**
     * Joins the post's circle. Success, or an error whose message contains "加入", posts
     * JoinCircleEvent(true), which the handler below applies to every row in that circle.
     */
    private void join(int position) {
        interfaceImpl.join(getActivity(), dataList.get(position).getCircleId(), new HttpCallback() {
            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String code, int id) {
                super.onError(msg, code, id);
                if (isViewDestroy) {
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    if(msg.contains("加入")) {
                        EventBus.getDefault().post(new JoinCircleEvent(dataList.get(position).getCircleId(), true));
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                showToast("加入圈子成功！");
                EventBus.getDefault().post(new JoinCircleEvent(dataList.get(position).getCircleId(), true));
            }
        });
    }

    /**
     * Collects or uncollects the post. The local count changes only through PostCollectEvent, so
     * this list and other subscribers change together, and a repeated event does not count twice.
     */
    private void collect(int position, boolean isCollect) {
        interfaceImpl.collect(getActivity(), dataList.get(position).getId(), isCollect, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String code, int id) {
                super.onError(msg, code, id);
                GlobalKt.log(TAG, "[PostCollect] onError: " + msg);
                if (isViewDestroy) {
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    if(msg.contains("收藏")) {
                        EventBus.getDefault().post(new PostCollectEvent(dataList.get(position).getId(), isCollect));
                    }
                }
                // An error code of "4001" posts PostDeletedEvent for this post, which removes it
                // from this list and from any other subscriber's.
                if("4001".equals(code)) {
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                EventBus.getDefault().post(new PostCollectEvent(dataList.get(position).getId(), isCollect));
            }

        });
    }

    /**
     * Same pattern as collect, with PostPraiseEvent carrying the new like state.
     */
    private void praise(int position, boolean praise) {
        interfaceImpl.praise(getActivity(), dataList.get(position).getId(), praise, new HttpCallback() {
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }

            }

            @Override
            public void onError(String msg, String code, int id) {
                super.onError(msg, code, id);
                if (isViewDestroy) {
                    return;
                }

                if (!TextUtils.isEmpty(msg)) {
                    if(msg.contains("点赞")) {
                        EventBus.getDefault().post(new PostPraiseEvent(dataList.get(position).getId(), praise));
                    }
                }
                if("4001".equals(code)) {
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                EventBus.getDefault().post(new PostPraiseEvent(dataList.get(position).getId(), praise));
            }

        });
    }

    private int dataCount;
    /**
     * Requests the next page of the feed and merges it into dataList. Offline, it only closes the
     * refresh state as a failure, and pageIndex stays unchanged.
     */
    private void loadData() {
        if (!NetBroadcastReceiver.netOk) {
            refreshLayout(false);
            return;
        }
        String lastId = "";
        // Page 1 sends an empty lastId; later pages send the id of the last loaded post, so the
        // server can continue after it.
        if (pageIndex > 1) {
            if (dataList != null && dataList.size() > 0) {
                lastId = dataList.get(dataList.size() - 1).getId();
            }
        }
        isDataGetting = true;
        // Post-increment: the request carries the current page, and pageIndex already points to
        // the next page while the response is awaited.
        interfaceImpl.getFocusPostList(getActivity(), lastId, pageIndex++, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                // onAfter clears isDataGetting without checking isViewDestroy, so the flag never
                // stays stuck after the view is gone.
                isDataGetting = false;
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String code, int id) {
                super.onError(msg, code, id);
                if (isViewDestroy) {
                    return;
                }
                // Undoes the increment so that a retry asks for the same page.
                pageIndex--;
                refreshLayout(false);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // "count" is read before "data"; if it is missing, getInt throws and the catch
                    // below undoes the page step.
                    dataCount = json.getInt("count");
                    List<PostItemBean> temp = JsonUtil.getJsonList(response, PostItemBean.class, "data");
                    if (temp == null || temp.isEmpty()) {
                        // For an empty page, pageIndex goes back to the page that was requested.
                        // If that was page 1, the list is cleared and refreshLayout(true) shows
                        // the empty view; a later empty page ends load-more as a failure.
                        pageIndex--;
                        if (pageIndex == 1) {
                            dataList.clear();
                            refreshLayout(true);
                        } else {
                            refreshLayout(false);
                        }
                    } else {
                        // pageIndex == 2 means this response answers page 1, so it replaces the
                        // old rows instead of being appended to them.
                        if (pageIndex == 2) {
                            dataList.clear();
                        }
                        dataList.addAll(temp);
                        // Past 15 rows, only the new range is announced. Example: 10 rows plus 10
                        // new gives 20, so notifyItemRangeInserted(10, 10) is called; at 15 rows
                        // or fewer the whole list is rebound.
                        if (dataList.size() > 15) {
                            rv.getAdapter().notifyItemRangeInserted(dataList.size() - temp.size(), temp.size());
                        } else {
                            rv.getAdapter().notifyDataSetChanged();
                        }
                        if (moveToFirst) {
                            moveToFirst = false;
                            rv.stopScroll();
                            rv.smoothScrollToPosition(0);
                        }
                        refreshLayout(true);
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[getFocusPostList] onResponse: " + e.getMessage());
                    pageIndex--;
                    refreshLayout(false);
                }
            }
        });

    }

    private void refreshCollectStatus(int position, boolean isCollect) {
        // The flag and count change only when the new state differs. Example: flag 0 and count 5
        // with collect true give flag 1 and count 6; the same event again changes nothing. The
        // view id passed as payload lets the adapter rebind just that part of the row.
        if ((isCollect ? 1 : 0) != dataList.get(position).getEnshrineFlag()) {
            dataList.get(position).setEnshrineFlag(isCollect ? 1 : 0);
            dataList.get(position).setCollectNum(isCollect ? dataList.get(position).getCollectNum() + 1 : dataList.get(position).getCollectNum() - 1);
            rv.getAdapter().notifyItemChanged(position, R.id.ivCollect);
        }
    }

    private void refreshPraiseStatus(int position, boolean praise) {
        // Same rule as refreshCollectStatus, applied to the like flag and like count.
        if ((praise ? 1 : 0) != dataList.get(position).getLikeFlag()) {
            dataList.get(position).setLikeFlag(praise ? 1 : 0);
            dataList.get(position).setLikeNum(praise ? dataList.get(position).getLikeNum() + 1 : dataList.get(position).getLikeNum() - 1);
            rv.getAdapter().notifyItemChanged(position, R.id.ivPraise);
        }
    }

    private void refreshLayout(boolean isSuccess) {
        // The skeleton placeholder is hidden on the first outcome, success or failure, and is
        // shown again only when the view is recreated.
        if (skeletonScreen != null && !skeletonScreenIsHide) {
            skeletonScreen.hide();
            skeletonScreenIsHide = true;
        }
        // pageIndex already reflects the outcome here. A successful page 1 leaves 2 and a
        // successful page 3 leaves 4, while failures and empty pages have been stepped back.
        // Example: page 1 failing gives 1, which is below 2, so the refresh finishes as failed;
        // page 2 failing gives 2 and ends load-more instead.
        if (isSuccess && pageIndex <= 2) {
            srl.finishRefresh();
        } else if (isSuccess && pageIndex > 2) {
            srl.finishLoadmore(0, isSuccess);
        } else if (!isSuccess && pageIndex < 2) {
            srl.finishRefresh(isSuccess);
        } else {
            srl.finishLoadmore(0, isSuccess);
        }
        if (dataList.isEmpty()) {
            rv.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        // Load-more is allowed only when rows exist, so an empty feed offers only pull-to-refresh.
        srl.setEnableLoadmore(!dataList.isEmpty());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent msgEvent) {
        GlobalKt.log(TAG, "LogoutEvent");
        dataList.clear();
        rv.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        refreshLayout(true);
        if (isViewDestroy) {
            return;
        }
        srl.resetNoMoreData();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent msgEvent) {
        GlobalKt.log(TAG, "LoginSuccessEvent");
        dataList.clear();
        rv.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        refreshLayout(true);
        if (isViewDestroy) {
            return;
        }
        srl.resetNoMoreData();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent msgEvent) {
        // Only the first row with the post id is updated, because the loop stops at the first
        // match.
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(msgEvent.getPostId())) {
                    refreshLookNumStatus(i, msgEvent.getLookNum());
                    break;
                }
            }
        }
    }

    /**
     * The second argument is the new look count, despite its name. The row is rebound only when
     * Judge.p passes for the stored count and the value actually changes.
     */
    private void refreshLookNumStatus(int position, int praise) {
        if (Judge.p(dataList.get(position).getLookNum())) {
            if (praise != dataList.get(position).getLookNum()) {
                dataList.get(position).setLookNum(praise);
                rv.getAdapter().notifyItemChanged(position);
            }
        }
    }

    //点赞呀
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent msgEvent) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(msgEvent.getPostId())) {
                    refreshPraiseStatus(i, msgEvent.isPraise());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostCollectEvent msgEvent) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(msgEvent.getPostId())) {
                    refreshCollectStatus(i, msgEvent.isCollect());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent msgEvent) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getUserId().equals(msgEvent.getUserId())) {
                    if (dataList.get(i).getIsRel() != 1 && msgEvent.isFocus()) {
                        //没关注&&需要关注
                        dataList.get(i).setIsRel(1);
                        rv.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                    }

                }
                if (dataList.get(i).getUserId().equals(msgEvent.getUserId())) {
                    if (dataList.get(i).getIsRel() == 1 && !msgEvent.isFocus()) {
                        //已关注&&取消关注
                        dataList.get(i).setIsRel(0);
                        rv.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                    }

                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent msgEvent) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getCircleId().equals(msgEvent.getCircleId())) {
                    if (dataList.get(i).getIsJoinCircle() != 1 && msgEvent.isJoinOrLeave()) {
                        //没加入&&需要加入
                        dataList.get(i).setIsJoinCircle(1);
                        rv.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                    if (dataList.get(i).getIsJoinCircle() == 1 && !msgEvent.isJoinOrLeave()) {
                        //取消加入&&需要取消
                        dataList.get(i).setIsJoinCircle(0);
                        rv.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent msgEvent) {
        if (Judge.p(dataList)) {
            int position = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(msgEvent.getPostId())) {
                    //帖子已删除了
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
    public void onEvent(PostVerifySuccessEvent msgEvent) {
        GlobalKt.log(TAG, "PostVerifySuccessEvent  " + msgEvent.getPostId());
        if (Judge.p(dataList)) {
            //空更新所有，否则找到更新
            if (Judge.n(msgEvent.getPostId())) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getCheckType() == 1) {
                        dataList.get(i).setCheckType(4);
                        rv.getAdapter().notifyItemChanged(i, R.id.llUser);
                    }
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getId().equals(msgEvent.getPostId())) {
                        dataList.get(i).setCheckType(2);
                        rv.getAdapter().notifyItemChanged(i, R.id.llUser);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshFocusEvent refreshIndexEvent) {
        GlobalKt.log(TAG, "RefreshFocusEvent");
        pageIndex = 1;
        moveToFirst = true;
        srl.resetNoMoreData();
        loadData();
    }

    /**
     * Mirror of focusUser: success, or an error whose message contains "关注", posts
     * PostFocusEvent(false).
     */
    private void cancleFocusUser(int position) {
        interfaceImpl.cancleFocusUser(getActivity(), dataList.get(position).getUserId(), new HttpCallback() {
            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(String msg, String code, int id) {
                super.onError(msg, code, id);
                if (isViewDestroy) {
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    if(msg.contains("关注")) {
                        EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), false));
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                showToast("已取消关注");
                EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), false));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoTopBean bean) {
        GlobalKt.log(TAG, "--关注--");
        if (isViewCreated && isViewVisible && bean.getPosition() == 0 && rv != null) {
            if (bean.isAutoRefresh()) {
                srl.autoRefresh();
            }
            rv.scrollToPosition(0);
        }
    }
}
