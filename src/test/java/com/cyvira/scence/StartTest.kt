/*
 * Robolectric checks of the main screen, each starting from a MainActivity opened on tab 0 in
 * start: the six tab labels and home texts, the fragment class each tab click puts in
 * main_container, the activity and extra each home tile starts, and a banner appearing in the ad
 * container.
 */
package com.cyvira.scence

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.cyvira.scence.act.MainActivity
import com.cyvira.scence.act.SubAct
import com.cyvira.scence.act.SubFragment
import com.cyvira.scence.act.WebPage
import com.cyvira.scence.main.CityFragment
import com.cyvira.scence.main.DailyFragment
import com.cyvira.scence.main.HotpotFragment
import com.cyvira.scence.main.MineFragment
import com.cyvira.scence.main.WallpaperFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        freshHost()
        activity = mainTab(0)
    }

    @Test
    fun startShowsTabRowAndHomeTab() {
        val tabs = activity.findViewById<LinearLayout>(R.id.main_tabs)
        assertEquals(listOf("首页", "城市", "古镇", "壁纸", "每日", "我的"), texts(tabs))
        // Tab 0 is the home tab, so its fragment must be a HotpotFragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is HotpotFragment)
        val screen = texts(activity.findViewById(R.id.main_container))
        assertTrue(screen.toString(), screen.contains("十二首关于“江南”的古诗词赏析"))
        assertTrue(screen.contains("十二首描写江南的古诗词，风景旧曾谙，画船听雨眠"))
    }

    @Test
    fun eachTabShowsItsFragment() {
        val tabs = activity.findViewById<LinearLayout>(R.id.main_tabs)
        val shown = (0 until tabs.childCount).map {
            tabs.getChildAt(it).performClick()
            // Waits after each click before reading the container, since the fragment change may
            // only land once the main looper has run.
            settle(100)
            activity.supportFragmentManager.findFragmentById(R.id.main_container)!!.javaClass
        }
        assertEquals(listOf(HotpotFragment::class.java, CityFragment::class.java, SubFragment::class.java,
            WallpaperFragment::class.java, DailyFragment::class.java, MineFragment::class.java), shown)
        // The loop ends on the last of the six tabs, so that tab, at index 5, must be the one left
        // selected.
        assertTrue(tabs.getChildAt(5).isSelected)
    }

    @Test
    fun homeTilesOpenTheirScreensAndABannerIsShown() {
        for ((tile, type) in listOf(R.id.ll_func1 to 1, R.id.ll_func2 to 2)) {
            activity.findViewById<View>(tile).performClick()
            val intent = nextStarted(activity)
            assertEquals(SubAct::class.java.name, intent.target())
            // Both tiles open SubAct, and only the VIDEO_TYPE extra, 1 or 2, tells them apart; the
            // default 0 makes a missing extra fail.
            assertEquals(type, intent.getIntExtra(SubAct.VIDEO_TYPE, 0))
        }
        val links = listOf(R.id.ll_func3, R.id.sc_ll1, R.id.sc_ll2, R.id.iv_func5, R.id.iv_func6, R.id.iv_func7).map {
            activity.findViewById<View>(it).performClick()
            val intent = nextStarted(activity)
            assertEquals(WebPage::class.java.name, intent.target())
            intent.getStringExtra("data:link")!!
        }
        // Six distinct strings mean no two of the six tiles lead to the same page.
        assertEquals(6, links.toSet().size)
        assertTrue(links[5].endsWith("9e84198e-0ef6-4848-b7c8-194361eaf9ce"))
        val banner = activity.findViewById<FrameLayout>(R.id.ad_container1)
        // The banner may appear only after later work on the main thread, so the condition goes to
        // settle instead of being checked at once.
        assertTrue(settle { banner.childCount > 0 })
    }
}
