/*
 * Loads one picture address through Glide twice: into the on-screen ImageView when the screen
 * opens, and again as a Bitmap for WallpaperManager on each press of the set button. The top bar
 * shows the "data_title" extra, and its back button finishes the screen.
 */
package com.cyvira.scence.act

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.widget.QMUITopBar
import com.cyvira.scence.R

/**
 * Shows the picture from "data_image" and sets it as the wallpaper on request.
 */
class ImageAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_image)
        val image = intent.getStringExtra("data_image")
        findViewById<QMUITopBar>(R.id.top_bar).setTitle(intent.getStringExtra("data_title"))
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
            setImageResource(R.drawable.back)
            setOnClickListener { finish() }
        }
        Glide.with(this).load(image).into(findViewById<ImageView>(R.id.image))
        findViewById<Button>(R.id.btn_set).setOnClickListener {
            // A CustomTarget created without a size decodes at the source size, not the view's, so
            // the wallpaper gets the full bitmap; each press starts a separate load.
            Glide.with(this).asBitmap().load(image).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // setBitmap replaces the current system wallpaper with the decoded picture,
                    // and the toast follows only after that call returns.
                    WallpaperManager.getInstance(this@ImageAct).setBitmap(resource)
                    Toast.makeText(this@ImageAct, "壁纸设置成功", Toast.LENGTH_SHORT).show()
                }

                // Nothing to release here, because the bitmap is handed to WallpaperManager inside
                // onResourceReady and is not kept.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }
}
