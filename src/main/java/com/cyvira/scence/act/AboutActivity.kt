/*
 * Screen with a top bar whose back button finishes it, and a text view showing the installed
 * version as "V" followed by the versionName.
 */
package com.cyvira.scence.act

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBar
import com.cyvira.scence.R

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_about)
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("关于我们")
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
            setImageResource(R.drawable.back)
            setOnClickListener { finish() }
        }
        // Looked up for this app's own package at run time, so it follows the build actually
        // installed; flag 0 asks for no extra fields.
        findViewById<TextView>(R.id.tv_version).text =
            "V" + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
