/*
 * Binds a mixed RecyclerView feed whose rows are either express ads or video entries, and picks
 * each row's layout from its wrapper's type code through the nested delegate. Type 1 rows hold a
 * TTNativeExpressAd. It is moved into the row's container and rendered, and it is taken out of the
 * list when the user dislikes it. Other rows hold a VideoItem, shown as a title and a Glide-loaded
 * cover, and a tap opens WebPage with its title and link. The delegate and convert must agree on
 * the codes 1, 2 and 3 registered in EdMultiTypeDelegate.
 */
package com.cyvira.scence.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvira.scence.R
import com.cyvira.scence.act.WebPage
import com.cyvira.scence.ad.FeedAdWrap
import com.cyvira.scence.model.VideoItem

class CommonFeedAdapter(data: MutableList<FeedAdWrap>) :
    BaseDelegateMultiAdapter<FeedAdWrap, BaseViewHolder>(data = data) {

    /**
     * The delegate has to be in place before any row is bound, since it supplies each row's view
     * type and layout.
     */
    init {
        setMultiTypeDelegate(EdMultiTypeDelegate())
    }

    /**
     * Returns the adapter's own backing list, so a caller that changes it must also notify the
     * adapter.
     */
    fun getList() = data;

    /**
     * Branches on the holder's view type, which the delegate took from item.type, so the cast of
     * item.data in each branch relies on that code matching the payload class.
     */
    override fun convert(holder: BaseViewHolder, item: FeedAdWrap) {
        if (holder.itemViewType == 1) {
            val adData = item.data as TTNativeExpressAd
            val adContainer = holder.getView<FrameLayout>(R.id.feed_ad_container)
            // The dislike callback needs the adapter's context to be an Activity; any other
            // context fails this cast.
            adData.setDislikeCallback(context as Activity,
                object : TTAdDislike.DislikeInteractionCallback {
                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        // Clearing the container first drops the ad view at once. remove(item)
                        // then takes the wrapper out of the list and notifies the adapter, so
                        // later rows shift up.
                        adContainer.removeAllViews()
                        remove(item)
                    }

                    override fun onCancel() {
                    }

                    override fun onShow() {
                    }
                })
            val adView = adData.expressAdView
            // An Android View can have only one parent, so an ad view still attached to an earlier
            // container is detached first; addView would otherwise throw.
            if (adView.parent != null) {
                val viewGroup: ViewGroup = adView.parent as ViewGroup
                viewGroup.removeAllViews()
            }
            // Empties whatever a recycled holder showed before this row's ad view is added.
            adContainer.removeAllViews()
            adContainer.addView(adData.expressAdView)
            // render() is called only after the ad view sits in the container.
            adData.render()
        } else if (holder.itemViewType == 3) {
            val itemInfo = item.data as VideoItem
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(context, WebPage::class.java)
                    // Same extra keys as SkillAdapter, so both lists start WebPage with identical
                    // extras.
                    intent.putExtra("data:title", itemInfo.title)
                    intent.putExtra("data:link", itemInfo.link)
                    context.startActivity(intent)
                }

            })
            holder.getView<TextView>(R.id.title4).text = itemInfo.title
            Glide.with(context)
                .load(itemInfo.cover)
                .into(holder.getView(R.id.cover4))
        } else {
            // Any code other than 1 and 3 lands here; among the registered types that is only 2.
            val itemInfo = item.data as VideoItem
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(context, WebPage::class.java)
                    intent.putExtra("data:title", itemInfo.title)
                    intent.putExtra("data:link", itemInfo.link)
                    context.startActivity(intent)
                }

            })
            holder.getView<TextView>(R.id.title).text = itemInfo.title
            Glide.with(context)
                .load(itemInfo.cover)
                .into(holder.getView(R.id.cover))
        }
    }

    /**
     * Reads the view type from the wrapper itself rather than deriving it from position.
     */
    class EdMultiTypeDelegate : BaseMultiTypeDelegate<FeedAdWrap>() {
        init {
            // Registers type 1 to item_feed_ad, 2 to skill_view_layout and 3 to
            // skill_view_layout3.
            addItemType(1, R.layout.item_feed_ad)
            addItemType(2, R.layout.skill_view_layout)
            addItemType(3, R.layout.skill_view_layout3)
        }

        /**
         * Position only selects the wrapper, and getType ignores pos. For example, a wrapper with
         * type 3 at position 0 still gets skill_view_layout3.
         */
        override fun getItemType(data: List<FeedAdWrap>, position: Int): Int {
            return getType(position, data[position])
        }

        private fun getType(pos: Int, item: FeedAdWrap): Int{
            return item.type
        }
    }

}
