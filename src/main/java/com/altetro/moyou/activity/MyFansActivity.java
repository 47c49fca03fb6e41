/*
 * Shows a paged list of the fans of the user whose id arrives as the "fans_id" extra, loaded from
 * the fans endpoint and shown through FansAdapter inside a pull-to-refresh layout. getFans sends
 * the id of the last loaded row plus a page counter, and each reply is appended to list and the
 * adapter. refreshLayout then closes the refresh or load-more spinner and switches between the
 * list and the empty view. Tapping a row either opens a profile or follows or unfollows through
 * FollowUser, which edits that row and posts a PostFocusEvent. onEvent receives such events
 * between onCreate and onDestroy and updates the mutual-follow flag of the matching row.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.FansAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.ConcernUserEntity;
import com.altetro.moyou.bean.FollowEntity;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.InfoDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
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

public class MyFansActivity extends BaseActivity {
    private final String TAG = "MyFansActivity";
    @BindView(R.id.myfans_recyclerview)
    RecyclerView myfansRecyclerview;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.reltyop)
    RelativeLayout reltyop;
    @BindView(R.id.fans_header)
    ClassicsHeader fansHeader;
    @BindView(R.id.fans_footer)
    ClassicsFooter fansFooter;
    @BindView(R.id.fans_refresh)
    SmartRefreshLayout fansRefresh;
    @BindView(R.id.internet_refreshbtn)
    Button internetRefreshbtn;
    @BindView(R.id.no_internetLL)
    LinearLayout noInternetLL;
    private FansAdapter fansAdapter;
    /**
     * Stored id of the logged-in user, read in onCreate and sent as userId when following or
     * unfollowing.
     */
    private String id;//用户id
    /**
     * Id of the user whose fans are shown, taken from the intent; it equals id on the user's own
     * list.
     */
    private String fans_id;//用户id
    //页码
    private int pageIndex = 1;
    //页大小
    private int pageSize = 15;
    /**
     * Total fan count reported by the server, replaced on every reply; load more stops once list
     * holds this many rows, so a count of 20 with pages of 15 stops after the second page.
     */
    private int dataCount;
    /**
     * Every row loaded so far, in server order; click positions and onEvent both index into it, so
     * it must stay in step with the adapter's rows.
     */
    private List<FollowEntity.DataBean> list;

    @BindView(R.id.fans_Title)
    TextView fansTitle;
    @BindView(R.id.emptyLL)
    LinearLayout emptyLL;

    /**
     * Creating the list here lets getFans and the listeners use it without a null check.
     */
    public MyFansActivity() {
        list = new ArrayList<>();
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_myfans, false, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any view field is used below, since the bound fields stay null
        // until then.
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, and onEvent only receives
        // events between the two.
        EventBus.getDefault().register(this);
        fans_id = getIntent().getStringExtra("fans_id");
        id = SharePreferenceUtils.getString(MyFansActivity.this, "id");
        // fans_id may be absent from the intent, so it goes through the Judge.p check before
        // equals is called on it.
        if (Judge.p(fans_id) && fans_id.equals(id)){
            fansTitle.setText("我的粉丝");
        }else {
            fansTitle.setText("他的粉丝");
        }
        GlobalKt.log(TAG,"粉丝Id=" + fans_id);
        LinearLayoutManager linearLayoutManager = new
                LinearLayoutManager(mContext);
        myfansRecyclerview.setLayoutManager(linearLayoutManager);
        fansAdapter = new FansAdapter(MyFansActivity.this, fans_id);
        myfansRecyclerview.setAdapter(fansAdapter);
        fansRefresh.setEnableRefresh(true);
        // The first page is requested here, but only when the network flag reports a connection.
        showNetStateLayout();
        fansRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list must be cleared before getFans so lastId goes out empty, and the
                // adapter with it, so no old row is left for a tap to look up in the empty list.
                // pageIndex 0 is sent, and it is 1 when the reply arrives, which takes the setDatas
                // branch that fills the rows.
                list.clear();
                fansAdapter.setDatas(new ArrayList<>());
                pageIndex = 0;
                getFans();
                // Load more is turned back on and the no-more-data state cleared, because an
                // earlier load may have reached the end.
                fansRefresh.setEnableLoadmore(true);
                fansRefresh.resetNoMoreData();
            }
        });
        fansRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // When every counted fan is already in list, no request is sent and the footer
                // shows its no-more-data state.
                if (list.size() == dataCount){
                    fansRefresh.finishLoadmoreWithNoMoreData();
                }else {
                    getFans();
                }
            }
        });
        //点关注/取消关注按钮及头像回调
        fansAdapter.setOnViewClickListener(new FansAdapter.OnViewClickListener() {
            @Override

            public void onClick(View v, int position, int cancelOrFollow, int type) {

                if (type == 1) {//点击关注按钮
                    // A value of 1 follows at once; any other value is an unfollow, which must be
                    // confirmed in the dialog first.
                    if(cancelOrFollow==1){
                        FollowUser(list.get(position).getRelUserId(), id, cancelOrFollow, position);

                    }else{
                        InfoDialog infoDialog = new InfoDialog(MyFansActivity.this);
                        infoDialog.show("您将不再关注该用户？", "", "取消", "确定", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // isFastClick stops repeated taps on the confirm button from
                                // sending the unfollow more than once.
                                if (!CommonUtil.isFastClick()){
                                    FollowUser(list.get(position).getRelUserId(), id, cancelOrFollow, position);
                                }
                                return null;
                            }
                        },null);
                    }
                } else {//点击头像

                    // Tapping one's own row opens one's own profile instead of the other-user
                    // profile screen.
                    if (list.get(position).getRelUserId().equals(id)) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, MyInfoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, OthersInfoActivity.class);
                        intent.putExtra("otherId", list.get(position).getRelUserId());
                        startActivity(intent);
                    }

                }
            }
        });
    }
    private void showNetStateLayout() {
        // netOk is a static flag on NetBroadcastReceiver; when it is false only the no-network
        // layout shows and nothing is requested, and the retry button calls this method again.
        if (NetBroadcastReceiver.netOk){
            noInternetLL.setVisibility(View.GONE);
            getFans();
        }else {
            noInternetLL.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
        }
    }

    private void getFans() {
        String userId = SharePreferenceUtils.getString(mContext, "id");
        String lastId = "";

        if (list != null && list.size() > 0) {
            // The last row's id is sent as lastId so the server can continue after it; it is empty
            // on the first page and after a refresh clears list.
            lastId = list.get(list.size() - 1).getId();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("otherId", fans_id);
            object.put("lastId", lastId);
            // pageIndex is sent and then incremented, so on reply it is one above the page sent:
            // the first load sends 1 and sees 2, taking the addDatas branch, while a refresh sends
            // 0 and sees 1.
            object.put("pageIndex", String.valueOf(pageIndex++));
            object.put("pageSize", String.valueOf(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/user/fans", object, TAG + "粉丝列表",
                getActivity(), new HttpCallback() {
                    @Override
                    public void onError(String s, String apply, int code) {
                        super.onError(s, apply, code);
                        // A reply can arrive after the activity is gone, when its views must not
                        // be touched.
                        if (getActivity().isDestroyed()) {
                            return;
                        }
                        GlobalKt.log(TAG, "onError: " + s);
                        fansRefresh.finishRefresh(false);
                        fansRefresh.finishLoadmore(false);
                        // Undoes the increment from the request so that a retry asks for the same
                        // page again.
                        pageIndex--;
                        refreshLayout();
                    }

                    @Override
                    public void onResponse(String result, int tag3) {
                        if (getActivity().isDestroyed()) {
                            return;
                        }
                        Log.d(TAG, "getFans onResponse: 我的粉丝== \n" + result);
                        Gson gson = new Gson();
                        FollowEntity followEntity = gson.fromJson(result, FollowEntity.class);
                        List<FollowEntity.DataBean> pageList = followEntity.getData();
                        dataCount = followEntity.getCount();
                        if (pageList != null && pageList.size() >= 0) {
                            if (pageList.size() > 0) {
                                // Rows go into list first, so click positions and lastId match
                                // what the adapter shows.
                                list.addAll(pageList);
                                if (pageIndex == 1) {
                                    fansAdapter.setDatas(pageList);
                                    fansRefresh.finishRefresh(true);
                                } else {
                                    fansAdapter.addDatas(pageList);
                                    fansRefresh.finishLoadmore(true);
                                }
                            } else {
                                // An empty page also undoes the increment, so the next load more
                                // asks for the same page.
                                pageIndex--;
                            }
                            refreshLayout();
                        } else {
                            refreshLayout();
                        }
                    }
                });
    }

   private boolean FollowUser(String otherId, String userId, int conStatus, int position) {
        // The progress dialog is closed again in both onError and onResponse.
        showProgressDialog();
       JSONObject object = new JSONObject();
       try {
           // conStatus is 1 for follow and anything else for unfollow, as chosen in the click
           // handler; otherId is the row's user and userId the logged-in user.
           object.put("conStatus", String.valueOf(conStatus));
           object.put("otherId", otherId);
           object.put("userId", userId);
       } catch (JSONException e) {
           e.printStackTrace();
       }
        Http3.httpPost("https://gateway.example/api/v1/user/concernUser", object, TAG + "关注/取消关注摩友",
                getActivity(), new HttpCallback() {
                    @Override
                    public void onError(String s, String apply, int code) {
                        super.onError(s, apply, code);
                        GlobalKt.log(TAG, "onError: " + s);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String result, int tag3) {
                        GlobalKt.log(TAG, "onResponse: 关注=====" + result);
                        if (result != null) {
                            //关注或取消关注返回实体
                            Gson gson = new Gson();
                            ConcernUserEntity concernUserEntity = gson.fromJson(result, ConcernUserEntity.class);
                            if (conStatus == 1) {
                                ToastUtils.showToasts("已关注");
                                // The mutual state comes from the server reply, while the follow
                                // flag is set locally.
                                list.get(position).setIsEachother(String.valueOf(concernUserEntity.getIsEachother()));
                                list.get(position).setIsConcern("1");
                                // The event reaches other subscribers and also this activity's own
                                // onEvent, since it is registered.
                                EventBus.getDefault().post(new PostFocusEvent(otherId,true));
                            } else {
                                ToastUtils.showToasts("已取消关注");
                                list.get(position).setIsEachother(String.valueOf(concernUserEntity.getIsEachother()));
                                list.get(position).setIsConcern("0");
                                EventBus.getDefault().post(new PostFocusEvent(otherId,false));
                            }
                            // The llFocusContainer id is passed as the payload, so the adapter can
                            // rebind only the follow area of that row rather than the whole item.
                            fansAdapter.notifyItemChanged(position,
                                    R.id.llFocusContainer);//局部刷新
                        }
                        dismissProgressDialog();
                    }
                });
        return false;
    }



    @OnClick({R.id.img_left, R.id.internet_refreshbtn})
    public void onViewClicked(View view) {
        // Back closes the screen; the retry button checks the network flag again and reloads when
        // connected.
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.internet_refreshbtn:
                showNetStateLayout();
                break;
        }
    }
    private void refreshLayout(){
        // pageIndex is 2 after the first page and 1 after a refresh page, the two cases where the
        // header spinner is running; later pages only need the footer closed.
        if(pageIndex<=2){
            fansRefresh.finishRefresh();
        }
        fansRefresh.finishLoadmore();
        // The empty view shows and the list is hidden when nothing is loaded or the server reports
        // zero fans.
        if (list.isEmpty() || dataCount == 0){
            myfansRecyclerview.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
        }else {
            myfansRecyclerview.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        if (list != null && list.size() > 0) {
            // Only the first row for the event's user is handled, then the loop stops. The full
            // rebind is skipped once the activity is destroyed. A follow makes a row mutual only on
            // the user's own fans list, where every row follows the user back.
            for(FollowEntity.DataBean dataBean:list){
                if (dataBean.getRelUserId().equals(event.getUserId())) {
                    String isEachother = dataBean.getIsEachother();
                    if (event.isFocus() && isEachother.equals("0") && id.equals(fans_id)) {
                        dataBean.setIsEachother("1");
                        if(!isDestroyed())
                            myfansRecyclerview.getAdapter().notifyDataSetChanged();

                    }
                    // On unfollow, a mutual row loses both its mutual and its follow flags; a row
                    // whose mutual flag is already 0 is left as it is.
                    if (!event.isFocus() && isEachother.equals("1")) {
                        dataBean.setIsEachother("0");
                        dataBean.setIsConcern("0");
                        if(!isDestroyed())
                            myfansRecyclerview.getAdapter().notifyDataSetChanged();

                    }
                    break;
                }
            }


        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering before super stops EventBus from holding on to this activity and
        // delivering events to it once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
