/*
 * Shows one circle's detail screen: a header with picture, name and member and discussion counts,
 * a join button, a short list of posts, three tabbed post fragments, and entry points to publish
 * into the circle or open its info page. loadCircleInfo fetches the circle from the server, and
 * each parsed response goes through refreshLayout. That method fills the header, refills the top
 * post list in place and builds the pager once. Join state lives in circleDetailBean and in the
 * join button's visibility; join() and onEvent both update them. The activity subscribes to
 * EventBus from setContentView until onDestroy.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CheckCarPageAdapter;
import com.altetro.moyou.adapter.CircleContentAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CircleDeletedEvent;
import com.altetro.moyou.bean.CircleDetailBean;
import com.altetro.moyou.bean.JoinCircleEvent;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.fragment.CircleContentEssenceFragment;
import com.altetro.moyou.fragment.CircleContentHotFragment;
import com.altetro.moyou.fragment.CircleContentNewFragment;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;
import com.altetro.moyou.widget.PostTypeSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 圈子详情
 */
public class CircleDetailActivity extends BaseActivity {

    private final String TAG = CircleDetailActivity.class.getSimpleName();

    /**
     * Static, so every instance shares it; it holds the id from whichever instance last ran
     * setContentView.
     */
    public static String circleId;

    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivInfo)
    ImageView ivInfo;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.ivCircleName)
    ImageView ivCircleName;
    @BindView(R.id.tvCircleName)
    TextView tvCircleName;
    @BindView(R.id.tvCircleDes)
    TextView tvCircleDes;
    @BindView(R.id.llJoin)
    LinearLayout llJoin;
    @BindView(R.id.rlCircleTop)
    RelativeLayout rlCircleTop;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.rvCircleContent)
    RecyclerView rvCircleContent;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    /**
     * Tab titles (latest, essence, hot) are in the same order as the fragments added in initPage,
     * and are also passed to the page adapter.
     */
    private String[] tabs = new String[]{"最新", "精华", "热门"};
    private CheckCarPageAdapter mAdapter;
    /**
     * Null until the first detail response parses. Several handlers check it before use, and ivAdd
     * treats null as permission to publish.
     */
    private CircleDetailBean circleDetailBean;
    /**
     * This is the same list instance handed to CircleContentAdapter in initTopList, so
     * refreshLayout refills it in place for the adapter to see the new posts.
     */
    private List<PostItemBean> topPostList = new ArrayList<>();
    /**
     * Non-empty after the first initPage, which is how initPage knows the pager is already built.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void setContentView() {
        GlobalKt.log(TAG, "setContentView: ");
        setView(R.layout.activity_circle_detail, true, -1);

        circleId = getIntent().getStringExtra("circleId");

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Order matters: initTopList installs the adapter that refreshLayout later notifies
        // through rvCircleContent.getAdapter() when loadCircleInfo's response arrives.
        initTab();
        initTopList();
        loadCircleInfo();
    }

    @OnClick({R.id.ivAdd, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, R.id.ivInfo, R.id.llJoin})
    public void OnClick(View view) {
        switch (view.getId()) {
            case cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack:
                finish();
                break;
            case R.id.ivAdd:
                // Publishing is allowed when the detail has not loaded yet or when isJoinCircle is
                // 1. Otherwise a logged-in user gets a toast and a guest is sent to login.
                if (circleDetailBean == null || circleDetailBean.getIsJoinCircle() == 1) {
                    // Each post type opens its own publish screen with the same three extras,
                    // passing this activity's circle id and name through from its intent.
                    new PostTypeSelectDialog(CircleDetailActivity.this).show(type -> {
                        switch (type) {
                            case Picture:
                                Intent intentPicture = new Intent(mActivity, PublishPictureActivity.class);
                                intentPicture.putExtra("fromCircle", true);
                                intentPicture.putExtra("circleId", getIntent().getStringExtra("circleId"));
                                intentPicture.putExtra("circleName", getIntent().getStringExtra("circleName"));
                                startActivity(intentPicture);
                                break;
                            case Vedio:
                                Intent intentVedio = new Intent(mActivity, PublishVedioActivity.class);
                                intentVedio.putExtra("fromCircle", true);
                                intentVedio.putExtra("circleId", getIntent().getStringExtra("circleId"));
                                intentVedio.putExtra("circleName", getIntent().getStringExtra("circleName"));
                                startActivity(intentVedio);
                                break;
                            case Txt:
                                Intent intentTxt = new Intent(mActivity, PublishArticleActivity.class);
                                intentTxt.putExtra("fromCircle", true);
                                intentTxt.putExtra("circleId", getIntent().getStringExtra("circleId"));
                                intentTxt.putExtra("circleName", getIntent().getStringExtra("circleName"));
                                startActivity(intentTxt);
                                break;
                        }
                    });
                } else {
                    if (isLogin()) {
                        showToast("你暂未加入该圈子");
                    } else {
                        startActivity(LoginActivity.class);
                    }
                }
                break;
            case R.id.ivInfo:
                // The info page needs the loaded introduce text, so a tap does nothing until the
                // detail has arrived.
                if (Judge.p(circleDetailBean)) {
                    Intent intent = new Intent(mActivity, CircleInfoActivity.class);
                    intent.putExtra("circleId", getIntent().getStringExtra("circleId"));
                    intent.putExtra("circleDes", circleDetailBean.getIntroduce());
                    startActivity(intent);
                }
                break;
            case R.id.llJoin:
                join();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the detail each time the screen resumes, and each response redraws the header
        // and join state through refreshLayout.
        loadCircleInfo();
    }

    private void initTab() {

        // Adds one tab per title; the bound of 3 matches the length of tabs.
        for (int i = 0; i < 3; i++) {
            XTabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabs[i]);
            tabLayout.addTab(tab);
        }


        // The selected tab gets a bold, white, 14sp centered custom text view. Unselecting sets
        // the custom view back to null so the tab shows its plain form.
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText(tab.getText());
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    //Fragment添加初始化
    private void initPage() {
        // Guard so that repeated refreshLayout calls build the fragments, adapter and tab link
        // only once.
        if (fragmentList.size() > 0) {
            return;
        }
        fragmentList.add(new CircleContentNewFragment());
        fragmentList.add(new CircleContentEssenceFragment());
        fragmentList.add(new CircleContentHotFragment());
        // Fragment order matches tabs, so each title labels the right page.
        mAdapter = new CheckCarPageAdapter(getSupportFragmentManager(), mActivity, fragmentList, tabs);
        vp.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(vp);
    }

    private void initTopList() {
        rvCircleContent.setLayoutManager(new LinearLayoutManager(mContext));
        // The click callback receives the adapter position, which indexes topPostList directly
        // because the adapter shows that same list.
        rvCircleContent.setAdapter(new CircleContentAdapter(mActivity, topPostList, (position, viewType) -> {
            Intent intent;
            // view type 8 opens the video player
            if (viewType == 8) {
                intent = new Intent(getActivity(), VideoPlayActivity.class);
                // The two target screens read the post id under different extra keys, PostId and
                // id.
                intent.putExtra("PostId", topPostList.get(position).getId());
            } else {
                intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("id", topPostList.get(position).getId());
            }
            startActivity(intent);
        }));
    }

    /**
     * 加载圈子详情
     */
    private void loadCircleInfo() {
        JSONObject params = new JSONObject();
        try {
            // Sends the circle id and the stored user id. A JSONException is only printed, so the
            // request still goes out with whatever was put.
            params.put("id", getIntent().getStringExtra("circleId"));
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://app-gw.example/api/v1/friendCircles/app/details";
        Http3.httpGet(url, params, TAG + "圈子详情", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int tag) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int tag) {
                // Callbacks can arrive after the activity is gone, so each one returns early once
                // it is destroyed, before touching dialogs or views.
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage, int tag) {
                super.onError(errorCode, errorMessage, tag);
                GlobalKt.log(TAG, "[GetCircleDetail] onError: " + errorCode);
                if (isDestroyed()) return;

                // Only this error message value is handled. It dismisses the dialog, posts a
                // CircleDeletedEvent with the circle id and closes the screen; other errors get
                // only the base handling and the log line.
                if ("4003".equals(errorMessage)) {
                    dismissProgressDialog();
                    EventBus.getDefault().post(new CircleDeletedEvent(getIntent().getStringExtra("circleId")));
                    finish();
                }
            }

            @Override
            public void onResponse(String response, int tag) {
                GlobalKt.log(TAG, "[GetCircleDetail] onResponse: " + response);
                if (isDestroyed()) return;

                try {
                    // If parsing throws, the assignment never happens and circleDetailBean keeps
                    // its previous value. refreshLayout then redraws the old data, or returns if
                    // nothing has loaded yet.
                    circleDetailBean = JsonUtil.json2Bean(response, CircleDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshLayout();
            }
        });
    }

    /**
     * 加入圈子
     */
    private void join() {
        // Needs the loaded detail for its id, so a tap before it arrives does nothing.
        if ((Judge.n(circleDetailBean))) return;
        if (!isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("circleId", circleDetailBean.getId());
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://app-gw.example/api/v1/userCircles/join-circle";
        Http3.httpPost(url, params, TAG + "加入圈子", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int tag) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int tag) {
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage, int tag) {
                super.onError(errorCode, errorMessage, tag);
                GlobalKt.log(TAG, "[PostJoinCircle] onError: " + errorCode);
                if (isDestroyed()) return;

            }

            @Override
            public void onResponse(String response, int tag) {
                GlobalKt.log(TAG, "[PostJoinCircle] onResponse: " + response);
                if (isDestroyed()) return;
                showToast("加入圈子成功！");
                // This activity is itself registered, so its own onEvent also receives this event,
                // along with any other subscribers.
                EventBus.getDefault().post(new JoinCircleEvent(circleDetailBean.getId(), true));
                circleDetailBean.setIsJoinCircle(1);
                llJoin.setVisibility(circleDetailBean.getIsJoinCircle() == 0 ? View.VISIBLE : View.GONE);
                // The count is bumped locally instead of reloading; for example, a loaded
                // FirendNum of 12 shows 13. Unlike refreshLayout, these numbers are not passed
                // through intChange2Str.
                tvCircleDes.setText((circleDetailBean.getFirendNum() + 1) + "圈友·" + circleDetailBean.getCommentNum() + "讨论");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinCircleEvent event) {
        // isJoinOrLeave true means joined: the join button hides and a loaded bean is marked 1.
        // False shows the button again and marks the bean 0.
        llJoin.setVisibility(event.isJoinOrLeave() ? View.GONE : View.VISIBLE);
        if (circleDetailBean != null) {
            circleDetailBean.setIsJoinCircle(event.isJoinOrLeave() ? 1 : 0);
        }
    }

    /**
     * 刷新布局
     */
    private void refreshLayout() {
        // Nothing to show until a detail bean has parsed.
        if (Judge.n(circleDetailBean)) return;
        // The pager is built on the first successful load, not in setContentView.
        initPage();
        GlideUtils.showImage(mContext, circleDetailBean.getCirclePicture(), ivBg);//背景
        // Background and round logo both use circlePicture. When the picture fails Judge.p the
        // logo uses the default resource, which is also passed as both fallback images to
        // showImageCircle.
        if (Judge.p(circleDetailBean.getCirclePicture())) {//圈子logo
            GlideUtils.showImageCircle(mContext, ivCircleName, circleDetailBean.getCirclePicture(), R.mipmap.circle_default_logo, R.mipmap.circle_default_logo);
        } else {
            ivCircleName.setImageResource(R.mipmap.circle_default_logo);
        }
        tvCircleName.setText(StringUtil.ifEmp(circleDetailBean.getCircleName()));//圈子名称
        tvCircleDes.setText(UITextUtils.intChange2Str(circleDetailBean.getFirendNum()) + "圈友·" + UITextUtils.intChange2Str(circleDetailBean.getCommentNum()) + "讨论");//圈子简介
        // The join button shows only when isJoinCircle is 0; any other value hides it.
        llJoin.setVisibility(circleDetailBean.getIsJoinCircle() == 0 ? View.VISIBLE : View.GONE);
        // When the post list fails Judge.p, the list view is hidden and topPostList keeps its old
        // contents.
        if (Judge.p(circleDetailBean.getPostInfoList())) {
            //加载帖子列表
            topPostList.clear();
            topPostList.addAll(circleDetailBean.getPostInfoList());
            rvCircleContent.getAdapter().notifyDataSetChanged();
            rvCircleContent.setVisibility(View.VISIBLE);
        } else {
            rvCircleContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery to an activity that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
