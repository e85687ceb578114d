/*
 * Plain data holders. VideoItem and Skill keep every field nullable with a null default, and
 * AssetUtil fills them from JSON. Wallpaper holds seven picture-address lists.
 */
package com.cyvira.scence.model

class VideoItem(
    var title: String? = null,
    var link: String? = null,
    var cover: String? = null,
)

class Skill(
    var title: String? = null,
    var link: String? = null,
    var time: String? = null,
    var cover: String? = null,
)

/**
 * The wallpaper categories, each a list of picture addresses.
 */
class Wallpaper(
    val dm: MutableList<String>,
    val fj: MutableList<String>,
    val mx: MutableList<String>,
    val xbsj: MutableList<String>,
    val qlyx: MutableList<String>,
    val jmds: MutableList<String>,
    val hj: MutableList<String>,
)
