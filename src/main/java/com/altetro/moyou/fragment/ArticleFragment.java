/*
 * Shows one user's articles as a paged, pull-to-refresh list, with actions on each item to open
 * it, delete it, collect it, shield it or report it. onCreateView reads the fragment arguments,
 * builds the adapter and its click dispatcher, registers on EventBus and loads the first page when
 * the network flag is set. The refresh and load-more listeners then call getArticle, which appends
 * each page to the shared list that the adapter renders. That same list is changed in place by the
 * EventBus handlers for view counts, likes and deletions, and by the collect and delete requests,
 * which also post events of their own.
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
import com.altetro.moyou.listener.OnItemClickListener;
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

public class ArticleFragment extends BaseFragment {

    /**
     * Used as the log tag and as the prefix of the request labels passed to Http3.
     */
    private final String TAG = "ArticleFragment";
    /**
     * These three views are looked up with findViewById in onCreateView, so they stay null until
     * that has run.
     */
    LinearLayout nodataLl;
    RecyclerView trendsRecycler;
    SmartRefreshLayout trendsSwipe;
    /**
     * The two annotated views are set by ArticleFragment_ViewBinding rather than by code in this
     * class.
     */
    @BindView(R.id.internet_refreshbtn)
    Button internetRefreshbtn;
    @BindView(R.id.no_internetLL)
    LinearLayout noInternetLL;
    private MyPostAdapter adapter;
    /**
     * Options for the own-post menu (click type 3); it holds only the delete entry and is read
     * only when an item is clicked.
     */
    private ArrayList<String> mListMore;
    /**
     * Backing list shared with the adapter; each change to it below is followed by an adapter
     * notify call so the rows match.
     */
    private List<TrendsEntity.DataBean> list = new ArrayList();
    private String userId;
    private String token;
    private InterfaceImpl interfaceImpl = InterfaceImpl.getInstance();
    //infoType_userId查其他人的动态
    private String infoType_userId;
    /**
     * When this is "1", a successful delete casts the host activity to MyInfoActivity, so the
     * fragment must then be hosted there.
     */
    private String ActivityType;
    /**
     * pageIndex is the 1-based page to request next, and count is the total reported by the
     * server, which load-more compares with list.size().
     */
    private int pageIndex = 1, pageSize = 10, count;
    private List<VideoDetailEntity.ItemsBean> items;
    private List<VideoDetailEntity.TopicNameDtoListBean> topicNameDtoList;

    private VideoDetailEntity videoDetailEntity;

    /**
     * Reads both arguments before delegating; a missing bundle leaves them null, so otherId is
     * sent as null and isself ends up false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            infoType_userId = bundle.getString("infoType_userId");
            ActivityType = bundle.getString("ActivityType");
        }
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_trends, container, false);
        nodataLl = (LinearLayout) view.findViewById(R.id.nodata_ll);
        trendsRecycler = (RecyclerView) view.findViewById(R.id.trends_recycler);
        trendsSwipe = (SmartRefreshLayout) view.findViewById(R.id.trends_swipe);

        // The guard avoids registering a second time, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        trendsRecycler.setLayoutManager(linearLayoutManager);
        // When no id is stored, the literal "moyou" is used as userId for the requests.
        userId = SharePreferenceUtils.getString(mContext, "id") == null ? "moyou" : SharePreferenceUtils.getString(mContext, "id");
        boolean isself = false;
        // isself is true only when the viewed user's id (infoType_userId) is non-empty and equals
        // the stored id; the adapter receives this flag.
        if (!TextUtils.isEmpty(infoType_userId) && (infoType_userId.equals(userId))) {
            isself = true;
        } else {
            isself = false;
        }
        adapter = new MyPostAdapter(getActivity(), list, isself, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                // Click types: 1 opens the post detail, 2 opens the video player, 3 shows the
                // delete menu, and 4 shows the collect/shield/report popup, all keyed by the id of
                // the row at position.
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("PostId", list.get(position).getId());
                    startActivity(intent);
                } else if (type == 3) {
                    showChooseDialog(mListMore, position);
                } else if (type == 4) {
                    // The first label depends on enshrineFlag (0 offers collect, anything else
                    // offers cancel), and the three entries map to position2 values 0, 1 and 2.
                    TrendsEntity.DataBean dataBean=list.get(position);
                        List<String> Masterlist = new ArrayList<>();
                        if (dataBean.getEnshrineFlag()==0){
                            Masterlist.add("收藏");
                        }else {
                            Masterlist.add("取消收藏");
                        }
                        Masterlist.add("屏蔽");
                        Masterlist.add("投诉");
                        PostUtil.showPop(mActivity, (ViewGroup) getActivity().getWindow().getDecorView(), Masterlist, new PostUtil.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position2) {
                                if (position2==0){
                                    if (Judge.n(userId)) {
                                        startActivity(LoginActivity.class);
                                        return;
                                    }
                                    // The flag is read again at click time, so a nonzero flag
                                    // sends collect=false and zero sends collect=true.
                                    if (dataBean.getEnshrineFlag()!=0){
                                        collect(position,false);
                                    }else {
                                        collect(position,true);
                                    }

                                }else if (position2==1){
                                    List<String> Masterlist2 = new ArrayList<>();
                                    Masterlist2.add("屏蔽用户所有帖子");
                                    Masterlist2.add("屏蔽此帖子");
                                    // Inner menu: index 0 shields all posts of the author
                                    // (shieldType 1 with the user id), and index 1 shields only
                                    // this post (shieldType 3 with the post id).
                                    PostUtil.showPop(mActivity, null, Masterlist2, new PostUtil.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (position==0){
                                                editTxt(dataBean.getUserId(),1);
                                            }else {
                                                editTxt(dataBean.getId(),3);
                                            }
                                        }
                                    });
                                }else {
                                    // Any other index, here 2, opens the report screen with the
                                    // author id and the post id.
                                    Intent intent = new Intent(mContext, ComplaintActivity.class);
                                    intent.putExtra("relUserId", dataBean.getUserId());
                                    intent.putExtra("postId", dataBean.getId());
                                    startActivity(intent);
                                }
                            }
                        });
                }
            }
        });
        trendsRecycler.setAdapter(adapter);
        // Filling this after the adapter is built is fine, because the list is read only inside
        // click handlers.
        mListMore = new ArrayList<>();
        mListMore.add("删除");
        initListener();
        // refreshPage only toggles the no-network layout; the first page is fetched only when
        // NetBroadcastReceiver.netOk is set, so offline the list stays empty until a refresh.
        refreshPage();
        if (NetBroadcastReceiver.netOk) {
            getArticle();
        }

    }

    /**
     * Posts a shield request for the given id and type. A "200" code shows success, "500" shows
     * the server's msg, and any other code shows a generic failure; JSON that cannot be parsed is
     * only printed.
     */
    private void editTxt(String replyid,int shieldType) {
        JSONObject params = new JSONObject();
        try {
            params.put("shieldId", replyid);
            params.put("shieldType", shieldType);
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        Http3.httpPost("https://gateway.example/api/v1/user/shield", params, TAG + "屏蔽/取消屏蔽（用户/帖子）", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String code, int id) {
                super.onError(error, code, id);
                GlobalKt.log(TAG, "[获取安全消息列表] onError: " + error);
                // Once the view is destroyed the callbacks skip all UI work, including dismissing
                // the dialog.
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
                    String code = new JSONObject(response).getString("code");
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
     * Asks interfaceImpl to add (collect=true) or remove (false) the post at pos, with onBefore
     * and onAfter showing and hiding the progress dialog around the call.
     */
    private void collect(int pos, boolean collect){
        interfaceImpl.collect(getActivity(), list.get(pos).getId(), collect, new HttpCallback() {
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
            public void onError(String error,String code, int id) {
                super.onError(error,code, id);
                GlobalKt.log(TAG, "[PostCollect] onError: " +error);
                if (isViewDestroy) {
                    return;
                }
                // Code "4001" is treated as the post being gone: the PostDeletedEvent posted here
                // also reaches this fragment's own handler, which removes the row.
                if ("4001".equals(code)) {
                    EventBus.getDefault().post(new PostDeletedEvent(list.get(pos).getId()));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostCollect] onResponse: " + response);
                if (isViewDestroy) {
                    return;
                }
                // 1=收藏，0=取消
                EventBus.getDefault().post(new PostCollectEvent(list.get(pos).getId(), collect));
                // The local flag is updated after the event is posted, so the next type-4 popup
                // offers the opposite action.
                if (collect) {
                    list.get(pos).setEnshrineFlag(1);
                } else {
                    list.get(pos).setEnshrineFlag(0);
                }
            }
        });
    }

    /**
     * A refresh empties the list, returns to page 1 and re-enables load-more, which
     * finishLoadmoreWithNoMoreData turns off.
     */
    private void initListener() {
        trendsSwipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getArticle();
                trendsSwipe.setEnableLoadmore(true);
                trendsSwipe.resetNoMoreData();
            }
        });
        trendsSwipe.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with count 23 and pageSize 10, pages 1 and 2 give 20 items, page 3
                // gives 3 more to reach 23, and the next pull stops with no more data.
                if (list.size() == count) {
                    trendsSwipe.finishLoadmoreWithNoMoreData();
                } else {
                    pageIndex++;
                    getArticle();
                }
            }
        });
    }

    /**
     * When the fragment is shown again, only the network-dependent visibility is re-checked; no
     * data is fetched.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //可见
            refreshPage();
        }
    }

    /**
     * Requests page pageIndex, sending the id of the last loaded item as lastId (empty when the
     * list is empty) together with page and size as strings.
     */
    private void getArticle() {
        String lastId = "";
        if (list != null && list.size() > 0) {
            lastId = list.get(list.size() - 1).getId();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("lastId", lastId);
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("otherId", infoType_userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://gateway.example/api/v1/user/person-article-list";
        Http3.httpGet(url, params, TAG, getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String code, int id) {
                super.onError(error, code, id);
                // Undoes the increment made by load-more, so the next attempt asks for the same
                // page again.
                pageIndex--;
                ToastUtils.showToasts(error + "");
                trendsSwipe.finishRefresh(false);
                trendsSwipe.finishLoadmore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[获取文章列表] " + response);
                if (response != null) {
                    TrendsEntity trendsEntity = new Gson().fromJson(response, TrendsEntity.class);
                    // count is stored for the load-more check even when this page brings no items.
                    count = trendsEntity.getCount();
                    // A count of 0 shows the empty view in place of the list; a positive count
                    // only hides the empty view, and the list is shown once items arrive.
                    if (count > 0) {
                        nodataLl.setVisibility(View.GONE);
                        if (trendsEntity.getData() != null) {
                            List<TrendsEntity.DataBean> lists = trendsEntity.getData();
                            if (lists.size() > 0) {
                                trendsRecycler.setVisibility(View.VISIBLE);
                                list.addAll(lists);
                                // Up to the first page, the whole list is refreshed; after that,
                                // only the new range is inserted, e.g. going from 10 to 20 items
                                // inserts 10 rows starting at index 10.
                                if (list.size() <= pageSize) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.notifyItemRangeInserted(list.size() - lists.size(), lists.size());
                                }
                            }
                        }
                    } else {
                        nodataLl.setVisibility(View.VISIBLE);
                        trendsRecycler.setVisibility(View.GONE);
                    }

                }
                // Both finish calls run whichever gesture started the request, so whichever
                // animation is running ends.
                trendsSwipe.finishRefresh(true);
                trendsSwipe.finishLoadmore(true);

            }
        });

    }

    /**
     * Shows the list or the no-network layout based on the shared netOk flag, and reads the stored
     * token when logged in.
     */
    private void refreshPage() {
        if (NetBroadcastReceiver.netOk) {//有网络
            noInternetLL.setVisibility(View.GONE);
            trendsSwipe.setVisibility(View.VISIBLE);
            if (isLogin()) {
                token = SharePreferenceUtils.getString(getActivity(), "token");
            }
        } else {
            trendsSwipe.setVisibility(View.GONE);
            noInternetLL.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Posts an empty body to the post's URL to delete it; the row is removed only when ret is 0,
     * and an unparseable response leaves the list unchanged.
     */
    private void getTrendsDel(String trendsId, final int position) {
        JSONObject params = new JSONObject();
        Http3.httpPost("https://gateway.example/api/v1/postInfo/" + trendsId, params, TAG + "删除帖子接口", getActivity(), new HttpCallback() {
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

                // The id is read before the removal because it is still needed for the event
                // posted below.
                String trendId = list.get(position).getId();
                list.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, list.size() - position);
                adapter.notifyDataSetChanged();
                ToastUtils.showToasts("删除成功");
                // Removing the last row switches to the empty view, since no reload follows a
                // delete.
                if (list.size() == 0) {
                    nodataLl.setVisibility(View.VISIBLE);
                    trendsRecycler.setVisibility(View.GONE);
                }
                // This fragment's own handler also receives the event, but the id is already gone
                // from the list, so nothing is removed twice.
                EventBus.getDefault().post(new PostDeletedEvent(trendId));
                if ("1".equals(ActivityType)){
                    ((MyInfoActivity)getActivity()).getInfoNum();
                    DataPickerPopupWindow.dismissPopup();
                }
            }
        });

    }


    /**
     * Pairs with the registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //观看量改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLookEvent event) {
        // Updates the first row whose id matches, then stops searching; if no row matches, nothing
        // changes.
        if (Judge.p(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(event.getPostId())) {
                    refreshLookNumStatus(i, event.getLookNum());
                    return;
                }
            }
        }
    }

    //观看量改变
    private void refreshLookNumStatus(int position, int lookNum) {
        // Only a changed count updates the row, and only that row is re-bound.
        if (Judge.p(list.get(position).getLookNum())) {
            if (lookNum != list.get(position).getLookNum()) {
                list.get(position).setLookNum(lookNum);
                adapter.notifyItemChanged(position);
            }
        }

    }

    //点赞状态改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostPraiseEvent event) {
        // Same lookup as for views: the first matching id gets the new like state.
        if (Judge.p(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(event.getPostId())) {
                    refreshPraiseStatus(i, event.isPraise());
                    return;
                }
            }
        }
    }

    //帖子删除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        // Finds the first row with the event's id and removes it; ids that are not found, such as
        // one already removed by getTrendsDel, leave the list as it is.
        if (Judge.p(list)) {
            int removePosition = -1;
            //查找删除的帖子
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(event.getPostId())) {
                    removePosition = i;
                    break;
                }
            }
            if (removePosition != -1) {
                list.remove(removePosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //点赞状态改变
    private void refreshPraiseStatus(int removePosition, boolean isPraise) {
        // Changes the state only when it differs, so a repeated event does not count twice: a flag
        // of 0 with likeNum 5 and isPraise true becomes flag 1 with likeNum 6, and the same event
        // again does nothing.
        int likeFlag = isPraise ? 1 : 0;
        if (likeFlag != list.get(removePosition).getLikeFlag()) {
            list.get(removePosition).setLikeFlag(likeFlag);
            list.get(removePosition).setLikeNum(isPraise ? list.get(removePosition).getLikeNum() + 1 : list.get(removePosition).getLikeNum() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    //删除帖子
    private void showChooseDialog(final ArrayList<String> mlist, final int pos) {
        // Shows the bottom option list; only the delete entry opens a confirm dialog, whose
        // confirm action deletes the post at pos, and the popup is dismissed after any choice.
        GlobalKt.log(TAG, "删除==" + pos);
        DataPickerPopupWindow.alertBottomOptionNotWheel(getActivity(), mlist, new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                switch (mlist.get(position)) {
                    case "删除":
                        new InfoDialog(getContext()).show("确定删除这条动态/文章/视频吗？", "", "取消", "确定", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                getTrendsDel(list.get(pos).getId(), pos);
                                return null;
                            }
                        }, null);
                        break;
                }
                DataPickerPopupWindow.dismissPopup();
            }
        }, true);
    }


}
