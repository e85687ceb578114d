/*
 * Builds the bottom tab row at run time from the main_tabs string array and swaps fragments in
 * main_container as titles are tapped. Titles and the tabs list pair up by index, so their order
 * must match. showTab is the one place that both marks the tapped title selected and replaces the
 * fragment.
 */
package com.cyvira.scence.act

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvira.scence.R
import com.cyvira.scence.ad.AdLoc
import com.cyvira.scence.main.CityFragment
import com.cyvira.scence.main.DailyFragment
import com.cyvira.scence.main.HotpotFragment
import com.cyvira.scence.main.MineFragment
import com.cyvira.scence.main.WallpaperFragment

/**
 * Launcher: a bottom row of text tabs, each showing one fragment in main_container.
 */
class MainActivity : AppCompatActivity() {

    /**
     * These are factories, not instances, so a fragment is built only when its tab is shown and
     * every visit gets a new one; the third passes VIDEO_TYPE 3 to SubFragment.
     */
    private val tabs: List<() -> Fragment> = listOf(
        { HotpotFragment() },
        { CityFragment() },
        { SubFragment().apply { arguments = Bundle().apply { putInt(SubAct.VIDEO_TYPE, 3) } } },
        { WallpaperFragment() },
        { DailyFragment() },
        { MineFragment() },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val row = findViewById<LinearLayout>(R.id.main_tabs)
        resources.getStringArray(R.array.main_tabs).forEachIndexed { index, title ->
            row.addView(TextView(this).apply {
                text = title
                gravity = Gravity.CENTER
                setTextColor(resources.getColorStateList(R.color.tab_text, theme))
                setOnClickListener { showTab(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // that was already shown.
        if (savedInstanceState == null) {
            showTab(0)
        }
        // Fills AdNet.gdInfo, which the ad rules read.
        AdLoc.getLocation(this) {}
    }

    private fun showTab(index: Int) {
        val row = findViewById<LinearLayout>(R.id.main_tabs)
        for (i in 0 until row.childCount) {
            row.getChildAt(i).isSelected = i == index
        }
        // replace drops whatever fragment is showing, so tapping the current tab also swaps in a
        // fresh copy.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, tabs[index]())
            .commit()
    }
}
