/*
 * Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty position id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.AdViews;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdViews.adView(context, posId));
    }

    /**
     * Both callbacks fire at once, unlike GDT's.
     */
    public void render() {
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }
}
