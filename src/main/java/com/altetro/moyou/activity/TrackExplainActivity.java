/*
 * Explains, per phone brand, how to keep the app from being stopped in the background, and opens
 * the matching system settings. initView builds a brand list from a string array, preselects its
 * first entry and inflates one tip layout per supported brand; refreshView swaps the tip for the
 * selected name into a container. A dialog lists the brands and, on a pick, moves the check flag
 * and calls refreshView again. The power button picks its target from the brand the device
 * reports, not from the brand chosen in the list.
 */
package com.altetro.moyou.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.PhoneBrandsAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.PhoneBrandEntity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.AutoStartUtil;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackExplainActivity extends BaseActivity {
    private static final String TAG = TrackExplainActivity.class.getSimpleName();
    @BindView(R.id.explain_imgLeft)
    ImageView explainImgLeft;
    @BindView(R.id.btnPower)
    Button btnPower;
    @BindView(R.id.reltyop)
    RelativeLayout reltyop;
    @BindView(R.id.btnSelfStart)
    Button btnSelfStart;

    @BindView(R.id.fl_tips)
    FrameLayout flTips;
    /**
     * Tip layouts inflated once in initView and reused; refreshView attaches one of them to flTips
     * at a time.
     */
    private NestedScrollView inflate_hw, inflate_xm, inflate_vivo, inflate_oppo;
    @BindView(R.id.ll_phoneBrand)
    LinearLayout llPhoneBrand;
    @BindView(R.id.tv_phoneBrand)
    TextView tvPhoneBrand;
    private List<PhoneBrandEntity> brands;
    /**
     * Name of the brand whose tips are shown; null until initView sets it to the first array
     * entry.
     */
    private String checkBrands ;
    private PhoneBrandsAdapter adapter;
    private AlertDialog adSelect;
    private View adSelectView;
    private RecyclerView rvBrands;
    /**
     * Brand reported by the device, read only by the power button and independent of checkBrands.
     */
    private String deviceBrand;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_trackexplain, false, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked; initView writes to those fields, so
        // it must run after.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        brands = new ArrayList<>();

        String[] array = getResources().getStringArray(R.array.mobilebrand);

        GlobalKt.log(TAG, (array.length + "===="));
        // Every entry starts unchecked; the chosen one is flagged afterwards.
        for (int i = 0; i < array.length; i++) {
            PhoneBrandEntity phoneBrandEntity = new PhoneBrandEntity();

            phoneBrandEntity.setIscheck(false);
            phoneBrandEntity.setName(array[i]);
            brands.add(phoneBrandEntity);
        }


        String deviceModel = SystemUtil.getSystemModel();
        deviceBrand = SystemUtil.getDeviceBrand();
        String systemVersion = SystemUtil.getSystemVersion();

        GlobalKt.log(TAG, "型号=" + deviceModel + "厂商=" + deviceBrand + "版本=" + systemVersion);

        // Inflated with a null parent so each can be added to flTips later, since a view that
        // already has a parent cannot be added again.
        inflate_hw = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.trackexplain_hauwei, null);
        inflate_xm = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.trackexplain_xiaomi, null);
        inflate_vivo = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.trackexplain_vivo, null);
        inflate_oppo = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.trackexplain_oppo, null);

        // checkBrands is still null on first creation, so the first array entry becomes the
        // initial choice; an empty array would make get(0) throw.
        if (TextUtils.isEmpty(checkBrands)) {
            checkBrands = brands.get(0).getName();
            brands.get(0).setIscheck(true);
        }

        refreshView();
    }

    private void refreshView() {
        tvPhoneBrand.setText(checkBrands);
        // Clearing first keeps at most one tip in the container and frees the previous tip view to
        // be added again later.
        flTips.removeAllViews();

        // Matching is on the exact display names in the four cases; any other name leaves the
        // container empty.
        switch (checkBrands) {
            case "华为":
                flTips.addView(inflate_hw);
                break;
            case "小米":
                flTips.addView(inflate_xm);
                break;
            case "VIVO":
                flTips.addView(inflate_vivo);
                break;
            case "OPPO":
                flTips.addView(inflate_oppo);
                break;
        }
    }

    @OnClick({R.id.explain_imgLeft, R.id.btnPower, R.id.ll_phoneBrand, R.id.btnSelfStart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.explain_imgLeft:
                finish();
                break;
            case R.id.btnPower:
                // 如果是小米
                if (deviceBrand.equals("xiaomi")) {
                    // The comparison above is exact and case-sensitive; for that brand an explicit
                    // component of a system power app is targeted, with this app's package name
                    // and label as extras.
                    Intent localIntent = new Intent(getPackageName());
                    localIntent.setComponent(new ComponentName("com.miui.powerkeeper",
                            "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                    localIntent.putExtra("package_name", mContext.getPackageName());
                    localIntent.putExtra("package_label", mContext.getResources().getString(R.string.app_name));
                    PackageManager packageManager = mContext.getPackageManager();
                    List<ResolveInfo> apps = packageManager.queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // The component is started only if the package manager resolves it; either way
                    // the method returns, so the generic fallback below is not tried for this
                    // brand.
                    if (apps.size() > 0) {
                        mContext.startActivity(localIntent);
                    }
                    return;
                    // 如果是vivo
                } else if (deviceBrand.equals("vivo")) {
                    // The second brand goes to the auto-start helper instead and also skips the
                    // fallback.
                    AutoStartUtil.startToAutoStartSetting(this);
                    return;
                }

                // Other brands get the platform's power usage screen, opened only when some
                // activity resolves it, so a device without it does nothing.
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                // 判断sdk是否存在该页面
                if (getPackageManager().resolveActivity(intent, 0) != null)
                    startActivity(intent);
                break;
            case R.id.btnSelfStart:
                // Auto-start uses the same helper for every brand.
                AutoStartUtil.startToAutoStartSetting(this);
                break;
            case R.id.ll_phoneBrand:
                showRolesDialog();
                break;
        }
    }

    //选择手机品牌 弹窗
    public void showRolesDialog() {
        try {
            // Dialog, its view and the list are created once and reused on later calls.
            if (adSelect == null) {
                adSelect = new AlertDialog.Builder(this).create();//创建对话框
            }
            if (adSelectView == null) {
                adSelectView = View.inflate(this, R.layout.dialog_pohone_brand_list, null);
            }
            if (rvBrands == null) {
                rvBrands = adSelectView.findViewById(R.id.recyclerView_brand);
            }

            if (brands != null && !brands.isEmpty()) {

                ViewGroup.LayoutParams layoutParams = rvBrands.getLayoutParams();

                // List height follows the entry count: four or more get 150dp, three get 120dp,
                // one or two get 90dp.
                if (brands.size() >= 4) {
                    layoutParams.height = CommonUtil.dip2px(this, 150);

                } else if (brands.size() == 3) {
                    layoutParams.height = CommonUtil.dip2px(this, 120);
                } else {
                    layoutParams.height = CommonUtil.dip2px(this, 90);
                }

                rvBrands.setLayoutParams(layoutParams);

                // A new adapter is set on every show, built on the same brands list, so checks
                // made earlier carry over.
                adapter = new PhoneBrandsAdapter(getActivity());
                adapter.setDatas(brands);

                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(RecyclerView.VERTICAL);//设置为竖直方向

                rvBrands.setLayoutManager(llm);
                rvBrands.setAdapter(adapter);

                // Only the tapped position is flagged and all others cleared, then the dialog
                // closes and the tips are swapped.
                adapter.setOnClickListener((view, position) -> {
                    for (int i = 0; i < brands.size(); i++) {
                        PhoneBrandEntity groupsBean = brands.get(i);
                        groupsBean.setIscheck(position == i);

                    }

                    checkBrands = brands.get(position).getName();

                    adapter.notifyDataSetChanged();

                    adSelect.dismiss();
                    refreshView();
                });
            }

            // The dialog is shown first and its content set afterwards, because AlertDialog
            // installs its own layout on first show and would replace a view set earlier.
            adSelect.show();

            Window window = adSelect.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // Width is 70% of the display width, e.g. 756 px on a 1080 px wide screen.
                params.width = (int) (0.7 * getWindowManager().getDefaultDisplay().getWidth()); // 设置宽度
                window.setAttributes(params);
            }
            adSelect.setContentView(adSelectView);
            adSelect.setCanceledOnTouchOutside(false);

        } catch (Exception e) {
            // On any failure the dialog is dropped so the next call builds a new one; the inflated
            // view and list are kept.
            if (adSelect != null) {
                adSelect.dismiss();
                adSelect = null;
            }
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // The tip views are held in fields, so the container is emptied before the activity is
        // destroyed.
        if (flTips != null) {
            flTips.removeAllViews();
            flTips = null;
        }
        super.onDestroy();
    }


}
