/*
 * Stand-in for the TT (Pangle) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty code id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "missing app id");
            return;
        }
        initSuccess = true;
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
