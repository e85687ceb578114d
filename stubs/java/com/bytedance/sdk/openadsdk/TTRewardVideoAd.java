/*
 * Stand-in for the TT (Pangle) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty code id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.AdViews;

public class TTRewardVideoAd {
    private final String codeId;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void showRewardVideoAd(Activity activity) {
        AdViews.showFullScreen(activity, codeId);
    }
}
