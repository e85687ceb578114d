package com.cyvira.scence

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvira.scence.main.DailyAdapter
import com.cyvira.scence.model.DailyInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DailyTest {
    private lateinit var adapter: DailyAdapter
    private lateinit var pager: ViewPager2
    private val players = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun start() {
        freshHost()
        val activity = mainTab(4)
        pager = activity.findViewById(R.id.daily_vp)
        adapter = pager.adapter as DailyAdapter
        assertTrue(settle(10000) { adapter.data.size >= 7 })
        adapter.data.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.tts), ShadowMediaPlayer.MediaInfo(250, 0)) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow: ShadowMediaPlayer -> players.add(shadow) }
    }

    private fun page(): View = (pager.getChildAt(0) as RecyclerView).getChildAt(0)

    @Test
    fun sevenPagesNewestFirstEachWithPictureAndBlurredBackground() {
        settle(500)
        val today = LocalDate.now()
        assertEquals((0L..6L).map { "http://open.iciba.com/dsapi/tts/${today.minusDays(it)}.wav" }, adapter.data.map { it.tts })
        assertEquals(7, adapter.data.size)
        assertTrue(settle { page().findViewById<ImageView>(R.id.daily_picture).drawable != null })
        assertTrue(settle { page().findViewById<ImageView>(R.id.daily_picture_bg).drawable != null })
        assertEquals(View.VISIBLE, page().findViewById<View>(R.id.player).visibility)
        adapter.setData(0, DailyInfo(null, adapter.data[0].fenxiang_img))
        settle(100)
        assertEquals(View.GONE, page().findViewById<View>(R.id.player).visibility)
    }

    @Test
    fun eachTapPlaysTheSoundAndAsksForAnInterstitial() {
        repeat(3) { page().findViewById<View>(R.id.player).performClick() }
        assertEquals(3, players.size)
        assertTrue(players.all { it.state == ShadowMediaPlayer.State.STARTED })
        assertEquals(DataSource.toDataSource(adapter.data[0].tts), players[0].dataSource)
        assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
    }

    @Test
    fun withAdsOpenTapsTwoAndFiveShowARewardedAdInstead() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("ad_switcher", true).commit()
        val played = (1..5).map {
            val before = players.size
            page().findViewById<View>(R.id.player).performClick()
            players.size > before
        }
        assertEquals(listOf(true, false, true, true, false), played)
        assertEquals(5, adapter.clickCnt)
    }
}
