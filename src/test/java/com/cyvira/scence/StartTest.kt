package com.cyvira.scence

import android.widget.LinearLayout
import com.cyvira.scence.act.MainActivity
import com.cyvira.scence.main.HotpotFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsTabRowAndHomeTab() {
        resetAdState()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(200)
        val tabs = activity.findViewById<LinearLayout>(R.id.main_tabs)
        assertEquals(listOf("首页", "城市", "古镇", "壁纸", "每日", "我的"), texts(tabs))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is HotpotFragment)
        val screen = texts(activity.findViewById(R.id.main_container))
        assertTrue(screen.toString(), screen.contains("十二首关于“江南”的古诗词赏析"))
        assertTrue(screen.contains("十二首描写江南的古诗词，风景旧曾谙，画船听雨眠"))
    }
}
