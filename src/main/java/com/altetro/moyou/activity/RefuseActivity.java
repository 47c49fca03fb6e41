package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CheckCarPageAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.fragment.RefuseTxtFragment;
import com.altetro.moyou.fragment.RefuseUserFragment;
import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shield management (SettingActivity's rl_refuse row): the posts and the users this user has
 * shielded, in two tabs. Each page loads, pages and unshields by itself; no extras.
 */
public class RefuseActivity extends BaseActivity {

    private final String TAG = "RefuseActivity";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    /** Tab labels, in the order of the pages added in initPages. */
    private final String[] tabs = new String[]{"屏蔽内容", "屏蔽用户"};

    @Override
    protected void setContentView() {
        setView(R.layout.activity_refuse, false, -1);
        titleTv.setText("屏蔽管理");
        initPages();
    }

    private void initPages() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new RefuseTxtFragment());
        fragmentList.add(new RefuseUserFragment());
        vp.setAdapter(new CheckCarPageAdapter(getSupportFragmentManager(), mActivity, fragmentList, tabs));
        vp.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(vp);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }
}
