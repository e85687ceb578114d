/*
 * Shows Skill entries in skill_view_layout, one row per item, each with its time, title and a
 * Glide-loaded cover. Tapping a row starts WebPage with the item's title and link in the
 * "data:title" and "data:link" extras.
 */
package com.cyvira.scence.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvira.scence.R
import com.cyvira.scence.act.WebPage
import com.cyvira.scence.model.Skill

class SkillAdapter(data: MutableList<Skill>?) :
    BaseQuickAdapter<Skill, BaseViewHolder>(R.layout.skill_view_layout, data) {
    override fun convert(holder: BaseViewHolder, item: Skill) {
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(context, WebPage::class.java)
                intent.putExtra("data:title", item.title)
                intent.putExtra("data:link", item.link)
                context.startActivity(intent)
            }

        })
        holder.getView<TextView>(R.id.time).text = item.time
        holder.getView<TextView>(R.id.title).text = item.title
        Glide.with(context)
            .load(item.cover)
            .into(holder.getView(R.id.cover))
    }
}
