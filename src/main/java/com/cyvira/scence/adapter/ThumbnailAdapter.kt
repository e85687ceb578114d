/*
 * Shows one still frame per row from a list of video files, loaded through Glide's video decoder.
 * The frame's time comes from the row's position rather than from the file, so row n shows the
 * frame closest to n seconds into its own file.
 */
package com.cyvira.scence.adapter

import android.media.MediaMetadataRetriever

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvira.scence.R

import java.io.File
import java.util.concurrent.TimeUnit

class ThumbnailAdapter(data: MutableList<File>?) : BaseQuickAdapter<File, BaseViewHolder>(R.layout.adapter_thumbnail, data) {
    //两帧之间间隔为1s,多取几帧
    private val FRAME_INTERVAL_TIME_S = 1

    /**
     * Worked example: a row at layout position 3 asks for 3 × 1 = 3 s, which toMicros turns into
     * 3,000,000 µs.
     */
    override fun convert(helper: BaseViewHolder, item: File) {

        //seek到当前帧，并且缓存带有帧号的key
        val requestOptions = RequestOptions.frameOf(TimeUnit.SECONDS.toMicros((helper.layoutPosition * FRAME_INTERVAL_TIME_S).toLong()))
        //设置OPTION
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // RESOURCE keeps the decoded frame on disk rather than the source video.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        // Keeps Glide from applying the view's scale-type transformation to the frame.
        requestOptions.dontTransform()

        Glide.with(context)
                .load(item)
                .apply(requestOptions)
                .into(helper.getView(R.id.video_thumb))
    }
}
