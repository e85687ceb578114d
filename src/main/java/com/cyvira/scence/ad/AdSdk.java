/*
 * The entry point for showing ads, through a lazily created shared instance. showBanner,
 * showInterAd and showNewInter each hand the request to a new AdNative, AdInter or AdNewInter.
 * showReward follows the same chain as the banner code: it gets a position, starts the SDK, then
 * loads. initTTSDK is package-visible so these helpers share one SDK start-up path.
 */
package com.cyvira.scence.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class AdSdk {
    private static AdSdk instance;

    public static AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    /**
     * A new helper per call with the given container, so no ad state is kept in this class.
     */
    public void showBanner(Activity activity, FrameLayout container) {
        new AdNative(activity, container).show();
    }

    public void showInterAd(Activity activity) {
        new AdInter(activity).show();
    }

    public void showNewInter(Activity activity) {
        new AdNewInter(activity).show();
    }

    /**
     * The switch that MineFragment turns on after five taps on its header.
     */
    public boolean isAdOpen() {
        // Reads the "ad_switcher" flag from the "config" preferences file; a key that was never
        // written gives false, the SPUtils default for booleans.
        return SPUtils.getInstance("config").getBoolean("ad_switcher");
    }

    public void showReward(Activity activity) {
        AdNet.getAdPos(AdPosConst.REWARD, pos -> {
            if (pos == null || pos.mainPosId == null) {
                return;
            }
            initTTSDK(activity, pos.mainPosId.openAppId, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    AdSlot slot = new AdSlot.Builder()
                            .setCodeId(pos.mainPosId.posId)
                            .setOrientation(1)
                            .build();
                    TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                            // The reward video is shown on the same activity as soon as the load
                            // callback delivers it.
                            ad.showRewardVideoAd(activity);
                        }
                    });
                }

                @Override
                public void fail(int code, String message) {
                }
            });
        });
    }

    static void initTTSDK(Activity activity, String appId, TTAdSdk.InitCallback callback) {
        // Once the SDK is started, the callback runs at once on the caller's thread, and the appId
        // passed by later calls goes unused.
        if (TTAdSdk.isInitSuccess()) {
            callback.success();
        } else {
            // Otherwise the first caller's appId starts the SDK, with a fixed app name, and init
            // reports through the same callback.
            TTAdSdk.init(activity, new TTAdConfig.Builder().appId(appId).appName("江南百景图鉴").build(), callback);
        }
    }
}
