/*
 * Fetches the TT_NEW_INTER placement and shows it either as a full-screen video through the TT SDK
 * or as a unified interstitial through the GDT SDK. It follows the same sequence as AdInter:
 * show() stores main and fallback placements, loadAd() picks the SDK by platform, and the first
 * failure on any path loads the fallback once through the shared errCnt. The hourly cap under
 * adLimit uses its own SPUtils key, so it is counted separately from AdInter's.
 */
package com.cyvira.scence.ad;

import android.app.Activity;
import android.text.format.DateUtils;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class AdNewInter {
    private final Activity activity;
    /**
     * Checked and incremented by every failure callback, so at most one fallback load happens per
     * instance.
     */
    int errCnt = 0;
    AdNewConfig.AdPosId mainPosId;
    /**
     * A null fallback makes loadAd a no-op after the first failure.
     */
    AdNewConfig.AdPosId fallbackPosId;

    public AdNewInter(Activity activity) {
        this.activity = activity;
    }


    public void show() {
        // Runs asynchronously; pos is null on request failure, and the callback runs on the main
        // thread.
        AdNet.getAdPos(AdPosConst.TT_NEW_INTER, new AdNet.OnAdPosResult() {
            @Override
            public void onResult(AdNewConfig.AdID pos) {
                if (pos != null && pos.mainPosId != null) {
                    mainPosId = pos.mainPosId;
                    fallbackPosId = pos.fallbackPosId;
                    // Zero when this key has never been written.
                    long lastAdInterTime = SPUtils.getInstance().getLong("NEW_INTER", 0);
                    if (AdNet.adLimit){
                        //广告被限制时每小时最多展示一次
                        if (lastAdInterTime == 0 || (System.currentTimeMillis() - lastAdInterTime > DateUtils.HOUR_IN_MILLIS)) {
                            // Written before the load starts, so a failed load still blocks the
                            // next attempt for an hour; e.g. a load at 09:30 permits the next one
                            // only after 10:30.
                            SPUtils.getInstance().put("NEW_INTER", System.currentTimeMillis());
                            loadAd(mainPosId);
                        }
                    }else {
                        // Without adLimit the timestamp is neither checked nor updated.
                        loadAd(mainPosId);
                    }
                }
            }
        });

    }

    /**
     * Only platforms 1 and 2 are handled; other values or a null placement do nothing.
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
     * Held in a field because the listener shows it from onADReceive.
     */
    UnifiedInterstitialAD iad;

    private void loadQQAd(String appId, String posId) {
        GDTAdSdk.init(activity, appId);
        iad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                iad.show(activity);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // Shared with onRenderFail: whichever failure fires first triggers the fallback.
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
        // Loading starts only after iad and its listener are assigned, so onADReceive can use the
        // field.
        iad.loadAD();


    }

    private void loadTTAd(String appId, String posId) {
        initTTSDK(appId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Unlike AdInter, the permission request is made regardless of adLimit.
                TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setOrientation(1)
                        .setExpressViewAcceptedSize(500, 500)
                        .build();
                // Download type follows adLimit, as in AdInter.
                if (AdNet.adLimit){
                    adSlot.setDownloadType(1);
                }else {
                    adSlot.setDownloadType(0);
                }
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                            @Override
                            public void onError(int code, String s) {

                                // A load error triggers the single fallback attempt.
                                if (errCnt == 0) {
                                    errCnt++;
                                    loadAd(fallbackPosId);
                                }
                            }

                            @Override
                            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                                // Every interaction callback is empty, so nothing happens when the
                                // video is shown, skipped or closed.
                                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {

                                    }

                                    @Override
                                    public void onAdClose() {
                                    }

                                    @Override
                                    public void onVideoComplete() {

                                    }

                                    @Override
                                    public void onSkippedVideo() {

                                    }
                                });
                                // Shown straight after loading, without waiting for either
                                // onFullScreenVideoCached callback.
                                ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                            }

                            @Override
                            public void onFullScreenVideoCached() {

                            }

                            @Override
                            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

                            }
                        }
                );
            }

            @Override
            public void fail(int code, String message) {
                // Init failure follows the same single-fallback rule.
                if (errCnt == 0) {
                    errCnt++;
                    loadAd(fallbackPosId);
                }
            }
        });
    }


    /**
     * Calls back at once when the SDK is already initialised, ignoring appId; otherwise it starts
     * async init with this appId.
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
