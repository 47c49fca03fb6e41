/*
 * Builds the two message tabs: an interaction fragment, and a warnings fragment that receives the
 * imei and isVR extras as arguments. Both go into a pager together with the tab titles, and the
 * screen opens on the warnings tab when asked to.
 */
package com.altetro.moyou.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CheckCarPageAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.fragment.MsgSafeVpFragment;
import com.altetro.moyou.fragment.MsgServiceFragment;

import java.util.ArrayList;
import java.util.List;


/**
 * Messages: the interaction messages and the vehicle's safety warnings. The extra MsgPageType "2"
 * opens on the warnings; imei limits them to one device, isVR marks the virtual car-net demo.
 */
public class MsgActivity extends BaseActivity {

    private final String TAG = "MsgActivity";
    XTabLayout tabLayout;
    ViewPager vp;
    private final String[] tabs = new String[]{"互动消息", "安全提醒"};

    @Override
    protected void setContentView() {
        setView(R.layout.activity_msg, false, -1);
        tabLayout = findViewById(R.id.tabLayout);
        vp = findViewById(R.id.vp);
        // List order is tab order and matches tabs: index 0 is interaction, index 1 is warnings.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MsgServiceFragment());
        MsgSafeVpFragment safeFragment = new MsgSafeVpFragment();
        Bundle arguments = new Bundle();
        // A missing imei extra is passed on as null; isVR defaults to false.
        arguments.putString("imei", getIntent().getStringExtra("imei"));
        arguments.putBoolean("isVR", getIntent().getBooleanExtra("isVR", false));
        safeFragment.setArguments(arguments);
        fragmentList.add(safeFragment);
        vp.setAdapter(new CheckCarPageAdapter(getSupportFragmentManager(), this, fragmentList, tabs));
        tabLayout.setupWithViewPager(vp);
        // Any MsgPageType other than "2", or none at all, stays on the first tab.
        if ("2".equals(getIntent().getStringExtra("MsgPageType"))) {
            vp.setCurrentItem(1);
        }
    }
}
