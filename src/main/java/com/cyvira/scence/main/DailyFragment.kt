/*
 * Fills a ViewPager2 with daily entries by requesting one per calendar day, starting today and
 * stepping backwards. Each response is appended to the adapter and triggers the next earlier day's
 * request, so the requests run one after another until seven entries are held.
 */
package com.cyvira.scence.main

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.cyvira.scence.R
import com.cyvira.scence.model.DailyInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date

import rxhttp.wrapper.param.RxHttp

class DailyFragment : Fragment() {

    var adapter: DailyAdapter? = null
    /**
     * Holds only the latest request; since each request starts after the previous one finishes,
     * disposing this cancels whichever one is still pending.
     */
    private var request: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_daily, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result is delivered through the main-thread scheduler, so it arrives after this
        // method returns and the adapter below is already in place.
        loadData(0)
        adapter = DailyAdapter(ArrayList<DailyInfo>())
        requireView().findViewById<ViewPager2>(R.id.daily_vp).adapter = adapter
    }

    private fun getDateOffset(offset: Int): String {
        // Takes today minus offset whole days, in the default time zone; for example, offset 2
        // gives the date two days ago.
        val date = Date(System.currentTimeMillis() - offset * DateUtils.DAY_IN_MILLIS)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun loadData(offset: Int) {
        request = RxHttp.get("http://open.iciba.com/dsapi/?date=${getDateOffset(offset)}")
            .asClass(DailyInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dailyInfo ->
                adapter?.addData(dailyInfo)
                // Keep fetching earlier days until seven entries are loaded
                if (adapter?.data!!.size < 7) {
                    // The current entry count becomes the next day offset, so the requests cover
                    // offsets 0 to 6. A failed request only prints its error, which ends the
                    // chain.
                    loadData(adapter?.data!!.size)
                }
            }, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        request?.dispose()
    }

}
