/*
 * Binds VideoItems to skill_view_layout rows: the title text, a Glide-loaded cover, and a tap that
 * opens the item's link in WebPage titled with the item's title. Built with a layout only, the
 * adapter starts with no data, so items must be supplied later.
 */
package com.cyvira.scence.widget

import android.content.Intent
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvira.scence.R
import com.cyvira.scence.act.WebPage
import com.cyvira.scence.model.VideoItem

class VideoAdapter : BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.skill_view_layout) {
    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        holder.getView<TextView>(R.id.title).text = item.title
        Glide.with(context).load(item.cover).into(holder.getView(R.id.cover))
        holder.itemView.setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", item.title)
            intent.putExtra("data:link", item.link)
            context.startActivity(intent)
        }
    }
}
