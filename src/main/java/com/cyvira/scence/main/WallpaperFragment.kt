/*
 * Fills a wallpaper browsing screen from lists returned by AssetUtil.getWallpaper. initEvent loads
 * chosen entries of each list into image tiles with Glide, and each tile's click listener passes
 * the same entry to ImageAct through toSetPaper. The text links open CateAct with a numeric
 * img_type. onViewCreated runs initEvent first, then requests banner ads for two containers,
 * because every step needs requireView() to return the inflated layout.
 */
package com.cyvira.scence.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.cyvira.scence.R
import com.cyvira.scence.act.CateAct
import com.cyvira.scence.act.ImageAct
import com.cyvira.scence.ad.AdSdk
import com.cyvira.scence.utils.AssetUtil

class WallpaperFragment : Fragment() {

    var isSub: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_wallpaper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to run here rather than in onCreate: requireView() throws IllegalStateException
        // until onCreateView has returned a view.
        initEvent()
        // The two banner requests are independent, one per container id, and both are made with
        // the hosting activity.
        AdSdk.getInstance().showBanner(activity, requireView().findViewById(R.id.ad_container))
        AdSdk.getInstance().showBanner(activity, requireView().findViewById(R.id.ad_container2))
    }

    /**
     * Opens the viewer for one picture string, sent under "data_image", with an empty string under
     * "data_title", so no title text is passed from this screen.
     */
    private fun toSetPaper(pic: String) {
        val intent = Intent(context, ImageAct::class.java);
        intent.putExtra("data_image", pic)
        intent.putExtra("data_title", "")
        context?.startActivity(intent)
    }

    // Each category shows three preview tiles; the "more" links open the full category.
    private fun initEvent() {
        // Every list read below must hold at least nine entries, because indices up to 8 are used;
        // a shorter list throws IndexOutOfBoundsException while the view is being set up.
        val wallPaper =AssetUtil.getWallpaper(activity);
        val dm=wallPaper.dm
        val fj=wallPaper.fj
        val mx=wallPaper.mx
        val xbsj=wallPaper.xbsj
        val qlyx=wallPaper.qlyx
        val jmds=wallPaper.jmds
        val hj=wallPaper.hj
        // Glide.with(this) ties each request to this fragment's lifecycle, so loads pause or
        // cancel when the fragment stops or is destroyed. The banner shows hj[8], and tapping it
        // opens that same entry.
        Glide.with(this).load(hj[8]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.banner_paper))
        requireView().findViewById<QMUIRadiusImageView2>(R.id.banner_paper).setOnClickListener {
            toSetPaper(hj[8])
        }


        // Setting listeners before the loads makes no difference: each lambda reads the list when
        // tapped, and the index it uses matches the index loaded into the same view. For example,
        // cv4 displays mx[6] and a tap opens mx[6].
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv4).setOnClickListener {
            toSetPaper(mx[6])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv5).setOnClickListener {
            toSetPaper(mx[7])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv6).setOnClickListener {
            toSetPaper(mx[8])
        }

        Glide.with(this).load(mx[6]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv4))
        Glide.with(this).load(mx[7]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv5))
        Glide.with(this).load(mx[8]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv6))

        // Same pattern for dm: tiles cv7 to cv9 map to indices 6, 7 and 8 in order.
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv7).setOnClickListener {
            toSetPaper(dm[6])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv8).setOnClickListener {
            toSetPaper(dm[7])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv9).setOnClickListener {
            toSetPaper(dm[8])
        }

        Glide.with(this).load(dm[6]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv7))
        Glide.with(this).load(dm[7]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv8))
        Glide.with(this).load(dm[8]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv9))

        // fj fills cv10 to cv12 with indices 6 to 8.
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv10).setOnClickListener {
            toSetPaper(fj[6])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv11).setOnClickListener {
            toSetPaper(fj[7])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv12).setOnClickListener {
            toSetPaper(fj[8])
        }

        Glide.with(this).load(fj[6]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv10))
        Glide.with(this).load(fj[7]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv11))
        Glide.with(this).load(fj[8]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv12))

        // xbsj fills cv13 to cv15 with indices 6 to 8.
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv13).setOnClickListener {
            toSetPaper(xbsj[6])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv14).setOnClickListener {
            toSetPaper(xbsj[7])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv15).setOnClickListener {
            toSetPaper(xbsj[8])
        }

        Glide.with(this).load(xbsj[6]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv13))
        Glide.with(this).load(xbsj[7]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv14))
        Glide.with(this).load(xbsj[8]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv15))

        // qlyx fills cv16 to cv18 with indices 6 to 8.
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv16).setOnClickListener {
            toSetPaper(qlyx[6])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv17).setOnClickListener {
            toSetPaper(qlyx[7])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv18).setOnClickListener {
            toSetPaper(qlyx[8])
        }

        Glide.with(this).load(qlyx[6]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv16))
        Glide.with(this).load(qlyx[7]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv17))
        Glide.with(this).load(qlyx[8]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv18))

        // cv19 is looked up as a plain ImageView. Both the click listener and the Glide target
        // need only ImageView behavior, so the layout view only has to be an ImageView or a
        // subclass of it.
        requireView().findViewById<ImageView>(R.id.cv19).setOnClickListener {
            toSetPaper(jmds[6])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv20).setOnClickListener {
            toSetPaper(jmds[7])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv21).setOnClickListener {
            toSetPaper(jmds[8])
        }

        Glide.with(this).load(jmds[6]).into(requireView().findViewById<ImageView>(R.id.cv19))
        Glide.with(this).load(jmds[7]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv20))
        Glide.with(this).load(jmds[8]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv21))


        // Unlike the other lists, hj supplies indices 1 to 3 here, and index 8 is already used by
        // the banner. Changing either set means keeping the listener index and the load index in
        // step.
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv44).setOnClickListener {
            toSetPaper(hj[1])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv55).setOnClickListener {
            toSetPaper(hj[2])
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cv66).setOnClickListener {
            toSetPaper(hj[3])
        }

        Glide.with(this).load(hj[1]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv44))
        Glide.with(this).load(hj[2]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv55))
        Glide.with(this).load(hj[3]).into(requireView().findViewById<QMUIRadiusImageView2>(R.id.cv66))



        // Each link starts CateAct with a fixed img_type number, and CateAct interprets that
        // number. Fragment.startActivity is used here, so the fragment must be attached when the
        // link is tapped.
        requireView().findViewById<TextView>(R.id.more2).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 2)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.more3).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 3)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.more4).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 4)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.more5).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 5)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.more6).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 6)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.more7).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 7)
            startActivity(intent)
        }

        // The id suffix does not match the value sent: more22 passes 8. The number CateAct
        // receives comes only from this literal.
        requireView().findViewById<TextView>(R.id.more22).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 8)
            startActivity(intent)
        }

    }
}
