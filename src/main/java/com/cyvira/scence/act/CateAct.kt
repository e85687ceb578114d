/*
 * Hosts a PaperCateFragment in fm_container and forwards the intent's "img_type" extra, 1 when
 * absent, as the fragment's "img_type" argument.
 */
package com.cyvira.scence.act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyvira.scence.R
import com.cyvira.scence.main.PaperCateFragment

class CateAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_skill)
        supportFragmentManager.beginTransaction()
            .add(R.id.fm_container, PaperCateFragment().apply {
                arguments = Bundle().apply {
                    // Passed through arguments rather than a constructor, so the value survives
                    // the system recreating the fragment.
                    putInt("img_type", intent.getIntExtra("img_type", 1))
                }
            })
            .commit()
    }
}
