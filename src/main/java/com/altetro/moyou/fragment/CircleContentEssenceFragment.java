/*
 * Shows a circle's essence posts in a paged pull-to-refresh list and keeps each row's like,
 * collect, follow, join, view-count and deleted state in step with EventBus events. onCreateView
 * inflates the layout and resets paging, onResume starts the first load once, and the refresh and
 * load-more listeners call loadData. loadData's callback appends each page to dataList and calls
 * refreshLayout, which ends the gestures and switches between the list and the empty view. Row
 * taps reported by PostAdapter either open another screen or send a request whose success only
 * posts an event. The fragment's own @Subscribe handlers, registered from onCreate to onDestroy,
 * then update the matching rows.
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

public class CircleContentEssenceFragment extends BaseFragment {

    private String TAG = "CircleContentEssenceFragment";
    /**
     * Network calls go through this shared instance; onDestroy nulls it right after unregistering
     * from EventBus.
     */
    private InterfaceImpl interfaceImpl = InterfaceImpl.getInstance();
    /**
     * The same list instance is handed to PostAdapter, so every add, remove or field change here
     * must be followed by a notify call on rv's adapter before the rows show it.
     */
    private List<PostItemBean> dataList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. loadData sends the current value and post-increments
     * it, and failed or empty responses step it back.
     */
    private int pageIndex = 1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Shown in place of rv whenever dataList is empty after a load.
     */
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Makes onResume load data once per created view, not on every return to the screen.
     */
    private boolean isFirstLoad = true;
    /**
     * Total post count the server reports in the response's "count" field; the load-more listener
     * compares it with dataList.size() to stop paging.
     */
    private int dataCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        // Registered for the fragment's lifetime rather than per view; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        GlobalKt.log(TAG, "onCreateView: ");
        setView(R.layout.layout_dynamic_list, container, false);
        // initView must run before the reset below because it attaches the adapter that
        // notifyDataSetChanged is called on; without it rv.getAdapter() would return null.
        initView();

        // A recreated view starts again from page 1 with an empty list, and isFirstLoad is
        // re-armed so the next onResume fetches again.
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
            // Flips the flag to false so later resumes, such as returning from a detail screen, do
            // not reload; the progress dialog shown here is dismissed in loadData's onAfter.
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

    private void initView() {
        // Load-more starts disabled; refreshLayout enables it only once the list holds at least
        // one post.
        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            // When NetBroadcastReceiver.netOk is false, the refresh gesture ends at once and the
            // loaded list is kept.
            if (NetBroadcastReceiver.netOk) {
                // Pull-to-refresh discards all loaded pages and restarts at page 1;
                // resetNoMoreData re-allows load-more after an earlier no-more-data finish.
                dataList.clear();
                rv.getAdapter().notifyDataSetChanged();
                pageIndex = 1;
                loadData();
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                // When every counted post is loaded, e.g. count 25 and 25 rows in dataList, the
                // footer shows no more data instead of requesting another page.
                if (dataList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    loadData();
                }
            } else {
                // Offline load-more only closes the footer; pageIndex is left unchanged.
                srl.finishLoadmore();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // type: click target reported by the adapter; 90 and above select a topic by (type % 90)
        PostAdapter adapter = new PostAdapter(mActivity, dataList, (pos, type) -> {
            if (type == 11) {
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", dataList.get(pos).getUserId());
                startActivity(intent);
            } else if (type == 12) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", dataList.get(pos).getUserId());
                startActivity(intent);
            } else if (type == 2) {
                focusUser(pos);
            } else if (type == 3) {
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("circleId", dataList.get(pos).getCircleId());
                intent.putExtra("circleName", dataList.get(pos).getCircleName());
                startActivity(intent);
            } else if (type == 4) {
                join(pos);
            } else if (type == 51) {
                collect(pos, true);
            } else if (type == 52) {
                collect(pos, false);
            } else if (type == 71) {
                praise(pos, true);
            } else if (type == 72) {
                praise(pos, false);
            } else if (type == 8) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("PostId", dataList.get(pos).getId());
                startActivity(intent);
            } else if (type == 81) {
                Intent intent = new Intent(mContext, VedioCommentActivity.class);
                intent.putExtra("id", dataList.get(pos).getId());
                startActivity(intent);
            } else if (type >= 90) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                List<TopicBaseBean> topicNameDtoList = dataList.get(pos).getTopicNameDtoList();
                // Example: type 92 gives index 2, the third entry of that post's topic list; the
                // adapter must only send an index that exists in that list.
                int index = type % 90;
                intent.putExtra("topicId", topicNameDtoList.get(index).getTopicId());
                intent.putExtra("topicName", dataList.get(pos).getTopicNameDtoList().get(index).getTopicName());
                startActivity(intent);
            } else if (type == 10) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", dataList.get(pos).getId());
                startActivity(intent);
            } else if(type == 88){
                // Code 88 opens the same detail screen as code 10 but also passes type 88 to it.
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", dataList.get(pos).getId());
                intent.putExtra("type", 88);
                startActivity(intent);
            } else if (type == 0) {
                startActivity(LoginActivity.class);
            }
        }, false, false, 0);
        adapter.setShowCircle(false);// 精华贴列表不显示圈子
        rv.setAdapter(adapter);
    }

    private void loadData() {
        // pageIndex++ sends the current page and advances immediately, e.g. the first load sends 1
        // and leaves pageIndex at 2.
        interfaceImpl.getCircleEssencePostList(getActivity(), CircleDetailActivity.circleId, pageIndex++, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                // The isViewDestroy checks keep callbacks that arrive after the view is gone from
                // touching dialogs or views.
                if (isViewDestroy) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String info, String errorCode, int id) {
                super.onError(info, errorCode, id);
                GlobalKt.log(TAG, "[getCircleEssencePostList] onError: " + info);
                if (isViewDestroy) return;
                // Undoes the increment so the next load-more asks for the same page again.
                pageIndex--;
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[getCircleEssencePostList] onResponse: " + response);
                if (isViewDestroy) return;
                try {
                    JSONObject object = new JSONObject(response);
                    // count is read before the list is parsed; a missing "count" key throws
                    // JSONException, which the catch below handles by rolling the page back.
                    dataCount = object.getInt("count");

                    List<PostItemBean> jsonList = JsonUtil.getJsonList(response, PostItemBean.class, "data");
                    // A null or empty page leaves dataList unchanged and rolls the page back, so
                    // pageIndex keeps pointing at the page that returned nothing.
                    if (jsonList != null && !jsonList.isEmpty()) {
                        dataList.addAll(jsonList);
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        pageIndex--;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[getCircleEssencePostList] onResponse: " + e.getMessage());
                    pageIndex--;
                }
                // refreshLayout runs on every path through onResponse, including after a parse
                // failure.
                refreshLayout();
            }
        });
    }

    private void focusUser(int position) {
        // Like join, collect and praise below, this only sends the request and, on success, posts
        // an event; the visible row changes in the onEvent handlers, so any other subscriber
        // showing the same post updates the same way.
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
            public void onError(String info, String errorCode, int id) {
                super.onError(info, errorCode, id);
                GlobalKt.log(TAG, "[PostFocusUser] onError: " + info);
                if (isViewDestroy) return;
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostFocusUser] onResponse: " + response);
                if (isViewDestroy) return;
                showToast("已关注");
                // Posts a follow event carrying the followed user's id, which the PostFocusEvent
                // handler uses to mark every post by that user.
                EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), true));
            }
        });
    }

    private void join(int position) {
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
            public void onError(String info, String errorCode, int id) {
                super.onError(info, errorCode, id);
                GlobalKt.log(TAG, "[PostJoinCircle] onError: " + info);
                if (isViewDestroy) return;
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostJoinCircle] onResponse: " + response);
                if (isViewDestroy) return;
                showToast("加入圈子成功！");
                // The JoinCircleEvent with true marks every row of that circle as joined in the
                // handler below.
                EventBus.getDefault().post(new JoinCircleEvent(dataList.get(position).getCircleId(), true));
            }
        });
    }

    private void collect(int position, boolean isCollect) {
        interfaceImpl.collect(getActivity(), dataList.get(position).getId(), isCollect, new HttpCallback() {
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
            public void onError(String info, String errorCode, int id) {
                super.onError(info, errorCode, id);
                GlobalKt.log(TAG, "[PostCollect] onError: " + info);
                if (isViewDestroy) return;
                // When the error code equals "4001", a deletion event for the post is posted,
                // which makes every subscriber, this fragment included, drop it from its list.
                if ("4001".equals(errorCode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostCollect] onResponse: " + response);
                if (isViewDestroy) return;
                // Carries the requested state, so the handler sets the row to exactly that state
                // rather than toggling it.
                EventBus.getDefault().post(new PostCollectEvent(dataList.get(position).getId(), isCollect));
            }
        });
    }

    private void praise(int position, boolean isPraise) {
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
            public void onError(String info, String errorCode, int id) {
                super.onError(info, errorCode, id);
                GlobalKt.log(TAG, "[PostPraise] onError: " + info);
                if (isViewDestroy) return;
                if ("4001".equals(errorCode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostPraise] onResponse: " + response);
                if (isViewDestroy) {
                    return;
                }
                EventBus.getDefault().post(new PostPraiseEvent(dataList.get(position).getId(), isPraise));
            }
        });
    }

    /**
     * Only changes the row when the stored flag differs, so repeated events don't count twice:
     * flag 0 with collectNum 5 and isCollect true becomes flag 1 and 6, and a second true event
     * leaves it at 6.
     */
    private void refreshCollectStatus(int position, boolean isCollect) {
        if ((isCollect ? 1 : 0) != dataList.get(position).getEnshrineFlag()) {
            dataList.get(position).setEnshrineFlag(isCollect ? 1 : 0);
            dataList.get(position).setCollectNum(isCollect ? dataList.get(position).getCollectNum() + 1 : dataList.get(position).getCollectNum() - 1);
            // The view id goes to notifyItemChanged as the payload argument.
            rv.getAdapter().notifyItemChanged(position, R.id.ivCollect);
        }
    }

    /**
     * Same rule as refreshCollectStatus, applied to likeFlag and likeNum.
     */
    private void refreshPraiseStatus(int position, boolean isPraise) {
        if ((isPraise ? 1 : 0) != dataList.get(position).getLikeFlag()) {
            dataList.get(position).setLikeFlag(isPraise ? 1 : 0);
            dataList.get(position).setLikeNum(isPraise ? dataList.get(position).getLikeNum() + 1 : dataList.get(position).getLikeNum() - 1);
            rv.getAdapter().notifyItemChanged(position, R.id.ivPraise);
        }
    }

    private void refreshLayout() {
        // After a page-1 request pageIndex is 2 on success or 1 after a rollback, so <= 2 marks
        // the end of a refresh; later pages, e.g. loading page 3 which leaves 4 or 3, only finish
        // the load-more footer.
        if (pageIndex <= 2) {
            srl.finishRefresh();
        }
        srl.finishLoadmore();

        // An empty list swaps rv for the no-data view and turns load-more off again.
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
        // Each single-post handler takes the first row whose id equals the event's post id and
        // ignores events for posts not in this list.
        if (Judge.p(dataList)) {
            boolean flag = false;
            int position = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    flag = true;
                    position = i;
                    break;
                }
            }
            if (flag) {
                refreshLookNumStatus(position, event.getLookNum());
            }
        }
    }

    private void refreshLookNumStatus(int position, int lookNum) {
        // Returns early when the Judge.p check on the stored look count fails or when the count
        // already matches, so no row is rebound without a change.
        if (!Judge.p(dataList.get(position).getLookNum()) || lookNum == dataList.get(position).getLookNum()) {
            return;
        }
        dataList.get(position).setLookNum(lookNum);
        rv.getAdapter().notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {
        if (Judge.p(dataList)) {
            boolean flag = false;
            int position = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    flag = true;
                    position = i;
                    break;
                }
            }
            if (flag) {
                refreshPraiseStatus(position, event.isPraise());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostCollectEvent event) {
        if (Judge.p(dataList)) {
            boolean flag = false;
            int position = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    flag = true;
                    position = i;
                    break;
                }
            }
            if (flag) {
                refreshCollectStatus(position, event.isCollect());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        if (Judge.p(dataList)) {
            // Unlike the single-post handlers, this updates every post by the followed user, since
            // one user can author several rows; isRel becomes 1 without reading any flag from the
            // event.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getUserId().equals(event.getUserId())) {
                    if (dataList.get(i).getIsRel() != 1) {
                        dataList.get(i).setIsRel(1);
                        rv.getAdapter().notifyItemChanged(i, R.id.llFocusContainer);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent event) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getCircleId().equals(event.getCircleId())) {
                    // isJoinOrLeave true marks the circle's rows joined and false marks them not
                    // joined; each row is rebound only when its value actually changes.
                    if (dataList.get(i).getIsJoinCircle() != 1 && event.isJoinOrLeave()) {
                        dataList.get(i).setIsJoinCircle(1);
                        rv.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                    if (dataList.get(i).getIsJoinCircle() == 1 && !event.isJoinOrLeave()) {
                        dataList.get(i).setIsJoinCircle(0);
                        rv.getAdapter().notifyItemChanged(i, R.id.rlCircle);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        if (Judge.p(dataList)) {
            boolean flag = false;
            int position = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    flag = true;
                    position = i;
                    break;
                }
            }
            if (flag) {
                // refreshLayout is not called here, so removing the last post leaves rv shown
                // rather than the no-data view.
                dataList.remove(position);
                rv.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
