/*
 * Robolectric tests for the tab at index 5 and the About and Feedback screens it leads to. start
 * resets static state, registers a RefreshEvents counter on the default EventBus and opens the
 * tab; stop unregisters the counter. Header taps switch ads on, and menu rows start screens, share
 * or show toasts. The clear row empties the CacheFile table.
 */
package com.cyvira.scence

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.cyvira.scence.act.AboutActivity
import com.cyvira.scence.act.FeedbackActivity
import com.cyvira.scence.act.MainActivity
import com.cyvira.scence.act.WebPage
import com.cyvira.scence.ad.AdSdk
import com.cyvira.scence.model.CacheFile
import com.cyvira.scence.model.CacheFileDao
import com.cyvira.scence.model.DatabaseHelp
import com.cyvira.scence.utils.UrlConst
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val events = RefreshEvents()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        freshHost()
        EventBus.getDefault().register(events)
        activity = mainTab(5)
    }

    @After
    fun stop() = EventBus.getDefault().unregister(events)

    private fun tap(id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun fiveHeaderTapsOpenTheAds() {
        assertEquals("江南百景图鉴", activity.findViewById<TextView>(R.id.tv_app_name).text)
        // Four header taps change nothing and show no toast; only the fifth opens ads.
        repeat(4) { tap(R.id.header) }
        assertFalse(AdSdk.getInstance().isAdOpen())
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        tap(R.id.header)
        assertTrue(AdSdk.getInstance().isAdOpen())
        assertEquals("移除限制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun menuOpensAboutPrivacyFeedbackAndShare() {
        tap(R.id.m1)
        assertEquals(AboutActivity::class.java.name, nextStarted(activity).target())
        tap(R.id.m2)
        val privacy = nextStarted(activity)
        assertEquals(WebPage::class.java.name, privacy.target())
        assertEquals(UrlConst.appPrivacy, privacy.getStringExtra("data:link"))
        tap(R.id.m3)
        assertEquals(FeedbackActivity::class.java.name, nextStarted(activity).target())
        tap(R.id.m6)
        val chooser = nextStarted(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Sharing wraps an ACTION_SEND intent inside a chooser, under EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("江南百景图鉴"))
        tap(R.id.m4)
        // The version answer comes after a delay, so the looper runs 700 ms before the toast is
        // read.
        settle(700)
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearEmptiesTheCacheAndResetsItsSequence() {
        val dao = DatabaseHelp.getHelp(activity).getDao(CacheFile::class.java)
        // Two rows added through CacheFileDao to an empty table get ids 1 and 2.
        repeat(2) { CacheFileDao(activity).add(CacheFile().apply { filePath = "/p$it.jpg" }) }
        assertEquals(2, dao.queryForAll().last().id)
        tap(R.id.m5)
        // The table is emptied at once, while the toast only comes after the looper runs.
        assertEquals(0L, dao.countOf())
        settle(700)
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
        // Clearing posts exactly one RefreshEvent.
        assertEquals(1, events.count)
        val next = CacheFile().apply { filePath = "/next.jpg" }
        CacheFileDao(activity).add(next)
        // The next row gets id 1 again, so clearing also resets the id sequence; without that
        // reset it would get 3.
        assertEquals(1, next.id)
    }

    @Test
    fun aboutShowsNameAndVersion() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("江南百景图鉴", about.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("V1.0", about.findViewById<TextView>(R.id.tv_version).text)
        tapBack(about)
        assertTrue(about.isFinishing)
    }

    @Test
    fun feedbackRefusesEmptyTextAndThanksOtherwise() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // An empty text shows a toast and keeps the screen open. Any other text thanks the user
        // and finishes the screen.
        feedback.findViewById<Button>(R.id.btn_submit).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        feedback.findViewById<EditText>(R.id.et_content).setText("多些古镇")
        feedback.findViewById<Button>(R.id.btn_submit).performClick()
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }
}
