/*
 * Lists device alarm messages, one row per MsgDeviceWarningBean, in MsgDeviceWarningViewHolder.
 * Binding picks a cached car by remark or plate number to choose a brand logo. It then fills in
 * the plate, the reformatted alarm time, an alarm label built from the alarm type code and a
 * sentence that embeds the message's address. Taps pass the bean to the optional callback.
 */
package com.altetro.moyou.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.altetro.moyou.R
import com.altetro.moyou.bean.MsgDeviceWarningBean
import com.altetro.moyou.common.getCacheCarList
import com.altetro.moyou.common.sdf3
import com.altetro.moyou.common.sdf4
import com.altetro.moyou.utils.ImageLoaderUtils
import com.altetro.moyou.utils.Judge

class MsgDeviceWarningAdapter(
    context: Context,
    data: List<MsgDeviceWarningBean>,
    onClickListener: ((

        MsgDeviceWarningBean

    ) -> Unit)?) : RecyclerView.Adapter<MsgDeviceWarningViewHolder>() {
    private val TAG = "MsgDeviceWarningAdapter"
    private var context: Context
    private var dataList: List<MsgDeviceWarningBean> = arrayListOf()
    private var mOnClickListener: ((

        MsgDeviceWarningBean

    ) -> Unit)? = null
    /**
     * Loaded once at construction; logos reflect the car list as it was then.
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
                R.layout.layout_adapter_msg_safe_warning,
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
        // An empty or missing car list gets the default logo; a non-empty list with no matching
        // car leaves ivCar as it was.
        if(!carList.isNullOrEmpty()){
            // Match by remark when the message carries one, otherwise by plate number
            val carInfo = if (Judge.p(msgInfo.carUserRemark)){
                carList.firstOrNull {
                    it.remark == msgInfo.carUserRemark
                }
            }else{
                carList.firstOrNull {
                    it.plateNumber == msgInfo.plateNumber
                }
            }
            carInfo?.let {
                val logoUrl = when {
                    carInfo?.carBrandPicture.isNullOrEmpty() -> ""
                    // Same rule as the reminder adapter: values not starting with "http" get
                    // "http:" prefixed, and a null or empty value gives an empty string.
                    carInfo.carBrandPicture!!.startsWith("http") -> carInfo.carBrandPicture!!
                    else -> "http:" + carInfo.carBrandPicture!!
                }
                // Judge.p(logoUrl) decides between loading the URL and setting the default logo
                // directly.
                if(Judge.p(logoUrl)) {
                    ImageLoaderUtils.showImage(
                        holder.ivCar,
                        logoUrl,
                        R.mipmap.car_default_logo,
                        R.mipmap.car_default_logo
                    )
                }else{
                    holder.ivCar.setImageResource( R.mipmap.car_default_logo)
                }
            }
        }else{
            holder.ivCar.setImageResource( R.mipmap.car_default_logo)
        }
        holder.tvCarNo.text = msgInfo.plateNumber
        // Any "T" in alarmTime becomes a space before sdf3 parses it and sdf4 formats it for
        // tvTime; tvTime is left unset when alarmTime is empty.
        if (msgInfo.alarmTime.isNotEmpty()) {
            val date = sdf3.parse(msgInfo.alarmTime.replace("T"," "))
            holder.tvTime.text = sdf4.format(date)
        }
        // Codes "0" to "17" map to labels; the fixed suffix is always appended, so an unknown code
        // shows the suffix alone.
        holder.tvName.text = "${
            when (msgInfo.alarmType) {
                "0" -> "光敏"
                "1" -> "低电"
                "2" -> "断电"
                "3" -> "防盗"
                "4" -> "设备拆除"
                "5" -> "伪基站"
                "6" -> "SOS"
                "7" -> "紧急"
                "8" -> "超速"
                "9" -> "GPS天线关闭"
                "10" -> "震动"
                "11" -> "非法移动"
                "12" -> "非法拆除"
                "13" -> "碰撞"
                "14" -> "急加速"
                "15" -> "急减速"
                "16" -> "急转弯"
                "17" -> "低电量"
                else -> ""
            }}预警"
        holder.tvContent.text = "您的车辆在${msgInfo.address},发生预警"

        // Set on every bind because recycled holders would otherwise keep the previous item's
        // listener; a null callback makes the tap do nothing.
        holder.itemView.setOnClickListener {
            mOnClickListener?.invoke(msgInfo)
        }
    }
}
