/*
 * Hands a ViewPager a fixed set of fragments and their tab titles, both stored by reference. The
 * fragment count sets the number of pages, and the titles only label them.
 */
package com.altetro.moyou.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over prebuilt fragments with one title each (fragments and titles pair by
 * index), used with TabLayout/XTabLayout.setupWithViewPager.
 */
public class CheckCarPageAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public CheckCarPageAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
        // The legacy behaviour keeps setUserVisibleHint calls, which the page fragments rely on.
        super(fm);
        mContext = context;
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance for a given position. FragmentPagerAdapter calls this only
        // when it holds no fragment for that page yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Fewer titles than fragments is allowed: pages past the end of the array get an empty
        // title.
        if (mTitles == null || position < 0 || position >= mTitles.length) {
            return "";
        }
        return mTitles[position];
    }
}
