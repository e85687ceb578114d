package com.cyvira.scence

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvira.scence.ad.AdNet
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, letting IO threads (stub servers, Glide) answer. */
fun settle(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return done()
}

/** Texts of the visible TextViews under [view], in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The ad rules' state is static: each test starts with no known address. */
fun resetAdState() {
    AdNet.gdInfo = null
    AdNet.adLimit = true
}
