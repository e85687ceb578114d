/*
 * Hosts SubFragment, copying the int intent extra VIDEO_TYPE into the fragment's arguments under
 * the same key.
 */
package com.cyvira.scence.act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyvira.scence.R

class SubAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_skill)
        supportFragmentManager.beginTransaction()
            .add(R.id.fm_container, SubFragment().apply {
                arguments = Bundle().apply {
                    // A missing extra becomes 1, so the fragment shows its first list.
                    putInt(VIDEO_TYPE, intent.getIntExtra(VIDEO_TYPE, 1))
                }
            })
            .commit()
    }

    companion object {
        /**
         * One key names both the intent extra and the fragment argument.
         */
        const val VIDEO_TYPE = "video_type"
    }

}
