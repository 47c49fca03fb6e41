/*
 * A FrameLayout that watches every touch passing to its children and swallows the up event of a
 * tap that Utils.isFastDoubleClick flags, so the child never sees that tap finish. The tap state
 * lives in static fields of Utils, shared with any other code that uses them.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altetro.moyou.utils.Utils;

/*
 * 描述：
 * 1.当拦截触摸事件到达此位时，返回 true，拦截触摸事件，这个触摸事件不会再向下分发
 * 2.返回 false，则不拦截事件，事件继续向下分发到child view的dispatchTouchEvent方法，
 *   View 的dispatchTouchEvent事件传递中，消息先传递到View 的
 *   onTouchListener的onTouch方法，如果onTouchListener中的onTouch消息中返回 false
 *   ，继续向下传递到View 事件的onTouchEvent方法，如果返回true，则中断事件传递，
 *   返回给View的dispatchTouchEvent方法，同时跟着返回true。如果最后onTouchEvent的返回true，
 *   事件终止向下传递，反之继续向下传递，直到为false。
 *
 */
public class CusTouchFrameLayout extends FrameLayout {

    private static final String TAG = "CusTouchFrameLayout";

    public CusTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CusTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CusTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event starts a candidate tap and records where it began.
                Utils.isClick = true;
                Utils.x = ev.getX();
                Utils.y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only positive moves count: going from y 100 to 350 is 250 > 200 and cancels the
                // tap, while moving up to -200 or to the left keeps it.
                if (ev.getY() - Utils.y > 200.0f || ev.getX() - Utils.x > 200.0f) {
                    Utils.isClick = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // isClick is reset before the check so the next gesture starts fresh;
                // isFastDoubleClick is asked only about gestures still counted as taps.
                if (Utils.isClick) {
                    Utils.isClick = false;
                    if (Utils.isFastDoubleClick()) {//是否连点
                        //事件拦截，不再往下分发
                        return true;
                    } else {
                        return super.onInterceptTouchEvent(ev);
                    }
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
