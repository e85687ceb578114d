/*
 * Shows seven city cards, each with a fixed label, a cover image and a tap that opens CateAct. The
 * layout is inflated in onCreateView and wired in onViewCreated, where requireView() already has a
 * view to return. Covers come from index 1 of each city's list in the model package. Each card
 * passes its own number as the "img_type" extra, so the label, cover and number for a card must
 * stay in the same order.
 */
package com.cyvira.scence.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.cyvira.scence.R
import com.cyvira.scence.act.CateAct
import com.cyvira.scence.model.hangzhou
import com.cyvira.scence.model.suzhou
import com.cyvira.scence.model.wuxi
import com.cyvira.scence.model.nanjing
import com.cyvira.scence.model.jiaxing
import com.cyvira.scence.model.huangsan
import com.cyvira.scence.model.yangzhou

class CityFragment :Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fm_city,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs here rather than in onCreateView because requireView() throws until
        // onCreateView has returned a view.
        initView()
    }

    /**
     * Card i uses the ids city{i} and cover{i}. The label text, the model list and the img_type
     * number in slot i must all describe the same city.
     */
    private fun initView() {
        requireView().findViewById<TextView>(R.id.city1).text = "杭州"
        // Index 1 of each city's model list is read as the cover URL.
        Glide.with(this).load(hangzhou[1]).into(requireView().findViewById(R.id.cover1))

        // Glide.with(this) ties each load to this fragment's lifecycle, so pending loads stop when
        // the fragment is destroyed.
        requireView().findViewById<TextView>(R.id.city2).text = "苏州"
        Glide.with(this).load(suzhou[1]).into(requireView().findViewById(R.id.cover2))

        requireView().findViewById<TextView>(R.id.city3).text = "无锡"
        Glide.with(this).load(wuxi[1]).into(requireView().findViewById(R.id.cover3))

        requireView().findViewById<TextView>(R.id.city4).text = "南京"
        Glide.with(this).load(nanjing[1]).into(requireView().findViewById(R.id.cover4))

        requireView().findViewById<TextView>(R.id.city5).text = "嘉兴"
        Glide.with(this).load(jiaxing[1]).into(requireView().findViewById(R.id.cover5))

        requireView().findViewById<TextView>(R.id.city6).text = "黄山"
        Glide.with(this).load(huangsan[1]).into(requireView().findViewById(R.id.cover6))

        requireView().findViewById<TextView>(R.id.city7).text = "扬州"
        Glide.with(this).load(yangzhou[1]).into(requireView().findViewById(R.id.cover7))

        // Tapping the cover, not the label, opens CateAct. img_type runs from 1 to 7 in card
        // order, so tapping cover5 sends 5, the card whose image came from jiaxing.
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cover1).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 1)
            startActivity(intent)
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cover2).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 2)
            startActivity(intent)
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cover3).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 3)
            startActivity(intent)
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cover4).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 4)
            startActivity(intent)
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cover5).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 5)
            startActivity(intent)
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cover6).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 6)
            startActivity(intent)
        }
        // The seventh card sends 7. A new city needs a new city/cover id pair in fm_city, plus a
        // matching label, model list and number here.
        requireView().findViewById<QMUIRadiusImageView2>(R.id.cover7).setOnClickListener {
            val intent = Intent(activity, CateAct::class.java)
            intent.putExtra("img_type", 7)
            startActivity(intent)
        }
    }
}
