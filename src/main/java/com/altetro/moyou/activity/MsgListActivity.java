/*
 * Shows one of three message lists for the signed-in user: likes received, comments received, or
 * posts that failed review. Each list sits in a RecyclerView inside a pull-to-refresh layout.
 * setContentView picks the list kind from the launch intent, lets initView wire the matching
 * adapter and refresh/load-more listeners, then requests the first page. Each load method appends
 * a page to its list and ends in refreshLayout, which stops the spinners, swaps between the list
 * and the empty view and enables load-more once the list has items. The like and comment lists
 * page by the id of their last item, the review list by a page number.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.MsgCommentAdapter;
import com.altetro.moyou.adapter.MsgPraiseAdapter;
import com.altetro.moyou.adapter.MsgVerifyAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.MsgPostCommentBean;
import com.altetro.moyou.bean.MsgPostPraiseBean;
import com.altetro.moyou.bean.MsgPostVerifyBean;
import com.altetro.moyou.bean.VerifyDetailEvent;
import com.altetro.moyou.bean.VerifyDialogEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgListActivity extends BaseActivity {

  private static final String TAG = "MsgListActivity";
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.srl)
  SmartRefreshLayout srl;
  @BindView(R.id.llEmpty)
  LinearLayout llEmpty;
  @BindView(R.id.rv)
  RecyclerView rv;

  /**
   * List kind: 1 for likes, 2 for comments, and any other value for the review list. It is fixed
   * in setContentView before initView reads it.
   */
  private int type;

  private String into_model;
  /**
   * Bound to the main looper, so the delayed EventBus post in the review adapter's click handler
   * runs on the UI thread.
   */
  private final Handler handlerDelay = new Handler(Looper.getMainLooper());
  private final int typePraise = 1;
  private final int typeComment = 2;
  private final int typeRefuse = 3;

  /**
   * Next page number sent by loadRefuseList; the like and comment lists page by last item id
   * instead.
   */
  private int pageIndex = 1;
  private List<MsgPostPraiseBean> praiseList = new ArrayList<>();
  private List<MsgPostCommentBean> commentList = new ArrayList<>();
  private List<MsgPostVerifyBean> refuseList = new ArrayList<>();

  /**
   * Totals taken from the response's "count" field. Load-more stops once a list's size equals its
   * total: with count 20 and 15 items loaded, one more page is fetched, and the next pull reports
   * no more data.
   */
  private int praiseCount, commentCount, refuseCount;

  @Override
  protected void setContentView() {
    //设置layout
    setView(R.layout.activity_msg_list, false, -1);
    // Defaults to 0 when the extra is absent, and 0 falls into the review branch below.
    type = getIntent().getIntExtra("type", 0);
    //根据into_model切换类型
    into_model = getActivity().getIntent().getStringExtra("into_model");
    // A recognised into_model value overrides the "type" extra, for example "my_system_comment"
    // sets 2; any other value leaves the extra's value in place.
    if (!TextUtils.isEmpty(into_model)) {
      switch (into_model) {
        case "my_system_like":
          type = 1;
          break;
        case "my_system_comment":
          type = 2;
          break;
        case "my_system_audit":
          type = 3;
          break;
      }
    }
    // initView runs before the first load so that the adapter is set when the response handler
    // calls rv.getAdapter().
    initView();
    if (type == typePraise) {
      tvTitle.setText("收到的赞");
      loadPraiseList();
    } else if (type == typeComment) {
      tvTitle.setText("收到的评论");
      loadCommentList();
    } else {
      tvTitle.setText("审核助手");
      loadRefuseList();
    }
  }

  /**
   * 初始化布局
   */
  private void initView() {
    // Load-more starts disabled; refreshLayout turns it on once a page brings items.
    if (type == typePraise) {
      srl.setEnableRefresh(true);
      srl.setEnableLoadmore(false);
      // clickType 11 opens another user's profile, 12 opens MyInfoActivity and 1 opens the post;
      // any other value does nothing. position indexes praiseList.
      MsgPraiseAdapter adapter = new MsgPraiseAdapter(mContext, praiseList, (position, clickType) -> {
        if (clickType == 11) {
          //跳转他人信息
          Intent intent = new Intent(mActivity, OthersInfoActivity.class);
          intent.putExtra("otherId", praiseList.get(position).getUserId());
          startActivity(intent);
        } else if (clickType == 12) {
          Intent intent = new Intent(mActivity, MyInfoActivity.class);
          intent.putExtra("userId", praiseList.get(position).getUserId());
          startActivity(intent);
        } else if (clickType == 1) {
          //查看帖子详情
          Intent intent = new Intent(mContext, PostDetailActivity.class);
          intent.putExtra("id", praiseList.get(position).getPostId());
          startActivity(intent);
        }
      });
      rv.setAdapter(adapter);
      //下拉刷新/上划加载
      srl.setOnRefreshListener(refreshLayout -> {
        // Refresh and load-more go ahead only with network and a login; otherwise the spinner is
        // just stopped.
        if (NetBroadcastReceiver.netOk && mIsLogin) {
          // Clearing the list makes loadPraiseList send an empty lastId, so the first page is
          // fetched again. resetNoMoreData undoes an earlier end-of-data state.
          praiseList.clear();
          adapter.notifyDataSetChanged();
          loadPraiseList();
          srl.resetNoMoreData();
        } else {
          srl.finishRefresh();
        }
      });
      srl.setOnLoadmoreListener(refreshLayout -> {
        if (NetBroadcastReceiver.netOk && mIsLogin) {
          if (praiseList.size() == praiseCount) {
            srl.finishLoadmoreWithNoMoreData();
          } else {
            loadPraiseList();
          }
        } else {
          srl.finishLoadmore();
        }
      });
      rv.setLayoutManager(new LinearLayoutManager(mContext));
    } else if (type == typeComment) {
      srl.setEnableRefresh(true);
      srl.setEnableLoadmore(false);
      //下拉刷新/上划加载
      srl.setOnRefreshListener(refreshLayout -> {
        if (NetBroadcastReceiver.netOk && mIsLogin) {
          commentList.clear();
          rv.getAdapter().notifyDataSetChanged();
          loadCommentList();
          srl.resetNoMoreData();
        } else {
          srl.finishRefresh();
        }
      });
      srl.setOnLoadmoreListener(refreshLayout -> {
        if (NetBroadcastReceiver.netOk && mIsLogin) {
          if (commentList.size() == commentCount) {
            srl.finishLoadmoreWithNoMoreData();
          } else {
            loadCommentList();
          }
        } else {
          srl.finishLoadmore();
        }
      });
      rv.setLayoutManager(new LinearLayoutManager(mContext));
      MsgCommentAdapter adapter = new MsgCommentAdapter(mContext, commentList, (position, clickType) -> {
        if (clickType == 11) {
          //跳转他人信息
          Intent intent = new Intent(mActivity, OthersInfoActivity.class);
          intent.putExtra("otherId", commentList.get(position).getUserId());
          startActivity(intent);
        } else if (clickType == 12) {
          Intent intent = new Intent(mActivity, MyInfoActivity.class);
          intent.putExtra("userId", commentList.get(position).getUserId());
          startActivity(intent);
        } else if (clickType == 1) {
          //查看帖子详情
          Intent intent = new Intent(mContext, PostDetailActivity.class);
          intent.putExtra("id", commentList.get(position).getPostId());
          startActivity(intent);
        }
      });
      rv.setAdapter(adapter);
    } else {
      srl.setEnableRefresh(true);
      srl.setEnableLoadmore(false);
      //下拉刷新/上划加载
      srl.setOnRefreshListener(refreshLayout -> {
        if (NetBroadcastReceiver.netOk && mIsLogin) {
          refuseList.clear();
          rv.getAdapter().notifyDataSetChanged();
          // This list pages by number, so a refresh must also reset pageIndex to 1 besides
          // clearing the list.
          pageIndex = 1;
          loadRefuseList();
          srl.resetNoMoreData();
        } else {
          srl.finishRefresh();
        }
      });
      srl.setOnLoadmoreListener(refreshLayout -> {
        if (NetBroadcastReceiver.netOk && mIsLogin) {
          if (refuseList.size() == refuseCount) {
            srl.finishLoadmoreWithNoMoreData();
          } else {
            loadRefuseList();
          }
        } else {
          srl.finishLoadmore();
        }
      });
      rv.setLayoutManager(new LinearLayoutManager(mContext));
      // Any click opens the review detail screen. 300 ms later it posts an event with the item's
      // remark, post id and post type, and the event's first flag is true only for clickType 3.
      MsgVerifyAdapter adapter = new MsgVerifyAdapter(mContext, refuseList, (position, clickType) -> {
        //查看未通过内容
        Intent intent = new Intent(mActivity, VerifyDetailActivity.class);
        intent.putExtra("fromMsg", true);
        startActivity(intent);
        //延时post
        handlerDelay.postDelayed(() -> {
          EventBus.getDefault().post(new VerifyDetailEvent(new VerifyDialogEvent(
              clickType == 3,
              refuseList.get(position).getRemark(),
              null, null, null, null, null, null, null, null,
              null, null, null, null,
              refuseList.get(position).getPostId(),
              refuseList.get(position).getPostType())));
        }, 300);
      });
      rv.setAdapter(adapter);
    }
  }

  /**
   * 获取收到赞消息列表
   */
  private void loadPraiseList() {
    // Cursor paging: lastId is the last loaded item's id when Judge.p accepts the list and empty
    // otherwise, and it is sent with a page size of 15.
    String lastId = Judge.p(praiseList) ? praiseList.get(praiseList.size() - 1).getId() : "";
    JSONObject bodyJson = new JSONObject();
    try {
      bodyJson.put("lastId", lastId);
      bodyJson.put("pageSize", 15);
      // The user id comes from the value saved under "id" in shared preferences.
      bodyJson.put("userId", SharePreferenceUtils.getString(mContext, "id"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Http3.httpGet("https://gateway.example/api/v1/user/like-advice", bodyJson, TAG + "消息--收到的赞", getActivity(), new HttpCallback() {
      @Override
      public void onBefore(int id) {
        if (isDestroyed()) {
          return;
        }
      }

      @Override
      public void onError(String e, String msg, int id) {
        super.onError(e, msg, id);
        GlobalKt.log(TAG, "[获取收到的赞列表] onError: " + e);
        // Callbacks can arrive after the screen has closed; returning early keeps them off its
        // views and dialog.
        if (isDestroyed()) {
          return;
        }
        dismissProgressDialog();
        refreshLayout();
      }

      @Override
      public void onResponse(String response, int id) {
        GlobalKt.log(TAG, "[获取收到的赞列表] onResponse: " + response);
        if (isDestroyed()) {
          return;
        }
        dismissProgressDialog();
        try {
          // Items are parsed from "data" before "count" is read. If "count" is missing or not a
          // number, the exception skips the append and drops the page, but refreshLayout still
          // runs.
          List<MsgPostPraiseBean> listPraise = JsonUtil.getJsonList(response, MsgPostPraiseBean.class, "data");
          praiseCount = new JSONObject(response).getInt("count");
          if (Judge.p(listPraise)) {
            praiseList.addAll(listPraise);
            rv.getAdapter().notifyDataSetChanged();
          }
        } catch (Exception e) {
          GlobalKt.log(TAG, "[获取收到的赞列表] onResponse: " + e.getMessage());
        }
        // Runs after both success and a parse failure, so the spinners always stop.
        refreshLayout();
      }
    });
  }

  /**
   * 获取收到评论列表
   */
  private void loadCommentList() {
    // Same lastId cursor scheme and page size as the like list.
    String lastId = Judge.p(commentList) ? commentList.get(commentList.size() - 1).getId() : "";
    JSONObject bodyJson = new JSONObject();
    try {
      bodyJson.put("lastId", lastId);
      bodyJson.put("pageSize", 15);
      bodyJson.put("userId", SharePreferenceUtils.getString(mContext, "id"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Http3.httpGet("https://gateway.example/api/v1/user/comment-advice", bodyJson, TAG + "消息--收到的评论", getActivity(), new HttpCallback() {
      @Override
      public void onBefore(int id) {
        if (isDestroyed()) {
          return;
        }
      }

      @Override
      public void onError(String e, String msg, int id) {
        super.onError(e, msg, id);
        GlobalKt.log(TAG, "[获取收到的评论列表] onError: " + e);
        if (isDestroyed()) {
          return;
        }
        dismissProgressDialog();
        refreshLayout();
      }

      @Override
      public void onResponse(String response, int id) {
        GlobalKt.log(TAG, "[获取收到的评论列表] onResponse: " + response);
        if (isDestroyed()) {
          return;
        }
        dismissProgressDialog();
        try {
          List<MsgPostCommentBean> listComment = JsonUtil.getJsonList(response, MsgPostCommentBean.class, "data");
          // As with likes, a bad "count" leaves commentCount unchanged and skips adding the parsed
          // page.
          commentCount = new JSONObject(response).getInt("count");
          if (Judge.p(listComment)) {
            commentList.addAll(listComment);
            rv.getAdapter().notifyDataSetChanged();
          }
        } catch (Exception e) {
          GlobalKt.log(TAG, "[获取收到的评论列表] onResponse: " + e.getMessage());
        }
        refreshLayout();
      }
    });
  }

  /**
   * 审核未通过
   */
  private void loadRefuseList() {
    JSONObject bodyJson = new JSONObject();
    try {
      // The post-increment sends the current page and advances for the next call: 1 is sent and
      // pageIndex becomes 2. Each failure path below undoes the step.
      bodyJson.put("pageIndex", pageIndex++);
      bodyJson.put("pageSize", 15);
      bodyJson.put("userId", SharePreferenceUtils.getString(mContext, "id"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Http3.httpGet("https://gateway.example/api/v1/user/verify-advice", bodyJson, TAG + "消息--审核未通过", getActivity(), new HttpCallback() {
      @Override
      public void onBefore(int id) {
        if (isDestroyed()) {
          return;
        }
      }

      @Override
      public void onError(String e, String msg, int id) {
        super.onError(e, msg, id);
        GlobalKt.log(TAG, "[获取审核未通过列表] onError: " + e);
        if (isDestroyed()) {
          return;
        }
        // Steps back so the next load asks for the same page again.
        pageIndex--;
        dismissProgressDialog();
        refreshLayout();
      }

      @Override
      public void onResponse(String response, int id) {
        GlobalKt.log(TAG, "[获取审核未通过列表] onResponse: " + response);
        if (isDestroyed()) {
          return;
        }
        dismissProgressDialog();
        try {
          List<MsgPostVerifyBean> listRefuse = JsonUtil.getJsonList(response, MsgPostVerifyBean.class, "data");
          refuseCount = new JSONObject(response).getInt("count");
          if (Judge.p(listRefuse)) {
            refuseList.addAll(listRefuse);
            rv.getAdapter().notifyDataSetChanged();
          } else {
            // An empty page does not advance paging, so the next load-more asks for that page
            // number again.
            pageIndex--;
          }
        } catch (Exception e) {
          GlobalKt.log(TAG, "[获取审核未通过列表] onResponse: " + e.getMessage());
          // A parse failure also rolls back the page number, keeping pageIndex in step with the
          // pages actually added.
          pageIndex--;
        }
        refreshLayout();
      }
    });
  }

  /**
   * 刷新页面列表
   */
  private void refreshLayout() {
    // Both finishes are called because this runs after either a refresh or a load-more, and ending
    // the idle one has no effect.
    srl.finishRefresh();
    srl.finishLoadmore();
    // Shows llEmpty instead of the list when the active list has no items, and allows load-more
    // only when it has some.
    if (type == typePraise) {
      if (praiseList.isEmpty()) {
        rv.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
      } else {
        rv.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
      }
      srl.setEnableLoadmore(!praiseList.isEmpty());
    } else if (type == typeComment) {
      if (commentList.isEmpty()) {
        rv.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
      } else {
        rv.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
      }
      srl.setEnableLoadmore(!commentList.isEmpty());
    } else {
      if (refuseList.isEmpty()) {
        rv.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
      } else {
        rv.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
      }
      srl.setEnableLoadmore(!refuseList.isEmpty());
    }
  }

  /**
   * 页面点击事件
   *
   * @param view view
   */
  @OnClick({R.id.ib_back})
  public void OnClick(View view) {
    // Only the back button is handled; it closes the screen.
    switch (view.getId()) {
      case R.id.ib_back:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assigns the @BindView fields and the OnClick handler to this activity's views.
    ButterKnife.bind(this);
  }

  @Override
  public void onDestroy() {
    // 解绑当前Activity的EventBus事件
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
