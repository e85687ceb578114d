/*
 * Pairs a feed row's view-type code with its payload, which the adapter casts according to that
 * code.
 */
package com.cyvira.scence.ad

data class FeedAdWrap(
    var type: Int,
    var data: Any
)
