/*
 * Sets up one WebView with JavaScript turned on and loads the given link once in onCreate. The top
 * bar's back button finishes the activity rather than stepping back through the web history.
 */
package com.cyvira.scence.act

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBar
import com.cyvira.scence.R

/**
 * Shows the page named by the "data:link" extra under a top bar titled "data:title".
 */
class WebPage : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_web)
        findViewById<QMUITopBar>(R.id.top_bar).setTitle(intent.getStringExtra("data:title"))
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
            setImageResource(R.drawable.back)
            setOnClickListener { finish() }
        }
        findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            // A missing "data:link" extra loads the empty string instead of passing null.
            loadUrl(intent.getStringExtra("data:link") ?: "")
        }
    }
}
