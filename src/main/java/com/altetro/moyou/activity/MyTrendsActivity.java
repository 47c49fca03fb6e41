/*
 * Shows the current user's content as a three-page swiper with TrendsFragment, VideoListFragment
 * and ArticleFragment, plus tabs and a back arrow that closes the screen. At creation the stored
 * user id is read from preferences, put in a Bundle with "ActivityType" set to "2", and given to
 * every fragment. MyAdapter then serves the fragment list to the ViewPager, and tab labels come
 * from titles at the same index. setIndicator is a separate helper that resizes the tabs of a
 * plain TabLayout through reflection.
 */
package com.altetro.moyou.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.fragment.ArticleFragment;
import com.altetro.moyou.fragment.TrendsFragment;
import com.altetro.moyou.fragment.VideoListFragment;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.tab.EnhanceTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyTrendsActivity extends BaseActivity {
    @BindView(R.id.mytrends_imgLeft)
    ImageView mytrendsImgLeft;
    @BindView(R.id.mytrends_tab)
    EnhanceTabLayout mytrendsTab;
    @BindView(R.id.mytrends_viewpager)
    ViewPager mytrendsViewpager;
    private String nickname;
    private String singleImgUrl;
    private float mTitleScale;
    private float mSubScribeScaleX;
    private float mSubScribeScale;
    private float mHeadImgScale;
    private MyAdapter adapter;
    private List<Fragment> fragments;

    /**
     * Read from preferences by refreshLayout, and only while mIsLogin is true; if the user is not
     * logged in they stay null, so the fragments receive a null "infoType_userId".
     */
    private String userId;
    private String token;

    private final String TAG = MyTrendsActivity.class.getSimpleName();
    /**
     * Tab labels, matched to the fragments list by index: 0 is the TrendsFragment page, 1 the
     * video list, 2 articles. getPageTitle indexes this array directly, so a fragment added
     * without a title here throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"动态", "视频","文章"};
    private float mSelfHeight = 0;

    @Override
    protected void setContentView() {
        // refreshLayout must run before initData so userId is already loaded when it is copied
        // into the fragment arguments.
        setView(R.layout.activity_mytrends, false, -1);
        refreshLayout();
        initData();
    }

    private void initData() {
        fragments = new ArrayList<>();
        // The same two arguments go to all three pages. The id string is put in now, so a later
        // change of userId in onResume does not reach pages already built.
        Bundle bundle = new Bundle();
        bundle.putString("infoType_userId",userId);
        bundle.putString("ActivityType", "2");
        TrendsFragment trendsfragment = new TrendsFragment();
        trendsfragment.setArguments(bundle);
        VideoListFragment videoListFragment = new VideoListFragment();
        videoListFragment.setArguments(bundle);
        ArticleFragment articleFragment = new ArticleFragment();
        articleFragment.setArguments(bundle);
        fragments.add(trendsfragment);
        fragments.add(videoListFragment);
        fragments.add(articleFragment);

        // The list is filled before the adapter is attached, because getCount and getItem read it
        // as soon as the pager asks for pages.
        adapter = new MyAdapter(getSupportFragmentManager());
        mytrendsViewpager.setAdapter(adapter);

        mytrendsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        for (int i = 0; i < titles.length; i++) {
            mytrendsTab.addTab(titles[i]);
        }
        mytrendsTab.setupWithViewPager(mytrendsViewpager);
        // Keeps the inner TabLayout's selection in step with swipes on the pager.
        mytrendsViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mytrendsTab.getTabLayout()));
        mytrendsTab.setupWithViewPager(mytrendsViewpager);
    }

    private void refreshLayout() {
        // When mIsLogin is false nothing is read and the fields keep their earlier values.
        if (mIsLogin) {
            nickname = SharePreferenceUtils.getString(mContext, "nickname", "");
            singleImgUrl = SharePreferenceUtils.getString(mContext, "photoFile");
            userId = SharePreferenceUtils.getString(getActivity(),"id");
            token = SharePreferenceUtils.getString(getActivity(),"token");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored profile values each time the screen returns; the fragments and their
        // arguments are not rebuilt.
        refreshLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Makes each tab take an equal share of the strip with the given side margins. It reads the
     * private mTabStrip field declared on the runtime class of tabs; getDeclaredField does not
     * search superclasses. It clears each tab's padding and gives it width 0 with weight 1.
     * Margins are converted from dip with the system display metrics and truncated: 5 dip at
     * density 1.5 gives 7.5, stored as 7 px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip){
        Class<?> tablayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tablayout.getDeclaredField("mTabStrip");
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

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for(int i = 0; i < llTab.getChildCount(); i++){
            View child = llTab.getChildAt(i);
            child.setPadding(0,0,0,0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * The back arrow finishes this screen; any other id does nothing.
     */
    @OnClick(R.id.mytrends_imgLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mytrends_imgLeft:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the activity's fragments list on every request, so that list must stay filled for as
     * long as the adapter is in use.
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
}
