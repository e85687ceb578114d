/*
 * Stand-in shared by the TT and GDT ad SDK stand-ins (the real SDKs are not served by any registry):
 * the plain view that stands for an ad, and the dialog that shows a full-screen one.
 */
package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdViews {
    private AdViews() {
    }

    /** A solid orange block marked as an ad. */
    public static TextView adView(Context context, String posId) {
        TextView view = new TextView(context);
        view.setText("广告 " + posId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFEF6C00);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        return view;
    }

    /** Shows an ad over the activity, as an interstitial or a video ad would. */
    public static Dialog showFullScreen(Activity activity, String posId) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView(activity, posId));
        dialog.show();
        return dialog;
    }

    public static boolean noFill(String posId) {
        return posId == null || posId.isEmpty();
    }
}
