/*
 * Each getter opens one bundled asset file and parses it with Gson into the return type of that
 * getter.
 */
package com.cyvira.scence.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvira.scence.model.Skill
import com.cyvira.scence.model.VideoItem
import com.cyvira.scence.model.Wallpaper

/**
 * Reads the lists that ship as JSON in assets/.
 */
object AssetUtil {
    /**
     * The reified T lets the TypeToken keep the full generic type, for example MutableList<Skill>
     * rather than a raw list, so Gson builds Skill objects; a null context throws, and a missing
     * file throws from assets.open.
     */
    private inline fun <reified T> read(context: Context?, name: String): T =
        context!!.assets.open(name).reader().use {
            Gson().fromJson(it, object : TypeToken<T>() {}.type)
        }

    fun getSkill(context: Context?): MutableList<Skill> = read(context, "skill.json")

    fun getBJCity(context: Context?): MutableList<VideoItem> = read(context, "bj_city.json")

    fun getBJGL(context: Context?): MutableList<VideoItem> = read(context, "bj_gl.json")

    fun getBJOldTown(context: Context?): MutableList<VideoItem> = read(context, "bj_old_town.json")

    fun getWallpaper(context: Context?): Wallpaper = read(context, "wallpaper.json")
}
