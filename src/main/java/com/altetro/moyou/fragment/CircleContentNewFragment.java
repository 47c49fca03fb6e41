/*
 * Shows the newest posts of one circle in a pull-to-refresh list and keeps each row in step with
 * actions taken anywhere in the app. The first resume after the view is built fetches page one,
 * and later pages come from pull-up loading, each request carrying the page number and the id of
 * the last loaded post. PostAdapter reports taps as a numeric type code, which is routed to
 * screens or to follow, join, collect and praise requests. Successful requests do not edit the
 * list themselves. They post EventBus events, and the subscriber methods here find the matching
 * rows and update them.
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
import com.altetro.moyou.bean.VideoDetailEntity;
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

/**
 * 圈子 最新
 */
public class CircleContentNewFragment extends BaseFragment {

    private String TAG = "CircleContentNewFragment";

    /**
     * Backing list handed to PostAdapter, and every change to it is followed by an adapter notify.
     * It belongs to the fragment rather than the view, so onCreateView clears it.
     */
    private List<PostItemBean> dataList = new ArrayList<>();

    /**
     * Holds the page the next loadData call will request. loadData post-increments it, and every
     * failed or empty load decrements it back.
     */
    private int pageIndex = 1; // 页码
    /**
     * Total reported by the server's "count" field. Pull-up loading stops once dataList reaches
     * this size.
     */
    private int dataCount;

    /**
     * True until the first onResume after a view is created has started loading.
     */
    private boolean isFirstLoad = true;

    private InterfaceImpl interfaceImpl = InterfaceImpl.getInstance();

    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole life, including while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        GlobalKt.log(TAG, "onCreateView: ");
        setView(R.layout.layout_dynamic_list, container, false);
        initView();

        // A recreated view starts from an empty list and page one. Resetting isFirstLoad makes the
        // next onResume fetch again.
        dataList.clear();
        rv.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalKt.log(TAG, "onResume: ");
        // Only the first resume after the view is created loads data. Later resumes keep the list
        // as it is until the user pulls to refresh.
        if (isFirstLoad) {
            isFirstLoad = !isFirstLoad;
            // The dialog shown here is dismissed in loadData's onAfter.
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

    private void initView() {
        srl.setEnableRefresh(true);//启用刷新
        // Load more starts off, and refreshLayout turns it on only once the list has rows.
        srl.setEnableLoadmore(false);//禁用加载更多

        srl.setOnRefreshListener(refreshLayout -> {//下拉刷新
            // Offline, the refresh gesture is ended at once and the current list is kept.
            if (NetBroadcastReceiver.netOk) {
                dataList.clear();
                rv.getAdapter().notifyDataSetChanged();
                pageIndex = 1;
                loadData();

                // Undoes an earlier finishLoadmoreWithNoMoreData, so pull-up works again after the
                // reload.
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(layout -> {//上拉加载
            if (NetBroadcastReceiver.netOk) {
                // Example: with count 25 and 25 rows loaded, the no-more-data footer is shown
                // instead of sending a request.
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
        // The callback receives the row position and a type code saying what was tapped, and the
        // chain below maps each code to an action. Codes 51/52 and 71/72 are the on/off pairs for
        // collect and praise.
        PostAdapter adapterFollow = new PostAdapter(mActivity, dataList, (position, type) -> {
            if (type == 11) {
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", dataList.get(position).getUserId());
                startActivity(intent);
            } else if (type == 12) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", dataList.get(position).getUserId());
                startActivity(intent);
            } else if (type == 2) {
                focusUser(position);
            } else if (type == 3) {
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("circleId", dataList.get(position).getCircleId());
                intent.putExtra("circleName", dataList.get(position).getCircleName());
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
                VideoDetailEntity videoDetailEntity = new VideoDetailEntity();
                videoDetailEntity.setId(dataList.get(position).getId());
                videoDetailEntity.setUserId(dataList.get(position).getUserId());
                intent.putExtra("PostId", dataList.get(position).getId());
                startActivity(intent);
            } else if (type == 81) {
                Intent intent = new Intent(mContext, VedioCommentActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            } else if (type >= 90) {//因为topic的数量没有固定，所以type的上限没有限制，但有下限值
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                List<TopicBaseBean> topicNameDtoList = dataList.get(position).getTopicNameDtoList();
                // Codes from 90 up pick one of the post's topics by offset. For example, type 92
                // gives topicIndex 2, the third entry of its topic list.
                int topicIndex = type % 90;
                intent.putExtra("topicId", topicNameDtoList.get(topicIndex).getTopicId());
                intent.putExtra("topicName", dataList.get(position).getTopicNameDtoList().get(topicIndex).getTopicName());
                startActivity(intent);
            } else if (type == 10) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            } else if (type == 88){
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("type", 88);
                startActivity(intent);
            } else if (type == 0){
                // Type 0 sends the user to log in.
                startActivity(LoginActivity.class);
            }
        }, false, false, 0);
        adapterFollow.setShowCircle(false);
        rv.setAdapter(adapterFollow);
    }

    private void loadData() {
        // The id of the last loaded post is sent with the page number. It stays empty when the
        // list is empty, as it is for page one.
        String postId = "";
        if (dataList != null && dataList.size() > 0) {
            postId = dataList.get(dataList.size() - 1).getId();
        }

        // The circle comes from CircleDetailActivity's static circleId. pageIndex++ sends the
        // current page and advances the field at once: page 1 is requested and pageIndex becomes
        // 2, and the callbacks undo this when nothing is added.
        interfaceImpl.getCircleNewPostList(getActivity(), postId, CircleDetailActivity.circleId, pageIndex++, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                // Every callback returns early once the view is destroyed, so no bound view is
                // touched after it is gone.
                if (isViewDestroy) return;

                dismissProgressDialog();
            }

            @Override
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                GlobalKt.log(TAG, "[getCircleNewPostList] onError: " + error);
                if (isViewDestroy) return;

                // Steps the page back so the next attempt asks for the same page again.
                pageIndex--;

                refreshLayout();
            }

            @Override
            public void onResponse(String s, int id) {
                GlobalKt.log(TAG, "[getCircleNewPostList] onResponse: " + s);
                if (isViewDestroy) return;

                try {
                    // count is read before the rows. If it is missing, getInt throws and the catch
                    // steps the page back.
                    dataCount = new JSONObject(s).getInt("count");

                    List<PostItemBean> datas = JsonUtil.getJsonList(s, PostItemBean.class, "data");
                    if (datas != null && !datas.isEmpty()) {
                        dataList.addAll(datas);
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty page adds nothing, so the page number is rolled back.
                        pageIndex--;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[getCircleNewPostList] onResponse: " + e.getMessage());
                    pageIndex--;
                }

                // Runs on every outcome while the view exists, success or not, to stop the
                // spinners and choose between the list and the empty view.
                refreshLayout();
            }
        });
    }

    /**
     * 关注用户
     */
    private void focusUser(int position) {
        // Follows the author of the tapped post. On success the PostFocusEvent goes to
        // onEvent(PostFocusEvent) here and to any other subscriber, and that handler marks the
        // rows.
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
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                GlobalKt.log(TAG, "[PostFocusUser] onError: " + error);
                // Errors go only to the base callback and the log, and nothing on screen changes.
                if (isViewDestroy) return;

            }

            @Override
            public void onResponse(String s, int id) {
                GlobalKt.log(TAG, "[PostFocusUser] onResponse: " + s);
                if (isViewDestroy) return;

                showToast("已关注");

                EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), true));
            }
        });
    }

    private void join(int position) {
        // Joins the post's circle. On success the JoinCircleEvent reaches
        // onEvent(JoinCircleEvent), which sets the join flag on every row of that circle.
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
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                GlobalKt.log(TAG, "[PostJoinCircle] onError: " + error);
                if (isViewDestroy) return;

            }

            @Override
            public void onResponse(String s, int id) {
                GlobalKt.log(TAG, "[PostJoinCircle] onResponse: " + s);
                if (isViewDestroy) return;

                showToast("加入圈子成功！");

                EventBus.getDefault().post(new JoinCircleEvent(dataList.get(position).getCircleId(), true));
            }
        });
    }

    /**
     * 收藏/取消收藏
     */
    private void collect(int position, boolean collect) {
        // Sends collect or uncollect for the post. The row itself changes only when the resulting
        // PostCollectEvent reaches onEvent(PostCollectEvent).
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
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                GlobalKt.log(TAG, "[PostCollect] onError: " + error);
                if (isViewDestroy) return;

                // 4001：帖子不存在
                if ("4001".equals(errorCode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String s, int id) {
                GlobalKt.log(TAG, "[PostCollect] onResponse: " + s);
                if (isViewDestroy) return;

                EventBus.getDefault().post(new PostCollectEvent(dataList.get(position).getId(), collect));
            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    private void praise(int position, boolean praise) {
        // Follows the same flow as collect, using PostPraiseEvent and the like flag.
        interfaceImpl.praise(getActivity(), dataList.get(position).getId(), praise, new HttpCallback() {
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
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                GlobalKt.log(TAG, "[PostPraise] onError: " + error);
                if (isViewDestroy) return;

                // 4001：帖子不存在
                if ("4001".equals(errorCode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String s, int id) {
                GlobalKt.log(TAG, "[PostPraise] onResponse: " + s);
                if (isViewDestroy) return;

                EventBus.getDefault().post(new PostPraiseEvent(dataList.get(position).getId(), praise));
            }
        });
    }

    private void refreshCollectStatus(int i, boolean isCollect) {
        // Acts only when the flag differs, so a repeated event does not count twice. Example: with
        // flag 0 and 5 collects, collect true gives flag 1 and 6 collects, and a second identical
        // event changes nothing.
        if ((isCollect ? 1 : 0) != dataList.get(i).getEnshrineFlag()) {
            dataList.get(i).setEnshrineFlag(isCollect ? 1 : 0);
            dataList.get(i).setCollectNum(isCollect ? dataList.get(i).getCollectNum() + 1 : dataList.get(i).getCollectNum() - 1);

            // Passes the collect icon id as payload, so the adapter can update only that part of
            // the row.
            rv.getAdapter().notifyItemChanged(i, R.id.ivCollect);
        }
    }

    private void refreshPraiseStatus(int i, boolean isPraise) {
        // Uses the same guard as refreshCollectStatus, applied to the like flag and like count.
        if ((isPraise ? 1 : 0) != dataList.get(i).getLikeFlag()) {
            dataList.get(i).setLikeFlag(isPraise ? 1 : 0);
            dataList.get(i).setLikeNum(isPraise ? dataList.get(i).getLikeNum() + 1 : dataList.get(i).getLikeNum() - 1);

            rv.getAdapter().notifyItemChanged(i, R.id.ivPraise);
        }
    }

    private void refreshLayout() {
        // pageIndex is 2 after a successful first page and 1 after a failed one, so the pull-down
        // refresh ends only when the finished request was for page one. Example: a load of page 3
        // leaves pageIndex at 4, and only load more is finished.
        if (pageIndex <= 2) {
            srl.finishRefresh();
        }
        srl.finishLoadmore();

        // An empty list swaps in the no-data view and disables pull-up, so loading more never
        // starts without rows.
        if (dataList.isEmpty()) {
            rv.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);

            srl.setEnableLoadmore(false);
        } else {
            rv.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);

            srl.setEnableLoadmore(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent event) {
        // Runs only when Judge.p passes for the list. The first row with the event's post id gets
        // the new view count.
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    refreshLookNumStatus(i, event.getLookNum());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    refreshPraiseStatus(i, event.isPraise());
                    break;
                }
            }
        }
    }

    /**
     * 收藏帖子
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostCollectEvent event) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    refreshCollectStatus(i, event.isCollect());
                    break;
                }
            }
        }
    }

    /**
     * 关注用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        // There is no break, so every row by the followed user is marked, since one user can have
        // several posts in the list. Rows whose isRel is already 1 are left alone.
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getUserId().equals(event.getUserId()) && dataList.get(i).getIsRel() != 1) {
                    dataList.get(i).setIsRel(1);
                    rv.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent event) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getCircleId().equals(event.getCircleId())) {
                    // The two checks exclude each other through isJoinOrLeave. A join event sets
                    // the flag to 1 and a leave event sets it to 0, each only when the value
                    // changes, and every row of that circle is checked.
                    if (dataList.get(i).getIsJoinCircle() != 1 && event.isJoinOrLeave()) {
                        //加入圈子
                        dataList.get(i).setIsJoinCircle(1);
                        rv.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                    if (dataList.get(i).getIsJoinCircle() == 1 && !event.isJoinOrLeave()) {
                        //退出圈子
                        dataList.get(i).setIsJoinCircle(0);
                        rv.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                }
            }
        }
    }

    /**
     * 刷新帖子浏览数
     */
    private void refreshLookNumStatus(int i, int lookNum) {
        // Updates only when Judge.p passes for the stored count and the number actually changed,
        // then rebinds the whole row.
        if (Judge.p(dataList.get(i).getLookNum()) && lookNum != dataList.get(i).getLookNum()) {
            dataList.get(i).setLookNum(lookNum);
            rv.getAdapter().notifyItemChanged(i);
        }
    }

    /**
     * 如果删除成功，移除该帖子
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        if (Judge.p(dataList)) {
            // The index is found first and the row is removed after the loop, so the list is never
            // changed while being iterated.
            int index = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                dataList.remove(index);
                // A full refresh is used because removing a row shifts all later positions.
                rv.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
