/*
 * Shows a user's videos as a three-column grid with pull-to-refresh and paged load-more, and opens
 * VideoPlayActivity for a tapped item. Setup in onCreateView(ViewGroup) builds the grid, checks
 * the network, requests page one and installs the listeners. Every fetch goes through getVideo,
 * whose callback appends results to both the local list and the adapter. The two must stay in the
 * same order, because taps and deletions index into the list. A PostDeletedEvent from EventBus
 * removes the matching item, and the fragment unregisters from EventBus in onDestroy.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.VideoPlayActivity;
import com.altetro.moyou.adapter.BaseRecyclerAdapter;
import com.altetro.moyou.adapter.VideoAdapter;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.VideoDetailEntity;
import com.altetro.moyou.bean.VideoListEntity;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.SpaceItemDecoration;
import com.altetro.moyou.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends BaseFragment {


    @BindView(R.id.video_recycler)
    RecyclerView videoRecycler;
    @BindView(R.id.video_swipe)
    SmartRefreshLayout videoSwipe;
    private final String TAG = "VideoListFragment";
    private String token;
    private String userId;
    /**
     * Every item loaded so far, in adapter order; a tap or deletion at position i uses the item at
     * list index i.
     */
    private List<VideoListEntity.DataBean> list = new ArrayList<>();
    /**
     * One-based page number sent with the next request; load-more raises it, and it is lowered
     * again when that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private VideoAdapter videoadapter;
    /**
     * Total item count from the latest response; load-more stops once list holds this many, and it
     * is 0 before any response arrives.
     */
    private int count;
    @BindView(R.id.nodata_ll)
    LinearLayout nodataLl;
    @BindView(R.id.no_internetLL)
    LinearLayout noInternetLL;
    @BindView(R.id.no_internetBtn)
    Button noInternetBtn;

    /**
     * Id of the user whose videos are shown, taken from the fragment arguments and sent as
     * otherId.
     */
    private String infoType_userId;

    private VideoDetailEntity videoDetailEntity;
    private List<VideoDetailEntity.ItemsBean> items;
    private List<VideoDetailEntity.TopicNameDtoListBean> topicNameDtoList;

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_video, container, false);
        videoSwipe = view.findViewById(R.id.video_swipe);
        // EventBus throws when a subscriber registers twice, so this check keeps a repeated setup
        // from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        videoRecycler.addItemDecoration(new SpaceItemDecoration(3));
        videoRecycler.setLayoutManager(manager);
        videoadapter = new VideoAdapter(getActivity());
        videoRecycler.setAdapter(videoadapter);
        // Without a stored id, the request falls back to the fixed user id "moyou".
        userId = SharePreferenceUtils.getString(mContext, "id") == null ? "moyou" : SharePreferenceUtils.getString(mContext, "id");
        // refreshPage first shows either the no-network layout or the list, and then page one is
        // requested; the request is sent even when there is no network.
        refreshPage();
        getVideo();
        initListener();
        videoadapter.setOnClickListener(new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                // The position is read from list, which works only because list and the adapter
                // hold the same items in the same order.
                intent.putExtra("PostId", list.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();

        // With no arguments, infoType_userId stays null, and Android's JSONObject.put then leaves
        // the otherId key out of the request.
        if (bundle != null) {
            infoType_userId = bundle.getString("infoType_userId");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    SwipeRefreshLayout.OnRefreshListener listenerFrush;

    private void initListener() {
        videoSwipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over: the list and the adapter are emptied and pageIndex is
                // reset, so getVideo sends an empty lastId and page 1.
                list.clear();
                videoadapter.setDatas(new ArrayList<VideoListEntity.DataBean>());
                pageIndex = 1;
                getVideo();
                // Load-more is turned back on because an earlier finishLoadmoreWithNoMoreData may
                // have disabled it.
                videoSwipe.setEnableLoadmore(true);
                videoSwipe.resetNoMoreData();
            }
        });
        videoSwipe.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with count 40 and pageSize 15, the pages hold 15, 15 and 10 items;
                // after the third page the list holds 40, and the next pull reports no more data.
                // If count is still 0 and the list is empty, the first pull also stops here.
                if (list.size() == count) {
                    videoSwipe.finishLoadmoreWithNoMoreData();
                } else {
                    // pageIndex is raised before the request, and onError lowers it again if the
                    // page fails.
                    pageIndex++;
                    getVideo();
                }
            }
        });
        noInternetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button re-checks connectivity and fetches only when the network is
                // reported up.
                refreshPage();
                if (NetBroadcastReceiver.netOk)
                    getVideo();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view only re-checks the network and updates visibility; it does not
        // reload the list.
        if (!hidden) {
            refreshPage();
        }

    }

    private void refreshPage()
    {
        if(NetBroadcastReceiver.netOk){
            noInternetLL.setVisibility(View.GONE);
            videoSwipe.setVisibility(View.VISIBLE);
            // The token is refreshed only for a logged-in user; otherwise the earlier value stays.
            if(isLogin())
                token=SharePreferenceUtils.getString(getActivity(),"token");
        }else{
            videoSwipe.setVisibility(View.GONE);
            noInternetLL.setVisibility(View.VISIBLE);
            ToastUtils.showToasts("网络出走了，请稍后再试");
        }
    }

    private void getVideo() {
        // lastId is the id of the last loaded item, or empty on the first page, and it is sent
        // together with pageIndex.
        String postId = "";
        if (list != null && list.size() > 0) {
            postId = list.get(list.size() - 1).getId();
        }
        JSONObject data = new JSONObject();
        try {
            data.put("userId", userId);
            data.put("lastId", postId);
            // Page number and page size are sent as strings.
            data.put("pageIndex", String.valueOf(pageIndex));
            data.put("pageSize", String.valueOf(pageSize));
            data.put("otherId", infoType_userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/user/video-page", data, TAG + "个人视频列表-他人视频列表", getActivity(), new HttpCallback() {
            @Override
            public void onError(String msg, String error, int code) {
                super.onError(msg, error, code);
                // Undoes the load-more increment so a retry asks for the same page; page 1 is
                // never lowered.
                if (pageIndex > 1)
                    pageIndex--;
                ToastUtils.showToasts(""+msg);
                // Both finish calls are made because this callback cannot tell whether a refresh
                // or a load-more started it.
                videoSwipe.finishRefresh(false);
                videoSwipe.finishLoadmore(false);
            }

            @Override
            public void onResponse(String response, int code) {
                // The response can arrive after the view is gone, so it is dropped without
                // touching the bound views.
                if (isViewDestroy)
                    return;
                Log.d("TAG", "视频=" + response);
                Log.d("TAG", "视频=" + list.size());
                if (response != null) {
                    Gson gson = new Gson();
                    VideoListEntity entity = gson.fromJson(response, VideoListEntity.class);
                    // count is replaced on every response, so the load-more check always uses the
                    // newest total.
                    count = entity.getCount();
                    List<VideoListEntity.DataBean> resList = entity.getData();
                    if (resList != null && resList.size() > 0) {
                        Log.d("TAG", "视频=" + resList);
                        videoRecycler.setVisibility(View.VISIBLE);
                        list.addAll(resList);
                        nodataLl.setVisibility(View.GONE);
                        // Page 1 replaces the adapter contents and later pages append, which keeps
                        // the adapter in step with list.
                        if (pageIndex == 1)
                            videoadapter.setDatas(resList);
                        else
                            videoadapter.addDatas(resList);
                    } else if (list.isEmpty()) {
                        // An empty page shows the no-data view only when nothing has been loaded;
                        // an empty later page leaves the grid as it is.
                        nodataLl.setVisibility(View.VISIBLE);
                        videoRecycler.setVisibility(View.GONE);
                    }

                }


                // Ends whichever animation is running, also when the response was null.
                videoSwipe.finishRefresh(true);
                videoSwipe.finishLoadmore(true);
            }
        });
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        if (Judge.p(list)) {
            int index = -1;
            // Finds the first item with the deleted post's id; only that one item is removed.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(event.getPostId())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // The same index is removed from both list and adapter so they stay aligned.
                list.remove(index);
                videoadapter.deleteData(index);
                if (list.size() == 0) {
                    nodataLl.setVisibility(View.VISIBLE);
                    videoRecycler.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView, so the event bus no longer holds this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
