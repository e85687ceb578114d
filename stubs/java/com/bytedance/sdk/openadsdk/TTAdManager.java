/*
 * Stand-in for the TT (Pangle) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty code id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /**
     * Does nothing here; the real one may ask for permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
