/*
 * Previews an image file whose path arrives in the intent, records it in the cached-file table,
 * and lets the user copy it into the device gallery. onCreate loads the file with Glide, calls
 * cacheData, and wires a save button. That button shows an interstitial, inserts the image through
 * MediaStore and then requests a media scan. The class is also an express-ad listener: the first
 * loaded ad is rendered, it is shown as an interaction ad once rendering succeeds, and load errors
 * are ignored.
 */
package com.cyvira.scence.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.widget.QMUITopBar
import com.cyvira.scence.R
import com.cyvira.scence.act.BaseActivity
import com.cyvira.scence.act.RefreshEvent
import com.cyvira.scence.ad.AdSdk
import com.cyvira.scence.model.CacheFile
import com.cyvira.scence.model.CacheFileDao
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

class PictureResultActivity : BaseActivity(), TTAdNative.NativeExpressAdListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_result)

        val backButton = findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
        backButton.setImageResource(R.drawable.back)
        backButton.setOnClickListener { finish() }

        findViewById<QMUITopBar>(R.id.top_bar)
            .setTitle("图片预览")

        // The path extra under IMG_PATH is required; if it is missing, the !! throws and the
        // activity fails to open.
        val imagePath = this.intent.getStringExtra(IMG_PATH)!!
        Glide.with(this).load(File(imagePath)).into(findViewById<ImageView>(R.id.result_cover))

        cacheData(imagePath)

        findViewById<TextView>(R.id.btn_save).setOnClickListener {
            AdSdk.getInstance().showInterAd(this)

            // The toast is shown only once the copy into the gallery has been made.
            try {
                // insertImage copies the file into the media store and returns null when it
                // cannot, so a failed save shows no message; a missing file throws
                // FileNotFoundException, which is only logged.
                if (MediaStore.Images.Media.insertImage(contentResolver, imagePath, File(imagePath).name, null) != null) {
                    ToastUtils.s(this,"保存成功请在相册查看")
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // The scan request is sent whether or not the insert succeeded, and it points at the
            // original file path.
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(File(imagePath))
                )
            )
        }

    }

    companion object {
        /**
         * Intent extra key under which callers must pass the image path.
         */
        const val IMG_PATH = "data:image_path"
    }

    private fun cacheData(path: String){
        // The image is recorded only when the from extra is absent (default -1) or negative. For
        // example, a caller passing from = 0 gets a preview with no new row, while a call with no
        // extra adds a row of type 0 stamped with the current local time and then posts a
        // RefreshEvent.
        val from = this.intent.getIntExtra("from", -1)
        if (from < 0) {
            val cacheFile = CacheFile()
            cacheFile.filePath = path
            cacheFile.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            cacheFile.type = 0
            CacheFileDao(this).add(cacheFile)
            EventBus.getDefault().post(RefreshEvent())
        }
    }

    override fun onNativeExpressAdLoad(ttNativeExpressAds: MutableList<TTNativeExpressAd>?) {
        // A null or empty list means there is no ad to show.
        if (ttNativeExpressAds == null || (ttNativeExpressAds.size <= 0)) {
            return
        }
        val ttNativeExpressAd = ttNativeExpressAds[0]
        ttNativeExpressAd.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
            override fun onAdDismiss() {

            }

            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // The ad is displayed only after rendering succeeds; the other interaction
                // callbacks are left empty.
                ttNativeExpressAd.showInteractionExpressAd(this@PictureResultActivity)
            }

        })

        // render starts the rendering, and onRenderSuccess above shows the ad when it finishes.
        ttNativeExpressAd.render()
    }

    // 请求广告失败回调
    override fun onError(code: Int, message: String?) {}


}
