/*
 * Fixed ranking lists of two Rank rows each. The three vals are single shared mutable lists, so a
 * change made through one is seen by every user. JQJS and HJWJD build a fresh list on every call.
 */
package com.cyvira.scence.model

import com.cyvira.scence.R
import com.cyvira.scence.act.Rank

val KBXJ: MutableList<Rank> = mutableListOf(
    Rank(R.drawable.r1, "https://docs.example/docs/kbxj1"),
    Rank(R.drawable.r2, "https://docs.example/docs/kbxj2"),
)
val NDRJB: MutableList<Rank> = mutableListOf(
    Rank(R.drawable.r3, "https://docs.example/docs/ndrjb1"),
    Rank(R.drawable.r4, "https://docs.example/docs/ndrjb2"),
)
val HJMX: MutableList<Rank> = mutableListOf(
    Rank(R.drawable.r5, "https://docs.example/docs/hjmx1"),
    Rank(R.drawable.r6, "https://docs.example/docs/hjmx2"),
)

fun JQJS(): MutableList<Rank> = mutableListOf(
    Rank(R.drawable.r7, "https://docs.example/docs/jqjs1"),
    Rank(R.drawable.r8, "https://docs.example/docs/jqjs2"),
)

fun HJWJD(): MutableList<Rank> = mutableListOf(
    Rank(R.drawable.r9, "https://docs.example/docs/hjwjd1"),
    Rank(R.drawable.r10, "https://docs.example/docs/hjwjd2"),
)
