/*
 * Renders one bar row per DataBean. Each bar's height is the item's value scaled by rate, and its
 * colours follow the item's selected flag. The caller passes the list and an optional click
 * callback at construction, and must set rate before rows are bound.
 */
package com.altetro.moyou.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.altetro.moyou.R
import com.altetro.moyou.bean.DataBean

class BarChartViewItemAdapter(context: Context, data:List<DataBean>,onItemClickListener:((t: DataBean) -> Unit?)?) :RecyclerView.Adapter<BarChartViewItemViewHolder>(){
    private var mContext: Context
    private var dataList:List<DataBean> = arrayListOf()
    private var mOnItemClickListener:((t:DataBean) -> Unit?)? = null
    /**
     * Pixels per unit of value; until the caller sets it, every bar is zero pixels high.
     */
    var rate = 0f
    init {
        mContext = context
        dataList = data
        mOnItemClickListener = onItemClickListener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarChartViewItemViewHolder {
        return BarChartViewItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_bar_chart_view_item,parent,false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
    override fun onBindViewHolder(holder: BarChartViewItemViewHolder, position: Int) {
        val item = dataList[position]
        holder.tv.text = item.key
        // The bar is 15 dp wide and value × rate raw pixels high, rounded to the nearest pixel;
        // the string round-trip leaves the product unchanged. Example: value 40 with rate 2.5
        // gives 100 px.
        holder.vBar.layoutParams = LinearLayout.LayoutParams(15.dip2px(), "${item.value.toFloat() * rate}".let { if (it.isNotEmpty()) it.toFloat() else 0.toFloat()}.let {
          Math.round(
              it
          )
        })
        if(item.selected){
            holder.vBar.background = mContext.resources.getDrawable(R.drawable.bg_bar_chart_item_selected)
            holder.tv.setTextColor(Color.parseColor("#FF8741"))
        }else {
            holder.vBar.background = mContext.resources.getDrawable(R.drawable.bg_bar_chart_item_normal)
            holder.tv.setTextColor(Color.parseColor("#B2B7BE"))
        }
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.invoke(item)
        }

    }
    /**
     * Adding 0.5 before truncating rounds the result: 15 dp at density 2.75 gives 41.25 + 0.5 =
     * 41.75, which truncates to 41 px.
     */
    private fun Int.dip2px(): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (this * density + 0.5f).toInt()
    }
}
