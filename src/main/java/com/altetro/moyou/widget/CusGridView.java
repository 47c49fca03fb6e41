/*
 * A GridView that reports the full height of all its rows, for use inside a scrolling parent.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CusGridView extends GridView {

    public CusGridView(Context context) {
        super(context);
    }

    public CusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The height spec is AT_MOST with Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its mode
     * in the top two bits, so the size must fit the remaining bits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按内容全部展开，便于嵌套在滚动控件中
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
