/*
 * Shows act_video_tech with a titled top bar and a back button, then adds VideoTechFragment into
 * fm_container.
 */
package com.cyvira.scence.act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBar
import com.cyvira.scence.R

class VideoTechAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_video_tech)
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("名师指导")
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
            setImageResource(R.drawable.back)
            setOnClickListener {
                // Back goes through onBackPressed, so the activity's normal back handling runs
                // instead of a direct finish.
                onBackPressed()
            }
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.fm_container, VideoTechFragment())
            .commit()

    }
}
