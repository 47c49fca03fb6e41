/*
 * Lists reminder messages, one row per MsgCarLiveRemindBean, in MsgDeviceWarningViewHolder with
 * this adapter's own layout. Each row shows the plate number, a reformatted creation time, a label
 * chosen from the news type and the message text. It also shows a brand logo found by matching the
 * plate against the car list cached when the adapter was built.
 */
package com.altetro.moyou.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.altetro.moyou.R
import com.altetro.moyou.bean.MsgCarLiveRemindBean
import com.altetro.moyou.common.getCacheCarList
import com.altetro.moyou.common.sdf3
import com.altetro.moyou.common.sdf4
import com.altetro.moyou.utils.ImageLoaderUtils

class MsgCarLiveRemindAdapter(
    context: Context,
    data: List<MsgCarLiveRemindBean>,
    onClickListener: ((

        MsgCarLiveRemindBean

    ) -> Unit)?) : RecyclerView.Adapter<MsgDeviceWarningViewHolder>() {
    private val TAG = "MsgCarLiveRemindAdapter"
    private var context: Context
    private var dataList: List<MsgCarLiveRemindBean> = arrayListOf()
    private var mOnClickListener: ((

        MsgCarLiveRemindBean

    ) -> Unit)? = null
    /**
     * Read once at construction, so cars cached later do not affect this adapter's logos.
     */
    private val carList = getCacheCarList()
    init {
        this.context = context
        this.dataList = data
        this.mOnClickListener = onClickListener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgDeviceWarningViewHolder{
        return MsgDeviceWarningViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.layout_adapter_msg_car_live_remind,
                parent,
                false
            )
        )
    }
    override fun getItemCount(): Int {
        return dataList.size
    }
    override fun onBindViewHolder(holder: MsgDeviceWarningViewHolder, position: Int) {
        val msgInfo = dataList[position]
        // Logo is matched only by plate number; with no cached cars or no match, ivCar shows the
        // default logo.
        ImageLoaderUtils.showImage(holder.ivCar,"",R.mipmap.car_default_logo,R.mipmap.car_default_logo)
        if(!carList.isNullOrEmpty()){
            val carInfo = carList.firstOrNull {
                it.plateNumber == msgInfo.plateNumber
            }
            carInfo?.let {
                val logoUrl = when {
                    carInfo?.carBrandPicture.isNullOrEmpty() -> ""
                    carInfo.carBrandPicture!!.startsWith("http") -> carInfo.carBrandPicture!!
                    else -> "http:" + carInfo.carBrandPicture!!
                }
                ImageLoaderUtils.showImage(holder.ivCar,logoUrl,R.mipmap.car_default_logo,R.mipmap.car_default_logo)
            }
        }
        holder.tvCarNo.text = msgInfo.plateNumber
        if (msgInfo.createdAt.isNotEmpty()) {
            // Any "T" is replaced by a space before sdf3 parses the time and sdf4 formats it; an
            // empty createdAt leaves tvTime unset.
            val date = sdf3.parse(msgInfo.createdAt.replace("T"," "))
            holder.tvTime.text = sdf4.format(date)
        }
        // Only news types "1" to "3" have a label; any other value shows an empty name.
        holder.tvName.text = when (msgInfo.newsType) {
            "1" -> "年检到期提醒"
            "2" -> "保养到期提醒"
            "3" -> "保险到期提醒"
            else -> ""
        }
        holder.tvContent.text = msgInfo.newsContent
        // Rows are clickable only when a callback was given.
        if(mOnClickListener != null){
            holder.itemView.setOnClickListener {
                mOnClickListener!!.invoke(msgInfo)
            }
        }
    }
}
