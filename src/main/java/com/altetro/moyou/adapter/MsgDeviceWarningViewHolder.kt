/*
 * Caches the six views of a message row and is shared by MsgCarLiveRemindAdapter and
 * MsgDeviceWarningAdapter, each inflating its own layout. Both layouts need all six ids, since a
 * missing one makes the non-null cast fail when the holder is built.
 */
package com.altetro.moyou.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altetro.moyou.R

class MsgDeviceWarningViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var ivCar: ImageView = view.findViewById<View>(R.id.ivCar) as ImageView
    var tvCarNick: TextView = view.findViewById<View>(R.id.tvCarNick) as TextView
    var tvCarNo: TextView = view.findViewById<View>(R.id.tvCarNo) as TextView
    var tvTime: TextView = view.findViewById<View>(R.id.tvTime) as TextView
    var tvName: TextView = view.findViewById<View>(R.id.tvName) as TextView
    var tvContent: TextView = view.findViewById<View>(R.id.tvContent) as TextView
}
