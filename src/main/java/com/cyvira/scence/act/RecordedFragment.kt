/*
 * Shows one of several fixed lists in a vertical RecyclerView, choosing both the list and its
 * adapter from the integer stored in the fragment arguments under "rec_type". onCreate reads that
 * value before any view exists, so onViewCreated can use it to pick the adapter and the top bar
 * title. The back button in the top bar finishes the hosting activity rather than popping this
 * fragment.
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
import com.cyvira.scence.model.HJMX
import com.cyvira.scence.model.HJWJD
import com.cyvira.scence.model.JQJS
import com.cyvira.scence.model.KBXJ
import com.cyvira.scence.model.NDRJB
import com.cyvira.scence.widget.Film2Adapter
import com.cyvira.scence.widget.FilmAdapter

class RecordedFragment : Fragment() {

    /**
     * Replaced in onCreate; getInt returns 0 when the key is missing, and 0 or any value outside
     * 1..5 falls to the else branch, a FilmAdapter over KBXJ.
     */
    var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when no arguments Bundle was set, so the
        // creator must always supply one.
        type = requireArguments().getInt("rec_type")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_recorded, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.record_list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.record_list).isNestedScrollingEnabled = false
        // Types 1 to 3 use Film2Adapter and types 4 and 5 use FilmAdapter; JQJS and HJWJD are
        // constructed anew here, while the other sources are passed as they stand.
        requireView().findViewById<RecyclerView>(R.id.record_list).adapter = when (type) {
            1 -> Film2Adapter(KBXJ)
            2 -> Film2Adapter(NDRJB)
            3 -> Film2Adapter(HJMX)
            4 -> FilmAdapter(JQJS())
            5 -> FilmAdapter(HJWJD())
            else -> FilmAdapter(KBXJ)
        }
        requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
            .setOnClickListener {
                activity?.finish()
            }
        // Only types 1 to 4 set a title here; type 5 and any other value leave the top bar title
        // unchanged.
        when (type) {
            1 -> requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("火锅食谱")
            2 -> requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("食疗养生")
            3 -> requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("烹饪技巧")
            4 -> requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("火锅店铺榜")
        }

    }


}
