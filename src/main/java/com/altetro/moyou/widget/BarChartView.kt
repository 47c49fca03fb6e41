/*
 * Draws a horizontal, scrollable bar chart: a RecyclerView of bars beside three axis labels for
 * the maximum, half of it and zero. setData is the entry point. It rescales from the new list,
 * updates the labels, then builds a fresh BarChartViewItemAdapter and gives it the pixels-per-unit
 * rate. Clicking a bar moves the selection flag to it and forwards the bar to the caller's
 * listener. The axis marks stay invisible until a list that Judge.p accepts arrives.
 */
package com.altetro.moyou.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altetro.moyou.R
import com.altetro.moyou.adapter.BarChartViewItemAdapter
import com.altetro.moyou.bean.DataBean
import com.altetro.moyou.utils.Judge

class BarChartView : LinearLayout {
    private val TAG = "BarChartView"
    private lateinit var mContext: Context
    private var adapter: BarChartViewItemAdapter? = null
    private var dataList: List<DataBean> = mutableListOf()
    private var unitStr: String? = null
    private var max: Int = 0
    private var median: Int = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var rate: Float = 0f
    private var mOnItemClickListener: ((data: DataBean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        orientation = LinearLayout.HORIZONTAL
        addView(LayoutInflater.from(mContext).inflate(R.layout.layout_bar_chart_view, null))
        show(false)
    }

    fun setData(
        list: List<DataBean>,
        unitStr: String?,
        onItemClickListener: ((data: DataBean) -> Unit)?
    ) {
        // Resets first, so a list that fails Judge.p shows labels of 0 instead of the previous
        // chart's values.
        max = 0
        median = 0
        rate = 0f
        this.dataList = list
        this.unitStr = unitStr
        this.mOnItemClickListener = onItemClickListener
        if (Judge.p(list)) {
            calculateParameter()
            show(true)
        } else {
            show(false)
        }
        refreshUnit()

        // Each call builds and attaches a new adapter, so the rate must be set on that new
        // instance after initRv returns.
        initRv()
        adapter!!.rate = rate
        adapter!!.notifyDataSetChanged()
    }

    private fun show(boolean: Boolean) {
        if (boolean) {
            findViewById<View>(R.id.v1).visibility = View.VISIBLE
            findViewById<View>(R.id.v2).visibility = View.VISIBLE
            findViewById<View>(R.id.v3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMark1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMark2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMark3).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the marks' space, so the layout does not shift
            // between the empty and the filled state.
            findViewById<View>(R.id.v1).visibility = View.INVISIBLE
            findViewById<View>(R.id.v2).visibility = View.INVISIBLE
            findViewById<View>(R.id.v3).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvMark1).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvMark2).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvMark3).visibility = View.INVISIBLE
        }
    }

    private fun initRv() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        adapter =
            BarChartViewItemAdapter(mContext, dataList) { dataBean ->
                // Mark only the clicked bar as selected
                for (i in dataList) {
                    // Bars are matched by id, so every bar that shares the clicked id is flagged.
                    i.isSelected = i.id == dataBean.id
                }
                adapter!!.notifyDataSetChanged()

                if (Judge.p(mOnItemClickListener)) mOnItemClickListener!!.invoke(dataBean)
            }
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }

    fun setScrollListener(liister: RecyclerView.OnScrollListener) {
        // Removes the previously set listener first, so at most one listener set through this
        // method is attached to the RecyclerView.
        this.scrollListener?.let { getRv().removeOnScrollListener(it) }
        this.scrollListener = liister
        getRv().addOnScrollListener(liister)
    }

    fun getRv(): RecyclerView {
        return findViewById(R.id.rv)
    }

    /**
     * Derives max, median and rate from dataList. With density 2, dip2px(190F) is 380, and a max
     * of 31 gives a rate of about 12.26 px per unit. When max stays 0, float division gives
     * Infinity instead of throwing.
     */
    private fun calculateParameter() {
        for (i in dataList) {
            // Values that fail to parse throw and are skipped by the empty catch.
            try {
                val f: Float = i.value.toFloat()
                // Compares against the already rounded max. For "12.4", "30.6", "x", max becomes
                // 12, then 31, and "x" is skipped.
                if (f > max) {
                    val value = i.value
                    max = if (value.isNullOrEmpty()) 0 else Math.round(value.toFloat())
                }
            } catch (e: Exception) {
            }
        }
        if (max > 0) {
            val half = (max / 2f).toString()
            // Half the max, rounded to the nearest integer: a max of 31 gives 15.5, so median is
            // 16.
            median = if (half.isEmpty()) 0 else Math.round(half.toFloat())
        }
        // Pixels per unit for a bar area 190dp high
        rate = dip2px(190F) / max.toFloat()
    }

    private fun refreshUnit() {
        findViewById<TextView>(R.id.tvMark1).text = "$max$unitStr"
        findViewById<TextView>(R.id.tvMark2).text = "$median$unitStr"
        findViewById<TextView>(R.id.tvMark3).text = "0$unitStr"
    }

    private fun dip2px(dipValue: Float): Int {
        // Uses the system density rather than mContext's. Adding 0.5 rounds to the nearest pixel,
        // so 190 at density 2.75 gives 523.
        val scale = Resources.getSystem().displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }
}
