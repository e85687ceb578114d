/*
 * Rows show a bundled drawable straight from its resource id, without an image loader, and a tap
 * opens the rank's url in WebPage with an empty title. Film2Adapter reuses the same binding with
 * the item_film2 layout, which must also hold a film_image ImageView for getView to find.
 */
package com.cyvira.scence.widget

import android.content.Intent
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvira.scence.R
import com.cyvira.scence.act.Rank
import com.cyvira.scence.act.WebPage

/**
 * A row shows the rank's picture; a tap opens its page.
 */
open class FilmAdapter(data: MutableList<Rank>, layout: Int = R.layout.item_film) :
    BaseQuickAdapter<Rank, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: Rank) {
        holder.getView<ImageView>(R.id.film_image).setImageResource(item.image)
        holder.itemView.setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra("data:link", item.url)
            context.startActivity(intent)
        }
    }
}

class Film2Adapter(data: MutableList<Rank>) : FilmAdapter(data, R.layout.item_film2)
