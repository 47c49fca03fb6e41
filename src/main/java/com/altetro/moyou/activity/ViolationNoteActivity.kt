/*
 * Static violation note screen that inflates its layout and closes when the back icon is tapped.
 */
package com.altetro.moyou.activity

import android.widget.ImageView
import com.altetro.moyou.R
import com.altetro.moyou.base.BaseActivity

class ViolationNoteActivity : BaseActivity() {

    private val TAG = "ViolationNoteActivity"

    override fun setContentView() {
        setView(R.layout.activity_violation_note, false, -1)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }
}
