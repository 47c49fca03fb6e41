/*
 * Base fragment that builds its view once and keeps it. onCreateView stores the inflater and calls
 * the subclass's onCreateView(container), which must call setView to set rootView. Later view
 * creations return that same rootView. onAttach captures the host activity and the application
 * context, which the start helpers, toasts and dialogs then use. isViewDestroy follows the view
 * lifecycle, and one LoadingDialog reference is shared by the show, dismiss and cancel methods.
 */
package com.elberex.tianshu.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.widget.ConfirmDialog;
import com.elberex.tianshu.library.widget.LoadingDialog;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    /**
     * LayoutInflater 的对象
     * 作用：用来获取 子类Fragment界面的 布局文件对象
     */
    private LayoutInflater mInflate;
    /**
     * 子类通过 setView() 设置的根布局
     */
    private View rootView;

    /**
     * 获取Context对象
     * 作用：吐司
     */
    protected Context mContext;


    /**
     * 获取Activity对象
     * 作用：用于启动界面和显示对话框
     */
    protected Activity mActivity;

    protected int statusBarHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Log.d(TAG, "onAttach: " + getClass().getSimpleName());
        // The application context is used only for toasts and for showing the loading dialog, so
        // it does not tie those to the activity's lifetime.
        mContext = activity.getApplicationContext();
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: " + getClass().getSimpleName());
        // After the first build the same view is returned, so the subclass's
        // onCreateView(container) runs once per fragment instance, even after onDestroyView.
        if (rootView != null) {
            Log.d(TAG, "onCreateView: rootView != null  " + getClass().getSimpleName());
            return rootView;
        }
        setHasOptionsMenu(true);
        mActivity = getActivity();
        mInflate = inflater;
        // The subclass must call setView here. Otherwise rootView stays null and the fragment has
        // no view.
        onCreateView(container);

        Log.d(TAG, "onCreateView: rootView == null  " + getClass().getSimpleName());
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.e(TAG, "setUserVisibleHint: " + getClass().getSimpleName() + "  isVisibleToUser --> " + isVisibleToUser);

    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: "+getClass().getSimpleName());
        // Together with onDestroyView, this makes isViewDestroy true only between a view's
        // destruction and the next resume.
        isViewDestroy = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(TAG, getClass().getSimpleName() + "-- onHiddenChanged:  ---  " + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated:  " + getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy:  " + getClass().getSimpleName());
    }

    public boolean isViewDestroy = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroy = true;
        Log.d(TAG, "onDestroyView: " + getClass().getSimpleName());
    }

    /**
     * One fixed tag for every subclass. The log lines add getClass().getSimpleName() to tell them
     * apart.
     */
    private final String TAG = "BaseFragment";

    /**
     * 抽象方法:
     * 需要子类去实现
     * 子类实现的时候需要 setView();
     */
    public abstract void onCreateView(ViewGroup container);

    /**
     * 加载子类的布局并作为根布局
     *
     * @param layoutId  id
     * @param container 容器
     * @param position  是否附加到容器
     */
    public View setView(int layoutId, ViewGroup container, boolean position) {
        // Needs mInflate, which is set only inside onCreateView, so calling this outside that
        // callback fails. With position true, the view is attached to container.
        rootView = mInflate.inflate(layoutId, container, position);
        return rootView;
    }

    /**
     * 在BaseFragment 中实现 和 activity同样逻辑 的  Intent
     *
     * @param pClass
     */
    protected void startActivity(Class<?> pClass) {
        // Uses mActivity from onAttach, so the fragment must be attached.
        Intent localIntent = new Intent(this.mActivity, pClass);
        this.mActivity.startActivity(localIntent);
    }


    /**
     * 启动 Activity 并传递一个 Serializable 参数
     *
     * @param pClass
     * @param name
     * @param seralizable
     */
    protected void startActivity(Class<?> pClass, String name, Serializable seralizable) {
        Intent intent = new Intent(mActivity, pClass);
        intent.putExtra(name, seralizable);
        // Goes through the fragment's own startActivity, which hands the intent to the host.
        startActivity(intent);

    }

    /**
     * 通过宿主 Activity 的 startActivityForResult() 启动界面并传递一个 Serializable 参数
     *
     * @param pClass
     * @param resultCode
     * @param name
     * @param seralizable
     */
    protected void startActivity4Result(Class<?> pClass, int resultCode, String name, Serializable seralizable) {
        Intent localIntent = new Intent(this.mActivity, pClass);
        localIntent.putExtra(name, seralizable);
        // Started from the host, so the result reaches the activity's onActivityResult, not this
        // fragment's. resultCode is passed as the request code.
        mActivity.startActivityForResult(localIntent, resultCode);
    }

    /**
     * 启动 Activity 并通过 Bundle 传递多个参数
     *
     * @param clazz
     * @param bundle
     */
    protected void startActivity(Class<?> clazz, Bundle bundle) {
        Intent localIntent = new Intent(this.mActivity, clazz);
        // The bundle must be non-null. Unlike the activity helper, there is no null check.
        localIntent.putExtras(bundle);
        startActivity(localIntent);
    }

    /**
     * 统一显示吐司
     * @param ToastMsg
     */
    public void showToast(String ToastMsg) {

        // The toast uses the application context captured in onAttach.
        ToastUtil.getInstance(mContext).show(ToastMsg);
    }

    private LoadingDialog mProgressDialog;
    /**
     * Every call closes any earlier dialog, then builds a new one and replaces the reference. The
     * dialog is built with the activity but shown with the application context.
     */
    public void showProgressDialog() {
        dismissProgressDialog();
        mProgressDialog = new LoadingDialog(mActivity);
        mProgressDialog.show(mContext);
    }
    public void dismissProgressDialog() {
        // Dismisses without clearing the reference, so setLoadingCancelEnable can still change the
        // dismissed dialog.
        if(mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    public void setLoadingCancelEnable(boolean enable) {
        if(mProgressDialog != null)
            mProgressDialog.setCancelable(enable);
    }

    public void showConfimDialog(final String title, final String msg, final String cancel,
                                 final String confim, final boolean isShowCancel, final ConfirmDialog.CommDialogCallback callback) {
        // Posted to the UI thread so background callers can use it. getActivity() must be
        // non-null, meaning the fragment is attached, both here and inside run.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setCallback(callback);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show(title, msg, cancel, confim, isShowCancel);

            }
        });
    }
}
