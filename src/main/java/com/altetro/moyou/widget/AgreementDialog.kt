/*
 * Shows a modal agreement dialog that cannot be cancelled; its text comes from show. Two links
 * open NewProtocolsActivity, and the yes and no buttons close the dialog and run the caller's
 * callbacks. The host Activity is held through a WeakReference, so the dialog does not keep it
 * reachable, and every click is ignored once that Activity has been collected.
 */
package com.altetro.moyou.widget

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.altetro.moyou.R
import com.altetro.moyou.activity.NewProtocolsActivity
import java.lang.ref.WeakReference

class AgreementDialog(atv: Activity) : Dialog(atv), View.OnClickListener {
    var contentHtml: String? = null
    var yesListener: (() -> Unit)? = null
    var noListener: (() -> Unit)? = null
    var ref: WeakReference<Activity>? = null

    init {
        ref = WeakReference(atv)
        initalize()
    }

    private fun initalize() {
        // Must run before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_agreement)
        initWindow()
        findViewById<TextView>(R.id.tvServiceAgreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNo).setOnClickListener(this)
        findViewById<TextView>(R.id.tvYes).setOnClickListener(this)
        // With both flags off, back presses and outside taps cannot close the dialog, so only
        // tvYes or tvNo do.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initWindow() {
        val window = window!!
        // Colour 0 is fully transparent, so only the layout's own background shows. The width set
        // below spans the whole screen.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val lp = window.attributes
        lp.width = context.resources.displayMetrics.widthPixels
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }

    fun show(contentHtml: String, yesListener: (() -> Unit)?, noListener: (() -> Unit)?) {
        this.contentHtml = contentHtml
        this.yesListener = yesListener
        this.noListener = noListener
        findViewById<TextView>(R.id.tvContent).text =
            contentHtml.replace("\\n", "\n").replace("\\r", "\r")
        super.show()
    }

    override fun onClick(v: View) {
        if (ref != null && ref!!.get() == null) {
            return
        } else if (v === findViewById<TextView>(R.id.tvYes)) {
            // Dismisses before invoking the callback, so whatever the callback opens appears after
            // this dialog has closed.
            dismiss()
            yesListener?.invoke()
        } else if (v === findViewById<TextView>(R.id.tvNo)) {
            dismiss()
            noListener?.invoke()
        } else if (v === findViewById<TextView>(R.id.tvServiceAgreement)) {
            // The agreement links leave the dialog open and start NewProtocolsActivity from the
            // held Activity. Only the privacy link adds a title extra.
            val intent = Intent(ref!!.get()!!, NewProtocolsActivity::class.java)
            ref!!.get()!!.startActivity(intent)
        } else if (v === findViewById<TextView>(R.id.tvPrivacyPolicy)) {
            val intent = Intent(ref!!.get()!!, NewProtocolsActivity::class.java)
            intent.putExtra("title", "隐私政策")
            ref!!.get()!!.startActivity(intent)
        }
    }
}
