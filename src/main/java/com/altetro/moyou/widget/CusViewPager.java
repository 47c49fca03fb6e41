/*
 * A ViewPager whose touch interception logs and swallows two exception types that can be thrown
 * while it decides whether to take a gesture, such as when a zoomed child image is dragged.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 类描述：PhotoView上层是ViewPager，当PhotoView放大以后，移动时会与ViewPager的滑动冲突；
 * 为了解决这一问题，实现一个能够自定义viewpager拦截规则
 */
public class CusViewPager extends ViewPager {

    private final String TAG = "widget.CusViewPager";

    public CusViewPager(@NonNull Context context) {
        super(context);
    }

    public CusViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        try {
            // On IllegalArgumentException or ArrayIndexOutOfBoundsException the result stays
            // false, so the event goes on to the child instead of the pager.
            intercepted = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "onInterceptTouchEvent:photo异常 ", e);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.e(TAG, "onInterceptTouchEvent:photo异常 ", e);
        }
        return intercepted;
    }

}
