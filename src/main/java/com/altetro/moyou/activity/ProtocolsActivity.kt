/*
 * Shows one stored protocol text as HTML, chosen by the "title" extra: "隐私政策" shows the value
 * under "protocol3", and any other title shows "protocol4". Each branch shows a progress dialog,
 * runs cacheProtocols and reads the stored HTML inside its callback. The text view stays as it is
 * when the stored value is empty.
 */
package com.altetro.moyou.activity

import android.os.Build
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.altetro.moyou.R
import com.altetro.moyou.base.BaseActivity
import com.altetro.moyou.common.cacheProtocols
import com.altetro.moyou.utils.SharePreferenceUtils

class ProtocolsActivity : BaseActivity() {


    override fun setContentView() {
        setView(R.layout.activity_protocols, false, -1)
        // The title both labels the screen and decides which protocol is shown.
        var string = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tvTitleName).setText(string)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        if ("隐私政策" == string) {
            showProgressDialog()
            // The stored value is read only inside this callback, after cacheProtocols invokes it.
            cacheProtocols {
                dismissProgressDialog()
                if (SharePreferenceUtils.getString(
                        mContext,
                        "protocol3",
                        "") !=
                    ""){
                    var protocol3 = SharePreferenceUtils.getString(mContext, "protocol3", "")

                    // The flagged fromHtml overload is used on API 24 and above, and the
                    // single-argument form on older versions.
                    findViewById<TextView>(R.id.tv).setText(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        Html.fromHtml(protocol3, Html.FROM_HTML_MODE_LEGACY)
                    else
                        Html.fromHtml(protocol3));

                }

            }

        } else {

            showProgressDialog()
            cacheProtocols {
                dismissProgressDialog()
                // Skips the view update when the activity has already been destroyed by the time
                // the callback runs.
                if (isDestroyed){
                    return@cacheProtocols
                }
                if (SharePreferenceUtils.getString(
                        mContext,
                        "protocol4",
                        "") !=
                    ""){
                    var protocol4 = SharePreferenceUtils.getString(mContext, "protocol4", "")

                    findViewById<TextView>(R.id.tv).setText(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        Html.fromHtml(protocol4, Html.FROM_HTML_MODE_LEGACY)
                    else
                        Html.fromHtml(protocol4));

                }

            }


        }
    }
}
