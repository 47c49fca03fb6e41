/*
 * Shows the signed-in user's own profile page: a collapsing header with avatar, nickname,
 * introduction and four counts, above a tab strip that pages through three fragments.
 * setContentView builds the layout, reads the stored user id and requests the counts. It then
 * builds the fragments with that id and wires the header and the tabs. onResume repeats the fetch,
 * so the header refreshes whenever the page is shown again. The HTTP response fills the header and
 * keeps the nickname, avatar URL and like count in fields that the click handlers read later.
 * Header and count clicks open the edit, follow, fan, praise and post screens, and logged-out
 * users are sent to login first.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import com.altetro.moyou.bean.UserHomeInfoBean;
import com.altetro.moyou.fragment.ArticleFragment;
import com.altetro.moyou.fragment.TrendsFragment;
import com.altetro.moyou.fragment.VideoListFragment;
import com.altetro.moyou.listener.AppBarStateChangeListener;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;
import com.altetro.moyou.widget.UserPraiseDialog;
import com.altetro.moyou.widget.imageview.HeadImageView;
import com.altetro.moyou.widget.ninepicture.NinePictureDetailDialog;
import com.altetro.moyou.widget.tab.EnhanceTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also used as the prefix of the request label that getInfoNum passes to Http3.
     */
    private final String TAG = "MyInfoActivity";
    @BindView(R.id.personName)
    TextView            personName;
    @BindView(R.id.myinfo_tab)
    EnhanceTabLayout    myinfoTab;
    @BindView(R.id.myinfo_viewpager)
    ViewPager           myinfoViewpager;
    @BindView(R.id.myinfo_ivBack)
    ImageView           myinfoIvBack;
    @BindView(R.id.myinfo_editinfo)
    TextView            myinfoEditinfo;
    @BindView(R.id.myinfo_headimg)
    HeadImageView myinfoHeadimg;
    @BindView(R.id.toolbar)
    Toolbar             toolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout        appbar;
    @BindView(R.id.myinfo_topRL)
    RelativeLayout      myinfoTopRL;
    @BindView(R.id.myinfo_nickname)
    TextView            myinfoNickname;
    @BindView(R.id.my_posts)
    TextView my_posts;
    @BindView(R.id.my_fansNum)
    TextView myFansNum;
    @BindView(R.id.my_zanNum)
    TextView myZanNum;
    @BindView(R.id.my_guanzhuNum)
    TextView myGuanzhuNum;
    @BindView(R.id.my_posts_unit)
    TextView  my_postsUnit;
    @BindView(R.id.my_fansNum_unit)
    TextView myFansNumUnit;
    @BindView(R.id.my_zanNum_unit)
    TextView myZanNumUnit;
    @BindView(R.id.my_guanzhuNum_unit)
    TextView  myGuanzhuNumUnit;
    @BindView(R.id.my_introduction)
    TextView my_introduction;
    /**
     * Like count from the latest response; it stays 0 until the first response arrives, and the
     * praise dialog shows it.
     */
    private int likeNum = 0;
    private MyAdapter adapter;
    /**
     * Tab labels, in the same order as the fragments added in initData; MyAdapter reads both by
     * page position, so the two must keep the same length and order.
     */
    private String[]             titles = new String[]{"动态", "视频", "文章"};
    private List<Fragment>       fragments;
    /**
     * Set from the latest response and passed to the praise dialog; it is null before any response
     * arrives.
     */
    private String               nickname;
    /**
     * Avatar URL from the latest response; clicking the head image shows it, or a fixed entry when
     * it is empty.
     */
    private String               singleImgUrl;
    /**
     * Read from preferences only when logged in; otherwise it stays null and goes into the
     * fragments' arguments as null.
     */
    private String               userId;

    @Override
    protected void setContentView() {
        // refreshLayout must run before initData, because it sets userId and initData copies
        // userId into the fragments' Bundle; swapping the two calls would give every fragment a
        // null id.
        setView(R.layout.activity_myinfo, true, -1, false, R.color.main_one_bg);
        refreshLayout();
        initData();
    }

    private void initData() {
        // The small toolbar nickname is shown only when the app bar is fully collapsed; the
        // expanded and in-between states both hide it.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    if (myinfoNickname != null) {
                        myinfoNickname.setVisibility(View.GONE);
                    }
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if (myinfoNickname != null) {
                        myinfoNickname.setVisibility(View.VISIBLE);
                    }
                } else {
                    //中间状态
                    if (myinfoNickname != null) {
                        myinfoNickname.setVisibility(View.GONE);
                    }
                }
            }
        });
        fragments = new ArrayList<>();
        // All three fragments share this one Bundle, so each gets the same user id and
        // ActivityType value.
        Bundle bundle = new Bundle();
        bundle.putString("infoType_userId", userId);
        bundle.putString("ActivityType", "1");
        TrendsFragment trendsFragment = new TrendsFragment();
        trendsFragment.setArguments(bundle);
        VideoListFragment videoListFragment = new VideoListFragment();
        videoListFragment.setArguments(bundle);
        ArticleFragment articleFragment = new ArticleFragment();
        articleFragment.setArguments(bundle);
        fragments.add(trendsFragment);
        fragments.add(videoListFragment);
        fragments.add(articleFragment);
        // The adapter reads the fragments list, so it must be created after the list is filled.
        adapter = new MyAdapter(getSupportFragmentManager());
        myinfoViewpager.setAdapter(adapter);
        myinfoTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // Adds one tab per title; for example, three titles give tabs at positions 0, 1 and 2,
        // which match the three fragments.
        for (int i = 0; i < titles.length; i++) {
            myinfoTab.addTab(titles[i]);
        }
        myinfoTab.setupWithViewPager(myinfoViewpager);
        // Passes page swipes to the underlying TabLayout, so the selected tab follows the pager.
        myinfoViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(myinfoTab.getTabLayout()));
        myinfoTab.setupWithViewPager(myinfoViewpager);
        // These three header views go through onClick below; the count containers use @OnClick
        // instead.
        myinfoEditinfo.setOnClickListener(this);
        myinfoIvBack.setOnClickListener(this);
        myinfoHeadimg.setOnClickListener(this);
    }

    /**
     * The stored id is read and the network fetch is made only for a logged-in session; when
     * logged out, the header is left unchanged.
     */
    private void refreshLayout() {
        if (mIsLogin) {
            userId = SharePreferenceUtils.getString(mContext, "id");
            getInfoNum();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so counts and profile text changed on other screens
        // appear when the user comes back.
        refreshLayout();
    }

    /**
     * 获取作者信息
     */
    public void getInfoNum() {
        // The request sends the user whose home info is wanted and a fixed channelType of 14; a
        // JSONException from put is only printed, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/user/home/info", jsonObject, TAG + "APP-【后端接口】-用户主页社交信息", getActivity(), new HttpCallback() {

            @Override
            public void onError(String errorMessage, String detailMessage, int statusCode) {
                super.onError(errorMessage, detailMessage, statusCode);
                // On failure only the progress dialog is dismissed; the header keeps its previous
                // values.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int statusCode) throws JSONException {
                super.onResponse(response, statusCode);
                // The response can arrive after the activity is destroyed; returning here stops
                // the callback from writing into views that are gone.
                if (isDestroyed()) {
                    return;
                }
                if (response != null) {
                    UserHomeInfoBean userHomeInfoBean = new Gson().fromJson(response, UserHomeInfoBean.class);
                    int guanzhuNum = userHomeInfoBean.getConcernNum();
                    int fansNum = userHomeInfoBean.getFansNum();
                    likeNum = userHomeInfoBean.getBeLikeNum();
                    int postNum = userHomeInfoBean.getPostNum();
                    nickname = userHomeInfoBean.getNickname();
                    singleImgUrl = userHomeInfoBean.getPhotoFile();
                    // Stores the nickname and avatar URL in preferences even when they are empty,
                    // so the stored copy follows the last response.
                    SharePreferenceUtils.setString(mContext, "nickname", nickname);
                    SharePreferenceUtils.setString(mContext, "photoFile", singleImgUrl);
                    // The literal string "null" counts as an empty nickname: the large name is
                    // hidden and both name views are cleared.
                    if (StringUtil.isEmpty(nickname) || nickname.equals("null")) {
                        personName.setVisibility(View.GONE);
                        personName.setText("");
                        myinfoNickname.setText("");
                    } else {
                        personName.setVisibility(View.VISIBLE);
                        personName.setText(nickname);
                        myinfoNickname.setText(nickname);
                    }
                    // An empty introduction shows a fixed placeholder after the prefix instead of
                    // a blank.
                    if(StringUtil.isEmpty(userHomeInfoBean.getIntroduce())){
                        my_introduction.setText("简介：暂无简介");
                    }else{
                        my_introduction.setText("简介："+userHomeInfoBean.getIntroduce());
                    }
                    // Passes 1 when userId equals this fixed id and 0 otherwise.
                    myinfoHeadimg.setUserAvatar("ZC9999999954".equals(userId) ? 1 : 0);
                    // Requests a 71dp square thumbnail, converted to pixels, and shows it as a
                    // circle, with the default logo as both placeholder and error image.
                    GlideUtils.showImageCircle(MyInfoActivity.this,
                            myinfoHeadimg.getAvatar(),
                            ImageLoadingUtil.GetThumbnailByOss(singleImgUrl,DrawLocalLongPictureUtil.dp2px(MyInfoActivity.this,71),DrawLocalLongPictureUtil.dp2px(MyInfoActivity.this,71)), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                    // Each count is formatted by intChange2StrWan, and its unit label appears only
                    // at 10000 or above; for example, 9999 fans hides the unit and 10000 shows it.
                    myGuanzhuNum.setText(UITextUtils.intChange2StrWan(guanzhuNum));
                    myGuanzhuNumUnit.setVisibility(guanzhuNum < 10000 ? View.GONE : View.VISIBLE);
                    myFansNum.setText(UITextUtils.intChange2StrWan(fansNum));
                    myFansNumUnit.setVisibility(fansNum < 10000 ? View.GONE : View.VISIBLE);
                    myZanNum.setText(UITextUtils.intChange2StrWan(likeNum));
                    myZanNumUnit.setVisibility(likeNum < 10000 ? View.GONE : View.VISIBLE);
                    my_posts.setText(UITextUtils.intChange2StrWan(postNum));
                    my_postsUnit.setVisibility(postNum < 10000 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives every tab slot an equal width: it reads TabLayout's private mTabStrip field by
     * reflection, clears each child's padding, and gives each child weight 1 with the given dip
     * margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dip to pixels with the system display metrics; for example, 10 dip at density
        // 2.0 gives 20 px, and the int cast truncates any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes every tab take an equal share of the strip's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myinfo_editinfo:
                startActivity(PersonalActivity.class);
                break;
            case R.id.myinfo_ivBack:
                finish();
                break;
            case R.id.myinfo_headimg:
                // Either way, the detail dialog gets a one-item list opened at index 0: the avatar
                // URL when one is present, otherwise a fixed entry.
                if(StringUtil.isEmpty(singleImgUrl)){
                    new NinePictureDetailDialog(mContext).show(new ArrayList<String>(){{
                        add("R.mipmap.motorcycle_logo");
                    }}, 0, false, null, false);
                }else{
                    new NinePictureDetailDialog(mContext).show(new ArrayList<String>(){{
                        add(singleImgUrl);
                    }}, 0, false, null, false);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Serves the fragments and titles lists by position; getCount follows fragments while
     * getPageTitle indexes titles, so titles must have at least as many entries as fragments.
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
            return titles[position];
        }
    }

    /**
     * Reached through the ButterKnife binding for the four count containers; each branch first
     * sends a logged-out user to LoginActivity and returns.
     */
    @OnClick({R.id.my_postsLL, R.id.my_guanzhuLL, R.id.my_fansLL, R.id.my_zanLL})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.my_guanzhuLL:
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                    return;
                }
                intent.setClass(mContext, MyFollowActivity.class);
                // The follow list screen gets this profile's user id under follow_id; the fan
                // screen below gets it under fans_id.
                intent.putExtra("follow_id", userId);
                startActivity(intent);
                break;
            case R.id.my_fansLL:
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                    return;
                }
                intent.setClass(mContext, MyFansActivity.class);
                intent.putExtra("fans_id", userId);
                startActivity(intent);
                break;
            case R.id.my_zanLL:
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Shows the nickname and like count from the last response; before any response
                // arrives, these are null and 0.
                new UserPraiseDialog(getActivity()).show(nickname, likeNum, new UserPraiseDialog.OnSelectListener() {
                    @Override
                    public void onSelect(boolean isLightDown) {
                    }
                });
                break;
            case R.id.my_postsLL:
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Opens the post list without extras, unlike the follow and fan screens.
                startActivity(MyTrendsActivity.class);
                break;
        }
    }

}
