/*
 * Shows another user's profile page, identified by the "otherId" intent extra, and lets the
 * signed-in user follow, unfollow, block or report that user. Setup builds three list fragments
 * behind a tabbed ViewPager and hooks the collapsing app bar to a compact toolbar header.
 * refreshLayout reads the local user id and calls getInfoNum, which fetches the follow counts and
 * follow state and redraws the header. Click handlers send follow and block requests; a successful
 * follow change calls getInfoNum again, so the buttons always come from the server's answer rather
 * than local guesses.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.ConcernUserEntity;
import com.altetro.moyou.bean.UserHomeInfoBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.fragment.ArticleFragment;
import com.altetro.moyou.fragment.TrendsFragment;
import com.altetro.moyou.fragment.VideoListFragment;
import com.altetro.moyou.listener.AppBarStateChangeListener;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.PostUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.UITextUtils;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedSemiBoldItalic;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.UserPraiseDialog;
import com.altetro.moyou.widget.imageview.HeadImageView;
import com.altetro.moyou.widget.ninepicture.NinePictureDetailDialog;
import com.altetro.moyou.widget.tab.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps otherId, userId, isConcern, likeNum, nickname and singleImgUrl as shared state: getInfoNum
 * writes them from the server reply and the click handlers read them later, so a handler can see
 * stale values until the next reply arrives.
 */
public class OthersInfoActivity extends BaseActivity {

    private final String TAG = "OthersInfoActivity";

    @BindView(R.id.personinfotopRL)
    RelativeLayout personinfotopRL;
    @BindView(R.id.personinfo_ivBack)
    ImageView personinfoIvBack;
    @BindView(R.id.personinfo_headimg)
    HeadImageView personinfoHeadimg;
    @BindView(R.id.personinfo_toolbar_hdLL)
    LinearLayout personinfoToolbarHdLL;
    @BindView(R.id.personinfo_followState)
    Button personinfoFollowState;
    @BindView(R.id.personinfo_followState1)
    Button personinfoFollowState1;
    @BindView(R.id.personinfo_nickname)
    TextView personinfoNickname;
    @BindView(R.id.personinfo_addguanzhu1)
    LinearLayout personinfoAddguanzhu1;

    @BindView(R.id.personinfo_toolbar)
    Toolbar personinfoToolbar;
    @BindView(R.id.personinfo_collapsingToolbar)
    CollapsingToolbarLayout personinfoCollapsingToolbar;
    @BindView(R.id.personinfo_appbar)
    AppBarLayout personinfoAppbar;
    @BindView(R.id.iv_pop)
    ImageView iv_pop;
    @BindView(R.id.tr_share)
    ImageView trShare;
    @BindView(R.id.person_fansnum)
    TextViewBarlowCondensedSemiBoldItalic personFansnum;
    @BindView(R.id.person_fansnum_unit)
    TextViewBarlowCondensedSemiBoldItalic personFansnumUnit;
    @BindView(R.id.person_fansll)
    LinearLayout personFansll;
    @BindView(R.id.person_follownum)
    TextViewBarlowCondensedSemiBoldItalic personFollownum;
    @BindView(R.id.person_follownum_unit)
    TextViewBarlowCondensedSemiBoldItalic personFollownumUnit;
    @BindView(R.id.person_followll)
    LinearLayout personFollowll;
    @BindView(R.id.person_zannum)
    TextViewBarlowCondensedSemiBoldItalic personZannum;
    @BindView(R.id.person_zannum_unit)
    TextViewBarlowCondensedSemiBoldItalic personZannumUnit;
    @BindView(R.id.person_zanll)
    LinearLayout personZanll;
    @BindView(R.id.person_nickname)
    TextView personNickname;
    @BindView(R.id.my_introduction)
    TextView my_introduction;
    @BindView(R.id.person_headimg)
    HeadImageView personHeadimg;
    @BindView(R.id.personinfo_addguanzhu)
    LinearLayout personinfoAddguanzhu;
    @BindView(R.id.personinfo_tab)
    EnhanceTabLayout personinfoTab;
    @BindView(R.id.personinfo_viewpager)
    ViewPager personinfoViewpager;
    private MyAdapter adapter;
    /**
     * Tab labels, in the same order as the fragments list; MyAdapter indexes both by the same
     * position, so the two must keep equal length and order.
     */
    private String[] titles = new String[]{"动态", "视频", "文章"};
    /**
     * Filled once in initData with the trends, video and article fragments at positions 0, 1 and
     * 2.
     */
    private List<Fragment> fragments;
    /**
     * Profile owner's id, taken from the launching intent; every request and child fragment on
     * this screen is keyed by it.
     */
    private String otherId;
    /**
     * Local user's id, reloaded by refreshLayout on each resume so a login made elsewhere is
     * picked up.
     */
    private String userId;
    /**
     * Last like count from the server; the praise dialog shows it together with nickname.
     */
    private int likeNum;
    private String nickname;
    /**
     * Follow state from the server: 2 and 1 each show a different followed label, any other value
     * shows the follow button.
     */
    private int isConcern;
    private String token;
    /**
     * Avatar path from the server; read by the avatar loader and by the head image click, which
     * falls back to a fixed entry when this is empty.
     */
    private String singleImgUrl;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_othersinfo, true, -1);
        initData();
    }

    /**
     * Builds the pages, tabs and app bar behaviour once, then runs the first data load through
     * refreshLayout.
     */
    private void initData() {
        otherId = getIntent().getStringExtra("otherId");
        fragments = new ArrayList<>();
        // One Bundle instance is handed to all three fragments, so each receives the same
        // "infoType_userId" key holding otherId.
        Bundle bundle = new Bundle();
        bundle.putString("infoType_userId", otherId);
        TrendsFragment trendsFragment = new TrendsFragment();
        trendsFragment.setArguments(bundle);
        VideoListFragment videoFragment = new VideoListFragment();
        videoFragment.setArguments(bundle);
        ArticleFragment articleFragment = new ArticleFragment();
        articleFragment.setArguments(bundle);
        findViewById(R.id.iv_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToasts("=========");
            }
        });
        // Insertion order fixes the page order and must match titles, e.g. position 1 is the video
        // list and titled with titles[1].
        fragments.add(trendsFragment);
        fragments.add(videoFragment);
        fragments.add(articleFragment);
        // The child fragment manager is not used; the activity's support manager owns these pages.
        adapter = new MyAdapter(getSupportFragmentManager());
        personinfoViewpager.setAdapter(adapter);
        personinfoTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Adds one tab per title before linking the tab layout to the pager.
        for (int i = 0; i < titles.length; i++) {
            personinfoTab.addTab(titles[i]);
        }
        // tabLayout和ViewPage关联
        personinfoTab.setupWithViewPager(personinfoViewpager);
        // Forwards pager swipes to the inner TabLayout so the highlighted tab follows the page
        // shown.
        personinfoViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(personinfoTab.getTabLayout()));

        // Shows the compact toolbar header only while the app bar is fully collapsed; both
        // expanded and in-between states hide it.
        personinfoAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The listener can fire when the bound view is not available, so it returns rather
                // than touching a null view.
                if (null == personinfoToolbarHdLL) return;
                if (state == State.EXPANDED) {
                    // A 0-to-0 alpha animation lasting 1 ms replaces any fade still running, so
                    // the header vanishes at once instead of finishing a fade-in.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0f);
                    alphaAnimation.setDuration(1);
                    personinfoToolbarHdLL.startAnimation(alphaAnimation);
                    personinfoToolbarHdLL.setVisibility(View.GONE);
                    personinfoToolbar.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    // Fades the header in from transparent to opaque over 1500 ms as it becomes
                    // visible.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(1500);
                    personinfoToolbarHdLL.startAnimation(alphaAnimation);
                    personinfoToolbarHdLL.setVisibility(View.VISIBLE);
                    personinfoToolbar.setVisibility(View.VISIBLE);
                } else {
                    // In-between scroll positions are treated like expanded, hiding the header and
                    // toolbar at once.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0f);
                    alphaAnimation.setDuration(1);
                    personinfoToolbarHdLL.startAnimation(alphaAnimation);
                    personinfoToolbarHdLL.setVisibility(View.GONE);
                    personinfoToolbar.setVisibility(View.GONE);
                }
            }
        });

        // First load; onResume calls refreshLayout again, so data reloads every time the screen
        // returns to the foreground.
        refreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after returning from another screen, e.g. login, fans list or complaint page, so
        // counts and follow state stay current.
        refreshLayout();
    }

    /**
     * Reads the stored token and user id, then fetches the profile data; it must run before any
     * follow or block request, since those send userId.
     */
    private void refreshLayout() {
        token = SharePreferenceUtils.getString(getActivity(), "token");

        // When no id is stored, userId falls back to a fixed string constant so the request still
        // carries a value.
        userId = SharePreferenceUtils.getString(mContext, "id") == null ? "YOUR_WX_APP_ID"
                : SharePreferenceUtils.getString(mContext, "id");

        getInfoNum();
    }

    /**
     * Requests the profile's counts, follow state, intro, nickname and avatar for otherId as seen
     * by userId, then fills both the large header and the compact toolbar copy.
     */
    private void getInfoNum() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("otherId", otherId);
            jsonObject.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpGet("https://app-gw.example/api/v1/user/home/info", jsonObject, TAG + "APP-【后端接口】-用户主页社交信息", getActivity(), new HttpCallback() {

            @Override
            public void onError(String errMsg, String fullMessage, int id) {
                super.onError(errMsg, fullMessage, id);
                // The reply can arrive after the activity is destroyed; this return keeps it from
                // touching released views.
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                GlobalKt.log(TAG, "信息=" + response);
                if (isDestroyed()) return;
                // Only a non-null body is parsed; a null reply leaves the previous values on
                // screen.
                if (response != null) {
                    UserHomeInfoBean bean = new Gson().fromJson(response, UserHomeInfoBean.class);
                    int concernNum = bean.getConcernNum();
                    int fansNum = bean.getFansNum();
                    isConcern = bean.getIsConcern();
                    likeNum = bean.getBeLikeNum();
                    nickname = bean.getNickname();
                    singleImgUrl = bean.getPhotoFile();
                    // Exactly one pair of controls is visible: either the two follow buttons or
                    // the two followed-state buttons, so the click cases stay consistent with the
                    // state.
                    if (isConcern == 2) {
                        personinfoAddguanzhu1.setVisibility(View.GONE);//关注
                        personinfoAddguanzhu.setVisibility(View.GONE);//关注
                        personinfoFollowState.setVisibility(View.VISIBLE);//已关注+取消关注
                        personinfoFollowState1.setVisibility(View.VISIBLE);//已关注+取消关注
                        personinfoFollowState1.setText("互相关注");
                        personinfoFollowState.setText("互相关注");
                    } else if (isConcern == 1) {
                        personinfoAddguanzhu1.setVisibility(View.GONE);//关注
                        personinfoAddguanzhu.setVisibility(View.GONE);//关注
                        personinfoFollowState.setVisibility(View.VISIBLE);//已关注+取消关注
                        personinfoFollowState1.setVisibility(View.VISIBLE);//已关注+取消关注
                        personinfoFollowState1.setText("已关注");
                        personinfoFollowState.setText("已关注");
                    } else {
                        personinfoAddguanzhu1.setVisibility(View.VISIBLE);//关注
                        personinfoAddguanzhu.setVisibility(View.VISIBLE);//关注
                        personinfoFollowState.setVisibility(View.GONE);//已关注+取消关注
                        personinfoFollowState1.setVisibility(View.GONE);//已关注+取消关注
                    }
                    // Empty or missing introductions show a placeholder after the intro prefix
                    // instead of the prefix alone.
                    if (StringUtil.isEmpty(bean.getIntroduce())) {
                        my_introduction.setText("简介：暂无简介");
                    } else {
                        my_introduction.setText("简介：" + bean.getIntroduce());
                    }
                    //关注数量
                    personFollownum.setText(UITextUtils.intChange2StrWan(concernNum));
                    // The unit label shows only from 10000 up: 9999 hides it, 12000 shows it
                    // beside the text built by intChange2StrWan.
                    personFollownumUnit.setVisibility(concernNum < 10000 ? View.GONE : View.VISIBLE);
                    //粉丝数量
                    personFansnum.setText(UITextUtils.intChange2StrWan(fansNum));
                    personFansnumUnit.setVisibility(fansNum < 10000 ? View.GONE : View.VISIBLE);
                    //获赞数量
                    personZannum.setText(UITextUtils.intChange2StrWan(likeNum));
                    personZannumUnit.setVisibility(likeNum < 10000 ? View.GONE : View.VISIBLE);
                    personNickname.setText(nickname);
                    personinfoNickname.setText(nickname);

                    GlobalKt.log(TAG, singleImgUrl);
                    // One fixed otherId passes 1 to setUserAvatar on both head views; every other
                    // id passes 0.
                    personinfoHeadimg.setUserAvatar("ZC9999999954".equals(otherId) ? 1 : 0);
                    personHeadimg.setUserAvatar("ZC9999999954".equals(otherId) ? 1 : 0);
                    // Loads a 71 dp square thumbnail into the toolbar head image and a 34 dp one
                    // into the large header image, with the default logo shown while loading and
                    // on failure.
                    GlideUtils.showImageCircle(OthersInfoActivity.this, personinfoHeadimg.getAvatar()
                            , ImageLoadingUtil.GetThumbnailByOss(singleImgUrl, DrawLocalLongPictureUtil.dp2px(mContext, 71), DrawLocalLongPictureUtil.dp2px(mContext, 71)), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                    GlideUtils.showImageCircle(OthersInfoActivity.this, personHeadimg.getAvatar()
                            , ImageLoadingUtil.GetThumbnailByOss(singleImgUrl, DrawLocalLongPictureUtil.dp2px(mContext, 34), DrawLocalLongPictureUtil.dp2px(mContext, 34)), R.mipmap.user_default_logo, R.mipmap.user_default_logo);


                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Routes all header and toolbar clicks; every action except back, report and avatar viewing
     * first sends a signed-out user to the login screen and stops.
     */
    @OnClick({R.id.personinfo_ivBack, R.id.personinfo_ivBack_top, R.id.person_zanll,
            R.id.person_fansll, R.id.personinfo_headimg, R.id.personinfo_addguanzhu, R.id.person_followll, R.id.iv_pop,
            R.id.tr_share, R.id.personinfo_followState,R.id.personinfo_addguanzhu1,R.id.personinfo_followState1})
    public void onViewClicked(View view) {
        // Prepared with otherId under "Id" for every click, but only the fans and follow cases
        // launch it.
        Intent intent = new Intent();
        intent.putExtra("Id", otherId);
        switch (view.getId()) {
            case R.id.personinfo_ivBack_top:
            case R.id.personinfo_ivBack:
                finish();
                break;
            case R.id.iv_pop:
            // Both the toolbar icon and the share icon open the same two-item menu: block the user
            // or report the user.
            case R.id.tr_share://右上角举报
                ArrayList<String> contentList = new ArrayList<>();
                contentList.add("屏蔽用户");
                contentList.add("投诉用户");
                PostUtil.showPop(mActivity, null, contentList, new PostUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // Item 0 blocks through editTxt with shieldType 1; any other index opens
                        // the complaint screen with otherId as "relUserId".
                        if (which == 0) {
                            editTxt(otherId, 1);
                        } else {
                            Intent intent = new Intent(mContext, ComplaintActivity.class);
                            intent.putExtra("relUserId", otherId);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.person_fansll:
                // Signed-out users go to login and return early, so no fans list opens without a
                // session.
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                    return;
                }
                intent.setClass(this, MyFansActivity.class);
                intent.putExtra("fans_id", otherId);
                startActivity(intent);
                break;
            case R.id.person_followll:
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                    return;
                }
                intent.setClass(this, MyFollowActivity.class);
                intent.putExtra("follow_id", otherId);
                startActivity(intent);
                break;
            case R.id.person_zanll:
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Shows the like count and nickname from the last profile reply; the selection
                // callback does nothing.
                UserPraiseDialog userPraiseDialog = new UserPraiseDialog(getActivity());
                userPraiseDialog.show(nickname, likeNum, new UserPraiseDialog.OnSelectListener() {
                    @Override
                    public void onSelect(boolean isOk) {

                    }
                });
                break;
            case R.id.personinfo_followState://取消关注
            case R.id.personinfo_followState1://取消关注
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Code 2 means unfollow and goes through the confirmation dialog in ToFollow.
                ToFollow(2);
                break;
            case R.id.personinfo_addguanzhu://加关注
            case R.id.personinfo_addguanzhu1://加关注
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                    return;
                }
                 // Code 1 means follow and is sent at once without confirmation.
                 ToFollow(1);
                break;


            case R.id.personinfo_headimg:
            // Opens the full-size viewer on the avatar path, or on a fixed placeholder entry when
            // the path is empty, always starting at index 0.
            if (!StringUtil.isEmpty(singleImgUrl)) {
                new NinePictureDetailDialog(mContext).show(new ArrayList<String>() {{
                    add(singleImgUrl);
                }}, 0,false,null,false);
            } else {
                new NinePictureDetailDialog(mContext).show(new ArrayList<String>() {{
                    add("R.mipmap.motorcycle_logo");
                }}, 0,false,null,false);
            }
            break;
        }
    }

    /**
     * Sends a block request for shieldId as the local user and shows a toast with the result; the
     * page itself is not reloaded.
     */
    private void editTxt(String shieldId, int shieldType) {
        JSONObject object = new JSONObject();
        try {
            object.put("shieldId", shieldId);
            object.put("shieldType", shieldType);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before posting; both the error and response callbacks dismiss it unless the
        // activity is already destroyed.
        showProgressDialog();
        Http3.httpPost("https://app-gw.example/api/v1/user/shield", object, TAG + "", getActivity(),
                new HttpCallback() {

                    @Override
                    public void onError(String errMsg, String fullMessage, int id) {
                        super.onError(errMsg, fullMessage, id);
                        GlobalKt.log(TAG, "[获取安全消息列表] onError: " + errMsg);
                        if (isDestroyed()) return;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + response);
                        if (isDestroyed()) return;
                        dismissProgressDialog();
                        try {
                            // Code "200" means blocked, "500" shows the server's own "msg" text,
                            // any other code shows a generic failure; unparseable bodies are only
                            // logged.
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
     * Builds the follow request body with conStatus 1 for follow or 2 for unfollow, then sends
     * follows at once and asks for confirmation before unfollows.
     */
    private void ToFollow(int follow) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conStatus", follow);//1-关注  2-取关
            jsonObject.put("otherId", otherId);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only follow code 1 skips confirmation; any other value, not just 2, takes the unfollow
        // path.
        if(follow == 1){
            FollowUser(follow,jsonObject);
        }else{
            // Checked again here as well as in onViewClicked, so a call from elsewhere also needs
            // a session before the dialog opens.
            if (!mIsLogin) {
                startActivity(LoginActivity.class);
                return;
            }
            InfoDialog infoDialog = new InfoDialog(this);
            infoDialog.show("您将不再关注该用户？", "", "取消", "确定", new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // isFastClick filters repeated confirm taps so a double tap sends a single
                    // unfollow request.
                    if (!CommonUtil.isFastClick()) {
                        FollowUser(follow,jsonObject);
                    }
                    // Java implementation of a Kotlin Function0<Unit>; returning null is accepted
                    // because the caller ignores the result.
                    return null;
                }
            }, null);
        }

    }

    /**
     * Posts the follow or unfollow body; on success it calls getInfoNum so the buttons and counts
     * come from the server's new state.
     */
    private void FollowUser(int follow, JSONObject jsonObject) {
        Http3.httpPost("https://app-gw.example/api/v1/user/concernUser", jsonObject, TAG + "关注/取消关注摩友", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostFocusUser] onResponse: " + response);
                if (response != null) {
                    ConcernUserEntity concernUserEntity = new Gson().fromJson(response, ConcernUserEntity.class);
                    // Any success flag other than "success" keeps the old screen and shows a toast
                    // naming the failed action by the follow code.
                    if (concernUserEntity.getSuccFlag().equals("success")) {
                        getInfoNum();
                    } else {
                        if (follow == 1) {
                            ToastUtils.showToasts("关注失败");
                        } else {
                            ToastUtils.showToasts("取消关注失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * Serves the prebuilt fragments by position and takes page titles from titles at the same
     * index.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 2 returns titles[2], the article tab; a position past the array's length
            // would throw.
            return titles[position];
        }
    }


}
