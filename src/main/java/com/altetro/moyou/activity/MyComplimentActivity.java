/*
 * Shows the signed-in user's liked posts as a paged list with pull-to-refresh and load-more. Each
 * row can open profiles, circles, topics, videos or post details, or it can join a circle, collect
 * a post or like a post. getZan fetches pages and appends them to listdata, which the adapter
 * renders, and pageIndex and count decide when paging stops. Row actions post to the server,
 * update the matching item in listdata and then broadcast an EventBus event. The activity also
 * subscribes to those events, so the flag checks in the refresh helpers keep counts from changing
 * twice. NetBroadcastReceiver.netOk and the login flag gate every load, and refreshLayout swaps in
 * the offline panel when the network is down.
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

public class MyComplimentActivity extends BaseActivity {
    /**
     * Used as the log tag and as the prefix of each request label passed to Http3.
     */
    private String TAG = "MyComplimentActivity";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_mycompliment, false, -1);
        // The stored user id and token are read only for a signed-in session; the same login check
        // guards the first getZan below, so no load is attempted with an unset user id.
        if (mIsLogin) {
            sUserId = SharePreferenceUtils.getString(getActivity(), "id");
            token = SharePreferenceUtils.getString(getActivity(), "token");
        }
        refreshLayout();
        // Clearing first keeps page 1 from being appended after rows that are already held.
        if (mIsLogin && NetBroadcastReceiver.netOk) {
            listdata.clear();
            getZan();
        }
        zanRefresh.setEnableRefresh(true);
        zanRefresh.setEnableLoadmore(true);
        zanRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //下拉刷新
        zanRefresh.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts from page 1. The list is emptied and redrawn before the
            // request, and load-more is re-enabled in case an earlier load reached the end. When
            // offline or signed out, the header just closes after 1000 ms.
            if (NetBroadcastReceiver.netOk && mIsLogin) {
                listdata.clear();
                zanRecyclerView.getAdapter().notifyDataSetChanged();
                pageIndex = 1;
                getZan();
                zanRefresh.setEnableLoadmore(true);
                zanRefresh.resetNoMoreData();
            } else {
                zanRefresh.finishRefresh(1000);
            }
        });
        //上拉加载
        zanRefresh.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk && mIsLogin) {
                // count is the server's total from the last response. For example, with count 25
                // and 20 rows loaded, pageIndex goes from 2 to 3 and the last 5 rows are
                // requested; once 25 rows are held, the footer shows that no more data exists.
                if (count <= listdata.size()) {
                    zanRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    pageIndex++;
                    getZan();
                }
            } else {
                // When offline or signed out, the footer closes after 1000 ms and no request is
                // made.
                zanRefresh.finishLoadmore(1000);
            }

        });
        // The adapter reports a position and an action code; every branch uses the position as an
        // index into listdata.
        myComplimentAdapter = new ZanAdapter(this, listdata, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                // Codes 11 and 12 both open a profile with the row's author id: 11 opens another
                // user's page under otherId, and 12 opens the own info page under userId.
                if (type == 11) {
                    Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                    intent.putExtra("otherId", listdata.get(position).getUserId());
                    startActivity(intent);

                } else if (type == 12) {
                    Intent intent = new Intent(mActivity, MyInfoActivity.class);
                    intent.putExtra("userId", listdata.get(position).getUserId());
                    startActivity(intent);

                } else if (type == 2) {
                    //不处理

                } else if (type == 3) {//跳转到圈子详情
                    Intent intent = new Intent(mContext, CircleDetailActivity.class);
                    intent.putExtra("circleId", listdata.get(position).getCircleId());
                    intent.putExtra("circleName", listdata.get(position).getCircleName());
                    startActivity(intent);

                } else if (type == 4) {
                    join(position);//加入圈子

                } else if (type == 51) {
                    collect(position, true);//收藏

                } else if (type == 52) {
                    collect(position, false);//取消收藏

                } else if (type == 71) {//点赞
                    praise(position, true, false);

                } else if (type == 72 || type == 99) {//取消点赞
                    // Code 99 is the unlike that also removes the row from this list; code 72 only
                    // clears the like flag and lowers the count.
                    if (type == 99) {
                        praise(position, false, true);
                    } else {
                        praise(position, false, false);
                    }

                } else if (type == 8) {//跳转到视频详情
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("PostId", listdata.get(position).getId());
                    startActivity(intent);
                } else if (type == 81) {//跳转到视频评论详情
                    Intent intent = new Intent(mContext, VedioCommentActivity.class);
                    intent.putExtra("id", listdata.get(position).getId());
                    startActivity(intent);
                } else if (type >= 90) {//跳转圈子中话题
                    int needtype = type % 90;
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("topicId", listdata.get(position).getTopicNameDtoList().get(needtype).getTopicId());
                    intent.putExtra("topicName", listdata.get(position).getTopicNameDtoList().get(needtype).getTopicName());
                    startActivity(intent);
                } else if (type == 10) {//跳转到帖子详情
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.putExtra("id", listdata.get(position).getId());
                    startActivity(intent);

                } else if (type == 0) {//去登录
                    startActivity(LoginActivity.class);

                } else if (type == 88) {//跳转（PostDetailActivity）帖子详情
                    // Same target as code 10, but the code itself is also passed as type, here 88;
                    // because 88 is below 90, the topic branch above does not take it.
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.putExtra("id", listdata.get(position).getId());
                    intent.putExtra("type", type);
                    startActivity(intent);

                }
            }
        }, true);
        myComplimentAdapter.setShowCircle(true);
        zanRecyclerView.setAdapter(myComplimentAdapter);
    }

    @BindView(R.id.zan_recyclerView)
    RecyclerView zanRecyclerView;
    @BindView(R.id.zan_tvTopEdit)
    TextView zanTvTopEdit;
    @BindView(R.id.zan_back)
    ImageView zanBack;
    @BindView(R.id.zan_refresh)
    SmartRefreshLayout zanRefresh;
    @BindView(R.id.zan_header)
    ClassicsHeader zanHeader;
    @BindView(R.id.zan_footer)
    ClassicsFooter zanFooter;
    @BindView(R.id.emptyLL)
    LinearLayout emptyLL;
    @BindView(R.id.no_internetLL)
    LinearLayout noInternetLL;
    @BindView(R.id.internet_refreshbtn)
    Button internetRefreshbtn;
    @BindView(R.id.reltyop)
    RelativeLayout reltyop;
    private String sUserId, token;
    /**
     * Total number of liked posts reported by the last successful response; it is compared with
     * listdata.size() to stop paging.
     */
    private int count;
    private ZanAdapter myComplimentAdapter;
    /**
     * pageIndex is 1-based and is advanced before each load-more request; pageSize asks for 10
     * rows per request.
     */
    private int pageIndex = 1, pageSize = 10;

    private VideoDetailEntity videoDetailEntity;
    private List<VideoDetailEntity.ItemsBean> items;
    private List<VideoDetailEntity.TopicNameDtoListBean> topicNameDtoList;
    /**
     * The rows shown, accumulated in server order across pages; every click handler and event
     * handler indexes into this list.
     */
    private List<PostItemBean> listdata = new ArrayList<>();

    /***********************     网络请求部分     ********************/

    private void getZan() {
        // Page parameters are sent as strings. A JSONException from put is only printed, and the
        // request is still made.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", sUserId);
            object.put("pageIndex", String.valueOf(pageIndex));
            object.put("pageSize", String.valueOf(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/user/favour-page", object, TAG + "我的赞", getActivity(), new HttpCallback() {
            @Override
            public void onError(String result, String error, int code) {
                super.onError(result, error, code);
                // Undoing the load-more increment means the next pull-up asks for the same page
                // again; a failure on page 1 leaves pageIndex at 1.
                if (pageIndex > 1) pageIndex--;
                zanRefresh.finishRefresh(false);
                zanRefresh.finishLoadmore(false);
            }

            @Override
            public void onResponse(String response, int code) throws JSONException {
                super.onResponse(response, code);
                try {
                    JSONObject object1 = new JSONObject(response);
                    // A missing count reads as 0, which is handled the same way as an empty
                    // result.
                    count = object1.optInt("count", 0);
                    //count总数
                    if (count > 0) {
                        emptyLL.setVisibility(View.GONE);
                        //把请求的数据放到列表中
                        List<PostItemBean> datas = JsonUtil.getJsonList(response, PostItemBean.class, "data");
                        // A non-empty page is appended. An empty page shows the empty view only on
                        // page 1, so a later empty page leaves the rows already shown in place.
                        if (datas != null && !datas.isEmpty()) {
                            zanRecyclerView.setVisibility(View.VISIBLE);
                            listdata.addAll(datas);
                            zanRecyclerView.getAdapter().notifyDataSetChanged();
                        } else if (pageIndex == 1 && (datas == null || datas.size() == 0)) {
                            emptyLL.setVisibility(View.VISIBLE);
                            zanRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        //显示空数据的view
                        emptyLL.setVisibility(View.VISIBLE);
                        zanRecyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both the header and the footer are finished with success, whichever one started
                // the request and even after a parse error, so neither spinner is left running.
                zanRefresh.finishRefresh(true);
                zanRefresh.finishLoadmore(true);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalKt.log(TAG, "onResume: ");
        // Only the offline and online panels are re-evaluated on return; the list is not reloaded.
        refreshLayout();
    }

    private void refreshLayout() {
        // When offline, the list and the empty view are hidden and the retry panel is shown with a
        // toast. When online, only the refresh layout is restored, and emptyLL stays as getZan
        // last set it.
        if (!NetBroadcastReceiver.netOk) { //检测网络
            noInternetLL.setVisibility(View.VISIBLE);
            zanRefresh.setVisibility(View.GONE);
            emptyLL.setVisibility(View.GONE);
            ToastUtils.showToasts("网络出走了，请稍后再试");
        } else {
            noInternetLL.setVisibility(View.GONE);
            zanRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void join(int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("circleId", listdata.get(position).getCircleId());
            // The user id is read again from stored preferences here, not from sUserId.
            object.put("userId", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://gateway.example/api/v1/userCircles/join-circle", object, TAG + "加入圈子", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int code) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int code) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String result, String error, int code) {
                super.onError(result, error, code);
            }

            @Override
            public void onResponse(String response, int code) {
                showToast("加入圈子成功！");
                // The row is marked as joined before the event is posted. When this activity's own
                // JoinCircleEvent handler runs, it finds the flag already at 1 for this row and
                // marks only the other rows in the same circle.
                listdata.get(position).setIsJoinCircle(1);
                zanRecyclerView.getAdapter().notifyDataSetChanged();
                EventBus.getDefault().post(new JoinCircleEvent(listdata.get(position).getCircleId(), true));
                refreshLayout();
            }
        });
    }

    private void collect(int position, boolean isCollect) {
        JSONObject object = new JSONObject();
        try {
            // 1 collects the post and 0 removes it from the collection.
            object.put("collectStatus", isCollect ? 1 : 0);
            object.put("postId", listdata.get(position).getId());
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://gateway.example/api/v1/userPost/collectPost", object, TAG + "收藏/取消收藏", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int code) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int code) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String result, String error, int code) {
                super.onError(result, error, code);
            }

            @Override
            public void onResponse(String response, int code) {
                // The local update comes before the broadcast. When this activity receives its own
                // PostCollectEvent, refreshCollectStatus finds the flag already matching, so the
                // count is not changed twice.
                refreshCollectStatus(position, isCollect);
                EventBus.getDefault().post(new PostCollectEvent(listdata.get(position).getId(), isCollect));
                refreshLayout();
            }
        });
    }

    private void praise(int position, boolean isPraise, boolean isdel) {
        JSONObject object = new JSONObject();
        // The status is 2 for the unlike that removes the row (code 99), 1 to like and 0 to
        // unlike; it is sent under the key collectStatus.
        int status = isdel ? 2 : isPraise ? 1 : 0;
        try {
            object.put("collectStatus", status);
            object.put("postId", listdata.get(position).getId());
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://gateway.example/api/v1/userPost/likePost", object, TAG + "点赞/取消点赞", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int code) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int code) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String result, String error, int code) {
                super.onError(result, error, code);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int code) {
                //在删除前取帖子id，避免删除后取到错位的数据
                PostPraiseEvent praiseEvent = new PostPraiseEvent(listdata.get(position).getId(), isPraise);
                // For code 99 the row leaves the list, but the event still carries the post id and
                // isPraise false, so other subscribers clear their like.
                if (isdel) {
                    listdata.remove(position);
                    zanRecyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    refreshPraiseStatus(position, isPraise);
                }

                // Posted after the local change. This activity's own PostPraiseEvent handler then
                // finds the flag already matching, or it no longer finds the removed row.
                EventBus.getDefault().post(praiseEvent);
                refreshLayout();
            }
        });
    }

    private void refreshCollectStatus(int position, boolean isCollect) {
        // Changes only when the flag differs, so applying the same state twice has no effect. For
        // example, collecting a row with flag 0 and 4 collections gives flag 1 and 5, and a second
        // collect leaves it at 5.
        if ((isCollect ? 1 : 0) != listdata.get(position).getEnshrineFlag()) {
            listdata.get(position).setEnshrineFlag(isCollect ? 1 : 0);
            listdata.get(position).setCollectNum(isCollect ? listdata.get(position).getCollectNum() + 1 :
                    listdata.get(position).getCollectNum() - 1);
            zanRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void refreshPraiseStatus(int position, boolean isPraise) {
        // Same guard as for collections: liking a row with flag 0 and likeNum 7 gives flag 1 and
        // 8, an unlike returns it to 0 and 7, and a repeated state leaves both values alone.
        if ((isPraise ? 1 : 0) != listdata.get(position).getLikeFlag()) {
            listdata.get(position).setLikeFlag(isPraise ? 1 : 0);
            listdata.get(position).setLikeNum(isPraise ? listdata.get(position).getLikeNum() + 1 :
                    listdata.get(position).getLikeNum() - 1);
            zanRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every @Subscribe handler below uses zanRecyclerView, so the handlers rely on the views
        // bound here; registration pairs with the unregister call in onDestroy.
        ButterKnife.bind(this);
        //黄油刀
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        GlobalKt.log(TAG, "nDestroy: ");
        // EventBus holds registered subscribers, so without this call a destroyed activity would
        // stay referenced and keep receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        // Setting mIsLogin to false also makes this screen's refresh, load-more and retry paths,
        // which all check mIsLogin, skip loading from then on.
        listdata.clear();
        zanRecyclerView.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        mIsLogin = false;
        refreshLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent event) {
        if (Judge.p(listdata)) {
            // Only the first row with a matching post id is updated, because the loop breaks.
            for (int i = 0; i < listdata.size(); i++) {
                if (listdata.get(i).getId().equals(event.getPostId())) {
                    refreshLookNumStatus(i, event.getLookNum());
                    break;
                }
            }
        }
    }

    private void refreshLookNumStatus(int position, int number) {
        if (!Judge.p(listdata.get(position).getLookNum())) return;//判空
        if (number == listdata.get(position).getLookNum()) return;//值没发生变化

        listdata.get(position).setLookNum(number);

        // Only this one row is rebound, while the other helpers redraw the whole list.
        zanRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {
        if (Judge.p(listdata)) {
            for (int i = 0; i < listdata.size(); i++) {
                // Stops at the first matching post id; the flag check in refreshPraiseStatus makes
                // this activity's own broadcast a no-op.
                if (listdata.get(i).getId().equals(event.getPostId())) {
                    refreshPraiseStatus(i, event.isPraise());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostCollectEvent event) {
        GlobalKt.log(TAG, "en=" + event.isCollect());

        if (Judge.p(listdata)) {
            for (int i = 0; i < listdata.size(); i++) {
                // Stops at the first matching post id, like the praise handler, and
                // refreshCollectStatus ignores a state that the row already has.
                if (listdata.get(i).getId().equals(event.getPostId())) {
                    refreshCollectStatus(i, event.isCollect());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        if (Judge.p(listdata)) {
            for (int i = 0; i < listdata.size(); i++) {
                // The row's author id is compared with the event's user id. Every matching row
                // changes, and only if isRel is not already 1.
                if (event.getUserId() != null && event.getUserId().equals(listdata.get(i).getUserId())) {
                    if (listdata.get(i).getIsRel() != 1) {
                        listdata.get(i).setIsRel(1);
                        zanRecyclerView.getAdapter().notifyDataSetChanged();
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent event) {
        if (Judge.p(listdata)) {
            for (int i = 0; i < listdata.size(); i++) {
                if (event.getCircleId() != null && event.getCircleId().equals(listdata.get(i).getCircleId())) {
                    // A join sets the flag to 1 and a leave sets it to 0. After the first branch
                    // sets 1 for a join, the second cannot fire because it needs a leave. Every
                    // row in the circle is updated, because this loop has no break.
                    if (listdata.get(i).getIsJoinCircle() != 1 && event.isJoinOrLeave()) {
                        listdata.get(i).setIsJoinCircle(1);
                        zanRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    if (listdata.get(i).getIsJoinCircle() == 1 && !event.isJoinOrLeave()) {
                        listdata.get(i).setIsJoinCircle(0);
                        zanRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**********************  end  *****************************/
    /********************  按键事件处理  *********************/
    @OnClick({R.id.zan_back, R.id.internet_refreshbtn})
    public void onViewClicked(View view) {
        // Back closes the screen. The retry button re-checks the network first, so the offline
        // panel is hidden before a reload from page 1, which runs only when online and signed in.
        switch (view.getId()) {
            case R.id.zan_back:
                finish();
                break;
            case R.id.internet_refreshbtn:
                refreshLayout();
                if (mIsLogin && NetBroadcastReceiver.netOk) {
                    listdata.clear();
                    zanRecyclerView.getAdapter().notifyDataSetChanged();
                    pageIndex = 1;
                    getZan();
                }
                break;
        }
    }
}
