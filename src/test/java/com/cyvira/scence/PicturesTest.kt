/*
 * Robolectric tests follow pictures from the city tab and the wallpaper tab to a category grid,
 * then on to the image screen that sets the wallpaper. A city cover or "more" link starts CateAct
 * with an img_type extra, and CateAct's grid shows that type's picture list. A grid tap starts
 * ImageAct with the picture in data_image, and ImageAct's button hands that picture to
 * WallpaperManager. One test checks that CateAct's interstitial depends on AdNet's location and
 * limit flags.
 */
package com.cyvira.scence

import android.app.WallpaperManager
import android.content.Intent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvira.scence.act.CateAct
import com.cyvira.scence.act.ImageAct
import com.cyvira.scence.ad.AdNet
import com.cyvira.scence.ad.GDInfo
import com.cyvira.scence.model.nanjing
import com.cyvira.scence.utils.AssetUtil
import com.cyvira.scence.widget.CateAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PicturesTest {
    @Before
    fun start() {
        freshHost()
    }

    /**
     * Builds CateAct for one img_type and runs it through setup.
     */
    private fun cate(type: Int): CateAct {
        val intent = Intent(RuntimeEnvironment.getApplication(), CateAct::class.java).putExtra("img_type", type)
        return Robolectric.buildActivity(CateAct::class.java, intent).setup().get()
    }

    @Test
    fun citiesShowNamesAndCoversOpenTheirCategory() {
        val activity = mainTab(1)
        // Only visible TextViews count, read in layout order.
        assertEquals(listOf("杭州", "苏州", "无锡", "南京", "嘉兴", "黄山", "扬州"), texts(activity.findViewById(R.id.main_container)))
        val covers = listOf(R.id.cover1, R.id.cover2, R.id.cover3, R.id.cover4, R.id.cover5, R.id.cover6, R.id.cover7)
        assertTrue(settle { covers.all { activity.findViewById<ImageView>(it).drawable != null } })
        val types = covers.map {
            activity.findViewById<ImageView>(it).performClick()
            val intent = nextStarted(activity)
            assertEquals(CateAct::class.java.name, intent.target())
            // getIntExtra falls back to 0, so a missing extra fails the comparison below.
            intent.getIntExtra("img_type", 0)
        }
        // Covers one to seven open img_type 1 to 7, in the same order.
        assertEquals((1..7).toList(), types)
    }

    @Test
    fun categoryGridShowsTheCityPicturesAndOpensOne() {
        val activity = cate(4)
        settle(100)
        assertEquals("精美壁纸", topBar(activity).title.toString())
        val grid = activity.findViewById<RecyclerView>(R.id.skill_list)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // Type 4 shows the nanjing list.
        assertEquals(nanjing, (grid.adapter as CateAdapter).data)
        // Lays the grid out so its rows exist as children before the tap.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 2000)
        grid.getChildAt(2).performClick()
        val intent = nextStarted(activity)
        assertEquals(ImageAct::class.java.name, intent.target())
        assertEquals(nanjing[2], intent.getStringExtra("data_image"))
        // Type 8 gives an empty grid.
        assertEquals(0, cate(8).findViewById<RecyclerView>(R.id.skill_list).adapter!!.itemCount)
        tapBack(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun categoryAsksForTheNewInterstitialOnlyWhenAdsAreNotLimited() {
        cate(1)
        settle(500)
        // Under freshHost's defaults (no location, ad limit on), no dialog appears.
        assertNull(ShadowDialog.getLatestDialog())
        AdNet.gdInfo = GDInfo().apply { city = "温州市"; province = "浙江省" }
        AdNet.adLimit = false
        cate(1)
        assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
    }

    @Test
    fun wallpaperTilesOpenTheirOwnPictureAndMoreOpensCategories() {
        val activity = mainTab(3)
        val paper = AssetUtil.getWallpaper(activity)
        // Maps each tile to the list and index its picture comes from; the banner, for example,
        // must open paper.hj[8].
        val tiles = mapOf(
            R.id.banner_paper to paper.hj[8], R.id.cv4 to paper.mx[6], R.id.cv5 to paper.mx[7], R.id.cv6 to paper.mx[8],
            R.id.cv7 to paper.dm[6], R.id.cv9 to paper.dm[8], R.id.cv11 to paper.fj[7], R.id.cv13 to paper.xbsj[6],
            R.id.cv18 to paper.qlyx[8], R.id.cv19 to paper.jmds[6], R.id.cv21 to paper.jmds[8],
            R.id.cv44 to paper.hj[1], R.id.cv55 to paper.hj[2], R.id.cv66 to paper.hj[3],
        )
        for ((tile, picture) in tiles) {
            activity.findViewById<ImageView>(tile).performClick()
            val intent = nextStarted(activity)
            assertEquals(ImageAct::class.java.name, intent.target())
            assertEquals(picture, intent.getStringExtra("data_image"))
        }
        val types = listOf(R.id.more2, R.id.more3, R.id.more4, R.id.more5, R.id.more6, R.id.more7, R.id.more22).map {
            activity.findViewById<TextView>(it).performClick()
            nextStarted(activity).getIntExtra("img_type", 0)
        }
        // The seven "more" links open img_type 2 to 8, in order.
        assertEquals((2..8).toList(), types)
        assertTrue(settle { listOf(R.id.ad_container, R.id.ad_container2).all { activity.findViewById<FrameLayout>(it).childCount > 0 } })
    }

    @Test
    fun setWallpaperShowsPictureAndSetsIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageAct::class.java)
            .putExtra("data_image", "file:///android_asset/pic/3.png").putExtra("data_title", "壁纸")
        val activity = Robolectric.buildActivity(ImageAct::class.java, intent).setup().get()
        assertEquals("壁纸", topBar(activity).title.toString())
        assertTrue(settle { activity.findViewById<ImageView>(R.id.image).drawable != null })
        val wallpaper = shadowOf(WallpaperManager.getInstance(activity))
        // No system wallpaper is set before the tap.
        assertNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM))
        activity.findViewById<Button>(R.id.btn_set).performClick()
        // The test polls because the wallpaper may be set after the tap returns.
        assertTrue(settle { wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null })
        assertEquals(120, wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.width)
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast())
    }
}
