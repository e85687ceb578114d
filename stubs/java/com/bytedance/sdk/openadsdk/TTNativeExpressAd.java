/*
 * Stand-in for the TT (Pangle) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty code id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstub.AdViews;

public class TTNativeExpressAd {
    private final String codeId;
    private final View view;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface AdInteractionListener {
        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, String codeId) {
        this.codeId = codeId;
        view = AdViews.adView(context, codeId);
        // A tap on the ad stands for choosing a dislike reason where a dislike callback is set.
        view.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "不感兴趣", false);
            } else if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * Reports success at once with a fixed 350 by 120 size; the real SDK reports the rendered size
     * later.
     */
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, 350, 120);
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        AdViews.showFullScreen(activity, codeId).setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
        if (listener != null) {
            listener.onAdShow(view, 0);
        }
    }
}
