/*
 * Holds one compile-time URL constant, appPrivacy, for use across the app.
 */
package com.cyvira.scence.utils

object UrlConst {
    const val appPrivacy = "https://docs.example/privacy"
}
