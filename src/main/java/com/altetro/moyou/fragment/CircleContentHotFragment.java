/*
 * Shows one circle's hot posts as a paged list with pull-to-refresh, and keeps each row in step
 * with like, collect, follow, join and delete events from EventBus. The first onResume after a
 * view is built calls loadData, and the refresh and load-more listeners call it again. Each
 * response fills dataList, which PostAdapter draws, and refreshLayout then settles the refresh
 * widget and the empty view. Row clicks come from the adapter as numeric type codes and either
 * open another screen or send a request. A successful request posts an event, which this fragment
 * also receives and uses to patch the matching rows.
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
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.OthersInfoActivity;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.activity.TopicDetailActivity;
import com.altetro.moyou.activity.VedioCommentActivity;
import com.altetro.moyou.activity.VideoPlayActivity;
import com.altetro.moyou.adapter.PostAdapter;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.JoinCircleEvent;
import com.altetro.moyou.bean.PostCollectEvent;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.bean.PostLookEvent;
import com.altetro.moyou.bean.PostPraiseEvent;
import com.altetro.moyou.bean.TopicBaseBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.controller.InterfaceImpl;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CircleContentHotFragment extends BaseFragment {

    private String TAG = "CircleContentHotFragment";
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Handed to PostAdapter in initView; rows change on screen only through the notify calls that
     * follow each edit here.
     */
    private List<PostItemBean> dataList = new ArrayList<>();
    /**
     * Next page to request. loadData sends the current value and increments it at once, and failed
     * or empty responses decrement it so the same page is asked for again. Example: after page 1
     * loads it is 2; a load-more that returns no items moves it to 3 and back to 2.
     */
    private int pageIndex = 1;
    /**
     * Only the first onResume after the view is built loads data, so later resumes keep the list
     * and its scroll position.
     */
    private boolean isFirstLoad = true; // 是否为第一次加载
    /**
     * Every request goes through this instance, and onDestroy sets it to null, so no request may
     * start after onDestroy.
     */
    private InterfaceImpl interfaceImpl = InterfaceImpl.getInstance();
    /**
     * Total reported in the response's "count" field; load-more stops when dataList.size() equals
     * it.
     */
    private int dataCount; // 总条数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup p) {
        GlobalKt.log(TAG, "onCreateView: ");
        // initView uses srl and rv, so it has to run after setView.
        setView(R.layout.layout_dynamic_list, p, false);
        initView();

        // A rebuilt view starts empty: rows kept from the previous view are dropped, paging
        // restarts at 1 and isFirstLoad is set again so the next onResume fetches.
        dataList.clear();
        rv.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalKt.log(TAG, "onResume: ");
        if (isFirstLoad) {
            // Cleared before loading so later resumes do nothing until onCreateView sets it again.
            isFirstLoad = !isFirstLoad;
            showProgressDialog();
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        GlobalKt.log(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);
        interfaceImpl = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        GlobalKt.log(TAG, "onDestroyView: ");
        super.onDestroyView();
    }

    /*------------------------------------ 逻辑处理 ------------------------------------*/
    private void initView() {
        srl.setEnableRefresh(true);
        // Stays off until refreshLayout sees a non-empty list, so an empty screen offers only
        // pull-to-refresh.
        srl.setEnableLoadmore(false); // 默认不允许加载更多
        // 下拉刷新
        srl.setOnRefreshListener(layout -> {
            // With no network, no request is sent and the spinner is simply closed.
            if (NetBroadcastReceiver.netOk) {

                // Paging restarts at page 1, and the response for page 1 replaces the old
                // content instead of being appended to it.
                pageIndex = 1;
                loadData();
                // Undoes an earlier finishLoadmoreWithNoMoreData so load-more can run again after
                // the refresh.
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        // 加载更多
        srl.setOnLoadmoreListener(layout -> {
            if (NetBroadcastReceiver.netOk) {
                // Equality test against the server total: with count 25 and 25 rows loaded the
                // footer shows no more data, otherwise the next page is fetched.
                if (dataList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    loadData();
                }
            } else {
                srl.finishLoadmore();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter reports clicks as (position, type), with position indexing dataList; each
        // code opens a screen or sends a request, and code 0 opens login.
        PostAdapter adapter = new PostAdapter(mActivity, dataList, (position, type) -> {
            if (type == 11) { // 个人信息
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", dataList.get(position).getUserId());
                startActivity(intent);
            } else if (type == 12) { // 我的信息
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", dataList.get(position).getUserId());
                startActivity(intent);
            } else if (type == 2) { // 关注按钮
                focusUser(position);
            } else if (type == 3) { // 圈子跳转
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("circleId", dataList.get(position).getCircleId());
                intent.putExtra("circleName", dataList.get(position).getCircleName());
                startActivity(intent);
            } else if (type == 4) { // 加入圈子
                join(position);
            } else if (type == 51) { // 收藏
                collect(position, true);
            } else if (type == 52) { // 取消收藏
                collect(position, false);
            } else if (type == 71) { // 点赞
                praise(position, true);
            } else if (type == 72) { // 取消点赞
                praise(position, false);
            } else if (type == 8) { // 视频播放
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("PostId", dataList.get(position).getId());
                startActivity(intent);
            } else if (type == 81) { // 视频评论
                Intent intent = new Intent(mContext, VedioCommentActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            } else if (type >= 90){ // 话题跳转
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                List<TopicBaseBean> topicBaseBeanList = dataList.get(position).getTopicNameDtoList();
                int index = type % 90;
                intent.putExtra("topicId", topicBaseBeanList.get(index).getTopicId());
                intent.putExtra("topicName", dataList.get(position).getTopicNameDtoList().get(index).getTopicName());
                startActivity(intent);
            } else if (type == 10) { // 帖子详情
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            } else if (type == 88) { // 帖子详情
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("type", 88);
                startActivity(intent);
            } else if (type == 0) { // 登录
                startActivity(LoginActivity.class);
            }
        }, false, false, 0);
        adapter.setShowCircle(false);
        rv.setAdapter(adapter);
    }

    /**
     * 加载圈子热门帖子列表
     */
    private void loadData() {
        // Saved before pageIndex++ runs so onResponse can tell whether this request was for page
        // 1, even if pageIndex has changed since.
        final int requestedPage = pageIndex;
        // Post-increment sends the current page and advances the counter before the response
        // arrives; the circle id is read from CircleDetailActivity.circleId at call time.
        interfaceImpl.getCircleHotPostList(getActivity(), CircleDetailActivity.circleId, pageIndex++, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                // Callbacks can arrive after the view is destroyed, so each one returns before
                // touching views or the dialog.
                if (isViewDestroy) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String errorMsg, String status, int id) {
                super.onError(errorMsg, status, id);
                GlobalKt.log(TAG, "[getCircleHotPostList] onError: " + errorMsg);
                if (isViewDestroy) return;
                // Rolls back the increment made when the request was sent, so a retry asks for the
                // same page.
                pageIndex--;
                refreshLayout();
            }

            @Override
            public void onResponse(String msg, int id) {
                GlobalKt.log(TAG, "[getCircleHotPostList] onResponse: " + msg);
                if (isViewDestroy) return;
                try {
                    // If "count" is missing, getInt throws and the catch below rolls pageIndex
                    // back without clearing the list, so the old rows stay on screen.
                    dataCount = new JSONObject(msg).getInt("count");
                    List<PostItemBean> newList = JsonUtil.getJsonList(msg, PostItemBean.class, "data");
                    // A page-1 response replaces the list rather than adding to it. When page 1
                    // comes back empty, the list ends up empty and refreshLayout shows the no-data
                    // view.
                    if (requestedPage == 1) {
                        dataList.clear();
                        rv.getAdapter().notifyDataSetChanged();
                    }
                    if (newList != null && !newList.isEmpty()) {
                        dataList.addAll(newList);
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty page is not counted as loaded, so the next load-more asks for
                        // it again.
                        pageIndex--;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[getCircleHotPostList] onResponse: " + e.getMessage());
                    pageIndex--;
                }
                // Runs after success, empty data and parse failure alike, so the refresh and
                // load-more spinners always stop.
                refreshLayout();
            }
        });
    }

    /**
     * 关注用户
     */
    private void focusUser(int position) {
        // The row is not edited here: on success a PostFocusEvent is posted, and
        // onEvent(PostFocusEvent) marks the rows. position is read again when the response
        // arrives.
        interfaceImpl.focusUser(getActivity(), dataList.get(position).getUserId(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String errorMsg, String status, int id) {
                super.onError(errorMsg, status, id);
                GlobalKt.log(TAG, "[PostFocusUser] onError: " + errorMsg);
                if (isViewDestroy) return;
            }

            @Override
            public void onResponse(String msg, int id) {
                GlobalKt.log(TAG, "[PostFocusUser] onResponse: " + msg);
                if (isViewDestroy) return;
                showToast("已关注");
                // The handler marks every row by this user as followed, not only the clicked one.
                EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), true));
            }
        });
    }

    /**
     * 加入圈子
     *
     * @param position
     */
    private void join(int position) {
        // On success a JoinCircleEvent is posted, and onEvent(JoinCircleEvent) updates every row
        // in the same circle.
        interfaceImpl.join(getActivity(), dataList.get(position).getCircleId(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String errorMsg, String status, int id) {
                super.onError(errorMsg, status, id);
                GlobalKt.log(TAG, "[PostJoinCircle] onError: " + errorMsg);
                if (isViewDestroy) return;
            }

            @Override
            public void onResponse(String msg, int id) {
                GlobalKt.log(TAG, "[PostJoinCircle] onResponse: " + msg);
                if (isViewDestroy) return;
                showToast("加入圈子成功！");
                EventBus.getDefault().post(new JoinCircleEvent(dataList.get(position).getCircleId(), true));
            }
        });

    }

    /**
     * 收藏
     *
     * @param position
     * @param collect
     */
    private void collect(int position, boolean collect) {
        // collect is true to collect and false to uncollect. Flag and count change only when the
        // posted PostCollectEvent reaches refreshCollectStatus.
        interfaceImpl.collect(getActivity(), dataList.get(position).getId(), collect, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String errorMsg, String status, int id) {
                super.onError(errorMsg, status, id);
                GlobalKt.log(TAG, "[PostCollect] onError: " + errorMsg);
                if (isViewDestroy) return;
                // Error status "4001" posts a PostDeletedEvent, and onEvent(PostDeletedEvent) then
                // removes the row from this list.
                if ("4001".equals(status)) {
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String msg, int id) {
                GlobalKt.log(TAG, "[PostCollect] onResponse: " + msg);
                if (isViewDestroy) return;
                EventBus.getDefault().post(new PostCollectEvent(dataList.get(position).getId(), collect));
            }
        });
    }

    /**
     * 点赞
     *
     * @param position
     * @param isPraise 是否点赞
     */
    private void praise(int position, boolean isPraise) {
        // Same flow as collect: success posts PostPraiseEvent, and "4001" posts PostDeletedEvent.
        interfaceImpl.praise(getActivity(), dataList.get(position).getId(), isPraise, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String errorMsg, String status, int id) {
                super.onError(errorMsg, status, id);
                GlobalKt.log(TAG, "[PostPraise] onError: " + errorMsg);
                if (isViewDestroy) return;
                if ("4001".equals(status)) {
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String msg, int id) {
                GlobalKt.log(TAG, "[PostPraise] onResponse: " + msg);
                if (isViewDestroy) return;
                EventBus.getDefault().post(new PostPraiseEvent(dataList.get(position).getId(), isPraise));
            }
        });
    }

    /**
     * 刷新收藏状态/数量
     *
     * @param position
     * @param isCollect
     */
    private void refreshCollectStatus(int position, boolean isCollect) {
        // Acts only when the flag differs, so repeated events do not count twice. Example: flag 0
        // and 5 collects with isCollect true gives flag 1 and 6; the same event again leaves 6.
        if ((isCollect ? 1 : 0) != dataList.get(position).getEnshrineFlag()) {
            dataList.get(position).setEnshrineFlag(isCollect ? 1 : 0);
            dataList.get(position).setCollectNum(
                    isCollect ? dataList.get(position).getCollectNum() + 1 : dataList.get(position).getCollectNum() - 1
            );
            // R.id.ivCollect is passed as the change payload, so the row is not fully rebound.
            rv.getAdapter().notifyItemChanged(position, R.id.ivCollect);
        }
    }

    /**
     * 刷新点赞状态/数量
     *
     * @param position
     * @param isPraise
     */
    private void refreshPraiseStatus(int position, boolean isPraise) {
        // Same guard as for collects. Example: flag 1 and 3 likes with isPraise false gives flag 0
        // and 2.
        if ((isPraise ? 1 : 0) != dataList.get(position).getLikeFlag()) {
            dataList.get(position).setLikeFlag(isPraise ? 1 : 0);
            dataList.get(position).setLikeNum(
                    isPraise ? dataList.get(position).getLikeNum() + 1 : dataList.get(position).getLikeNum() - 1
            );
            rv.getAdapter().notifyItemChanged(position, R.id.ivPraise);
        }
    }

    private void refreshLayout() {
        // pageIndex is at most 2 only after a page-1 request, whether it succeeded (1 then 2) or
        // was rolled back (back to 1). That is the case where the pull-to-refresh spinner must be
        // stopped.
        if (pageIndex <= 2) {
            srl.finishRefresh();
        }
        srl.finishLoadmore();
        // An empty list hides the RecyclerView, shows llNoData and turns load-more off; any rows
        // turn it back on.
        if (dataList.isEmpty()) { // 无内容
            rv.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            srl.setEnableLoadmore(false);
        } else {
            rv.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            srl.setEnableLoadmore(true);
        }
    }

    /*------------------------------------ 事件处理 ------------------------------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent event) {
        if (Judge.p(dataList)) {
            for (int j = 0; j < dataList.size(); j++) {
                // Only the first row with this post id is updated, and then the loop stops.
                if (dataList.get(j).getId().equals(event.getPostId())) {
                    refreshLookNumStatus(j, event.getLookNum());
                    break;
                }
            }
        }
    }

    /**
     * 刷新观看数
     *
     * @param position
     * @param lookNum
     */
    private void refreshLookNumStatus(int position, int lookNum) {
        // The whole row is rebound only when the view count actually changes.
        if (Judge.p(dataList.get(position).getLookNum()) && lookNum != dataList.get(position).getLookNum()) {
            dataList.get(position).setLookNum(lookNum);
            rv.getAdapter().notifyItemChanged(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {
        if (Judge.p(dataList)) {
            // Looks for the first row with the event's post id and hands the flag to
            // refreshPraiseStatus, which ignores repeats.
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).getId().equals(event.getPostId())) {
                    refreshPraiseStatus(j, event.isPraise());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostCollectEvent event) {
        if (Judge.p(dataList)) {
            // Same lookup as for praise, handing the flag to refreshCollectStatus.
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).getId().equals(event.getPostId())) {
                    refreshCollectStatus(j, event.isCollect());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        if (Judge.p(dataList)) {
            for (int j = 0; j < dataList.size(); j++) {
                // Compares only the user id, with no break, so every post by that user is marked.
                // isRel is only ever set to 1 here, and rows already at 1 are not rebound.
                if (dataList.get(j).getUserId().equals(event.getUserId()) &&
                        dataList.get(j).getIsRel() != 1) {
                    dataList.get(j).setIsRel(1);
                    rv.getAdapter().notifyItemChanged(j, R.id.llFocusContainer);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent event) {
        if (Judge.p(dataList)) {
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).getCircleId().equals(event.getCircleId())) {
                    // The two checks cannot both fire for one row: a join sets 0 to 1, and a leave
                    // sets 1 to 0. Each change rebinds only the circle area, R.id.rlCircle.
                    if (dataList.get(j).getIsJoinCircle() != 1 && event.isJoinOrLeave()) {
                        dataList.get(j).setIsJoinCircle(1);
                        rv.getAdapter().notifyItemChanged(j, R.id.rlCircle);
                    }
                    if (dataList.get(j).getIsJoinCircle() == 1 && !event.isJoinOrLeave()) {
                        dataList.get(j).setIsJoinCircle(0);
                        rv.getAdapter().notifyItemChanged(j, R.id.rlCircle);
                    }
                }
            }
        }
    }

    /**
     * 帖子被删除
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        if (Judge.p(dataList)) {
            int index = -1;
            // The index is found first and removed after the loop, so the list is never changed
            // while it is being walked.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                dataList.remove(index);
                // A full refresh is used because removing a row shifts every position after it.
                rv.getAdapter().notifyDataSetChanged();
            }
        }
    }


}
