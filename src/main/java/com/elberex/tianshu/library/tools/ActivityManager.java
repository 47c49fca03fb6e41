/*
 * Process-wide registry of activities. It keeps a stack of strong references in the order they
 * were added, plus a separately set weak reference to the current activity. Nothing here removes
 * entries by itself, so removeActivity must be called. clearAllActivity only asks each listed
 * activity to finish and leaves the stack as it is.
 */
package com.elberex.tianshu.library.tools;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityManager {

    private static final ActivityManager ourInstance = new ActivityManager();
    private Stack<Activity> activityList = new Stack<>();
    /**
     * Held weakly so this singleton does not keep that activity alive. It reads as null before any
     * set and after the activity is collected.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    public static ActivityManager getInstance() {
        return ourInstance;
    }

    private ActivityManager() {
    }


    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 获取Activity数量
     */
    public int getActivityCount() {
        return activityList.size();
    }

    /**
     * 获取栈顶Activity
     */
    public Activity getTopActivity() {
        // Stack.lastElement throws NoSuchElementException when no activity has been added, so
        // check getActivityCount first.
        return activityList.lastElement();
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void clearAllActivity() {
        for (Activity activity : activityList) {
            finishActivity(activity);
        }
    }

    /**
     * 结束指定Activity
     */
    public void finishActivity(Activity activity) {
        // Null entries and activities already finishing are skipped, so finishing twice is
        // harmless.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 获取当前Activity
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    /***
     * 设置当前Activity
     */
    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }
}
