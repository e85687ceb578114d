/*
 * Robolectric tests for the list screens: the SubAct lists, WebPage, SkillAct, VideoTechAct,
 * RecordedAct with its rec_type variants, TranslateAct's ranking and ThumbnailAdapter rows.
 * Screens are launched with int extras. Their RecyclerView is then laid out at a fixed size, so
 * rows exist as child views to read and tap. Row taps are expected to start WebPage with the row's
 * link in "data:link", and the top bar's back item finishes the screen.
 */
package com.cyvira.scence

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.SingleRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvira.scence.act.Rank
import com.cyvira.scence.act.RecordedAct
import com.cyvira.scence.act.SkillAct
import com.cyvira.scence.act.SubAct
import com.cyvira.scence.act.TranslateAct
import com.cyvira.scence.act.VideoTechAct
import com.cyvira.scence.act.WebPage
import com.cyvira.scence.adapter.ThumbnailAdapter
import com.cyvira.scence.model.HJMX
import com.cyvira.scence.model.KBXJ
import com.cyvira.scence.model.NDRJB
import com.cyvira.scence.model.PDataProvider
import com.cyvira.scence.widget.Film2Adapter
import com.cyvira.scence.widget.FilmAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    @Before
    fun start() {
        freshHost()
    }

    /**
     * Starts activity T with each pair as an int extra, runs it through setup and lets the looper
     * run 100 ms for late data.
     */
    private inline fun <reified T : AppCompatActivity> launch(vararg extras: Pair<String, Int>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), T::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        val activity = Robolectric.buildActivity(T::class.java, intent).setup().get()
        settle(100)
        return activity
    }

    /**
     * Measures with unspecified specs and lays out at 1080×5000, so the RecyclerView binds enough
     * rows for getChildAt to find them.
     */
    private fun list(activity: AppCompatActivity, id: Int) = activity.findViewById<RecyclerView>(id).also {
        it.measure(0, 0)
        it.layout(0, 0, 1080, 5000)
    }

    /**
     * Assumes the list's adapter is a BaseQuickAdapter; any other adapter fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun items(activity: AppCompatActivity, id: Int) =
        (list(activity, id).adapter as BaseQuickAdapter<Any, *>).data

    @Test
    fun subListsGiveTitleRowsAndOpenTheirPage() {
        val titles = listOf("江南魅力城市", "旅游攻略", "江南古镇", "")
        val rowViews = listOf(R.id.title4, R.id.title, R.id.title, null)
        // Types 1, 2, 3 and 7 are checked against the title and first-row view at the same index.
        // Type 7 has an empty title and no rows, so its row check is skipped.
        for ((index, type) in listOf(1, 2, 3, 7).withIndex()) {
            val activity = launch<SubAct>(SubAct.VIDEO_TYPE to type)
            assertEquals(titles[index], topBar(activity).title.toString())
            val rows = list(activity, R.id.skill_list)
            assertEquals(if (type == 7) 0 else 3, rows.adapter!!.itemCount)
            rowViews[index]?.let { assertNotNull(rows.getChildAt(0).findViewById<View>(it)) }
        }
        val activity = launch<SubAct>(SubAct.VIDEO_TYPE to 2)
        // The second row of type 2 opens WebPage with that row's title and link.
        list(activity, R.id.skill_list).getChildAt(1).performClick()
        val page = nextStarted(activity)
        assertEquals(WebPage::class.java.name, page.target())
        assertEquals("周庄两日游", page.getStringExtra("data:title"))
        assertEquals("https://docs.example/guide/2", page.getStringExtra("data:link"))
        tapBack(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun subListInsideMainActivityHasNoBackButton() {
        val activity = mainTab(2)
        assertEquals("江南古镇", topBar(activity).title.toString())
        // Inside MainActivity the top bar has no back item, so the lookup returns null.
        assertNull(topBar(activity).findViewById<View>(R.id.qmui_topbar_item_left_back))
    }

    @Test
    fun webPageShowsTitleAndLoadsLink() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPage::class.java)
            .putExtra("data:title", "西湖").putExtra("data:link", "https://docs.example/xihu")
        val activity = Robolectric.buildActivity(WebPage::class.java, intent).setup().get()
        assertEquals("西湖", topBar(activity).title.toString())
        // lastLoadedUrl is what ShadowWebView recorded from loadUrl.
        assertEquals("https://docs.example/xihu", shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        tapBack(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skillListShowsAssetRowsAndBackFinishes() {
        val activity = launch<SkillAct>()
        val rows = list(activity, R.id.skill_list)
        assertEquals(3, rows.adapter!!.itemCount)
        // texts reads visible TextViews in layout order: the row's title, then its date.
        assertEquals(listOf("如何拍好园林", "2026-01-01"), texts(rows.getChildAt(0)))
        tapBack(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoLessonsShowGridAndBanner() {
        val activity = launch<VideoTechAct>()
        assertEquals("名师指导", topBar(activity).title.toString())
        // The fragment in fm_container has its own top bar, separate from the activity's.
        val inner = activity.findViewById<View>(R.id.fm_container).findViewById<com.qmuiteam.qmui.widget.QMUITopBar>(R.id.top_bar)
        assertEquals("视频讲解", inner.title.toString())
        val grid = list(activity, R.id.video_list)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(PDataProvider.getAllPData().size, grid.adapter!!.itemCount)
        grid.getChildAt(0).performClick()
        assertEquals("https://docs.example/video/garden", nextStarted(activity).getStringExtra("data:link"))
        // The banner counts as shown once its container holds a child view.
        assertTrue(settle { activity.findViewById<FrameLayout>(R.id.ad_container).childCount > 0 })
        tapBack(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recordedTypesPickListAdapterAndTitle() {
        // Each triple gives a rec_type, the expected list items (null skips the check) and the top
        // bar title. Types 5 and 9 expect an empty title, and type 9 still lists KBXJ.
        val expected = listOf(
            Triple(1, KBXJ, "火锅食谱"), Triple(2, NDRJB, "食疗养生"), Triple(3, HJMX, "烹饪技巧"),
            Triple(4, null, "火锅店铺榜"), Triple(5, null, ""), Triple(9, KBXJ, ""),
        )
        for ((type, ranks, title) in expected) {
            val activity = launch<RecordedAct>("rec_type" to type)
            val adapter = list(activity, R.id.record_list).adapter!!
            // Only types 1 to 3 use Film2Adapter, yet every type's adapter is a FilmAdapter.
            assertEquals(type in 1..3, adapter is Film2Adapter)
            assertTrue(adapter is FilmAdapter)
            ranks?.let { assertEquals(it, items(activity, R.id.record_list)) }
            // A null title counts as empty.
            assertEquals(title, topBar(activity).title?.toString() ?: "")
        }
        val activity = launch<RecordedAct>("rec_type" to 4)
        list(activity, R.id.record_list).getChildAt(1).performClick()
        assertEquals("https://docs.example/docs/jqjs2", nextStarted(activity).getStringExtra("data:link"))
        tapBack(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rankingListShowsTenRanksInOrder() {
        val activity = launch<TranslateAct>()
        val ranks = items(activity, R.id.record_list).map { it as Rank }
        // The ten ranks keep their order, numbered 1 to 10 in their links.
        assertEquals((1..10).map { "https://docs.example/docs/rank$it" }, ranks.map { it.url })
        assertEquals(R.drawable.r1, ranks[0].image)
        list(activity, R.id.record_list).getChildAt(2).performClick()
        assertEquals("https://docs.example/docs/rank3", nextStarted(activity).getStringExtra("data:link"))
    }

    @Test
    fun thumbnailRowAsksForTheFrameAtItsSecond() {
        val activity = launch<SkillAct>()
        val rows = list(activity, R.id.skill_list)
        // Swaps in a ThumbnailAdapter over four copies of one file; the second layout below binds
        // its rows.
        rows.adapter = ThumbnailAdapter(MutableList(4) { File("clip.mp4") })
        list(activity, R.id.skill_list)
        val frames = (0 until 4).map {
            val view = rows.getChildAt(it).findViewById<ImageView>(R.id.video_thumb)
            // Glide keeps the running request in the view's tag under
            // glide_custom_view_target_tag. Reflection reads the request's private requestOptions.
            val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as SingleRequest<*>
            val options = SingleRequest::class.java.getDeclaredField("requestOptions")
                .apply { isAccessible = true }.get(request) as BaseRequestOptions<*>
            options.options.get(VideoDecoder.TARGET_FRAME)
        }
        // TARGET_FRAME is in microseconds, so row i asks for i seconds: row 2 gives 2 × 1,000,000
        // = 2,000,000.
        assertEquals(listOf(0L, 1_000_000L, 2_000_000L, 3_000_000L), frames)
    }
}
