/*
 * Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty position id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
