/*
 * Shows one GDT native express ad inside a given container. show() asks AdNet for the QQ_NATIVE
 * placement; when none comes back it hands the same container to AdBanner. Otherwise loadNativeAd
 * fetches one ad, puts its view in the container and renders it. Closing the ad empties the
 * container.
 */
package com.cyvira.scence.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdNative {

    private Activity activity;
    private FrameLayout adContainer;

    public AdNative(Activity activity, FrameLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    public void show(){
        AdNet.getAdPos(AdPosConst.QQ_NATIVE, new AdNet.OnAdPosResult() {
            @Override
            public void onResult(AdNewConfig.AdID pos) {
                // Covers both a failed request and a response without a main placement.
                if (pos == null || pos.mainPosId == null){
                    AdBanner banner = new AdBanner(activity, adContainer);
                    banner.show();
                }else {
                    loadNativeAd(pos.mainPosId);
                }
            }
        });
    }

    private void loadNativeAd(AdNewConfig.AdPosId posId) {
        // Initialised with the placement's own app id before every load.
        GDTAdSdk.init(activity, posId.openAppId);
        // Full width, with the height decided by the ad.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId.posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list != null && list.size() > 0) {
                    // Old content is removed so the container holds only this ad; render runs
                    // after the view is attached.
                    adContainer.removeAllViews();
                    NativeExpressADView adView = list.get(0);
                    adContainer.addView(adView);
                    adView.render();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Removes the ad view, so the container is left empty.
                adContainer.removeAllViews();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            // A load failure leaves the container as it is; the AdBanner fallback is only used
            // when no placement comes back.
            @Override
            public void onNoAD(AdError adError) {

            }
        });
        // Requests a single ad, matching the list.get(0) above.
        nativeExpressAD.loadAD(1);
    }
}
