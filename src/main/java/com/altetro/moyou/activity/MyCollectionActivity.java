/*
 * Shows the signed-in user's collected posts in a paged list with pull-to-refresh and load-more,
 * and lets the user act on each post. setContentView reads the user id and token from preferences,
 * wires the refresh and load-more listeners and the adapter, and fetches page 1 through
 * getCollection when the network flag is set. Item clicks arrive as an integer type code and
 * either open another screen or call join, collect or praise. Those methods send a request and, on
 * success, update the shared listdata and in most cases post an EventBus event. EventBus
 * subscribers, registered in onCreate and removed in onDestroy, apply the same kinds of events
 * from elsewhere to listdata.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.ZanAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.JoinCircleEvent;
import com.altetro.moyou.bean.LogoutEvent;
import com.altetro.moyou.bean.PostCollectEvent;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.bean.PostLookEvent;
import com.altetro.moyou.bean.PostPraiseEvent;
import com.altetro.moyou.bean.VideoDetailEntity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.zan_back)
    ImageView zanBack;
    @BindView(R.id.zan_tvTopEdit)
    TextView zanTvTopEdit;
    @BindView(R.id.internet_refreshbtn)
    Button internetRefreshbtn;
    @BindView(R.id.reltyop)
    RelativeLayout reltyop;
    @BindView(R.id.zan_header)
    ClassicsHeader zanHeader;
    /**
     * Used as a prefix for request labels and log lines, so each request and log entry names this
     * screen.
     */
    private String TAG = "MyCollectionActivity";
    /**
     * One-based page number sent to the server. Load-more increments it before the request,
     * onError rolls it back, and refresh, retry and logout reset it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String sUserId;
    private VideoDetailEntity videoDetailEntity;
    private List<VideoDetailEntity.ItemsBean> items;
    private List<VideoDetailEntity.TopicNameDtoListBean> topicNameDtoList;
    /**
     * Backing list of the adapter. Rows are appended page by page, and every mutation must be
     * followed by an adapter notify.
     */
    private List<PostItemBean> listdata = new ArrayList<>();
    private ZanAdapter myComplimentAdapter;

    RecyclerView zanRecyclerView;

    SmartRefreshLayout zanRefresh;

    ClassicsFooter zanFooter;

    LinearLayout noInternetLL;

    LinearLayout emptyLL;
    private String token;
    /**
     * Total number of collected posts, taken from the "count" field of the latest list response.
     * Load-more compares it with listdata.size(). For example, with count 23 and pageSize 10,
     * three pages give 23 rows, and the next pull ends with no more data.
     */
    private int count;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_mycollection, false, -1);
        emptyLL = findViewById(R.id.emptyLL);
        zanRefresh = findViewById(R.id.zan_refresh);
        zanFooter = findViewById(R.id.zan_footer);
        noInternetLL = findViewById(R.id.no_internetLL);
        zanRecyclerView = findViewById(R.id.zan_recyclerView);
        token = SharePreferenceUtils.getString(getActivity(), "token");
        sUserId = SharePreferenceUtils.getString(getActivity(), "id");

        // Reassigned here, before the adapter is built below, so the adapter holds this instance.
        // From then on it must only be cleared or mutated, never replaced, or the adapter would
        // keep rendering the old list.
        listdata = new ArrayList<>();

        //是否有网络连接
        if (!NetBroadcastReceiver.netOk) {
            noInternetLL.setVisibility(View.VISIBLE);
            zanRefresh.setVisibility(View.GONE);
            emptyLL.setVisibility(View.GONE);
        } else {
            listdata.clear();
            noInternetLL.setVisibility(View.GONE);
            zanRefresh.setVisibility(View.VISIBLE);
            getCollection();
        }

        zanRefresh.setEnableRefresh(true);
        zanRefresh.setEnableLoadmore(true);
        zanRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Offline or logged-out pulls just end the spinner after a 1000 ms delay without fetching.
        zanRefresh.setOnRefreshListener(refreshLayout -> {

            //是否有网络连接
            if (!NetBroadcastReceiver.netOk) {
                zanRefresh.finishRefresh(1000);
                return;
            }

            if (!mIsLogin) {
                zanRefresh.finishRefresh(1000);
                return;
            }

            // The list is cleared and the adapter notified before page 1 is requested, because
            // getCollection appends to listdata rather than replacing it.
            listdata.clear();
            zanRecyclerView.getAdapter().notifyDataSetChanged();
            pageIndex = 1;
            getCollection();
            //数据重新刷出来，重置footer状态
            zanRefresh.setEnableLoadmore(true);
            zanRefresh.resetNoMoreData();
        });

        zanRefresh.setOnLoadmoreListener(refreshLayout -> {
            //上拉加载，首先判断是否登录，是否有网络，是否有数据全部加载完毕
            if (!NetBroadcastReceiver.netOk) {
                zanRefresh.finishLoadmore(1000);
                return;
            }
            if (!mIsLogin) {
                zanRefresh.finishLoadmore(1000);
                return;
            }
            // Before any response has arrived, count is 0, so with an empty list (0 <= 0) a pull
            // immediately reports no more data.
            if (count <= listdata.size()) {
                //所有数据都加载完毕
                zanRefresh.finishLoadmoreWithNoMoreData();
            } else {
                // Advanced before the request. If the request fails, onError decrements it so the
                // same page is requested again.
                pageIndex++;
                getCollection();
            }
        });

        // The adapter reports clicks as (position, type). The branch order matters: 100 is caught
        // by the 52/100 branch before the type >= 90 topic branch, so it is never read as topic
        // index 10.
        myComplimentAdapter = new ZanAdapter(this, listdata, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                // 11 opens another user's profile and 12 opens the user's own profile, each
                // passing the post author's id.
                if (type == 11) {
                    //  跳转到用户页面
                    Intent roleDetailsIntent = new Intent(mActivity, OthersInfoActivity.class);
                    roleDetailsIntent.putExtra("otherId", listdata.get(position).getUserId());
                    startActivity(roleDetailsIntent);
                } else if (type == 12) {
                    Intent roleDetailsIntent = new Intent(mActivity, MyInfoActivity.class);
                    roleDetailsIntent.putExtra("userId", listdata.get(position).getUserId());
                    startActivity(roleDetailsIntent);
                } else if (type == 4) {
                    // 加入圈子
                    join(position);
                } else if (type == 3) {
                    Intent intent = new Intent(mContext, CircleDetailActivity.class);
                    intent.putExtra("circleId", listdata.get(position).getCircleId());
                    intent.putExtra("circleName", listdata.get(position).getCircleName());
                    startActivity(intent);
                } else if (type == 51) {
                    // 51 collects and 52 uncollects the post in place, while 100 removes the
                    // collection and drops the row from this list.
                    collect(position, true, false);
                } else if (type == 52
                        || type == 100) {
                    if (type == 100) {
                        collect(position, false, true);
                    } else {
                        collect(position, false, false);
                    }
                } else if (type == 71) {
                    // 71 likes the post and 72 removes the like.
                    praise(position, true);
                } else if (type == 72) {
                    // 取消点赞，状态转为未点赞
                    praise(position, false);
                } else if (type == 8) {
                    // 8 opens the video player and 81 opens the comment screen, both keyed by the
                    // post id.
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("PostId", listdata.get(position).getId());
                    startActivity(intent);
                } else if (type == 81) {
                    Intent intent = new Intent(mContext, VedioCommentActivity.class);
                    intent.putExtra("id", listdata.get(position).getId());
                    startActivity(intent);
                } else if (type >= 90) {
                    // 90 以上为话题点击，余数为话题下标
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    // The topic index is type % 90. For example, type 93 selects entry 3 of the
                    // post's topic list, so the adapter must only send codes whose index exists in
                    // that list.
                    intent.putExtra("topicId", listdata.get(position).getTopicNameDtoList().get(type % 90).getTopicId());
                    intent.putExtra("topicName", listdata.get(position).getTopicNameDtoList().get(type % 90).getTopicName());
                    startActivity(intent);
                } else if (type == 10) {
                    // 点击帖子内容，跳转到详情
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    // 10 opens the post detail. 88 opens the same screen but adds a "type" extra
                    // of 88.
                    intent.putExtra("id", listdata.get(position).getId());
                    startActivity(intent);
                } else if (type == 88) {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.putExtra("id", listdata.get(position).getId());
                    intent.putExtra("type", 88);
                    startActivity(intent);
                } else if (type == 0) {
                    // 0 sends the user to the login screen.
                    startActivity(LoginActivity.class);
                }
            }
        }, false);

        myComplimentAdapter.setShowCircle(true);
        //给recyclerview设置适配器
        zanRecyclerView.setAdapter(myComplimentAdapter);
    }

    //刷新页面的登录与非登录状态
    private void refreshLayout() {
        if (mIsLogin) {
            sUserId = SharePreferenceUtils.getString(getActivity(), "id");
            token = SharePreferenceUtils.getString(getActivity(), "token");
            //判断是否有网络
            if (!NetBroadcastReceiver.netOk) {
                noInternetLL.setVisibility(View.VISIBLE);
                zanRefresh.setVisibility(View.GONE);
                emptyLL.setVisibility(View.GONE);
                ToastUtils.showToasts("网络出走了，请稍后再试");
            } else {
                noInternetLL.setVisibility(View.GONE);
                zanRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    //获取收藏列表
    private void getCollection() {
        // Builds the query from sUserId, pageIndex and pageSize, with the numbers sent as strings.
        // The parsed rows are appended to listdata, so callers must clear the list and reset
        // pageIndex first when they want page 1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", sUserId);
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String URL = "https://api.example/api/v1/user/collectList";
        Http3.httpGet(URL, jsonObject, TAG + "收藏列表", getActivity(), new HttpCallback() {

            // 失败回调
            @Override
            public void onError(String url, String e, int id) {
                super.onError(url, e, id);
                // The failure may come from either gesture, so both the refresh and the load-more
                // are ended as failed.
                if (pageIndex > 1) pageIndex--;
                zanRefresh.finishRefresh(false);
                zanRefresh.finishLoadmore(false);
            }

            @Override
            public void onResponse(String str, int id) throws JSONException {
                super.onResponse(str, id);
                try {
                    JSONObject jsonObject1 = new JSONObject(str);
                    // A missing "count" becomes 0, which shows the empty view and hides the list.
                    count = jsonObject1.optInt("count", 0);
                    if (count > 0) {
                        emptyLL.setVisibility(View.GONE);
                        List<PostItemBean> mList = JsonUtil.getJsonList(str, PostItemBean.class, "data");
                        // Non-empty pages are appended. An empty first page shows the empty view.
                        // An empty later page leaves the rows already loaded on screen.
                        if (mList != null && !mList.isEmpty()) {
                            zanRecyclerView.setVisibility(View.VISIBLE);
                            listdata.addAll(mList);
                            zanRecyclerView.getAdapter().notifyDataSetChanged();
                        } else if (pageIndex == 1 && (mList == null || mList.size() == 0)) {
                            emptyLL.setVisibility(View.VISIBLE);
                            zanRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        emptyLL.setVisibility(View.VISIBLE);
                        zanRecyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both indicators are ended as successful, even after a parse error, because the
                // caller may have been either a refresh or a load-more.
                zanRefresh.finishRefresh(true);
                zanRefresh.finishLoadmore(true);
            }
        });
    }

    // 加入圈子
    private void join(int position) {
        // The user id for this request comes from the application-context preferences, not from
        // the sUserId field.
        String URL = "https://api.example/api/v1/userCircles/join-circle";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("circleId", listdata.get(position).getCircleId());
            jsonObject.put("userId", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost(URL, jsonObject, TAG + "加入圈子", getActivity(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String url, String e, int id) {
                super.onError(url, e, id);
                // The dialog is dismissed here as well as in onAfter, so it closes on failure
                // either way.
                dismissProgressDialog();
                GlobalKt.log(TAG, "[PostJoinCircle] onError: " + url);
            }

            @Override
            public void onResponse(String str, int id) {
                GlobalKt.log(TAG, "[PostJoinCircle] onResponse: " + str);
                showToast("加入圈子成功！");
                // The joined flag is set locally without reading the response body. The
                // JoinCircleEvent posted next also reaches this activity, but its handler finds
                // the flag already at 1 and changes nothing.
                listdata.get(position).setIsJoinCircle(1);
                zanRecyclerView.getAdapter().notifyDataSetChanged();
                EventBus.getDefault().post(new JoinCircleEvent(listdata.get(position).getCircleId(), true));
                refreshLayout();
            }
        });

    }

    // 收藏/取消收藏
    private void collect(int position, boolean collect, boolean isdel) {
        GlobalKt.log(TAG, "[PostCollect]pos=" + position);
        JSONObject jsonObject = new JSONObject();
        // isdel takes precedence over collect. Type 100 sends 2 (removal), type 51 sends 1 and
        // type 52 sends 0.
        int collectStatus = isdel ? 2 : collect ? 1 : 0;
        try {
            jsonObject.put("collectStatus", collectStatus);
            jsonObject.put("postId", listdata.get(position).getId());
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String URL = "https://api.example/api/v1/userPost/collectPost";

        Http3.httpPost(URL, jsonObject, TAG + " 收藏/取消收藏", getActivity(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String url, String e, int id) {
                super.onError(url, e, id);
                GlobalKt.log(TAG, "[PostCollect] onError: " + url);
            }

            @Override
            public void onResponse(String str, int id) {
                GlobalKt.log(TAG, "[PostCollect] onResponse: " + str);
                // A removal drops the row at the captured position and posts no event. Other
                // statuses update the row and broadcast the change.
                if (isdel) {
                    GlobalKt.log(TAG, "[PostCollect]position=" + position);
                    listdata.remove(position);
                    myComplimentAdapter.notifyDataSetChanged();
                } else {
                    // The event is posted before the direct refresh. Whichever of the two runs
                    // first updates the row, and the equality guard in refreshCollectStatus turns
                    // the second into a no-op, so the count is not changed twice.
                    EventBus.getDefault().post(new PostCollectEvent(listdata.get(position).getId(), collect));
                    refreshCollectStatus(position, collect);
                }
                refreshLayout();
            }

        });
    }

    // 点赞/取消点赞
    private void praise(int position, boolean like) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The like request carries the same "collectStatus" key as collect, with 1 for like
            // and 0 for unlike.
            jsonObject.put("collectStatus", like ? 1 : 0);
            jsonObject.put("postId", listdata.get(position).getId());
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String URL = "https://api.example/api/v1/userPost/likePost";

        Http3.httpPost(URL, jsonObject, TAG + "点赞/取消点赞", getActivity(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String url, String e, int id) {
                super.onError(url, e, id);
                GlobalKt.log(TAG, "[PostPraise] onError: " + url);
            }

            @Override
            public void onResponse(String str, int id) {
                GlobalKt.log(TAG, "[PostPraise] onResponse: " + str);
                // The row is updated before the event is posted, so when this activity's own
                // PostPraiseEvent handler runs, it finds the flag already matching and leaves the
                // count alone.
                refreshPraiseStatus(position, like);
                EventBus.getDefault().post(new PostPraiseEvent(listdata.get(position).getId(), like));
                refreshLayout();
            }

        });
    }

    // 刷新帖子的收藏状态
    private void refreshCollectStatus(int position, boolean collect) {
        // 如果收藏状态不一致则更新UI
        if ((collect ? 1 : 0) != listdata.get(position).getEnshrineFlag()) {
            listdata.get(position).setEnshrineFlag(collect ? 1 : 0);
            listdata.get(position).setCollectNum(collect ? listdata.get(position).getCollectNum() + 1 : listdata.get(position).getCollectNum() - 1);
            zanRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    // 刷新点赞状态
    private void refreshPraiseStatus(int position, boolean like) {
        // 如果点赞状态不一致则更新UI
        if ((like ? 1 : 0) != listdata.get(position).getLikeFlag()) {
            listdata.get(position).setLikeFlag(like ? 1 : 0);
            listdata.get(position).setLikeNum(like ? listdata.get(position).getLikeNum() + 1 : listdata.get(position).getLikeNum() - 1);
            zanRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    // 刷新浏览量
    private void refreshLookNumStatus(int position, int LookNum) {
        // Runs only when Judge.p accepts the stored look count. Only the one row is redrawn,
        // unlike the full-list notifies used elsewhere.
        if (Judge.p(listdata.get(position).getLookNum())) {
            // 如果浏览量不一致，则更新UI
            if (LookNum != listdata.get(position).getLookNum()) {
                listdata.get(position).setLookNum(LookNum);
                zanRecyclerView.getAdapter().notifyItemChanged(position);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This registration is what lets the @Subscribe handlers below receive events. It must be
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        GlobalKt.log(TAG, "nDestroy: ");
        // Unregistered before super.onDestroy so no event is delivered to this finishing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.internet_refreshbtn, R.id.zan_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zan_back:
                finish();
                break;
            case R.id.internet_refreshbtn:
                // The retry button first updates the panels through refreshLayout, then reloads
                // from page 1 only if the user is logged in and online.
                refreshLayout();
                if (mIsLogin && NetBroadcastReceiver.netOk) {
                    listdata.clear();
                    zanRecyclerView.getAdapter().notifyDataSetChanged();
                    pageIndex = 1;
                    getCollection();
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent logoutEvent) {
        // Clears the list and marks the user as logged out. Because mIsLogin is now false, the
        // refreshLayout call changes no view visibility.
        listdata.clear();
        myComplimentAdapter.notifyDataSetChanged();
        pageIndex = 1;
        mIsLogin = false;
        refreshLayout();
    }

    // 点赞、取消点赞使点赞数同步刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {
        // Finds the first row whose post id matches and applies the like state through the guarded
        // refresh. Each row's id must be non-null here, since equals is called on it.
        if (Judge.p(listdata)) {
            for (int i = 0; i < listdata.size(); i++) {
                if (listdata.get(i).getId().equals(event.getPostId())) {
                    refreshPraiseStatus(i, event.isPraise());
                    return;
                }
            }
        }
    }

    // 更新浏览量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent event) {
        // Updates the look count of the first row with the matching post id.
        if (Judge.p(listdata)) {
            for (int i = 0; i < listdata.size(); i++) {
                if (listdata.get(i).getId().equals(event.getPostId())) {
                    refreshLookNumStatus(i, event.getLookNum());
                    return;
                }
            }
        }
    }

    // 收藏、取消收藏使收藏状态和收藏数同步刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostCollectEvent event) {
        // Applies another screen's collect change to the first matching row. The guard in
        // refreshCollectStatus keeps the collect count from changing twice.
        if (Judge.p(listdata)) {
            for (int i = 0; i < listdata.size(); i++) {
                if (listdata.get(i).getId().equals(event.getPostId())) {
                    refreshCollectStatus(i, event.isCollect());
                    return;
                }
            }
        }
    }

    // 关注后刷新关联状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        // Marks the first post by the followed user as related, then returns. A null user id in
        // the event matches no row.
        if (Judge.p(listdata)) {
            for (int i = 0; i < listdata.size(); i++) {
                if (event.getUserId() != null && event.getUserId().equals(listdata.get(i).getUserId())) {
                    if (listdata.get(i).getIsRel() != 1) {
                        listdata.get(i).setIsRel(1);
                        zanRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    // 加入、离开圈子使加入状态同步刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent event) {
        // Handles both directions for the first row in the matching circle: a join sets the flag
        // to 1 and a leave sets it to 0, each only when the flag actually changes.
        if (Judge.p(listdata)) {
            for (int i = 0; i < listdata.size(); i++) {
                if (event.getCircleId() != null && event.getCircleId().equals(listdata.get(i).getCircleId())) {
                    if (listdata.get(i).getIsJoinCircle() != 1 && event.isJoinOrLeave()) {
                        listdata.get(i).setIsJoinCircle(1);
                        zanRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    if (listdata.get(i).getIsJoinCircle() == 1 && !event.isJoinOrLeave()) {
                        listdata.get(i).setIsJoinCircle(0);
                        zanRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

}
