/*
 * Hosts a RecordedFragment in fm_container and forwards the intent's "rec_type" extra, 0 when
 * absent, as the fragment's "rec_type" argument.
 */
package com.cyvira.scence.act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyvira.scence.R

class RecordedAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_skill)
        supportFragmentManager.beginTransaction()
            .add(R.id.fm_container, RecordedFragment().apply {
                arguments = Bundle().apply {
                    putInt("rec_type", intent.getIntExtra("rec_type", 0))
                }
            })
            .commit()
    }
}
