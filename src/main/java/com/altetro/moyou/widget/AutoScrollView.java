/*
 * Vertical text ticker built on a ViewSwitcher: each of its two inflated pages shows two lines,
 * and a Handler loop fills the hidden page from the list, then swaps pages with a slide animation.
 * setParameters copies the strings and click listener, and startScroll resets the position and
 * posts the loop, which reposts itself every delayedTime ms only while more than two strings
 * exist. curIndex is shared by setText and both click handlers: it holds the list index on the
 * second line of the page last shown, so taps map back to list positions. stopScroll clears every
 * pending post on the handler.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ViewFactory itself, so the switcher's pages come from makeView.
 */
public class AutoScrollView extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * 控件上下文
     */
    private Context mContext;

    /**
     * 入场、出场的平移动画
     */
    private Rotate3dAnimation mInUp, mOutUp;

    /**
     * 需循环滚动的内容
     */
    private List<String> list = new ArrayList<>();

    /**
     * 当前显示的数据位置
     */
    private int curIndex = -1;

    /**
     * 滚动内容Handler
     */
    private Handler handler;

    /**
     * 滚动任务
     */
    private Runnable runnable;

    /**
     * 间隔时间(单位ms) 默认3秒
     */
    private int delayedTime = 3000;
    //监听回调事件
    private ItemClickLisener lisener;

    public AutoScrollView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     */
    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext must be set before init, because setFactory inflates both pages through
        // makeView right away.
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        //设置当前页面样式
        setFactory(this); // 定义变化后的swicher要显示的元素
        //设置入场出场动画
        mInUp = createAnim(true, true);
        mOutUp = createAnim(false, true);
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        // 循环展示
        runnable = new Runnable() {
            @Override
            public void run() {
                // With no strings, the hidden page is blanked and shown once, and the loop is not
                // reposted.
                if (list == null || list.isEmpty()) {
                    LinearLayout outView = (LinearLayout) getNextView();
                    TextView textView = (TextView) outView.findViewById(R.id.tv1);
                    TextView textView2 = (TextView) outView.findViewById(R.id.tv2);
                    textView.setText("");
                    textView2.setText("");
                    showNext();
                } else {
                    // next restores the slide animations in case other ones were set on the
                    // switcher.
                    next();
                    setText();
                    // Two or fewer strings fit on a single page, so the loop stops after showing
                    // it; longer lists repost every delayedTime ms.
                    if (list.size() <= 2) {
                        return;
                    }
                    handler.postDelayed(runnable, delayedTime);
                }
            }
        };
    }

    /**
     * Despite its name, it only slides a view vertically by one switcher height; it does no
     * rotation.
     */
    class Rotate3dAnimation extends Animation {

        /**
         * 是否向上滚动
         */
        private final boolean mTurnUp;
        /**
         * True for the incoming page, false for the outgoing one.
         */
        private final boolean mTurnIn;

        private Camera mCamera;

        private float mCenterY;
        private float mCenterX;

        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {

            this.mTurnIn = turnIn;
            this.mTurnUp = turnUp;
        }

        /**
         * Initialize this animation with the dimensions of the object being
         * animated as well as the objects parents. (This is to support
         * animation sizes being specified relative to these dimensions.)
         *
         * @param width        Width of the object being animated
         * @param height       Height of the object being animated
         * @param parentWidth  Width of the animated object's parent
         * @param parentHeight Height of the animated object's parent
         */
        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {

            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Animation has no getHeight or getWidth, so these calls read the enclosing switcher's
            // size, not the animated view's.
            mCenterY = getHeight();
            mCenterX = getWidth();
        }

        /**
         * 按插值时间纵向平移，插值时间越接近1平移越完整
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;

            // 1 or -1 flips the slide direction; createAnim passes turnUp true for both pages.
            final int derection = mTurnUp ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            // save and restore keep the reused Camera from accumulating translations across
            // frames.
            camera.save();
            // With H = mCenterY and direction 1, the incoming offset runs from -H to 0 and the
            // outgoing one from 0 to H, so the pages stay one height apart; at t = 0.5 with H =
            // 100 they sit at -50 and 50.
            if (mTurnIn) {
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime - 1.0f), 0);
            } else {
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime), 0);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // The camera matrix is applied about the point (mCenterX, mCenterY), which hold the
            // full width and height rather than halves.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    /**
     * 设置下次需要显示的内容
     */
    public void setText() {

        // getNextView is the hidden page, so its text is filled off screen before showNext swaps
        // it in.
        LinearLayout outView = (LinearLayout) getNextView();

        TextView textView = (TextView) outView.findViewById(R.id.tv1);
        TextView textView2 = (TextView) outView.findViewById(R.id.tv2);

        //只有一条数据时只显示第一行
        if (list.size() == 1) {
            // A single string leaves curIndex at -1, which the click handlers rely on.
            textView.setText(list.get(0));
            textView2.setText("");
        } else {

            // 每次前进两条
            if (curIndex == list.size() - 1) {
                curIndex = 1;
            } else {
                curIndex += 2;
            }

            if (curIndex == list.size()) {
                textView.setText(list.get(curIndex - 1));
                textView2.setText(list.get(0));
                curIndex = 0;
            } else {
                textView.setText(list.get(curIndex - 1));
                textView2.setText(list.get(curIndex));
            }
        }
        showNext(); // 展示下一个
    }

    // 创建纵向平移动画
    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        //初始化
        Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        // Each slide lasts 1.2 s on an accelerating curve; fillAfter is off, so the final
        // transform is not kept once the slide ends.
        rotation.setDuration(1200);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    /**
     * 初始化全部需滚动的数据
     * list
     */
    public void setParameters(List<String> tempList, ItemClickLisener lisener) {
        // Null or empty input is ignored, keeping the previous strings and listener; scrolling
        // does not begin until startScroll is called.
        if (tempList == null || tempList.isEmpty()) {
            return;
        }
        // Strings are copied into the view's own list, so later changes to the caller's list are
        // not seen.
        list.clear();
        list.addAll(tempList);
        this.lisener = lisener;
    }

    /**
     * 执行开始滚动动作 并立刻执行
     */
    public void startScroll() {

        // Cancelling first keeps two loops from running at once, and resetting curIndex makes the
        // first page show items 0 and 1.
        stopScroll();
        curIndex = -1;
        handler.post(runnable); // 执行
    }

    /**
     * 执行开始滚动动作 并设定滚动时间
     */
    public void startScroll(int delayedTime) {

        stopScroll();
        // The new delay applies to reposts and stays for later startScroll() calls; the first page
        // is still posted at once.
        this.delayedTime = delayedTime;
        curIndex = -1;
        handler.post(runnable); // 执行
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View makeView() {

        // 每个切换的View包含两行文字
        LinearLayout tl = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_auto_scroll_item, null, false);
        TextView textView = (TextView) tl.findViewById(R.id.tv1);
        TextView textView2 = (TextView) tl.findViewById(R.id.tv2);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    if (lisener != null) {
                        // curIndex 0 means the wrap page (last, first), so the first line is
                        // size-1; curIndex -1 means the single-string page, so it is 0; otherwise
                        // the first line holds curIndex-1.
                        if (curIndex - 1 < 0) {
                            lisener.onClick(curIndex == 0 ? list.size() - 1 : 0);
                        } else {
                            lisener.onClick(curIndex - 1);
                        }
                    }
                } catch (Exception emp) {
                    emp.printStackTrace();
                }
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    //第二行点击事件
                    if (lisener != null) {
                        // While curIndex is still -1, position 1 is reported only for a two-item
                        // list; a single string reports nothing.
                        if (curIndex < 0) {
                            if (list.size() == 2) {
                                lisener.onClick(1);
                            }
                        } else {
                            lisener.onClick(curIndex);
                        }
                    }
                } catch (Exception emp) {
                    emp.printStackTrace();
                }
            }
        });
        return tl;
    }

    /**
     * 下一个动画
     */
    public void next() {

        // Reassigns only when another animation was set, so the same two instances stay in use.
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }
        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }

    /**
     * 文本滚动控件点击事件监听
     */
    public interface ItemClickLisener {
        void onClick(int position);
    }
}
