/*
 * Shows one topic's posts as a paged list. setContentView reads the topic id and name from the
 * Intent, registers with EventBus, then asks for the topic's post count and the first page of
 * posts at the same time. Each page is appended to dataList, which PostAdapter renders; loadData
 * sends the last post's id and an advancing pageIndex, and moves pageIndex back when a page fails
 * or comes back empty. Row taps either open other screens or send follow, join, collect and praise
 * requests; on success these post EventBus events, and the subscriber methods at the end find the
 * matching rows and update them in place.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.adapter.PostAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.JoinCircleEvent;
import com.altetro.moyou.bean.PostCollectEvent;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.bean.PostPraiseEvent;
import com.altetro.moyou.bean.TopicBaseBean;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.controller.InterfaceImpl;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.UITextUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题详情
 */
public class TopicDetailActivity extends BaseActivity {
    /**
     * Used as the log tag, and with "v" appended as the request tag of the topic info call.
     */
    private final String TAG = "TopicDetailActivity";

    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.tvTopicName) TextView tvTopicName;
    @BindView(com.altetro.moyou.R.id.tvTopicDes) TextView tvTopicDes;
    @BindView(com.altetro.moyou.R.id.rv) RecyclerView rv;
    @BindView(com.altetro.moyou.R.id.srl) SmartRefreshLayout srl; //下拉刷新、上拉加载
    @BindView(com.altetro.moyou.R.id.llNoData) LinearLayout llNoData;

    /**
     * Both are read from Intent extras with the same keys; topicId also selects the posts to load
     * and stops a topic tag from reopening this same topic.
     */
    private String topicId, topicName; // 话题ID,话题名称
    /**
     * Server total from the "count" field of the latest page; load-more stops once dataList.size()
     * equals it.
     */
    private int dataCount; //总数
    /**
     * Passed to PostAdapter; every change to it here is followed by a notify call on rv's adapter
     * so the rows match.
     */
    private List<PostItemBean> dataList = new ArrayList<>(); //数据列表
    /**
     * Next page to request; loadData post-increments it, so after a successful first page it holds
     * 2, and failed or empty pages move it back by one.
     */
    private int pageIndex = 1; //页数
    private InterfaceImpl interfaceImpl = InterfaceImpl.getInstance();

    @Override
    protected void setContentView() { //初始化页面, 可以访问getIntent()
        GlobalKt.log(TAG, "setContentView");
        setView(com.altetro.moyou.R.layout.activity_topic_detail, true, -1, false, com.altetro.moyou.R.color.black2);

        // Registering before the topicId check keeps the unregister in onDestroy paired with it
        // even when setup returns early.
        EventBus.getDefault().register(this);
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        // When Judge.n(topicId) is true, setup stops here: no views are set up and no request is
        // sent.
        if (Judge.n(topicId)) return;

        initView();
        // The dialog is hidden by loadData's onAfter, by the topic info response, or by the topic
        // info 4004 error, whichever comes first.
        showProgressDialog();
        loadTopicInfo();
        loadData();
    }

    @Override
    public void onDestroy() {
        GlobalKt.log(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // 话题名称
        tvTopicName.setText("#" + topicName + "#");

        // 刷新、加载
        srl.setEnableRefresh(true);
        // Load-more stays off until refreshLayout sees a non-empty list, so a topic with no posts
        // never offers it.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(layout -> {
            if (NetBroadcastReceiver.netOk) {
                // Refresh clears the rows and resets pageIndex to 1 before loading, so loadData
                // sends an empty postId with page 1.
                dataList.clear();
                rv.getAdapter().notifyDataSetChanged();

                pageIndex = 1;
                loadData();
                // Clears a no-more-data state left by earlier paging, so load-more works again
                // after the refresh.
                srl.resetNoMoreData();
            } else {
                // Offline, the spinner is stopped and the list is left as it is.
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(layout -> {
            if (NetBroadcastReceiver.netOk) {
                // Paging ends when the row count equals the server total; for example, count 25
                // with 25 rows shows no-more-data instead of sending another request.
                if (dataList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    loadData();
                }
            } else {
                srl.finishLoadmore();
            }
        });

        // 列表
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter reports taps as (position, clickType) and each code maps to one action
        // below. Codes 90 and up select a topic tag by clickType % 90; for example, 92 opens the
        // third topic of that post.
        PostAdapter adapter = new PostAdapter(mActivity, dataList, (position, clickType) -> {
            // Codes 11 and 12 both follow a tap on the avatar or nickname, but open different
            // screens with different extra keys.
            if (clickType == 11) { //点击头像昵称
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", dataList.get(position).getUserId());
                startActivity(intent);
            } else if (clickType == 12) { //点击头像昵称
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", dataList.get(position).getUserId());
                startActivity(intent);
            } else if (clickType == 2) { //关注用户
                // Follow, join, collect and praise only send a request here; the row changes when
                // the matching event reaches a subscriber method.
                focusUser(position);
            } else if (clickType == 3) { //点击圈子
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("circleId", dataList.get(position).getCircleId());
                intent.putExtra("circleName", dataList.get(position).getCircleName());
                startActivity(intent);
            } else if (clickType == 4) { //加入圈子
                join(position);
            } else if (clickType == 51) { //收藏
                collect(position, true);
            } else if (clickType == 52) { //取消收藏
                collect(position, false);
            } else if (clickType == 71) { //赞
                praise(position, true);
            } else if (clickType == 72) { //取消赞
                praise(position, false);
            } else if (clickType == 8) { //播放视频
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("PostId", dataList.get(position).getId());
                startActivity(intent);
            } else if (clickType == 81) { //视频评论
                Intent intent = new Intent(mContext, VedioCommentActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            } else if (clickType >= 90){ //话题
                List<TopicBaseBean> topicNameDtoList = dataList.get(position).getTopicNameDtoList();
                int index = clickType % 90;

                // Tapping the tag of the topic already shown does nothing, so the same topic is
                // not opened again on top of itself.
                if (topicNameDtoList.get(index).getTopicId().equals(topicId)) return;
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("topicId", dataList.get(position).getTopicNameDtoList().get(index).getTopicId());
                intent.putExtra("topicName", dataList.get(position).getTopicNameDtoList().get(index).getTopicName());
                startActivity(intent);
            } else if (clickType == 10) { //详情
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id" , dataList.get(position).getId());
                startActivity(intent);
            } else if (clickType == 88){ //点击图片
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id" , dataList.get(position).getId());
                intent.putExtra("type", 88);
                startActivity(intent);
            } else if (clickType == 0){ //跳转登录
                startActivity(LoginActivity.class);
            }
        }, false,false, 0);
        adapter.setShowCircle(true); //显示圈子
        rv.setAdapter(adapter);
    }

    /**
     * 加载帖子列表
     */
    private void loadData() {
        // postId is the id of the last loaded post. It is empty on the first load and after a
        // refresh, and it is sent along with the page number.
        String postId = "";
        if (dataList != null && dataList.size() > 0) {
            postId = dataList.get(dataList.size() - 1).getId();
        }

        // pageIndex++ sends the current value and advances it before any reply arrives; the
        // callbacks move it back when no rows are added, so the same page is requested next time.
        interfaceImpl.getTopicDetailPostList(this, postId, topicId, pageIndex++, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                // A reply that arrives after the activity is destroyed is dropped, so no views are
                // touched.
                if (isDestroyed()) return;

                try {
                    // 帖子总数
                    JSONObject obj = new JSONObject(response);
                    // count is read on every page, so dataCount follows the latest server total.
                    dataCount = obj.getInt("count");

                    // 帖子列表
                    List<PostItemBean> tempData = JsonUtil.getJsonList(response, PostItemBean.class, "data");
                    // An empty page is treated like a failure: pageIndex goes back, so the next
                    // load-more asks for the same page.
                    if (tempData == null || tempData.isEmpty()) {
                        pageIndex--;
                    } else {
                        dataList.addAll(tempData);
                        rv.getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any parse error, including a missing "count" field, skips the append and
                    // also rolls pageIndex back.
                    GlobalKt.log(TAG, "[GetTopicDetailPostList] Exception: " + e.getMessage());
                    pageIndex--;
                }
                // Called on both paths, so the spinners stop whether or not rows were added.
                refreshLayout();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                GlobalKt.log(TAG, "[GetTopicDetailPostList] onError: " + message);
                if (isDestroyed()) return;

                // A request error rolls the page number back the same way an empty page does.
                pageIndex--;
                refreshLayout();
            }
        });
    }

    /**
     * 关注用户
     * @param position 帖子位置
     */
    private void focusUser(int position) {
        // onBefore shows the dialog and onAfter hides it; a success only shows a toast and posts
        // PostFocusEvent.
        interfaceImpl.focusUser(getActivity(), dataList.get(position).getUserId(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                GlobalKt.log(TAG, "[PostFocusUser] onError: " + message);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                showToast("已关注");
                // onEvent(PostFocusEvent) marks every row by this user as followed, not only the
                // row that was tapped.
                EventBus.getDefault().post(new PostFocusEvent(dataList.get(position).getUserId(), true));
            }
        });
    }

    /**
     * 帖子详情加入圈子
     * @param position 帖子位置
     */
    private void join(int position) {
        interfaceImpl.join(getActivity(), dataList.get(position).getCircleId(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                showToast("加入圈子成功！");
                // With true, onEvent(JoinCircleEvent) marks every row of this circle as joined.
                EventBus.getDefault().post(new JoinCircleEvent(dataList.get(position).getCircleId(), true));
            }
        });
    }

    /**
     * 帖子详情收藏
     * @param position 帖子位置
     */
    private void collect(int position, boolean flag) {
        // flag true collects the post and false removes the collection; the row itself is updated
        // only through the event sent on success.
        interfaceImpl.collect(getActivity(), dataList.get(position).getId(), flag, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                if (isDestroyed()) return;

                // 帖子不存在
                if (("4001").equals(errorCode)) {
                    ToastUtils.showToasts(message);
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;

                try {
                    // The collect state and count change in onEvent(PostCollectEvent) through
                    // refreshCollectStatus, not here.
                    EventBus.getDefault().post(new PostCollectEvent(dataList.get(position).getId(), flag));
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[PostCollect] onResponse: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 帖子详情点赞
     * @param position 帖子位置
     */
    private void praise(int position, boolean flag) {
        // Mirrors collect with the praise request and PostPraiseEvent, including removing the row
        // on error code 4001.
        interfaceImpl.praise(getActivity(), dataList.get(position).getId(), flag, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                if (isDestroyed()) return;

                // 帖子不存在
                if (("4001").equals(errorCode)) {
                    ToastUtils.showToasts(message);
                    EventBus.getDefault().post(new PostDeletedEvent(dataList.get(position).getId()));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                EventBus.getDefault().post(new PostPraiseEvent(dataList.get(position).getId(), flag));
            }
        });
    }

    /**
     * 刷新列表的收藏状态
     * @param position 帖子位置
     * @param flag 收藏标识
     */
    private void refreshCollectStatus(int position, boolean flag) {
        // Skips the update when the row already shows the requested state, so repeated events
        // don't change the count twice. Otherwise, flag true with enshrineFlag 0 sets it to 1 and
        // raises collectNum by one (for example 7 to 8), and false lowers it by one.
        if ((flag ? 1 : 0) != dataList.get(position).getEnshrineFlag()) {
            dataList.get(position).setEnshrineFlag(flag ? 1 : 0);
            dataList.get(position).setCollectNum(flag ? (dataList.get(position).getCollectNum() + 1) : (dataList.get(position).getCollectNum() - 1));
            // The view id is passed as the notifyItemChanged payload, so the adapter's payload
            // bind receives which part of the row changed.
            rv.getAdapter().notifyItemChanged(position, com.altetro.moyou.R.id.ivCollect);
        }
    }

    /**
     * 刷新列表的点赞状态
     * @param position 帖子位置
     * @param flag 点赞标识
     */
    private void refreshPraiseStatus(int position, boolean flag) {
        // Same rule for likes: the update only happens when likeFlag differs from flag, and
        // likeNum then moves by one in the matching direction.
        if ((flag ? 1 : 0) != dataList.get(position).getLikeFlag()) {
            dataList.get(position).setLikeFlag(flag ? 1 : 0);
            dataList.get(position).setLikeNum(flag ? (dataList.get(position).getLikeNum() + 1) : (dataList.get(position).getLikeNum() - 1));
            rv.getAdapter().notifyItemChanged(position, com.altetro.moyou.R.id.ivPraise);
        }
    }

    /**
     * 刷新列表页面
     */
    private void refreshLayout(){
        // pageIndex is 2 or less only around the first page (1 advanced to 2, or rolled back to
        // 1), which is the refresh case; later pages only stop the load-more spinner.
        if (pageIndex <= 2) srl.finishRefresh();
        srl.finishLoadmore();

        if (dataList.isEmpty()) {
            rv.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        // Load-more is enabled only while rows exist.
        srl.setEnableLoadmore(!dataList.isEmpty());
    }

    /**
     * 加载话题信息，检测话题是否存在
     */
    private void loadTopicInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The topic id is sent both in the JSON parameters and in the request path.
            jsonObject.put("id", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://app-gw.example/api/v1/topicInfos/" + topicId;
        Http3.httpGet(url, jsonObject, TAG + "v", getActivity(), new HttpCallback() {

            @Override
            public void onError(String message, String errorCode, int id) {
                super.onError(message, errorCode, id);
                if (isDestroyed()) return;

                // Only error code 4004, topic not found, hides the dialog and closes the screen;
                // other errors leave the dialog to loadData's onAfter.
                if (("4004").equals(errorCode)) { //话题找不到
                    dismissProgressDialog();
                    finish();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                TopicBean topicBean = JsonUtil.json2Bean(response, TopicBean.class);

                // 显示话题的帖子数量
                String postNum = topicBean.getPostNum() + "";
                if (TextUtils.isEmpty(postNum)) postNum = "0";
                tvTopicDes.setText(StringUtil.ifEmp(UITextUtils.intChange2Str(Integer.parseInt(postNum))) + "篇内容");
                // The topic info and the post list load at the same time, so this can hide the
                // dialog before the posts arrive.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 返回按钮点击
     * @param view
     */
    @OnClick({R.id.ivBack})
    public void OnClick(View view) {
        int vid = view.getId();
        if (vid == R.id.ivBack) {
            finish();
        }
    }

    // ================================ ↓EventBus 事件监听↓ ================================= //

    /**
     * 订阅帖子点赞事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {
        // Only the first row with this post id is updated; the loop stops there.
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
     * 订阅帖子收藏事件
     * @param event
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
     * 订阅用户关注事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                // Every row by this user is marked as followed, and rows whose isRel is already 1
                // are skipped so they are not rebound.
                if (dataList.get(i).getUserId().equals(event.getUserId()) && dataList.get(i).getIsRel() != 1) {
                    dataList.get(i).setIsRel(1);
                    rv.getAdapter().notifyItemChanged(i, com.altetro.moyou.R.id.llFocusContainer);
                }
            }
        }
    }

    /**
     * 订阅帖子圈子事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent event) {
        if (Judge.p(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getCircleId().equals(event.getCircleId())) {
                    // isJoinOrLeave true sets isJoinCircle to 1 and false sets it to 0, for every
                    // row in the circle; each branch runs only when the value actually changes.
                    if (dataList.get(i).getIsJoinCircle() != 1 && event.isJoinOrLeave()) {
                        dataList.get(i).setIsJoinCircle(1);
                        rv.getAdapter().notifyItemChanged(i, com.altetro.moyou.R.id.rlCircle);
                    }
                    if (dataList.get(i).getIsJoinCircle() == 1 && !event.isJoinOrLeave()) {
                        dataList.get(i).setIsJoinCircle(0);
                        rv.getAdapter().notifyItemChanged(i, com.altetro.moyou.R.id.rlCircle);
                    }
                }
            }
        }
    }

    /**
     * 订阅帖子已删除事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        if (Judge.p(dataList)) {
            // index stays -1 when the post is not in this list, and then nothing changes.
            int index = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId().equals(event.getPostId())) {
                    index = i;
                    break;
                }
            }
            if (index != -1){
                dataList.remove(index);
                // A full notify follows the removal, since every row after the removed one moves
                // up one position.
                rv.getAdapter().notifyDataSetChanged();
            }
        }
    }
    // ================================ ↑EventBus 事件监听↑ ================================= //
}
