/*
 * Robolectric tests follow a picture from the home tab's camera button to the result screen. Each
 * test resets static state with freshHost and registers a RefreshEvents counter on the default
 * EventBus, which stop unregisters. A camera tap can request permissions, show an ad dialog or
 * start CameraActivity. CameraActivity fires the image-capture intent and turns the returned
 * bitmap into a JPEG file, whose path reaches PictureResultActivity under IMG_PATH. That screen
 * records a CacheFile row, posts a refresh event and can copy the picture to the gallery.
 */
package com.cyvira.scence

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import com.cyvira.scence.act.CameraActivity
import com.cyvira.scence.act.MainActivity
import com.cyvira.scence.ad.AdNet
import com.cyvira.scence.ad.GDInfo
import com.cyvira.scence.main.PictureResultActivity
import com.cyvira.scence.model.CacheFile
import com.cyvira.scence.model.DatabaseHelp
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    private val events = RefreshEvents()

    @Before
    fun start() {
        // This must run before registering or building activities, so that the ad flags, the
        // preference cache and the stub servers start from the same defaults in every test.
        freshHost()
        EventBus.getDefault().register(events)
    }

    @After
    fun stop() = EventBus.getDefault().unregister(events)

    private fun home(): MainActivity {
        val activity = mainTab(0)
        // Clears the intents queued while the tab opened, so the asserts below see only what the
        // camera tap starts.
        shadowOf(activity).clearNextStartedActivities()
        return activity
    }

    private fun camera(activity: Activity) = activity.findViewById<View>(R.id.btn_camera).performClick()

    @Test
    fun firstCameraTapShowsARewardedAdWhenAdsAreOpenAndNotLimited() {
        val activity = home()
        // Switches ads on in the "config" preferences. Together with a known location and the
        // lifted limit below, the first tap is expected to show an ad dialog instead of the
        // camera.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("ad_switcher", true).commit()
        AdNet.gdInfo = GDInfo().apply { city = "温州市"; province = "浙江省" }
        AdNet.adLimit = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        camera(activity)
        // settle polls the main looper for up to 5000 ms until a dialog is showing.
        assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertNull(shadowOf(activity).nextStartedActivity)
        camera(activity)
        // With no condition, settle runs the looper for the whole 200 ms, giving the second tap
        // time to start the camera.
        settle(200)
        assertEquals(CameraActivity::class.java.name, nextStarted(activity).target())
    }

    @Test
    fun grantedPermissionsOpenTheCameraWhoseJpegReachesTheResult() {
        val activity = home()
        // Granting both permissions up front skips the request, so one tap goes straight to
        // CameraActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        camera(activity)
        settle(200)
        assertEquals(CameraActivity::class.java.name, nextStarted(activity).target())

        val cameraAct = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // Setting up CameraActivity is expected to have launched the capture intent for a result
        // already.
        val capture = shadowOf(cameraAct).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // Hands the bitmap back as the "data" extra, the small-picture form of a capture result,
        // under the capture intent's request code.
        shadowOf(cameraAct).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        val result = nextStarted(cameraAct)
        assertEquals(PictureResultActivity::class.java.name, result.target())
        val file = File(result.getStringExtra(PictureResultActivity.IMG_PATH)!!)
        assertTrue(file.length() > 0)
        // A JPEG stream starts with 0xFF, the first byte of its start-of-image marker, so this
        // checks that the bitmap was saved as JPEG.
        assertEquals(0xFF.toByte(), file.readBytes()[0])
        assertTrue(cameraAct.isFinishing)

        val cancelled = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val cancelledCapture = shadowOf(cancelled).nextStartedActivityForResult.intent
        // Drops the capture intent from the queue, so the null check below sees only activities
        // started after the cancel.
        shadowOf(cancelled).clearNextStartedActivities()
        shadowOf(cancelled).receiveResult(cancelledCapture, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(cancelled).nextStartedActivity)
        assertTrue(cancelled.isFinishing)
    }

    @Test
    fun refusedPermissionsOfferTheSettingsPage() {
        val activity = home()
        camera(activity)
        settle(100)
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
        // Answers every requested permission with PERMISSION_DENIED, one entry per name, as after
        // a refusal.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        settle(100)
        val dialog = ShadowDialog.getLatestDialog() as QMUIDialog
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains("请打开相关相机和存储权限保证正常使用"))
        val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.parse("package:" + activity.packageName))
        // Gives the app-details settings intent an activity to resolve to in Robolectric's package
        // manager.
        shadowOf(activity.packageManager).addResolveInfoForIntent(settings, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.settings"; name = "Details" }
        })
        dialog.window!!.decorView.findViewWithText("确定").performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(activity).action)
    }

    /**
     * Returns the first view under this one whose text matches; first() throws if none does.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }

    /**
     * The "from" extra is only put when from is given, so the default call leaves it absent.
     */
    private fun result(path: String, from: Int? = null): PictureResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PictureResultActivity::class.java)
            .putExtra(PictureResultActivity.IMG_PATH, path)
        from?.let { intent.putExtra("from", it) }
        return Robolectric.buildActivity(PictureResultActivity::class.java, intent).setup().get()
    }

    /**
     * Writes a 40×30 JPEG at quality 90 to p.jpg in filesDir, overwriting it on each call.
     */
    private fun photo(): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "p.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }

    @Test
    fun pictureResultRecordsThePictureAndSaveCopiesIt() {
        val path = photo()
        val activity = result(path)
        assertTrue(settle { activity.findViewById<ImageView>(R.id.result_cover).drawable != null })
        val rows = DatabaseHelp.getHelp(activity).getDao(CacheFile::class.java).queryForAll()
        assertEquals(listOf(path), rows.map { it.filePath })
        assertEquals(0, rows[0].type)
        // The time must read as four-digit year, month and day joined by dashes, a space, then
        // hour, minute and second joined by colons.
        assertTrue(rows[0].time!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        assertEquals(1, events.count)

        activity.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("保存成功请在相册查看", ShadowToast.getTextOfLatestToast())
        // Saving is expected to broadcast a media-scanner request for the same path and insert
        // into MediaStore's external images table.
        val scan = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
        assertEquals(path, scan.data!!.path)
        assertTrue(shadowOf(activity.contentResolver).insertStatements.any { it.uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) })
        assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
    }

    @Test
    fun pictureResultFromTheRecordsIsNotRecordedAgain() {
        // With "from" set to 0, the picture is shown without adding a row or posting an event.
        val activity = result(photo(), from = 0)
        assertEquals(0L, DatabaseHelp.getHelp(activity).getDao(CacheFile::class.java).countOf())
        assertEquals(0, events.count)
    }
}
