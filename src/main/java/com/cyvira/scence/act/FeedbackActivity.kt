/*
 * A feedback form with a back button. On submit, blank text keeps the screen open with a prompting
 * toast, and any other text shows a thank-you toast and closes the screen.
 */
package com.cyvira.scence.act

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBar
import com.cyvira.scence.R

class FeedbackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_feedback)
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("意见反馈")
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
            setImageResource(R.drawable.back)
            setOnClickListener { finish() }
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // isBlank counts whitespace-only input, such as three spaces, as empty, so it takes
            // the prompting branch.
            if (findViewById<EditText>(R.id.et_content).text.isBlank()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
