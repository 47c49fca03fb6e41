/*
 * Shows one user's posts in a pull-to-refresh RecyclerView, loaded page by page from a personal
 * post list endpoint, and lets the viewer open, delete, collect, shield or report a post.
 * onCreateView(ViewGroup) reads the stored user id, builds MyPostAdapter with a click callback
 * keyed by type code, wires the refresh and load-more listeners, and fetches the first page only
 * while NetBroadcastReceiver reports the network is up. The list field backs the adapter:
 * getTrends appends to it, while the delete call and the EventBus subscribers change it in place
 * so look, praise and delete events from other screens stay in sync. infoType_userId and
 * ActivityType are read from the arguments in the three-argument onCreateView before it calls the
 * superclass.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.ComplaintActivity;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.activity.VideoPlayActivity;
import com.altetro.moyou.adapter.BaseRecyclerAdapter;
import com.altetro.moyou.adapter.MyPostAdapter;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.PostCollectEvent;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostLookEvent;
import com.altetro.moyou.bean.PostPraiseEvent;
import com.altetro.moyou.bean.TrendsEntity;
import com.altetro.moyou.bean.VideoDetailEntity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.controller.InterfaceImpl;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PostUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.view.DataPickerPopupWindow;
import com.altetro.moyou.widget.InfoDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsFragment extends BaseFragment {

    @BindView(R.id.trends_recycler)
    RecyclerView trendsRecycler;
    @BindView(R.id.trends_swipe)
    SmartRefreshLayout trendsSwipe;
    @BindView(R.id.nodata_ll)
    LinearLayout nodataLl;
    @BindView(R.id.internet_refreshbtn)
    Button internetRefreshbtn;
    @BindView(R.id.no_internetLL)
    LinearLayout noInternetLL;
    private final String TAG = "TrendsFragment";
    /**
     * 1-based page number sent with each list request; load-more increments it and a failed
     * request rolls it back, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    private InterfaceImpl interfaceImpl = InterfaceImpl.getInstance();
    /**
     * Page size sent to the server, and also the threshold getTrends uses to choose between a full
     * adapter refresh and a range insert.
     */
    private int pageSize = 10;
    /**
     * Stored login id, or the fixed fallback set in onCreateView when none is stored; sent as the
     * viewer id in list and shield requests.
     */
    private String userId;
    private String token;
    /**
     * Id of the user whose posts are listed, from the arguments; compared with userId to build the
     * adapter's isMine flag and sent as otherId.
     */
    private String infoType_userId;
    /**
     * When this equals "1", a successful delete casts the host to MyInfoActivity, so that value
     * requires that host.
     */
    private String ActivityType;//我的帖子页面标识
    private MyPostAdapter adapter;
    /**
     * Shared with the adapter, so every change to it is followed by an adapter notify call.
     */
    private List<TrendsEntity.DataBean> list = new ArrayList<>();
    /**
     * Total post count from the last list response; load-more stops once the list holds this many.
     */
    private int count;
    private List<VideoDetailEntity.ItemsBean> items;
    private VideoDetailEntity videoDetailEntity;
    private List<VideoDetailEntity.TopicNameDtoListBean> topicNameDtoList;
    /**
     * Options for the owner's menu, holding only the delete entry.
     */
    private ArrayList<String> mListMore;

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_trends, container, false);
        // EventBus throws when a subscriber registers twice, so registration is skipped if the
        // view is created again while this instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        trendsRecycler.setLayoutManager(manager);
        // A missing stored id becomes the fixed fallback instead of null, so requests never send a
        // null userId.
        userId = SharePreferenceUtils.getString(mContext, "id") == null ? "moyou"
                : SharePreferenceUtils.getString(mContext, "id");

        // True only when a target user was given and it equals the viewer; an empty or absent
        // argument gives false.
        boolean isMine = !TextUtils.isEmpty(infoType_userId) && infoType_userId.equals(userId);

        // Callback types: 1 opens post detail, 2 opens video playback, 3 shows the delete menu, 4
        // shows the more menu; any other type does nothing.
        adapter = new MyPostAdapter(mActivity, list, isMine, (position, type) -> {
            // Ignores clicks that arrive after a refresh has cleared the list.
            if (list.size() == 0) {
                return;
            }

            if (type == 1) {//跳转详情
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);

            } else if (type == 2) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("PostId", list.get(position).getId());
                startActivity(intent);

            } else if (type == 3) {
                GlobalKt.log(TAG, "删除=" + position);
                showChooseDialog(mListMore, position);

            } else if (type == 4) {//更多
                // The nested popup callbacks read this captured item, while collect still looks
                // the post up by position.
                TrendsEntity.DataBean dataBean = list.get(position);
                List<String> list = new ArrayList<>();
                // The first entry toggles between collect and uncollect by enshrineFlag, where 0
                // means not yet collected.
                if (dataBean.getEnshrineFlag() == 0) {
                    list.add("收藏");
                } else {
                    list.add("取消收藏");
                }
                list.add("屏蔽");
                list.add("投诉");

                PostUtil.showPop(mActivity, (ViewGroup) mActivity.getWindow().getDecorView(), list, new PostUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(int selItem) {
                        // selItem follows the order of the list built above: 0 is the collect
                        // toggle, 1 is shield, anything else is complaint.
                        if (selItem == 0) {
                            // A viewer who is not logged in is sent to login instead of
                            // collecting.
                            if (Judge.n(userId)) {
                                startActivity(LoginActivity.class);
                                return;
                            }
                            if (dataBean.getEnshrineFlag() != 0) {
                                collect(position, false);
                            } else {
                                collect(position, true);
                            }

                        } else if (selItem == 1) {//屏蔽
                            List<String> list = new ArrayList<>();
                            list.add("屏蔽用户所有帖子");
                            list.add("屏蔽此帖子");
                            PostUtil.showPop(mActivity, null, list, new PostUtil.OnItemClickListener() {
                                @Override
                                public void onItemClick(int selItem) {
                                    // Shield type 1 targets the author's user id, covering all
                                    // their posts; type 3 targets only this post's id.
                                    if (selItem == 0) {
                                        editTxt(dataBean.getUserId(), 1);
                                    } else {
                                        editTxt(dataBean.getId(), 3);
                                    }
                                }
                            });

                        } else {
                            // The complaint screen gets both the reported user and the post.
                            Intent intent = new Intent(mContext, ComplaintActivity.class);
                            intent.putExtra("relUserId", dataBean.getUserId());
                            intent.putExtra("postId", dataBean.getId());
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        trendsRecycler.setAdapter(adapter);
        mListMore = new ArrayList<>();
        mListMore.add("删除");

        initListener();
        // refreshPage first picks the no-network or list layout; the first page is requested only
        // when the network flag is up.
        refreshPage();
        if (NetBroadcastReceiver.netOk) {
            getTrends();
        }
    }

    /**
     * 屏蔽
     */
    private void editTxt(String shieldId, int shieldType) {
        // JSONObject.put throws only for a null key, so the catch just logs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shieldId", shieldId);
            jsonObject.put("shieldType", shieldType);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog opened here is closed in both callbacks unless the view is already destroyed.
        showProgressDialog();
        String API = "https://app-gateway.example/api/v1/user/shield";
        Http3.httpPost(API, jsonObject, TAG + "屏蔽/取消屏蔽（用户/帖子）", mActivity, new HttpCallback() {
            @Override
            public void onError(String error, String code, int id) {
                super.onError(error, code, id);
                GlobalKt.log(TAG, "[获取安全消息列表] onError: " + error);
                if (isViewDestroy) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + response);
                if (isViewDestroy) {
                    return;
                }
                dismissProgressDialog();

                try {
                    // getString also accepts a numeric code, since JSONObject turns it into text.
                    String code = new JSONObject(response).getString("code");
                    // Code 200 means shielded, 500 shows the server's msg, any other code shows a
                    // generic failure toast; a body that is not JSON is only logged.
                    if ("200".equals(code)) {
                        ToastUtils.showToasts("已屏蔽");
                    } else if ("500".equals(code)) {
                        ToastUtils.showToasts(new JSONObject(response).getString("msg"));
                    } else {
                        ToastUtils.showToasts("屏蔽失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 收藏
     */
    private void collect(int position, boolean enshrineFlag) {
        // The post is looked up by position here and again in the callbacks, so position is
        // expected to still index the same post when the response arrives.
        interfaceImpl.collect(mActivity, list.get(position).getId(), enshrineFlag, new HttpCallback() {

            // Progress opens in onBefore and closes in onAfter, so it closes on both success and
            // error.
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String error, String code, int id) {
                super.onError(error, code, id);
                GlobalKt.log(TAG, "[PostCollect] onError: " + error);
                if (isViewDestroy) {
                    return;
                }
                // Code 4001 means the post is gone; posting PostDeletedEvent lets this fragment's
                // own subscriber and other screens drop it.
                if ("4001".equals(code)) {//帖子不存在，已删除
                    EventBus.getDefault().post(new PostDeletedEvent(list.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String data, int id) {
                GlobalKt.log(TAG, "[PostCollect] onResponse: " + data);
                if (isViewDestroy) {
                    return;
                }
                // Other screens are told first, then the local flag is set to 1 or 0, which is
                // what the more menu reads when it next builds its first entry.
                EventBus.getDefault().post(new PostCollectEvent(list.get(position).getId(), enshrineFlag));

                if (enshrineFlag) {//收藏了
                    list.get(position).setEnshrineFlag(1);
                } else {
                    list.get(position).setEnshrineFlag(0);
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments both fields stay null, so isMine is false and a delete never calls
        // back into the host.
        Bundle arguments = getArguments();
        if (arguments != null) {
            infoType_userId = arguments.getString("infoType_userId");
            ActivityType = arguments.getString("ActivityType");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initListener() {
        trendsSwipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isViewDestroy) {
                    return;
                }
                // The list is cleared and the page reset to 1 before fetching, so getTrends sends
                // an empty lastId; load-more is re-enabled because an earlier page may have ended
                // it.
                list.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getTrends();
                trendsSwipe.setEnableLoadmore(true);
                trendsSwipe.resetNoMoreData();
            }
        });
        trendsSwipe.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (isViewDestroy) {
                    return;
                }
                // Stops when the list already holds the server count: with count 23 and 20 loaded,
                // page 3 is requested, and once 23 are loaded the next pull ends with no more
                // data.
                if (list.size() == count) {
                    trendsSwipe.finishLoadmoreWithNoMoreData();
                } else {
                    pageIndex = pageIndex + 1;
                    getTrends();
                }
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again only re-checks the network and token; it does not reload the
        // list.
        if (!hidden) {
            refreshPage();
        }
    }

    /**
     * 获取个人动态列表
     */
    private void getTrends() {
        // lastId is the id of the last loaded post, or empty on the first page, and is sent
        // alongside pageIndex.
        String lastId = "";
        if (list != null && list.size() > 0) {
            lastId = list.get(list.size() - 1).getId();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("lastId", lastId);
            // Paging numbers are sent as strings.
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(pageSize));
            jsonObject.put("otherId", infoType_userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String API = "https://app-gateway.example/api/v1/user/personalPostList";
        Http3.httpGet(API, jsonObject, TAG + "个人动态列表-他人动态列表", mActivity, new HttpCallback() {
            @Override
            public void onError(String error, String code, int id) {
                super.onError(error, code, id);
                if (isViewDestroy) {
                    return;
                }
                // Undoes the load-more increment so the next attempt asks for the same page; page
                // 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                trendsSwipe.finishRefresh(false);
                trendsSwipe.finishLoadmore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                if (response != null) {
                    TrendsEntity entity = (new Gson()).fromJson(response, TrendsEntity.class);
                    // A count of 0 shows the empty layout; a positive count with an empty or null
                    // data page leaves the views as they were.
                    count = entity.getCount();
                    if (count > 0) {
                        nodataLl.setVisibility(View.GONE);
                        if (entity.getData() != null) {
                            List<TrendsEntity.DataBean> newData = entity.getData();
                            if (newData.size() > 0) {
                                trendsRecycler.setVisibility(View.VISIBLE);
                                list.addAll(newData);

                                // Up to one page in the list means a first load, so everything is
                                // redrawn; past that only the new tail is inserted, e.g. 10 held
                                // plus 10 new inserts 10 items from index 10.
                                if (list.size() <= pageSize) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.notifyItemRangeInserted(list.size() - newData.size(), newData.size());
                                }
                            }

                        }

                    } else {//空数据
                        nodataLl.setVisibility(View.VISIBLE);
                        trendsRecycler.setVisibility(View.GONE);
                    }
                }
                // Both finish calls run on every response, a null body included, so whichever
                // gesture started the request stops its indicator.
                trendsSwipe.finishRefresh(true);
                trendsSwipe.finishLoadmore(true);

            }
        });
    }

    /**
     * Picks between the list and the no-network layout from the global network flag, and reads the
     * stored token when logged in.
     */
    private void refreshPage() {
        if (NetBroadcastReceiver.netOk) {
            noInternetLL.setVisibility(View.GONE);
            trendsSwipe.setVisibility(View.VISIBLE);
            if (isLogin()) {
                token = SharePreferenceUtils.getString(mContext, "token");
            }

        } else {
            trendsSwipe.setVisibility(View.GONE);
            noInternetLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除动态
     */
    private void getTrendsDel(String trendsId, final int position) {
        JSONObject jsonObject = new JSONObject();
        // The post id goes in the path and the body is empty.
        String API = "https://app-gateway.example/api/v1/postInfo/" + trendsId;
        Http3.httpPost(API, jsonObject, TAG + "删除帖子接口", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log("TrendsFragment", "删除动态=" + response);
                try {
                    // A nonzero ret is a refusal, whose message Http3 shows.
                    if (new JSONObject(response).optInt("ret", 0) != 0) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The id is read before the row is removed, because the event below needs it.
                String postId = list.get(position).getId();
                list.remove(position);
                adapter.notifyItemRemoved(position);
                // Rows from position onward shift up by one, so their range is marked changed
                // before the full redraw.
                adapter.notifyItemRangeChanged(position, list.size() - position);
                adapter.notifyDataSetChanged();
                ToastUtils.showToasts("删除成功");
                // Removing the last post switches to the empty layout.
                if (list.size() == 0) {
                    nodataLl.setVisibility(View.VISIBLE);
                    trendsRecycler.setVisibility(View.GONE);
                }
                //广播通知删除指定帖子
                EventBus.getDefault().post(new PostDeletedEvent(postId));

                // The host is cast without a check, so this branch requires MyInfoActivity; its
                // counts are refreshed and the bottom popup closed.
                if ("1".equals(ActivityType)) {
                    ((MyInfoActivity) mActivity).getInfoNum();
                    DataPickerPopupWindow.dismissPopup();
                }
            }
        });
    }

    /**
     * 帖子浏览量数据刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent event) {
        // The scan stops at the first post whose id matches the event.
        if (Judge.p(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(event.getPostId())) {
                    refreshLookNumStatus(i, event.getLookNum());
                    break;
                }
            }
        }
    }

    private void refreshLookNumStatus(int position, int lookNum) {
        // Only a changed count causes a redraw, so repeated events with the same number cost
        // nothing.
        if (Judge.p(list.get(position).getLookNum())) {
            if (lookNum != list.get(position).getLookNum()) {
                list.get(position).setLookNum(lookNum);
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 帖子点赞数据刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {

        if (Judge.p(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(event.getPostId())) {
                    refreshPraiseStatus(i, event.isPraise());
                    break;
                }
            }
        }
    }

    /**
     * 帖子列表删除效果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        // Also receives the event this fragment posts after its own delete; by then the post is
        // already removed, so position stays -1 and nothing changes.
        if (Judge.p(list)) {
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(event.getPostId())) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {

                list.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshPraiseStatus(int position, boolean isPraise) {
        // The like count moves by one only when the flag changes, e.g. flag 0 with 5 likes and a
        // praise event gives flag 1 and 6 likes; a repeated event is ignored.
        if ((isPraise ? 1 : 0) != list.get(position).getLikeFlag()) {//与请求的点赞数据不一致时刷新点赞操作展示
            list.get(position).setLikeFlag(isPraise ? 1 : 0);
            list.get(position).setLikeNum(isPraise ? list.get(position).getLikeNum() + 1 : list.get(position).getLikeNum() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Entries are matched by their text, only the delete entry has a case, and the popup closes
     * for every choice.
     */
    private void showChooseDialog(ArrayList<String> mlist, int pos) {
        DataPickerPopupWindow.alertBottomOptionNotWheel(mActivity, mlist, new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int pos1) {
                switch (mlist.get(pos1)) {
                    case "删除":
                        InfoDialog dialog = new InfoDialog(getContext());
                        dialog.show("确定删除这条动态/文章/视频吗？", "", "取消",
                                "确定", new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        GlobalKt.log(TAG, "删除==" + pos);
                                        // Deletion runs only after the user confirms, using the
                                        // position captured when the menu opened.
                                        getTrendsDel(list.get(pos).getId(), pos);
                                        // Function0 must return Unit, and null is accepted from
                                        // Java.
                                        return null;
                                    }
                                }, null);
                        break;

                }
                DataPickerPopupWindow.dismissPopup();
            }
        }, true);
    }

    /**
     * 注销监听广播
     */
    @Override
    public void onDestroy() {
        // Pairs with the guarded register in view creation, so post events stop once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
