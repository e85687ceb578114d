package com.cyvira.scence.model

/**
 * One day of the daily-sentence API: its sound and its picture.
 */
class DailyInfo(
    var tts: String? = null,
    var fenxiang_img: String? = null,
)
