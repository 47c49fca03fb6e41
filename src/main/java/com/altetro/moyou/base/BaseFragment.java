/*
 * Builds each fragment's view once and keeps it, so returning from the back stack reuses the same
 * view and ButterKnife bindings instead of inflating again. The framework's onCreateView either
 * returns the cached view or stores the inflater and calls the subclass hook, which must call
 * setView to fill rootView. The cached view, the binder and the dialog are released in onDestroy,
 * not onDestroyView. Toasts go through the host BaseActivity when there is one; this fragment
 * shows its own spinner dialog.
 */
package com.altetro.moyou.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.SharePreferenceUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments (same scheme as the riding library's BaseFragment): the subclass
 * builds its view in onCreateView(container) by calling setView, which inflates the layout once and
 * binds ButterKnife to it. The view is kept and handed back when the fragment's view is recreated.
 * Loading dialog and toasts go through the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();

    /** Host activity (as Context and as Activity), set in onAttach. */
    protected Context mContext;
    protected Activity mActivity;

    /** True between onDestroyView and the next onResume. */
    public boolean isViewDestroy = false;

    private LayoutInflater mInflater;
    private View rootView;
    private Unbinder unbinder;
    private android.app.Dialog progressDialog;

    /** Hook: the subclass calls setView(layout, container, false) here. */
    public abstract void onCreateView(ViewGroup container);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // Falls back to the activity when onCreateView runs without onAttach having set the
        // context.
        if (mContext == null) {
            mContext = mActivity;
        }
        // A view can have only one parent, and adding it again throws, so the cached view is
        // detached from its old container before it is returned.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            return rootView;
        }
        // setView depends on this field, so it works only from within the hook or after it.
        mInflater = inflater;
        onCreateView(container);
        // Null when the hook did not call setView, which leaves the fragment without a view.
        return rootView;
    }

    /** Inflates layoutId as this fragment's view and binds ButterKnife to it. */
    public View setView(int layoutId, ViewGroup container, boolean attachToRoot) {
        // With attachToRoot true, inflate returns the container itself, and the container would
        // then be cached and bound as this fragment's view.
        rootView = mInflater.inflate(layoutId, container, attachToRoot);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * As setView(layoutId, container, attachToRoot); with statusBarPadding the view's top is moved
     * down by the status-bar height (pages drawn under a transparent status bar).
     */
    public View setView(int layoutId, ViewGroup container, boolean attachToRoot, boolean statusBarPadding) {
        View view = setView(layoutId, container, attachToRoot);
        if (statusBarPadding && view != null) {
            int height = 0;
            // Unlike BaseActivity.getStatusBarHeight there is no 24 dp fallback: when the
            // dimension is missing, the padding added is 0.
            int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                height = view.getResources().getDimensionPixelSize(id);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here rather than in onCreateView, so the flag stays true until the fragment is
        // shown again.
        isViewDestroy = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroy = true;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and dropped before destruction, so a later show on this instance
        // creates a new one.
        dismissProgressDialog();
        progressDialog = null;
        super.onDestroy();
        // Unbound here and not in onDestroyView, because the cached view and its bindings are
        // reused when the view is recreated.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound
            }
            unbinder = null;
        }
        rootView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the change; visibility handling is left to subclasses.
        GlobalKt.log(TAG, "setUserVisibleHint " + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /** True when a user is logged in (SP "isLogin"). */
    public boolean isLogin() {
        Context context = mContext != null ? mContext : getContext();
        // False when there is no context yet, meaning the fragment is not attached.
        return context != null && SharePreferenceUtils.getBoolean(context, "isLogin", false);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        // Does nothing while the fragment has no activity.
        if (mActivity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String msg) {
        // A BaseActivity host shares its single toast. Any other host gets a plain toast, with the
        // same rule that null or empty text shows nothing.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showToast(msg);
        } else if (mActivity != null && msg != null && msg.length() > 0) {
            android.widget.Toast.makeText(mActivity.getApplicationContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** Modal loading spinner over the host activity; one at a time. */
    public void showProgressDialog() {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            // Each fragment keeps its own dialog, separate from the host activity's, so each must
            // be dismissed by whoever showed it.
            progressDialog = BaseActivity.createProgressDialog(mActivity);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
                // window already gone
            }
        }
    }
}
