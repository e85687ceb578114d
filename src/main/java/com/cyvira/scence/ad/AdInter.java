/*
 * Fetches an interstitial placement from the ad server, decides whether it may be shown now, and
 * loads it through one of two ad SDKs. show() stores the main and fallback placements returned by
 * AdNet.getAdPos, then loadAd() dispatches on platform to the TT express interaction path or the
 * GDT unified interstitial path. Every failure callback on either path goes through the shared
 * errCnt check, so the first failure loads the fallback placement once and later failures are
 * ignored. When AdNet.adLimit is set, a timestamp in SPUtils caps loading to once per hour.
 */
package com.cyvira.scence.ad;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdInter {
    private final Activity activity;
    /**
     * Shared by every failure callback; since each checks for zero before incrementing, an
     * instance makes at most one fallback attempt over its lifetime.
     */
    int errCnt = 0;
    AdNewConfig.AdPosId mainPosId;
    /**
     * May be null; loadAd then does nothing, so a failed main placement simply ends there.
     */
    AdNewConfig.AdPosId fallbackPosId;

    public AdInter(Activity activity) {
        this.activity = activity;
    }


    public void show() {
        // The callback arrives on the main thread; pos is null when the request fails.
        AdNet.getAdPos(AdPosConst.INTER, new AdNet.OnAdPosResult() {
            @Override
            public void onResult(AdNewConfig.AdID pos) {
                if (pos != null && pos.mainPosId != null) {
                    mainPosId = pos.mainPosId;
                    fallbackPosId = pos.fallbackPosId;
                    // Zero means no interstitial has been loaded under this key yet.
                    long lastAdInterTime = SPUtils.getInstance().getLong("INTER", 0);
                    if (AdNet.adLimit){
                        //广告被限制时每小时最多展示一次
                        if (lastAdInterTime == 0 || (System.currentTimeMillis() - lastAdInterTime > DateUtils.HOUR_IN_MILLIS)) {
                            // Stored before loading, so a load that later fails still uses up the
                            // hour; e.g. a load at 10:00 blocks further loads until just after
                            // 11:00, when the gap first exceeds HOUR_IN_MILLIS.
                            SPUtils.getInstance().put("INTER", System.currentTimeMillis());
                            loadAd(mainPosId);
                        }
                    }else {
                        // Unrestricted: there is no cap and the timestamp is left untouched.
                        loadAd(mainPosId);
                    }
                }
            }
        });

    }

    /**
     * Platform 1 goes to the TT SDK and 2 to the GDT SDK; any other value loads nothing.
     */
    private void loadAd(AdNewConfig.AdPosId pos) {
        if (pos != null) {
            if (pos.platform == 1) {
                loadTTAd(pos.openAppId, pos.posId);
            }
            if (pos.platform == 2) {
                loadQQAd(pos.openAppId, pos.posId);
            }
        }
    }

    /**
     * Kept in a field so onADReceive can reach the instance built in loadQQAd.
     */
    UnifiedInterstitialAD iad;

    private void loadQQAd(String appId, String posId) {
        GDTAdSdk.init(activity, appId);
        iad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Shown from the receive callback, without waiting for onRenderSuccess.
                iad.show(activity);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // Either this or onRenderFail, whichever fires first, triggers the single
                // fallback, which may be on the other platform.
                if (errCnt == 0) {
                    errCnt++;
                    loadAd(fallbackPosId);
                }
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {
                if (errCnt == 0) {
                    errCnt++;
                    loadAd(fallbackPosId);
                }
            }
        });
        iad.loadAD();


    }

    private void loadTTAd(String appId, String posId) {
        initTTSDK(appId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // The permission prompt is skipped while ads are limited.
                if (!AdNet.adLimit) {
                    TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
                }
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(350, 350)
                        .build();
                // Download type is picked from adLimit after the slot is built.
                if (AdNet.adLimit) {
                    adSlot.setDownloadType(1);
                } else {
                    adSlot.setDownloadType(0);
                }
                mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        if (errCnt == 0) {
                            errCnt++;
                            loadAd(fallbackPosId);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty result returns without touching errCnt, so no fallback is
                        // tried.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // Only one ad was requested, so only the first is used.
                        TTNativeExpressAd ad = ads.get(0);
                        //配置各种监听及回调
                        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                if (errCnt == 0) {
                                    errCnt++;
                                    loadAd(fallbackPosId);
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // Display waits for this callback, which the render() call below
                                // starts.
                                ad.showInteractionExpressAd(activity);
                            }

                            @Override
                            public void onAdClicked(View views, int type) {

                            }

                            @Override
                            public void onAdShow(View views, int type) {

                            }

                            @Override
                            public void onAdDismiss() {

                            }
                        });

                        //渲染成功后再展示
                        ad.render();
                    }
                });

            }

            @Override
            public void fail(int code, String message) {
                // SDK init failure falls back the same way as a load failure.
                if (errCnt == 0) {
                    errCnt++;
                    loadAd(fallbackPosId);
                }
            }
        });
    }

    /**
     * Reuses an SDK already initialised by any earlier call, in which case appId is ignored;
     * otherwise it initialises asynchronously and calls back when done.
     */
    private void initTTSDK(String appId, TTAdSdk.InitCallback callback) {
        if (TTAdSdk.isInitSuccess()) {
            callback.success();
        } else {
            //初始化配置
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(appId)
                    .directDownloadNetworkType(4)
                    .supportMultiProcess(false)
                    .useTextureView(true)
                    .asyncInit(true)
                    .appName("江南百景图鉴")
                    .build();
            TTAdSdk.init(activity, config, callback);
        }
    }

}
