/*
 * Base screen that sets up each activity in a fixed order: it declares AMap privacy consent,
 * registers itself with the shared ActivityManager, sets the layout, then calls the subclass hooks
 * from IBaseView. The class holds one loading dialog, which its show, hide and cancel methods all
 * use. The start helpers build explicit intents. The confirm helper shows a dialog that can only
 * be closed through its callback.
 */
package com.elberex.tianshu.library.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.elberex.tianshu.library.tools.ActivityManager;
import com.elberex.tianshu.library.widget.ConfirmDialog;
import com.elberex.tianshu.library.widget.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * Evaluated per instance from the runtime class, so each subclass logs under its own simple
     * name.
     */
    protected String TAG = getClass().getSimpleName();
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Consent for the AMap location and map SDKs is set on every creation, before
        // super.onCreate and the init hooks, so it is already in place when subclass code first
        // uses those SDKs.
        AMapLocationClient.updatePrivacyShow(getApplicationContext(),true,true);
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(),true);
        MapsInitializer.updatePrivacyShow(getApplicationContext(),true,true);
        MapsInitializer.updatePrivacyAgree(getApplicationContext(),true);
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // A layout id of 0 skips setContentView, leaving the subclass to set its own content in
        // initView.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        // The order matters: views exist before initListener attaches handlers and before initData
        // fills them.
        initView(savedInstanceState);
        initStatusBar();
        initListener();
        initData();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        // Removes this instance from the shared list so the manager stops holding it after
        // destruction.
        ActivityManager.getInstance().removeActivity(this);
        hideProgressView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the manager's current activity is whichever came to the
        // foreground last.
        ActivityManager.getInstance().setCurrentActivity(this);
    }

    protected void removeAllActitity() {
        ActivityManager.getInstance().clearAllActivity();
    }

    protected void initStatusBar() {
    }

    public void showProgressView() {
        showloadingDialog();
    }

    /**
     * Each call closes any earlier dialog, then builds a new one and replaces the reference. Only
     * the latest one can be dismissed or changed later.
     */
    private void showloadingDialog() {
        // Nothing is shown once the activity is finishing or destroyed, because its window can no
        // longer host a dialog.
        if(!isFinishing() && !isDestroyed() ) {
            if(loadingDialog != null)
                loadingDialog.dismiss();
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show(this);
        }
    }

    public void hideProgressView() {
        // The dialog is dismissed but the reference is kept. A later setLoadingCancelEnable still
        // reaches it.
        if(!isFinishing() && !isDestroyed() ) {
            if(loadingDialog != null)
                loadingDialog.dismiss();
        }
    }

    public void setLoadingCancelEnable(boolean enable) {
        // Acts only on the most recent dialog. If none has been shown yet, it does nothing.
        if(loadingDialog != null)
            loadingDialog.setCancelable(enable);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle gives an intent with no extras. The result comes back to this activity's
        // onActivityResult under requestCode.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showConfimDialog(final String title, final String msg, final String cancel,
                                 final String confim, final boolean isShowCancel, final ConfirmDialog.CommDialogCallback callback) {
                // Unlike the fragment version, this runs on the caller's thread. Back and outside
                // taps are disabled, so the user can only leave through the callback's buttons.
                ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this);
                dialog.setCallback(callback);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show(title, msg, cancel, confim, isShowCancel);
    }

}
