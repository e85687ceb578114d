/*
 * Robolectric tests covering ad positions, hourly limits, fallbacks, location lookup and a feed ad
 * row, each run against a SkillAct built fresh in start() after freshHost(). settings() writes a
 * positions JSON to a temp file and points StubServer.adSettings at it, and stop() restores the
 * earlier path after every test. Ads shown as dialogs are counted through ShadowDialog, and checks
 * that depend on callbacks go through settle.
 */
package com.cyvira.scence

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.cyvira.scence.act.SkillAct
import com.cyvira.scence.ad.AdLoc
import com.cyvira.scence.ad.AdNet
import com.cyvira.scence.ad.AdNewConfig
import com.cyvira.scence.ad.AdPosConst
import com.cyvira.scence.ad.AdSdk
import com.cyvira.scence.ad.GDInfo
import com.cyvira.scence.adapter.CommonFeedAdapter
import com.cyvira.scence.ad.FeedAdWrap
import com.cyvira.scence.model.VideoItem
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var activity: SkillAct
    /**
     * Captured when the test object is made, before any test changes it, so stop() can put it
     * back.
     */
    private val defaultSettings: Path = StubServer.adSettings

    @Before
    fun start() {
        freshHost()
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views such as skill_list exist.
        activity = Robolectric.buildActivity(SkillAct::class.java).setup().get()
    }

    @After
    fun stop() {
        StubServer.adSettings = defaultSettings
    }

    private fun settings(positions: String) {
        val file = File.createTempFile("adpos", ".json")
        // For example, passing "4": {...} yields {"localBlock": true, "positions": {"4": {...}}},
        // so only the listed entries exist.
        file.writeText("""{"localBlock": true, "positions": {$positions}}""")
        StubServer.adSettings = file.toPath()
    }

    private fun place(city: String, province: String) {
        // Sets AdNet.gdInfo with only city and province filled in; the tests read AdNet.adLimit
        // after the next position lookup.
        AdNet.gdInfo = GDInfo().apply { this.city = city; this.province = province }
    }

    private fun position(adType: Int): AdNewConfig.AdID? {
        // Wrapped in an array so a null position can be told apart from no answer yet: answer
        // stays null until the callback runs, then holds [null] or [id].
        var answer: Array<AdNewConfig.AdID?>? = null
        AdNet.getAdPos(adType) { answer = arrayOf(it) }
        assertTrue(settle { answer != null })
        return answer!![0]
    }

    /**
     * ShadowDialog's record starts empty in each test, so this count is cumulative within one
     * test.
     */
    private fun shownAds() = ShadowDialog.getShownDialogs().size

    @Test
    fun positionsComeFromTheServerAndTheAddressDecidesTheLimit() {
        // With the default settings, the interstitial's main position is on platform 2, its
        // fallback id is tt-inter, and the limit starts on.
        val inter = position(AdPosConst.INTER)!!
        assertEquals(2, inter.mainPosId.platform)
        assertEquals("tt-inter", inter.fallbackPosId.posId)
        assertTrue(AdNet.adLimit)
        // Only the first pair is expected to lift the limit; the same province with an empty city
        // keeps it on, as do the other two pairs.
        val limits = listOf("温州市" to "浙江省", "深圳市" to "广东省", "苏州市" to "江苏省", "" to "浙江省").map { (city, province) ->
            place(city, province)
            position(AdPosConst.INTER)
            AdNet.adLimit
        }
        assertEquals(listOf(false, true, true, true), limits)
        // With no address known at all, the limit is expected on again.
        AdNet.gdInfo = null
        position(AdPosConst.INTER)
        assertTrue(AdNet.adLimit)
    }

    @Test
    fun limitedInterstitialsShowAtMostOnceAnHour() {
        AdSdk.getInstance().showInterAd(activity)
        assertTrue(settle { shownAds() == 1 })
        AdSdk.getInstance().showInterAd(activity)
        settle(500)
        assertEquals(1, shownAds())
        // Moves the stored INTER time back 61 minutes, just past an hour, so the next request may
        // show again.
        SPUtils.getInstance().put("INTER", System.currentTimeMillis() - 61 * 60 * 1000)
        AdSdk.getInstance().showInterAd(activity)
        assertTrue(settle { shownAds() == 2 })
        // With the limit turned off by hand, two quick requests both show: 2 + 2 gives 4 dialogs.
        place("温州市", "浙江省")
        AdNet.adLimit = false
        repeat(2) { AdSdk.getInstance().showInterAd(activity) }
        assertTrue(settle { shownAds() == 4 })
    }

    @Test
    fun aFailedMainPositionFallsBackOnce() {
        AdSdk.getInstance().showInterAd(activity)
        assertTrue(settle { shownAds() == 1 })
        // The first interstitial's text names tt-inter, the default fallback id.
        assertEquals(listOf("广告 tt-inter"), texts(ShadowDialog.getLatestDialog().window!!.decorView))
        // Entry "3" gets empty ids on both sides, and entry "1002" gets an empty main id with
        // tt-video as fallback; the calls below show which entry each method uses.
        settings(""""3": {"mainPosId": {"platform": 1, "posId": ""}, "fallbackPosId": {"platform": 2, "posId": ""}},
            "1002": {"mainPosId": {"platform": 2, "posId": ""}, "fallbackPosId": {"platform": 1, "posId": "tt-video"}}""")
        // Clearing the default preferences removes the INTER time, so the hour limit cannot be
        // what blocks the next request.
        SPUtils.getInstance().clear()
        AdSdk.getInstance().showInterAd(activity)
        settle(500)
        // Still one dialog, because the interstitial's main and fallback ids both fail.
        assertEquals(1, shownAds())
        AdSdk.getInstance().showNewInter(activity)
        assertTrue(settle { shownAds() == 2 })
        // showNewInter is expected to fall back once, to tt-video, after its empty main id.
        assertEquals(listOf("广告 tt-video"), texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun aMissingNativePositionFallsBackToTheBanner() {
        val native = FrameLayout(activity)
        AdSdk.getInstance().showBanner(activity, native)
        assertTrue(settle { native.childCount > 0 })
        // Under the default settings, the container gets a view whose text names gdt-native.
        assertEquals(listOf("广告 gdt-native"), texts(native))
        // Only entry "4" remains, so the next showBanner is expected to find no native position
        // and fill the container from tt-banner instead.
        settings(""""4": {"mainPosId": {"platform": 1, "posId": "tt-banner", "openAppId": "tt"}}""")
        val banner = FrameLayout(activity)
        AdSdk.getInstance().showBanner(activity, banner)
        assertTrue(settle { banner.childCount > 0 })
        assertEquals(listOf("广告 tt-banner"), texts(banner))
    }

    private fun locate(): Array<Address?>? {
        var answer: Array<Address?>? = null
        // Uses the same array wrapping as position(); settle's result is not asserted here, so
        // locate() returns null if no answer arrived.
        AdLoc.getLocation(activity) { answer = arrayOf(it) }
        settle(2000) { answer != null }
        return answer
    }

    /** The device's geocoder: Hangzhou for any place. */
    @Implements(Geocoder::class)
    class HangzhouGeocoder {
        /**
         * Ignores maxResults and copies the coordinates into the address, so the test can check
         * them after the lookup.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOf(
            Address(java.util.Locale.CHINA).apply { locality = "杭州市"; adminArea = "浙江省"; this.latitude = latitude; this.longitude = longitude })
    }

    @Test
    @Config(shadows = [HangzhouGeocoder::class])
    fun grantedLocationGivesTheDeviceAddress() {
        // Grants both location permissions first, then enables GPS and sets a fix at 30.25,
        // 120.16, which the geocoder shadow turns into its fixed address.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = activity.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.25; longitude = 120.16 })
        assertEquals("杭州市", locate()!![0]!!.locality)
        // The lookup is expected to copy the address into AdNet.gdInfo as well, longitude
        // included.
        assertEquals("浙江省", AdNet.gdInfo.province)
        assertEquals(120.16, AdNet.gdInfo.longitude, 0.001)
    }

    @Test
    fun refusedOrNoLocationFallsToTheIpLookupWhoseFailureStillAnswers() {
        // This first call only raises a permission request, which is checked at the end for fine
        // location.
        AdLoc.getLocation(activity) {}
        val asked = shadowOf(activity).lastRequestedPermission
        var answer: Array<Address?>? = null
        AdLoc.getLocation(activity) { answer = arrayOf(it) }
        val second = shadowOf(activity).lastRequestedPermission
        // Denying every permission of the second request is expected to lead to the IP lookup,
        // whose failure must still answer with null.
        activity.onRequestPermissionsResult(second.requestCode, second.requestedPermissions,
            IntArray(second.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(settle(3000) { answer != null })
        assertNull(answer!![0])
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Granted but with no provider fix, the lookup still answers null, and gdInfo stays null.
        assertNull(locate()!![0])
        assertNull(AdNet.gdInfo)
    }

    @Test
    fun feedAdRowHoldsTheAdViewAndADislikeRemovesIt() {
        var ad: TTNativeExpressAd? = null
        // The ad!! below needs the load listener to have run before loadBannerExpressAd returns.
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(AdSlot.Builder().setCodeId("feed").build(),
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {}
                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>) { ad = ads[0] }
            })
        // The ad wrapper sits at position 1, after one video row.
        val adapter = CommonFeedAdapter(mutableListOf(FeedAdWrap(2, VideoItem("乌镇", "https://docs.example/town/1")), FeedAdWrap(1, ad!!)))
        val list = activity.findViewById<RecyclerView>(R.id.skill_list)
        list.adapter = adapter
        // Measuring and laying out by hand at 1080 by 3000 makes the RecyclerView bind its rows,
        // so that getChildAt(1) exists.
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        val container = list.getChildAt(1).findViewById<FrameLayout>(R.id.feed_ad_container)
        assertEquals(ad!!.expressAdView, container.getChildAt(0))
        // A click on the ad view is expected to act as a dislike: the container empties, and only
        // the video row remains in the adapter.
        ad!!.expressAdView.performClick()
        assertEquals(0, container.childCount)
        assertEquals(listOf("乌镇"), adapter.getList().map { (it.data as VideoItem).title })
    }
}
