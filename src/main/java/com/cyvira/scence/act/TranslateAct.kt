/*
 * Only shows the act_translate layout and adds no fragment, listener or data of its own.
 */
package com.cyvira.scence.act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyvira.scence.R

class TranslateAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_translate)
    }
}
