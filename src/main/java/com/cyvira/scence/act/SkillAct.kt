/*
 * Hosts SkillFragment inside fm_container; setContentView runs first so that container exists when
 * the transaction commits.
 */
package com.cyvira.scence.act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyvira.scence.R

class SkillAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_skill)
        supportFragmentManager.beginTransaction()
            .add(R.id.fm_container, SkillFragment())
            .commit()
    }
}
