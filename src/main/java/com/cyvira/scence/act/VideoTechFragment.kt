/*
 * Shows a two-column grid in a VideoAdapter filled from PDataProvider.getAllPData, with a banner
 * from AdSdk placed in the layout's ad_container. All setup happens in onViewCreated, so the list
 * and the banner request are redone each time the view is recreated.
 */
package com.cyvira.scence.act

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.cyvira.scence.R
import com.cyvira.scence.ad.AdSdk
import com.cyvira.scence.model.PDataProvider
import com.cyvira.scence.widget.VideoAdapter

class VideoTechFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_video_tech, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("视频讲解")
        requireView().findViewById<RecyclerView>(R.id.video_list).isNestedScrollingEnabled =
            false

        requireView().findViewById<RecyclerView>(R.id.video_list).layoutManager =
            GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.video_list).adapter =
            VideoAdapter().apply {
                addData(PDataProvider.getAllPData())
            }

        // The banner is requested after the list is set up, into this fragment's own ad_container
        // frame.
        AdSdk.getInstance().showBanner(activity, requireView().findViewById<FrameLayout>(R.id.ad_container))

    }


}
