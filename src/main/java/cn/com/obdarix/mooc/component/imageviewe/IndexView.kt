/*
 * Draws a centered horizontal row of page-indicator dots, one per page, in which the selected dot
 * is 11 dp wide and enabled while the others are 5 dp wide and disabled. show() rebuilds all dots,
 * and select() only resizes and re-enables the children that show() created, so show() must be
 * called first.
 */
package cn.com.obdarix.mooc.component.imageviewe

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

class IndexView : LinearLayout {

    private val tag = IndexView::class.java.simpleName
    private var count: Int = 0
    private var selectedIndex: Int = 0
    private var ctx: Context? = null


    private fun init(context: Context) {
        ctx = context
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun show(selectedIndex: Int, count: Int) {
        // Input with a count of zero or an index outside 0..count-1 is ignored, and the current
        // dots stay as they are.
        if (count > 0 && selectedIndex in 0..(count - 1)) {
            this.selectedIndex = selectedIndex;
            this.count = count;
            createLayout();
        }
    }

    /**
     * 切换位置
     * @param selectedIndex
     */
    fun select(selectedIndex : Int) {
        // count is set only by show(), so this does nothing until the dots exist.
        if (count > 0 && selectedIndex in 0..(count - 1)) {
            this.selectedIndex = selectedIndex;
            try {
                for (i in 0 until count) {
                    val child = getChildAt(i);
                    val params = child.getLayoutParams();
                    // These widths must match getItemView, or the dots would change size after the
                    // first selection.
                    params.width = if (i == selectedIndex) {
                        dip2px(11F);
                    } else {
                        dip2px(5F);
                    }
                    child.setLayoutParams(params);
                    // The enabled state is what the selector background uses to draw the selected
                    // dot.
                    child.setEnabled(i == selectedIndex);
                }
                postInvalidate();
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }

    private fun createLayout() {
        // Clearing the old dots first stops repeated show() calls from stacking up rows.
        this.removeAllViews();
        (0 until count).forEach {
            val view = getItemView(it == selectedIndex);
            this.addView(view);
        }
        postInvalidate();
    }

    private fun getItemView(enable: Boolean): View {
        val view = View(ctx!!);
        val width = if (enable) dip2px(11.0F) else dip2px(5.0F);
        // For example, at density 2.0 the height is 5 * 2 + 0.5 = 10.5, which truncates to 10 px.
        val params = RelativeLayout.LayoutParams(width, dip2px(5F));
        params.leftMargin = dip2px(3.0F);
        params.rightMargin = dip2px(3.0F);
        view.layoutParams = params;
        view.setBackgroundResource(R.drawable.bg_white_index_selector);
        view.isEnabled = enable
        return view;
    }

    private fun dip2px(dipValue: Float): Int {
        // The density comes from the system display metrics, not from this view's context.
        val scale = Resources.getSystem().displayMetrics.density;
        return (dipValue * scale + 0.5f).toInt();
    }

    constructor(context: Context) : super(context) {
        init(context);
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context);
    }
}
