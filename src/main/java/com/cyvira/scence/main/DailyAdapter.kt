/*
 * Binds full-page daily entries: a sharp picture, a blurred copy of the same image behind it, and
 * a play button for the entry's tts audio. The picture is fetched twice through Glide, once
 * straight into the view and once as a downloaded file that Blurry decodes and blurs into the
 * background view. Taps on the play button share one counter across all rows, which decides
 * between showing a reward ad and showing an interstitial followed by playback. Only one
 * MediaPlayer is kept, in lastPlayer, and it is replaced on each tap that plays.
 */
package com.cyvira.scence.main

import android.app.Activity
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvira.scence.R
import com.cyvira.scence.ad.AdSdk
import com.cyvira.scence.model.DailyInfo

import java.io.File
import java.io.IOException

import jp.wasabeef.blurry.Blurry

class DailyAdapter(data: MutableList<DailyInfo>?) :
    BaseQuickAdapter<DailyInfo, BaseViewHolder>(R.layout.daily_page_layout, data) {
    /**
     * Counts play taps across every row, not per item. It only goes up, so the modulo in onClick
     * cycles through 0, 1 and 2.
     */
    var clickCnt = 0
    /**
     * Holds the player from the last tap that played, so the next one can release it.
     */
    private var lastPlayer: MediaPlayer? = null

    override fun convert(holder: BaseViewHolder, item: DailyInfo) {
        val player = holder.getView<ImageView>(R.id.player)
        // Hides the button when tts is null or empty, so only entries with an audio source reach
        // the player code.
        player.visibility = if (item.tts == null || item.tts!!.isEmpty()) View.GONE else View.VISIBLE
        holder.getView<ImageView>(R.id.player).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Trace with ads open: tap 1 sees 0, so it shows an interstitial and plays; tap 2
                // sees 1, shows the reward ad and returns without playing; tap 3 sees 2 and plays
                // again. With ads closed, the reward step is skipped and every tap plays.
                if (clickCnt % 3 == 1) {
                    if (AdSdk.getInstance().isAdOpen()) {
                        AdSdk.getInstance().showReward(context as Activity)
                        // The counter is bumped here too, because the return skips the increment
                        // at the end.
                        clickCnt += 1
                        return
                    }
                }
                // Reached on every tap that doesn't take the reward branch, before the audio is
                // set up.
                AdSdk.getInstance().showInterAd(context as Activity)
                // Each tap releases the previous player and prepares a new one in the background,
                // starting it once the source is ready; a source that can't be opened plays nothing.
                lastPlayer?.release()
                val mediaPlayer: MediaPlayer = MediaPlayer()
                lastPlayer = mediaPlayer
                // The listener is attached before prepareAsync, so it is in place when preparation
                // finishes.
                mediaPlayer.setOnPreparedListener { it.start() }
                try {
                    mediaPlayer.setDataSource(item.tts)
                    mediaPlayer.prepareAsync()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                clickCnt += 1;
            }
        })
        // The sharp image goes straight into daily_picture; the request below is separate and only
        // fetches the same URL as a file.
        Glide.with(context)
            .load(item.fenxiang_img)
            .into(holder.getView(R.id.daily_picture))
        // preload() fetches without a view target, so the blurred background is set only from
        // onResourceReady.
        Glide.with(context)
            .downloadOnly()
            .load(item.fenxiang_img)
            .addListener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide, and the background view is
                    // not touched.
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // sampling(10) shrinks the bitmap by that factor before blurring, after the
                    // file has been decoded in full.
                    Blurry.with(context)
                        .sampling(10)
                        .from(BitmapFactory.decodeFile(resource?.absolutePath))
                        .into(holder.getView(R.id.daily_picture_bg))
                    // false lets Glide finish the request normally after the blur is drawn.
                    return false
                }
            }).preload()


    }
}
