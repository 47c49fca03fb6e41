/*
 * Builds the home tab: a pager of four feed fragments linked to a tab strip. onCreateView inflates
 * the layout, creates the fragments in the same order as the titles in tabs, and gives both to the
 * adapter, so tab i shows fragment i.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CheckCarPageAdapter;
import com.altetro.moyou.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;


/**
 * Home tab: the following, recommended, topic and circle feeds in a pager. The page index is the
 * position a GoTopBean names (0 following, 1 recommended, 2 topics, 3 circles).
 */
public class HomePageFragment extends BaseFragment {

    private final String TAG = "HomePageFragment";
    XTabLayout tabLayout;
    ViewPager vp;
    private final String[] tabs = new String[]{"关注", "推荐", "话题", "摩友圈"};
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_home, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        vp = view.findViewById(R.id.vp);
        fragmentList.add(new FocusFragment());
        fragmentList.add(new RecommendFragment());
        fragmentList.add(new TopicFragment());
        fragmentList.add(new CircleFragment());
        // A limit of 4 with four pages keeps every feed alive while switching tabs.
        vp.setOffscreenPageLimit(tabs.length);
        vp.setAdapter(new CheckCarPageAdapter(getChildFragmentManager(), mActivity, fragmentList, tabs));
        // Must follow setAdapter, since the tab strip takes its tabs from the pager's adapter.
        tabLayout.setupWithViewPager(vp);
        // The recommended feed is the page the app opens on.
        vp.setCurrentItem(1);
    }

    /**
     * The page shown now, which MainActivity sends in GoTopBean when the home tab is tapped again.
     */
    public int getCurPosition() {
        // Before onCreateView sets vp this reports 1, the page the pager is set to open on.
        return vp == null ? 1 : vp.getCurrentItem();
    }
}
