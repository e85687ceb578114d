/*
 * Builds a menu screen of tiles that open other screens, web pages and the camera, and shows a
 * banner ad. Image tiles are filled by Glide from remote images, and each tile's click listener
 * opens WebPage with a link passed as an intent extra. The camera button shows a rewarded ad once
 * per fragment instance when ads are enabled. After that, it asks for camera and storage
 * permissions before opening CameraActivity.
 */
package com.cyvira.scence.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.cyvira.scence.R
import com.cyvira.scence.act.CameraActivity
import com.cyvira.scence.act.SubAct
import com.cyvira.scence.act.WebPage
import com.cyvira.scence.ad.AdNet
import com.cyvira.scence.ad.AdSdk
import com.blankj.utilcode.util.AppUtils
import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class HotpotFragment : Fragment() {

    /**
     * Counts rewarded ads shown from the camera button. It only ever moves from 0 to 1, which
     * makes the ad branch run at most once per fragment instance.
     */
    var cnt = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_v14, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEvent()
        // Runs after initEvent, and places the banner into ad_container1 in the current activity.
        AdSdk.getInstance()
            .showBanner(activity, requireView().findViewById<FrameLayout>(R.id.ad_container1))
    }

    private fun initEvent() {
        // Both of the first two tiles open SubAct, differing only in the VIDEO_TYPE extra: 1 here
        // and 2 below.
        requireView().findViewById<LinearLayout>(R.id.ll_func1).setOnClickListener {
            val intent =
                Intent(activity, SubAct::class.java)
            intent.putExtra(SubAct.VIDEO_TYPE, 1)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_func2).setOnClickListener {
            val intent =
                Intent(activity, SubAct::class.java)
            intent.putExtra(SubAct.VIDEO_TYPE, 2)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_func3).setOnClickListener {
            // WebPage reads its title and link from the "data:title" and "data:link" extras. The
            // title is always empty here, and the launch is skipped when the fragment has no
            // context.
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra(
                "data:link",
                "https://app.yinxiang.com/fx/4aa7c5ab-91de-459d-b169-83895afb8efd\n"
            )
            context?.startActivity(intent)
        }
        // Glide.with(this) ties the load to this fragment's lifecycle, so a pending load stops
        // when the fragment is destroyed.
        Glide.with(this)
            .load("https://app.yinxiang.com/FileSharing.action?hash=1/eaa323ae73249c5757e911e12bfd2fc6-20793")
            .into(requireView().findViewById<ImageView>(R.id.iv_func8))
        requireView().findViewById<LinearLayout>(R.id.sc_ll1).setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra(
                "data:link",
                "https://app.yinxiang.com/fx/62621cbc-379c-401e-859b-582aeee1a47b"
            )
            context?.startActivity(intent)
        }
        // The caption text is set in code rather than in the layout, and the same is done for
        // tv_sc2 below.
        requireView().findViewById<TextView>(R.id.tv_sc).text = "十二首关于“江南”的古诗词赏析"
        Glide.with(this)
            .load("https://app.yinxiang.com/FileSharing.action?hash=1/37a73b86727588402210704ad99d8b5f-9674")
            .into(requireView().findViewById<ImageView>(R.id.iv_func9))
        requireView().findViewById<LinearLayout>(R.id.sc_ll2).setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra(
                "data:link",
                "https://app.yinxiang.com/fx/3e0d9897-381d-4e06-bf16-e51eb6eec202"
            )
            context?.startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_sc2).text = "十二首描写江南的古诗词，风景旧曾谙，画船听雨眠"
        Glide.with(this)
            .load("https://app.yinxiang.com/FileSharing.action?hash=1/b9d19e23d71b6f3545a056e42044f9f1-42435")
            .into(requireView().findViewById<ImageView>(R.id.iv_func7))
        // iv_func7, iv_func6 and iv_func5 each act as their own image target and click target,
        // with every one opening a different page.
        requireView().findViewById<ImageView>(R.id.iv_func7).setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra(
                "data:link",
                "https://app.yinxiang.com/fx/9e84198e-0ef6-4848-b7c8-194361eaf9ce"
            )
            context?.startActivity(intent)
        }
        Glide.with(this)
            .load("https://app.yinxiang.com/FileSharing.action?hash=1/761204dcd10bfff7420f5253ce4236e7-67759")
            .into(requireView().findViewById<ImageView>(R.id.iv_func6))
        requireView().findViewById<ImageView>(R.id.iv_func6).setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra(
                "data:link",
                "https://app.yinxiang.com/fx/4083175d-bfa8-46fb-bb49-a3ba49108c8c"
            )
            context?.startActivity(intent)
        }
        Glide.with(this)
            .load("https://app.yinxiang.com/FileSharing.action?hash=1/fb38509ed77d53ffbe677b018be82f88-76217")
            .into(requireView().findViewById<ImageView>(R.id.iv_func5))
        requireView().findViewById<ImageView>(R.id.iv_func5).setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra(
                "data:link",
                "https://app.yinxiang.com/fx/4033dde0-b0a4-4d84-b6f6-b5be995078bd"
            )
            context?.startActivity(intent)
        }
        requireView().findViewById<QMUIRoundFrameLayout>(R.id.btn_camera).setOnClickListener {
            // The first tap shows a rewarded ad when ads are enabled; later taps open the camera
            if (cnt == 0 && AdSdk.getInstance().isAdOpen() && !AdNet.adLimit) {
                // The count is raised before the ad is shown. The next tap therefore goes straight
                // to the permission check, whatever happens with the ad.
                cnt += 1
                AdSdk.getInstance().showReward(activity)
            } else {
                // requestEachCombined emits a single combined result. It is granted only when
                // every requested permission is granted.
                RxPermissions(this).requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (it.granted) {
                        val intent =
                            Intent(activity, CameraActivity::class.java)
                        startActivity(intent)
                    } else {
                        // On denial, a dialog offers to cancel or to open the settings. Nothing
                        // else is retried, so the user must tap the button again after granting.
                        QMUIDialog.MessageDialogBuilder(activity)
                            .setMessage("请打开相关相机和存储权限保证正常使用")
                            .addAction(
                                QMUIDialogAction("取消") { dialog, index -> dialog.dismiss() }
                            )
                            .addAction(
                                QMUIDialogAction("确定") { dialog, index ->
                                    dialog.dismiss()
                                    // Opens the system app-details screen for this app, where the
                                    // permissions can be changed by hand.
                                    AppUtils.launchAppDetailsSettings()
                                }
                            )
                            .create().show()
                    }
                }
            }
        }
    }

}
