/*
 * Gives the app's screens one shared start-up order, status-bar handling, typed shortcuts for
 * starting activities, and per-screen feedback helpers. Each instance owns at most one toast and
 * one loading dialog, both reused across calls. The dialog is dismissed in onDestroy so its window
 * never outlives the screen. createProgressDialog is package-visible, and BaseFragment builds its
 * own spinner with it, so both look the same.
 */
package com.altetro.moyou.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.utils.SharePreferenceUtils;

import butterknife.ButterKnife;

import java.io.Serializable;

/**
 * Base of the app's screens.
 * <p>
 * onCreate runs initialze() (window flags that must be set before the content), lays the window out
 * under a transparent status bar, then calls the subclass hook setContentView(), where the
 * subclass sets its layout through one of the setView overloads (or through DataBindingUtil, then
 * padding the root itself with setStatusBarPadding / getStatusBarHeight).
 * <p>
 * setView(layout, immersive, viewId[, darkFont, statusBarColorRes]):
 * immersive false: the content starts below the status bar, which gets the given colour (white by
 * default); immersive true: the content reaches under the status bar, and the view viewId (if not
 * -1 / View.NO_ID) is moved down by the status-bar height. darkFont gives dark status-bar icons.
 * ButterKnife is bound in setView, so @BindView fields are ready when it returns.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The screen itself, for subclasses' listeners and dialogs (public: helper classes of a screen use it). */
    public Context mContext;
    /**
     * Same object as mContext, typed as Activity for calls that need one.
     */
    protected Activity mActivity;
    /** SP "isLogin", read in onCreate and again in every onResume. */
    protected boolean mIsLogin;

    /** The state onCreate got, for views such as map views that take it in their own onCreate. */
    protected Bundle savedInstanceState;

    /**
     * Created on the first showProgressDialog call and reused after that, so repeated calls never
     * stack dialogs.
     */
    private Dialog progressDialog;
    /**
     * The last toast shown, kept so the next showToast or cancelToast can cancel it.
     */
    private Toast toast;

    /** Hook: the subclass sets its layout here (setView / DataBindingUtil.setContentView). */
    protected abstract void setContentView();

    /** Hook run before super.onCreate, for window flags such as full screen. */
    protected void initialze() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any field here is set, so an override must not
        // rely on mContext, mActivity or mIsLogin.
        initialze();
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Read before the setContentView hook, so the subclass's layout code can already branch on
        // login state.
        mIsLogin = isLogin();
        // Must come before the hook: setView only adds padding, and it relies on the content
        // already extending under the transparent status bar.
        initStatusBar();
        setContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a login or logout made on another screen shows up when
        // the user comes back.
        mIsLogin = isLogin();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    /** The screen itself (subclasses call it the way fragments call theirs). */
    public Activity getActivity() {
        return this;
    }

    /** True when a user is logged in (SP "isLogin"). */
    public boolean isLogin() {
        return SharePreferenceUtils.getBoolean(this, "isLogin", false);
    }

    // ---------------------------------------------------------------- layout and status bar

    /** Transparent status bar with the content laid out under it; setView decides the padding. */
    private void initStatusBar() {
        Window window = getWindow();
        // The translucent flag is cleared and the system-bar-background flag is added because
        // setStatusBarColor has no effect otherwise.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR-ed into the current flags so flags set earlier, for example in initialze, are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void setView(int layoutResId) {
        // Not immersive and no view to pad; through the next overload this also means dark icons
        // and a white bar.
        setView(layoutResId, false, View.NO_ID);
    }

    public void setView(int layoutResId, boolean immersive, int viewId) {
        // Defaults to dark icons and colour 0, which setView turns into white.
        setView(layoutResId, immersive, viewId, true, 0);
    }

    /**
     * Note the argument order: here darkFont comes before viewId, while in the five-argument form
     * it comes after.
     */
    public void setView(int layoutResId, boolean immersive, boolean darkFont, int viewId) {
        setView(layoutResId, immersive, viewId, darkFont, 0);
    }

    /**
     * @param statusBarColorRes colour resource behind the status bar when not immersive; 0 = white
     */
    public void setView(int layoutResId, boolean immersive, int viewId, boolean darkFont, int statusBarColorRes) {
        setContentView(layoutResId);
        // Bound after the layout is set so that @BindView lookups find the inflated views.
        ButterKnife.bind(this);
        setStatusBarDarkFont(darkFont);
        // Computed once and used by whichever branch runs.
        int statusBarHeight = getStatusBarHeight();
        if (immersive) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The height is added to the view's own top padding rather than replacing it. An id
            // that is missing from the layout is skipped silently.
            if (viewId != -1 && viewId != View.NO_ID) {
                View view = findViewById(viewId);
                if (view != null) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                            view.getPaddingRight(), view.getPaddingBottom());
                }
            }
        } else {
            // For example, statusBarColorRes 0 gives white. An id that cannot be resolved throws,
            // the exception is caught, and the bar stays white.
            int color = Color.WHITE;
            if (statusBarColorRes != 0) {
                try {
                    color = ContextCompat.getColor(this, statusBarColorRes);
                } catch (Exception ignored) {
                    // unknown colour: keep white
                }
            }
            getWindow().setStatusBarColor(color);
            // The first child of android.R.id.content is the inflated layout. Padding it pushes
            // the content below the coloured bar, which otherwise would be drawn over it.
            View root = getContentRoot();
            if (root != null) {
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + statusBarHeight,
                        root.getPaddingRight(), root.getPaddingBottom());
            }
        }
    }

    private View getContentRoot() {
        ViewGroup content = findViewById(android.R.id.content);
        // Null when no layout has been set yet.
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    private void setStatusBarDarkFont(boolean darkFont) {
        // The light-status-bar flag exists only from API 23 (M). On older systems the icons keep
        // their default colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Cleared explicitly because an earlier call may have set it on the same decor view.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Moves the root of a data-binding layout below the status bar. */
    public void setStatusBarPadding(ViewDataBinding binding) {
        if (binding == null) {
            return;
        }
        View root = binding.getRoot();
        // Unlike setView, this replaces the top padding instead of adding to it, so the layout's
        // own top padding is lost.
        root.setPadding(root.getPaddingLeft(), getStatusBarHeight(), root.getPaddingRight(), root.getPaddingBottom());
    }

    /** Height of the status bar in px (the system dimension, or 24 dp when there is none). */
    public int getStatusBarHeight() {
        // Looks up the platform's own dimension by name; getIdentifier returns 0 when it does not
        // exist.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = getResources().getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        // Rounds 24 dp to the nearest pixel: at density 2.75, 24 × 2.75 + 0.5 = 66.5, which gives
        // 66 px; at density 1.5, 36.5 gives 36 px.
        return (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- helpers

    /** Sets listener as the click listener of every view given (nulls are skipped). */
    public void setClickLsn(View.OnClickListener listener, View... views) {
        // A null listener is passed through to each view, which clears that view's click listener.
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

    /** Adds watcher to every TextView given (nulls and other views are skipped). */
    public void setTextChangeLsn(TextWatcher watcher, View... views) {
        if (views == null) return;
        for (View view : views) {
            // instanceof is false for null, so null entries are skipped without a separate check.
            if (view instanceof TextView) ((TextView) view).addTextChangedListener(watcher);
        }
    }

    public void hideV(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public void showV(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // With a null bundle the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Starts cls with one extra. */
    public void startActivity(Class<?> cls, String key, String value) {
        // The overloads choose the matching Intent.putExtra by the type of value; the target
        // screen must read the extra back with the same key and type.
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    public void startActivity(Class<?> cls, String key, int value) {
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    public void startActivity(Class<?> cls, String key, boolean value) {
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    public void startActivity(Class<?> cls, String key, Parcelable value) {
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    public void startActivity(Class<?> cls, String key, Serializable value) {
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    /** Short toast; a new one replaces the one still showing. Empty texts are ignored. */
    public void showToast(String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        // The previous toast is cancelled first, so quick messages replace each other instead of
        // queueing.
        cancelToast();
        // Uses the application context so the toast does not keep the activity referenced.
        toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /** Modal loading spinner; one at a time, ignored once the screen is finishing. */
    public void showProgressDialog() {
        // Showing a dialog on a finishing or destroyed activity throws a window-token error, so
        // the call is dropped instead.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = createProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** A borderless spinner dialog, not cancelable by touching outside. */
    static Dialog createProgressDialog(Context context) {
        // Shared with BaseFragment, so both kinds of screen show the same spinner.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(context);
        ProgressBar bar = new ProgressBar(context);
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(frame);
        // getWindow is checked because the background and dim calls need a window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // No dimming, so the screen behind stays fully visible around the spinner.
            dialog.getWindow().setDimAmount(0f);
        }
        // Only touches outside are blocked; the dialog stays cancelable, so the back key still
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // Caught because dismissing after the window has been detached throws.
                progressDialog.dismiss();
            } catch (Exception ignored) {
                // window already gone
            }
        }
    }
}
