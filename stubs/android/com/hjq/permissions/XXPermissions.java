// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only), not served on
// Maven Central. Checks go through ContextCompat.checkSelfPermission (all-files access through
// Environment.isExternalStorageManager; a non-"android.permission." one the system does not define,
// such as a vendor's GET_INSTALLED_APPS, counts as granted, as the library does). A request from an Activity asks the
// system through a headless fragment (Activity.requestPermissions, or the settings screen for
// all-files access) and reports the outcome to the callback; without an Activity the callback gets
// the current state at once.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (p != null && !mPermissions.contains(p)) mPermissions.add(p);
        }
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] g : groups) permission(g);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (mPermissions.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        List<String> denied = getDenied(mContext, mPermissions);
        Activity activity = findActivity(mContext);
        if (denied.isEmpty() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            deliver(mContext, activity, mPermissions, callback);
            return;
        }
        RequestFragment.launch(activity, new ArrayList<>(mPermissions), denied, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return getDenied(context, Arrays.asList(permissions)).isEmpty();
    }

    public static boolean isGranted(Context context, String[]... groups) {
        for (String[] g : groups) {
            if (!isGranted(context, g)) return false;
        }
        return true;
    }

    /** Opens the app's page in the system settings, where permissions are switched on. */
    public static void startPermissionActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ----------------------------------------------------------------- checks

    static boolean isGrantedOne(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Permission.Group.STORAGE);
        }
        if (!permission.startsWith("android.permission.") && !isDefined(context, permission)) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isDefined(Context context, String permission) {
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGrantedOne(context, p)) denied.add(p);
        }
        return denied;
    }

    static void deliver(Context context, Activity activity, List<String> requested, OnPermissionCallback callback) {
        if (callback == null) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : requested) {
            if (isGrantedOne(context, p)) granted.add(p);
            else denied.add(p);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String p : denied) {
                    if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(p)
                            && !activity.shouldShowRequestPermissionRationale(p)) {
                        never = true;
                        break;
                    }
                }
            }
            callback.onDenied(denied, never);
        }
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) return (Activity) context;
            if (!(context instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) return null;
            context = base;
        }
        return null;
    }

    /** Headless fragment that asks the system and hands the answer back. */
    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends Fragment {
        private static int sNextCode = 0x3A00;
        private List<String> mRequested = Collections.emptyList();
        private List<String> mDenied = Collections.emptyList();
        private OnPermissionCallback mCallback;
        private int mCode;

        static void launch(Activity activity, List<String> requested, List<String> denied,
                           OnPermissionCallback callback) {
            RequestFragment f = new RequestFragment();
            f.mRequested = requested;
            f.mDenied = denied;
            f.mCallback = callback;
            f.mCode = sNextCode++ & 0xFFFF;
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(f, "XXPermissions" + f.mCode).commitAllowingStateLoss();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mCallback == null || mCode < 0) return;
            int code = mCode;
            mCode = -1;
            // When all-files access is among the denied, only its settings screen is shown, and on
            // return finish reports without asking the system for the other denied permissions;
            // the library goes on to request those after the settings screen.
            if (mDenied.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                try {
                    startActivityForResult(intent, code);
                    return;
                } catch (RuntimeException e) {
                    // no such settings screen: answer from the current state
                    finish();
                    return;
                }
            }
            List<String> ask = new ArrayList<>();
            for (String p : mDenied) {
                if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(p)) ask.add(p);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ask.isEmpty()) {
                requestPermissions(ask.toArray(new String[0]), code);
            } else {
                finish();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            finish();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            finish();
        }

        private void finish() {
            Activity activity = getActivity();
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null && activity != null) {
                deliver(activity, activity, mRequested, callback);
            }
        }
    }
}
