/*
 * Shows a vertical list of rows loaded through AssetUtil.getSkill in the fragment_find layout,
 * topped by a back button that closes the hosting activity. The top bar is set up first, then the
 * layout manager, then the adapter, all in onViewCreated.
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
import com.cyvira.scence.utils.AssetUtil
import com.cyvira.scence.adapter.SkillAdapter

class SkillFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button's default image is replaced with R.drawable.back, and a tap finishes the
        // whole activity, not only this fragment.
        requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
            .apply {
                setImageResource(R.drawable.back)
                setOnClickListener {
                    activity?.finish()
                }
            }

        // A vertical LinearLayoutManager is required for the RecyclerView to lay out any rows from
        // the adapter.
        requireView().findViewById<RecyclerView>(R.id.skill_list).layoutManager =
            LinearLayoutManager(context)

        // Rows come from AssetUtil.getSkill with the current context. They are read once, each
        // time the view is created.
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter =
            SkillAdapter(AssetUtil.getSkill(context))


    }
}
