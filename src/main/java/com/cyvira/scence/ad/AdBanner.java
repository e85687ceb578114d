/*
 * Loads one express banner through a chain of callbacks. AdNet.getAdPos supplies the BANNER
 * position, and AdSdk.initTTSDK makes sure the SDK is started for that position's app id. A banner
 * load is then requested, and its first ad is rendered. The container is touched only when
 * rendering succeeds, so it keeps what it held if any step stops early.
 */
package com.cyvira.scence.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * TT banner express ad, shown in the container when there is no native position.
 */
public class AdBanner {
    private final Activity activity;
    /**
     * Filled only from onRenderSuccess, which can run long after show() has returned.
     */
    private final FrameLayout adContainer;

    public AdBanner(Activity activity, FrameLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    public void show() {
        AdNet.getAdPos(AdPosConst.BANNER, pos -> {
            // With no position, or one without a main id, no banner is requested and the container
            // is left unchanged.
            if (pos == null || pos.mainPosId == null) {
                return;
            }
            AdSdk.initTTSDK(activity, pos.mainPosId.openAppId, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // Asks for one ad, with an accepted express view size of 350 by 60, under the
                    // main position's id.
                    AdSlot slot = new AdSlot.Builder()
                            .setCodeId(pos.mainPosId.posId)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(350, 60)
                            .build();
                    TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // A null or empty result ends the chain; only the first ad of the list
                            // is used.
                            if (ads == null || ads.isEmpty()) {
                                return;
                            }
                            TTNativeExpressAd ad = ads.get(0);
                            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // Clearing first keeps at most one banner in the container
                                    // when show() is called again.
                                    adContainer.removeAllViews();
                                    adContainer.addView(view);
                                }

                                @Override
                                public void onAdClicked(View view, int type) {
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                }

                                @Override
                                public void onAdDismiss() {
                                }
                            });
                            // render() is what leads to onRenderSuccess, so the interaction
                            // listener has to be set before it.
                            ad.render();
                        }
                    });
                }

                @Override
                public void fail(int code, String message) {
                }
            });
        });
    }
}
