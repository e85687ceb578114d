/*
 * Shows a fixed ranking of ten entries in a vertical RecyclerView, with no arguments and no title
 * handling. Each entry is a Rank that pairs a drawable with a web address, and the whole list is
 * built inline and handed to FilmAdapter once the view exists. Because the list is built in
 * onViewCreated, a fresh copy is made each time the view is recreated.
 */
package com.cyvira.scence.act

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvira.scence.R
import com.cyvira.scence.widget.FilmAdapter

class RecordedTabFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_recorded2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.record_list).layoutManager =
            LinearLayoutManager(context)
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent in the layout.
        requireView().findViewById<RecyclerView>(R.id.record_list).isNestedScrollingEnabled = false

        // The order written here is the display order, r1 first and r10 last; each image and url
        // must stay together in the same Rank, so reordering means moving whole entries.
        requireView().findViewById<RecyclerView>(R.id.record_list).adapter = FilmAdapter(
            mutableListOf(
                Rank(
                    image = R.drawable.r1,
                    url = "https://docs.example/docs/rank1",
                ),
                Rank(
                    image = R.drawable.r2,
                    url = "https://docs.example/docs/rank2",
                ),
                Rank(
                    image = R.drawable.r3,
                    url = "https://docs.example/docs/rank3",
                ),
                Rank(
                    image = R.drawable.r4,
                    url = "https://docs.example/docs/rank4",
                ),
                Rank(
                    image = R.drawable.r5,
                    url = "https://docs.example/docs/rank5",
                ),
                Rank(
                    image = R.drawable.r6,
                    url = "https://docs.example/docs/rank6",
                ),
                Rank(
                    image = R.drawable.r7,
                    url = "https://docs.example/docs/rank7",
                ),
                Rank(
                    image = R.drawable.r8,
                    url = "https://docs.example/docs/rank8",
                ),
                Rank(
                    image = R.drawable.r9,
                    url = "https://docs.example/docs/rank9",
                ),
                Rank(
                    image = R.drawable.r10,
                    url = "https://docs.example/docs/rank10",
                ),
            )
        )


    }


}
