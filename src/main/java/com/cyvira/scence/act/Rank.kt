package com.cyvira.scence.act

/**
 * A ranking row: a bundled drawable and the page it opens.
 */
data class Rank(val image: Int, val url: String)
