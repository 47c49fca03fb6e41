/*
 * Bottom half-screen DialogFragment with two pager tabs, hot routes and local routes, each backed
 * by a child fragment. The caller first hands over route data and location through setHotRoadData
 * and a listener through setCallback. onCreateView then builds the pager, passes the data to both
 * fragments and relays their route selections to the callback. onStart clears the window
 * background and dim, and onResume sizes the window to full width and half the screen height.
 */
package com.elberex.tianshu.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.bean.res.HotRoadBean;
import com.elberex.tianshu.library.ui.fragment.HotRoadFragment;
import com.elberex.tianshu.library.ui.fragment.MyLocalFragment;
import com.elberex.tianshu.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RoadListDialog extends DialogFragment {

    /**
     * Set by setHotRoadData and read only when the view is built, so it must be set before the
     * dialog is shown to reach HotRoadFragment.
     */
    private HotRoadBean data;
    private Location location;
    private pageAdapter mAdapter;
    /**
     * Tab titles, hot routes then local routes; their order must match the fragments added in
     * initPage.
     */
    private String[] tabs = {"热门路线","本地路线"};
    /**
     * Kept across view recreations; index 0 is always a HotRoadFragment and index 1 a
     * MyLocalFragment, which the casts in initViews rely on.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    protected DialogFragment dialog;
    /**
     * May stay null; both relays check it before forwarding.
     */
    public RoadListCallback callback;

    public RoadListDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除标题内容
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //获取到布局内容
        View view = inflater.inflate(R.layout.road_list_dialog,container,false);
        LogUtils.e("onCreateView");
        initViews(view);
        return view;
    }

    RelativeLayout handle;
    XTabLayout tabLayout;
    ViewPager vp;

    /**
     * Runs once per created view; tapping the handle view dismisses the dialog.
     */
    public void initViews(View contentView) {
        LogUtils.e("initViews");
        ((View)contentView.findViewById(R.id.handle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tabLayout = (XTabLayout) contentView.findViewById(R.id.tabLayout);
        vp = (ViewPager) contentView.findViewById(R.id.vp);

        // initPage must run before the fragment lookups below, since it fills fragmentList the
        // first time a view is built.
        initTabs();
        initPage();

        ((HotRoadFragment)fragmentList.get(0)).setData(data,location);
        ((HotRoadFragment)fragmentList.get(0)).setCallback(new HotRoadFragment.RoadListCallback() {
            @Override
            public void roadSelect(Long id, int position) {
                // Forwards the hot-route selection unchanged; both tabs report through the same
                // RoadListCallback method, so the receiver cannot tell them apart by the call.
                if (callback!=null )
                    callback.roadSelect(id,position);
            }
        });

        ((MyLocalFragment)fragmentList.get(1)).setData(location);
        ((MyLocalFragment)fragmentList.get(1)).setCallback(new MyLocalFragment.RoadListCallback() {
            @Override
            public void roadSelect(Long id, int position) {
                if (callback!=null )
                    callback.roadSelect(id,position);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e("RoadListDialog");

        // getDialog() is null when the fragment is not shown as a dialog, so the window changes
        // are skipped then.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // A transparent background lets the layout's own shape show, and a dimAmount of 0
            // keeps the screen behind undimmed.
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0f;//去背景灰色
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // 设置宽度为屏宽, 靠近屏幕底部。
            final Window window = dialog.getWindow();
            // Full width by half height: on a 1080 x 2340 display the window becomes 1080 x 1170
            // pixels, anchored to the bottom.
            window.setLayout((int) (metrics.widthPixels*1.0), (int) (metrics.heightPixels*0.5));
            window.setGravity(Gravity.BOTTOM);
        }
        LogUtils.e("RoadListDialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initPage() {
        // Fragments are created only once per dialog instance. The adapter and tab wiring are
        // rebuilt for each new view.
        if (fragmentList.size() == 0){
            fragmentList.add(new HotRoadFragment());
            fragmentList.add(new MyLocalFragment());
        }
        // A fresh adapter for each view uses the child fragment manager, so the pages live inside
        // this dialog's fragment.
        mAdapter = new pageAdapter(getChildFragmentManager(), fragmentList, tabs);
        vp.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(vp);
        LogUtils.e("RoadListDialog");
    }

    private void initTabs() {
        for (int i = 0; i < tabs.length; i++) {
            XTabLayout.Tab tb = tabLayout.newTab();
            tb.setText(tabs[i]);
            tabLayout.addTab(tb);
        }
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        LogUtils.e("RoadListDialog");
    }

    /**
     * Only stores the values for initViews; calling it after the view exists does not update the
     * fragments.
     */
    public void setHotRoadData(HotRoadBean hotRoadData, Location GDlocation) {
        this.data = hotRoadData;
        this.location = GDlocation;
    }

    /**
     * Serves the shared fragment list and tab titles to the ViewPager; the list and title must
     * have the same length, because getPageTitle indexes title by page position.
     */
    public class pageAdapter extends FragmentPagerAdapter {
        private Context mContext;
        private List<Fragment> fragmentList;
        private  String[] title;

        public pageAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] title){
            super(fm);
            this.fragmentList = fragmentList;
            this.title = title;
        }
        @Override
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        /**
         * Skipping the super call keeps each page's fragment attached instead of detaching it when
         * it leaves the pager's range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            //防止删除页面
        }
    }

    public void setCallback(RoadListCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports the id and list position of the route the user picked in either tab.
     */
    public interface RoadListCallback {
        void roadSelect(Long id, int position);
    }
}
