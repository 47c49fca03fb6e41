// Stand-in for the Kotlin Android Extensions "synthetic" view accessors of layout activity_webview
// (kotlinx.android.synthetic.main.activity_webview.*). That compiler plugin is Gradle-only and gone
// since Kotlin 1.8; these extension properties look the views up by id the same way.
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.activity_webview

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.altetro.moyou.R
import com.tencent.smtt.sdk.WebView

/**
 * Each access runs findViewById again; the plugin's synthetic properties cached the looked-up
 * views per activity.
 */
val Activity.webview: WebView
    get() = findViewById<WebView>(R.id.webview)!!

val Activity.imgLeft: View
    get() = findViewById<View>(R.id.imgLeft)!!

val Activity.imgLeft_failed: View
    get() = findViewById<View>(R.id.imgLeft_failed)!!

val Activity.llFault: View
    get() = findViewById<View>(R.id.llFault)!!

val Activity.llNetError: View
    get() = findViewById<View>(R.id.llNetError)!!

val Activity.tvFinish: TextView
    get() = findViewById<TextView>(R.id.tvFinish)!!

val Activity.tvRefresh: TextView
    get() = findViewById<TextView>(R.id.tvRefresh)!!
