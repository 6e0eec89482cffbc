// Stand-in part shared by the ad network SDK stand-ins (GDT, TT, Baidu).
package com.yh.standin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The system property "standin.<sdk>" picks what a network does: "none" (the default) answers
 * "no ad", "ad" presents a plain coloured ad that the user can click or skip and that ends after its
 * countdown, "silent" never answers.
 */
public final class StandInAds {
    public static final long COUNTDOWN_MS = 5000L;

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    public static String mode(String sdk) {
        return System.getProperty("standin." + sdk, "none");
    }

    /** A full-size coloured ad with its network's name, and a skip button when skip is given. */
    public static View adView(Context context, String label, int color, View.OnClickListener click,
                              View.OnClickListener skip) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        TextView name = new TextView(context);
        name.setText(label);
        name.setTextColor(Color.WHITE);
        name.setTextSize(28);
        ad.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ad.setOnClickListener(click);
        if (skip == null) {
            return ad;
        }
        TextView skipView = new TextView(context);
        skipView.setText("Skip");
        skipView.setTextColor(Color.BLACK);
        skipView.setBackgroundColor(Color.WHITE);
        skipView.setPadding(24, 12, 24, 12);
        skipView.setOnClickListener(skip);
        ad.addView(skipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    /** Opens the ad's landing page, as a network's SDK does on a click. */
    public static void openLanding(Context context, String label) {
        Intent intent = new Intent(context, AdLandingActivity.class).putExtra("ad", label);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
