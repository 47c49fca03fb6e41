/*
 * Extends the SmartRefreshLayout classic footer so that, once loading is finished, it shows its
 * own end-of-list message and hides the arrow and progress views.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ClassicsFooterWidget extends ClassicsFooter {
    private static String REFRESH_FOOTER_ALLLOADED = "已经到底了，不要再滑了";
    public ClassicsFooterWidget(Context context) {
        super(context);
    }

    public ClassicsFooterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicsFooterWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示全部加载完成
     */
    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        // Acts only when the flag changes, so repeated calls with the same value leave the text
        // and views alone; a change in either direction stops the progress and hides both views.
        if (mLoadmoreFinished != finished) {
            mLoadmoreFinished = finished;
            if (finished) {
                mTitleText.setText(REFRESH_FOOTER_ALLLOADED);
            } else {
                mTitleText.setText(REFRESH_FOOTER_PULLUP);
            }

            if (mProgressDrawable != null) {
                mProgressDrawable.stop();
            } else {
                mProgressView.animate().rotation(0).setDuration(300);
            }
            mProgressView.setVisibility(GONE);
            mArrowView.setVisibility(GONE);
        }
        return true;
    }
}
