package com.cyvira.scence

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvira.scence.ad.AdNet
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, letting IO threads (stub servers, Glide) answer. */
fun settle(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
    // Uses wall-clock time, since the stub server and Glide threads run in real time, not on the
    // paused looper clock.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // Sleep gives background threads time to post their results to the main looper.
        Thread.sleep(20)
    }
    // One last idle after the timeout, so work posted at the very end still counts.
    shadowOf(Looper.getMainLooper()).idle()
    return done()
}

/** Texts of the visible TextViews under [view], in layout order. */
fun texts(view: View): List<String> = when {
    // A GONE or INVISIBLE view drops its whole subtree.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    // Depth-first walk, so the order follows the child order in the layout.
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Static state outlives a test: each starts with the stub servers up, no known address, on its own Application. */
fun freshHost() {
    stubserver.StubServer.start()
    stubserver.StubServer.dailyDown = false
    // Re-init on this test's Application, then empty SPUtils' private instance cache by reflection
    // so no instance bound to an earlier Application is reused; the field name must match the
    // library.
    com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication())
    (com.blankj.utilcode.util.SPUtils::class.java.getDeclaredField("SP_UTILS_MAP")
        .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    AdNet.gdInfo = null
    // Ads limited by default; tests that need ads switch this off themselves.
    AdNet.adLimit = true
}

/** The activity [from] started last: its class name and the intent. */
fun nextStarted(from: android.app.Activity): android.content.Intent =
    shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity

fun android.content.Intent.target(): String? = component?.className

fun topBar(activity: android.app.Activity): com.qmuiteam.qmui.widget.QMUITopBar =
    activity.findViewById(R.id.top_bar)

fun tapBack(activity: android.app.Activity) {
    topBar(activity).findViewById<View>(R.id.qmui_topbar_item_left_back).performClick()
}

/** MainActivity started as the launcher does, with tab [index] tapped. */
fun mainTab(index: Int): com.cyvira.scence.act.MainActivity {
    val activity = org.robolectric.Robolectric.buildActivity(com.cyvira.scence.act.MainActivity::class.java).setup().get()
    // index is the child position inside main_tabs.
    activity.findViewById<ViewGroup>(R.id.main_tabs).getChildAt(index).performClick()
    settle(100)
    return activity
}

/** Counts the RefreshEvents posted while it is registered on the EventBus. */
class RefreshEvents {
    var count = 0

    @org.greenrobot.eventbus.Subscribe
    fun onRefresh(event: com.cyvira.scence.act.RefreshEvent) {
        // Bumped once per RefreshEvent posted while registered.
        count++
    }
}
