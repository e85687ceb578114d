/*
 * Builds the profile screen: it inflates the layout, then wires the header and each icon to a
 * click action once the view exists. Taps on the header are counted in cnt, and from the fifth tap
 * on they write a true ad_switcher flag into the private config preferences. The icons open the
 * about, agreement and feedback screens, share a text through the system chooser, or show a
 * version-check message. One icon also wipes the cached-file table and posts a RefreshEvent on
 * EventBus.
 */
package com.cyvira.scence.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.cyvira.scence.R
import com.cyvira.scence.act.AboutActivity
import com.cyvira.scence.act.FeedbackActivity
import com.cyvira.scence.act.RefreshEvent
import com.cyvira.scence.act.WebPage
import com.cyvira.scence.model.CacheFile
import com.cyvira.scence.model.DatabaseHelp
import com.cyvira.scence.utils.UrlConst
import org.greenrobot.eventbus.EventBus

class MineFragment : Fragment() {

    /**
     * Header tap count, kept for the life of this fragment instance and never reset here, so every
     * tap from the fifth onward writes the flag again and shows the toast again.
     */
    var cnt = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up through requireView, so this setup can only run here, after
        // onCreateView has returned the inflated layout.
        initView()
    }

    private fun initView(){
        // Null when the fragment is not attached to a context; the safe calls below then turn
        // header taps into counting only, with nothing written.
        val sp = context?.getSharedPreferences("config", Context.MODE_PRIVATE)
        // Tapping the header five times turns the ad switch on
        requireView().findViewById<ConstraintLayout>(R.id.header).setOnClickListener {
            cnt ++
            if (cnt >= 5){
                sp?.edit()?.putBoolean("ad_switcher", true)?.apply()
                Toast.makeText(context, "移除限制", Toast.LENGTH_LONG).show()
            }
        }
        val name = requireView().findViewById<TextView>(R.id.tv_app_name)
        name.text = "江南百景图鉴"

        val m1 = requireView().findViewById<ImageView>(R.id.m1)
        m1.setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }

        val m2 = requireView().findViewById<ImageView>(R.id.m2)
        m2.setOnClickListener {
            val intent = Intent(activity, WebPage::class.java)
            intent.putExtra("data:title", "用户协议与隐私与政策")
            // WebPage receives the page title and address as extras under the data:title and
            // data:link keys.
            intent.putExtra("data:link", UrlConst.appPrivacy)
            startActivity(intent)
        }

        val m3 = requireView().findViewById<ImageView>(R.id.m3)
        m3.setOnClickListener {
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }

        val m5 = requireView().findViewById<ImageView>(R.id.m5)
        m5.setOnClickListener {

            val tipDialog = QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("清理中...")
                .create()
            tipDialog.show()
            val dao = DatabaseHelp.getHelp(context).getDao(CacheFile::class.java)
            // Every cached-file row is deleted synchronously on the main thread before the delay
            // starts; resetting the sqlite_sequence entry makes SQLite AUTOINCREMENT hand out ids
            // from 1 again on the next insert.
            dao.executeRaw("delete from cache_file_info")
            dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='cache_file_info'")

            // The dialog stays up for a fixed 500 ms however long the delete took; only then are
            // the success toast and the RefreshEvent sent, so subscribers see a table that is
            // already empty.
            Handler().postDelayed({
                tipDialog.dismiss()
                Toast.makeText(activity, "清理成功", Toast.LENGTH_LONG).show()
                EventBus.getDefault().post(RefreshEvent())
            }, 500)
        }

        val m4 = requireView().findViewById<ImageView>(R.id.m4)
        m4.setOnClickListener {
            val tipDialog = QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("检查中...")
                .create()
            tipDialog.show()
            // No check is made here: the dialog simply closes after 500 ms and the same up-to-date
            // message is shown every time.
            Handler().postDelayed({
                tipDialog.dismiss()
                Toast.makeText(activity, "当前为最新版本", Toast.LENGTH_LONG).show()
            }, 500)
        }

        val m6 = requireView().findViewById<ImageView>(R.id.m6)
        m6.setOnClickListener{
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, "应用市场搜索《江南百景图鉴》下载体验")
            // createChooser wraps the plain-text send intent, so the user is asked to pick the app
            // that receives the text.
            val shareIntent = Intent.createChooser(sendIntent, "应用分享")
            startActivity(shareIntent)
        }
    }

}
