/*
 * Robolectric tests for the daily tab, where a ViewPager2 shows DailyAdapter pages loaded from the
 * stub server. start opens tab 4 and waits up to 10 s for at least seven entries. It then gives
 * each entry's sound a 250 ms duration with no preparation delay in ShadowMediaPlayer, and
 * collects every player shadow as it is created. The tests tap the first page's player and read
 * those shadows.
 */
package com.cyvira.scence

import android.media.MediaPlayer
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvira.scence.main.DailyAdapter
import com.cyvira.scence.model.DailyInfo
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import java.io.IOException
import java.time.LocalDate
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DailyTest {
    private lateinit var adapter: DailyAdapter
    private lateinit var pager: ViewPager2
    /**
     * The create listener fills this in creation order, so players[0] belongs to the first tap.
     */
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

    /**
     * The pager's first child is its inner RecyclerView, whose first child is the page at position
     * 0.
     */
    private fun page(): View = (pager.getChildAt(0) as RecyclerView).getChildAt(0)

    @Test
    fun sevenPagesNewestFirstEachWithPictureAndBlurredBackground() {
        settle(500)
        val today = LocalDate.now()
        // Entries run from today back six days, newest first: index 0 uses today's date, index 6
        // the date six days earlier.
        assertEquals((0L..6L).map { "http://open.iciba.com/dsapi/tts/${today.minusDays(it)}.wav" }, adapter.data.map { it.tts })
        assertEquals(7, adapter.data.size)
        assertTrue(settle { page().findViewById<ImageView>(R.id.daily_picture).drawable != null })
        assertTrue(settle { page().findViewById<ImageView>(R.id.daily_picture_bg).drawable != null })
        assertEquals(View.VISIBLE, page().findViewById<View>(R.id.player).visibility)
        // Replacing page 0 with a null sound must hide its player button.
        adapter.setData(0, DailyInfo(null, adapter.data[0].fenxiang_img))
        settle(100)
        assertEquals(View.GONE, page().findViewById<View>(R.id.player).visibility)
    }

    @Test
    fun eachTapPlaysTheSoundAndAsksForAnInterstitial() {
        repeat(3) { page().findViewById<View>(R.id.player).performClick() }
        assertEquals(3, players.size)
        assertEquals(DataSource.toDataSource(adapter.data[0].tts), players[0].dataSource)
        assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Each tap is expected to release the previous player, which ShadowMediaPlayer reports as
        // END, leaving only the newest STARTED.
        assertEquals(listOf(State.END, State.END, State.STARTED), players.map { it.state })
    }

    @Test
    fun aSlowOrUnreachableSoundNeitherHoldsNorCrashesTheTap() {
        val source = DataSource.toDataSource(adapter.data[0].tts)
        // Gives page 0's sound a 3000 ms preparation delay, so a tap that waited for it would hold
        // the main thread.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(250, 3000))
        val before = SystemClock.uptimeMillis()
        page().findViewById<View>(R.id.player).performClick()
        assertTrue(SystemClock.uptimeMillis() - before < 3000)
        // Running 3 s of main-looper time lets the delayed preparation finish, after which the
        // player starts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(State.STARTED, players[0].state)
        // The next player for this source throws IOException on setDataSource, yet the tap still
        // counts in clickCnt.
        ShadowMediaPlayer.addException(source, IOException("unreachable"))
        page().findViewById<View>(R.id.player).performClick()
        assertEquals(2, adapter.clickCnt)
    }

    @Test
    fun aFailedFetchEndsTheChainWithoutACrash() {
        val errors = mutableListOf<Throwable>()
        // Catches errors RxJava would route to its global handler. reset restores the default
        // before asserting, so nothing leaks into later tests.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        StubServer.dailyDown = true
        val failed = mainTab(4).findViewById<ViewPager2>(R.id.daily_vp).adapter as DailyAdapter
        settle(1000)
        RxJavaPlugins.reset()
        assertEquals(0, failed.data.size)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun withAdsOpenTapsTwoAndFiveShowARewardedAdInstead() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("ad_switcher", true).commit()
        val played = (1..5).map {
            val before = players.size
            page().findViewById<View>(R.id.player).performClick()
            players.size > before
        }
        // Taps two and five show a rewarded ad instead of creating a player; clickCnt still counts
        // all five.
        assertEquals(listOf(true, false, true, true, false), played)
        assertEquals(5, adapter.clickCnt)
    }
}
