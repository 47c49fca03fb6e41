/*
 * Holds the label and bar views of one bar row, looked up once when the row is inflated.
 */
package com.altetro.moyou.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altetro.moyou.R

class BarChartViewItemViewHolder(view: View):RecyclerView.ViewHolder(view) {
    var tv: TextView = view.findViewById<View>(R.id.tv) as TextView
    var vBar: View = view.findViewById(R.id.vBar)
}
