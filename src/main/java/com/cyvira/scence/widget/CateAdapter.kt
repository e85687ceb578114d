/*
 * Uses each picture address twice: Glide loads it into cate_image, and the row's click listener
 * passes the same address to ImageAct with an empty title.
 */
package com.cyvira.scence.widget

import android.content.Intent
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvira.scence.R
import com.cyvira.scence.act.ImageAct

/**
 * One picture per row; a tap opens it in ImageAct.
 */
class CateAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cate, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView(R.id.cate_image))
        // The listener is set again at every bind, so a recycled row opens the address it
        // currently shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ImageAct::class.java)
            intent.putExtra("data_image", item)
            intent.putExtra("data_title", "")
            context.startActivity(intent)
        }
    }
}
