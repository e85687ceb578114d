/*
 * Shows one of three lists read through AssetUtil, chosen by an int argument, under a matching top
 * bar title. onCreate reads the argument before the view exists; onViewCreated then sets the
 * title, adds a back button, and builds a CommonFeedAdapter from the chosen list. Each item is
 * wrapped in a FeedAdWrap whose leading int depends on the type.
 */
package com.cyvira.scence.act

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.cyvira.scence.R
import com.cyvira.scence.ad.FeedAdWrap
import com.cyvira.scence.adapter.CommonFeedAdapter
import com.cyvira.scence.utils.AssetUtil

class SubFragment : Fragment() {
    /**
     * Replaced in onCreate; getInt returns 0 when the key is missing, and 0 or any value outside
     * 1..3 takes both else branches.
     */
    var type = 1
    /**
     * Null until onViewCreated, then holds the same adapter that is set on the list.
     */
    var feedAdapter: CommonFeedAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_learn, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no Bundle was set; SubAct always sets one.
        type = requireArguments().getInt(SubAct.VIDEO_TYPE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (type) {
            1 -> requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("江南魅力城市")
            2 -> requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("旅游攻略")
            3 -> requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("江南古镇")
            else -> requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("")
        }
        // Inside MainActivity the fragment is a tab, so no back button
        if (activity !is MainActivity) {
            requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
                .apply {
                    setImageResource(R.drawable.back)
                    setOnClickListener {
                        activity?.finish()
                    }
                }
        }

        requireView().findViewById<RecyclerView>(R.id.skill_list).layoutManager =
            LinearLayoutManager(context)

        // Type 1 wraps each item as FeedAdWrap(3, item), types 2 and 3 as FeedAdWrap(2, item); any
        // other type gets an empty list, so the screen shows an empty title and no rows.
        when (type) {
            1 -> {
                feedAdapter = CommonFeedAdapter(AssetUtil.getBJCity(activity)
                    .map { FeedAdWrap(3, it) }
                    .toMutableList())
            }
            2 -> {
                feedAdapter = CommonFeedAdapter(AssetUtil.getBJGL(activity)
                    .map { FeedAdWrap(2, it) }
                    .toMutableList())
            }
            3 -> {
                feedAdapter = CommonFeedAdapter(AssetUtil.getBJOldTown(activity)
                    .map { FeedAdWrap(2, it) }
                    .toMutableList())
            }
            else -> {
                feedAdapter = CommonFeedAdapter(mutableListOf())
            }
        }
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter =
            feedAdapter


    }
}
