/*
 * Stand-in for the TT (Pangle) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty code id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
