/*
 * Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty position id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import adstub.AdViews;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Answers at once; the real SDK loads ads over the network.
     */
    public void loadAD() {
        if (AdViews.noFill(posId)) {
            listener.onNoAD(new AdError(5004, "no fill"));
        } else {
            listener.onADReceive();
        }
    }

    public void show(Activity activity) {
        AdViews.showFullScreen(activity, posId).setOnDismissListener(d -> listener.onADClosed());
        listener.onRenderSuccess();
        listener.onADOpened();
        listener.onADExposure();
    }
}
