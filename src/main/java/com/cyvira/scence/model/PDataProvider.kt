/*
 * Returns a new mutable list of the same four VideoItems on each call, so callers may change it
 * without affecting later calls; the covers are bundled asset pictures.
 */
package com.cyvira.scence.model

object PDataProvider {
    fun getAllPData(): MutableList<VideoItem> = mutableListOf(
        VideoItem("园林之美", "https://docs.example/video/garden", "file:///android_asset/pic/9.png"),
        VideoItem("水乡古镇", "https://docs.example/video/town", "file:///android_asset/pic/10.png"),
        VideoItem("江南诗词", "https://docs.example/video/poem", "file:///android_asset/pic/11.png"),
        VideoItem("江南美食", "https://docs.example/video/food", "file:///android_asset/pic/12.png"),
    )
}
