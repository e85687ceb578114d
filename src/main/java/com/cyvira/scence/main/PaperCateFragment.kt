/*
 * Shows a two-column grid built from one of seven model lists, chosen by the img_type argument
 * read in onCreate. An interstitial ad may be requested when the view is created. onViewCreated
 * then builds a CateAdapter from the matching list, sets it on the RecyclerView and adds a top bar
 * whose back button finishes the host activity.
 */
package com.cyvira.scence.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.cyvira.scence.R
import com.cyvira.scence.ad.AdNet
import com.cyvira.scence.ad.AdSdk
import com.cyvira.scence.model.hangzhou
import com.cyvira.scence.model.huangsan
import com.cyvira.scence.model.jiaxing
import com.cyvira.scence.model.nanjing
import com.cyvira.scence.model.suzhou
import com.cyvira.scence.model.wuxi
import com.cyvira.scence.model.yangzhou
import com.cyvira.scence.widget.CateAdapter

class PaperCateFragment : Fragment() {

    private lateinit var findAdapter: CateAdapter
    var type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without a Bundle; a Bundle that
        // lacks img_type falls back to 1, the hangzhou list.
        type = requireArguments().getInt("img_type", 1)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The interstitial is requested before the layout is inflated, and only while
        // AdNet.adLimit is false.
        if (!AdNet.adLimit){
            AdSdk.getInstance().showNewInter(activity)
        }
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val skillList = requireView().findViewById<RecyclerView>(R.id.skill_list)
        skillList.layoutManager = GridLayoutManager(context, 2)
        // Values 1 to 7 each select one list; for example, type 3 gives wuxi. Any other value
        // gives an adapter over an empty list, so the grid shows nothing instead of failing.
        when (type) {
            1 -> findAdapter = CateAdapter(hangzhou)
            2 -> findAdapter = CateAdapter(suzhou)
            3 -> findAdapter = CateAdapter(wuxi)
            4 -> findAdapter = CateAdapter(nanjing)
            5 -> findAdapter = CateAdapter(jiaxing)
            6 -> findAdapter = CateAdapter(huangsan)
            7 -> findAdapter = CateAdapter(yangzhou)
            else -> findAdapter = CateAdapter(mutableListOf())
        }
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = findAdapter

        requireView().findViewById<QMUITopBar>(R.id.top_bar)
            .setTitle("精美壁纸")
        val backButton = requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
        backButton.setImageResource(R.drawable.back)
        // Back closes the whole host activity rather than just removing this fragment.
        backButton.setOnClickListener { activity?.finish() }
    }

}
