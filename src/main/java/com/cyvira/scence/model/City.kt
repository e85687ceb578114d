/*
 * Each city is a list of four bundled PNG asset URLs, and neighbouring cities share three of their
 * four pictures.
 */
package com.cyvira.scence.model

// Picture addresses of each city; index 1 is the city's cover.
val hangzhou: MutableList<String> = pictures(1, 2, 3, 4)
val suzhou: MutableList<String> = pictures(2, 3, 4, 5)
val wuxi: MutableList<String> = pictures(3, 4, 5, 6)
val nanjing: MutableList<String> = pictures(4, 5, 6, 7)
val jiaxing: MutableList<String> = pictures(5, 6, 7, 8)
val huangsan: MutableList<String> = pictures(6, 7, 8, 9)
val yangzhou: MutableList<String> = pictures(7, 8, 9, 10)

private fun pictures(vararg numbers: Int) =
    numbers.map { "file:///android_asset/pic/$it.png" }.toMutableList()
