/*
 * Shows a paged list of the accounts a user follows, either the logged-in user or the one named by
 * the follow_id extra, in a pull-to-refresh RecyclerView. onCreate wires the layout, adapter and
 * listeners, then showNetStateLayout starts the first load if the network flag is set. Refresh and
 * load-more both go through getFollow, which requests the next page and hands the parsed rows to
 * the adapter and to the activity's own list. pageIndex, list and dataCount are shared by the
 * request code, its callbacks and the listeners. After each reply, refreshLayout settles the
 * refresh widget and switches between the list and the empty view.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.FollowAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.FollowEntity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowActivity extends BaseActivity {
    private final String TAG = MyFollowActivity.class.getSimpleName();
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.follow_recyclerview)
    RecyclerView followRecyclerview;
    /**
     * id holds the logged-in user from preferences and follow_id the user whose follows are
     * listed; comparing the two picks the title.
     */
    private String token, id, follow_id;


    /**
     * Page number sent next. getFollow post-increments it on every request, and the reply handlers
     * decrement it when a page fails or comes back empty, so the same page is requested again. It
     * starts at 1, so the first load sends 1 and leaves 2.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Every row received so far, in order. Its last item supplies lastId for the next page, and
     * its size is compared with dataCount to stop load-more.
     */
    private List<FollowEntity.DataBean> list = new ArrayList<>();
    private FollowAdapter followAdapter;
    @BindView(R.id.internet_refreshbtn)
    Button internetRefreshbtn;
    @BindView(R.id.no_internetLL)
    LinearLayout noInternetLL;
    @BindView(R.id.emptyLL)
    LinearLayout emptyLL;
    @BindView(R.id.follow_smartrefresh)
    SmartRefreshLayout followSmartrefresh;
    @BindView(R.id.follow_Title)
    TextView followTitle;

    /**
     * Total count reported by the last reply; a value of 0 also forces the empty view.
     */
    private int dataCount;


    @Override
    protected void setContentView() {
        setView(R.layout.activity_myfollow, false, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        id = SharePreferenceUtils.getString(this, "id"); //获取登录id
        follow_id = getIntent().getStringExtra("follow_id");
        token = SharePreferenceUtils.getString(this, "token"); //获取登录token
        // The intent must carry follow_id, since equals is called on it; a match with the
        // logged-in id gives the own-list title.
        if (follow_id.equals(id)) {
            followTitle.setText("我的关注");
        } else {
            followTitle.setText("他的关注");
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        followRecyclerview.setLayoutManager(manager);
        followAdapter = new FollowAdapter(this, follow_id);
        followRecyclerview.setAdapter(followAdapter);

        followSmartrefresh.setEnableRefresh(true);

        // Loads only when NetBroadcastReceiver.netOk is true; otherwise the no-network layout
        // stays visible until the retry button calls this again.
        showNetStateLayout();
        followSmartrefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh starts over: getFollow sends page 0 with an empty lastId and leaves
                // pageIndex at 1, which the response handler treats as a first page. The adapter is
                // emptied with the list, so no old row is left for a tap to look up in it.
                list.clear();
                followAdapter.setDatas(new ArrayList<>());
                pageIndex = 0;
                getFollow();
                // Re-enables load-more and clears any no-more-data state left by an earlier
                // finishLoadmoreWithNoMoreData.
                followSmartrefresh.setEnableLoadmore(true);     //上拉刷新启用
                followSmartrefresh.resetNoMoreData();
            }
        });


        followSmartrefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Once every row counted by the last reply is held, the footer shows no more data
                // instead of sending a request; with 15 held of 15, it stops here.
                if (list.size() == dataCount) {
                    followSmartrefresh.finishLoadmoreWithNoMoreData();
                } else {
                    getFollow();
                }
            }
        });
        followAdapter.setOnViewClickListener(new FollowAdapter.OnViewClickListener() {
            @Override
            public void onClick(View v, int position, int type, int type2) {
                // Only taps whose type2 is not 1 open a profile, and type is not consulted. The
                // row's relUserId picks the screen: the user's own info page, or the other user's
                // page with that id passed as otherId.
                if (type2 != 1) {
                    if (list.get(position).getRelUserId().equals(id)) {
                        Intent intent_updata = new Intent();
                        intent_updata.setClass(mActivity, MyInfoActivity.class);
                        startActivity(intent_updata);

                    } else {
                        Intent intent_updata = new Intent();
                        intent_updata.setClass(mActivity, OthersInfoActivity.class);
                        intent_updata.putExtra("otherId", list.get(position).getRelUserId());
                        startActivity(intent_updata);
                    }

                }

            }
        });

    }

    private void showNetStateLayout() {
        if (NetBroadcastReceiver.netOk) {
            noInternetLL.setVisibility(View.GONE);
            getFollow();
        } else {
            noInternetLL.setVisibility(View.VISIBLE);
        }
    }


    private void getFollow() {
        String userId = SharePreferenceUtils.getString(mContext, "id"); //获取登录id
        String lastId = "";
        // lastId is the id of the last row held, or an empty string when nothing is held yet, as
        // after a refresh.
        if (list != null && list.size() > 0) {
            lastId = list.get(list.size() - 1).getId();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("otherId", follow_id);
            jsonObject.put("lastId", lastId);
            // Post-increment sends the current page and advances it for the next call; the first
            // load sends "1" and leaves 2, while a refresh sends "0" and leaves 1. Both numbers
            // are sent as strings.
            jsonObject.put("pageIndex", String.valueOf(pageIndex++));
            jsonObject.put("pageSize", String.valueOf(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpGet("https://api-gateway.example/api/v1/user/concern", jsonObject,TAG + "我的关注列表", getActivity(), new HttpCallback() {
            @Override
            public void onError(String url, String message, int code) {
                super.onError(url, message, code);
                // The reply can arrive after the activity is gone; returning early keeps the
                // callback from touching its views.
                if (getActivity().isDestroyed()) {
                    return;
                }
                followSmartrefresh.finishRefresh(false);
                followSmartrefresh.finishLoadmore(false);
                // Undoes the request's increment so a retry asks for the same page.
                pageIndex--;
                ToastUtils.showToasts("" + message);
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                if (getActivity().isDestroyed()) {
                    return;
                }
                Gson gson = new Gson();
                FollowEntity entity = gson.fromJson(response, FollowEntity.class);
                List<FollowEntity.DataBean> data = entity.getData();
                dataCount = entity.getCount();

                if (data != null) {
                    if (data.size() > 0) {
                        list.addAll(data);
                        // pageIndex is 1 only after a refresh, which sent 0 and cleared list, so
                        // data replaces the adapter's rows. The first load leaves 2 and, like
                        // later pages, appends to the adapter, which is still empty.
                        if (pageIndex == 1) {      //如果是第一页，重新赋值
                            GlobalKt.log(TAG, "onResponse: 关注=" + list.size());
                            GlobalKt.log(TAG, "onResponse: 关注==" + data.size());

                            followAdapter.setDatas(data);
                        } else {
                            followAdapter.addDatas(data);
                            followSmartrefresh.finishLoadmore(true);
                        }
                    } else {
                        // Empty page: step back so the next load-more repeats this page number
                        // with the same lastId.
                        pageIndex--;
                    }
                    refreshLayout();
                } else {
                    pageIndex--;
                    refreshLayout();
                }

            }
        });
    }

    @OnClick({R.id.img_left, R.id.internet_refreshbtn})
    public void onViewClicked(View view) {
        // The back arrow closes the screen; the retry button reruns the network check and the
        // load.
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.internet_refreshbtn:
                showNetStateLayout();
                break;
        }
    }


    private void refreshLayout() {
        // pageIndex is at most 2 after a first-load or refresh reply, or after a failed second
        // page steps back to 2, so only then is the refresh header closed. The load-more footer is
        // closed every time.
        if (pageIndex <= 2) {
            followSmartrefresh.finishRefresh();
        }
        followSmartrefresh.finishLoadmore();

        // The empty view is shown when nothing is held or when the last reply's count is 0.
        if (list.isEmpty() || dataCount == 0) {
            followRecyclerview.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
        } else {
            followRecyclerview.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
        }
    }
}
