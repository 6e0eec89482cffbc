/*
 * Builds and shows a cancellable confirmation dialog for an ad. On MIUI devices with an ad it
 * shows a card with icon, title, size, a shortened description and a star row; otherwise it shows
 * a plain title and message layout. createAdDialog inflates the chosen layout and wires OK and
 * cancel to the caller's AdDialogCallback. For a non-Activity context it also picks a window type
 * so the dialog can appear outside an activity, then shows the dialog. onCreate lets it display
 * above the lock screen.
 */
package com.cmcm.ad.adhandlelogic.impls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.R;
import com.cmcm.ad.common.env.SystemEnv;
import com.cmcm.ad.data.dataProvider.adlogic.location.StorageCopyThread;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.util.WindowTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class AdDialog extends Dialog {
    /**
     * Star thresholds for the rating loop in bindNativeAdView: at least 1 remaining gives a full
     * star, exactly 0.5 a half star, and 0 or less an empty star.
     */
    private static float fullStarThreshold = 1.0f;
    private static double halfStarValue = 0.5d;
    private static float emptyStarThreshold = 0.0f;

    /**
     * Descriptions longer than this are cut to this many characters followed by "...".
     */
    private static int maxDescLength = 21;
    /**
     * Static, so each new dialog overwrites it with the latest context's resources.
     */
    private static Resources resources;
    private View contentView = null;
    private Context context;

    public AdDialog(Context context) {
        super(context, R.style.AdDialog);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        if (contentView != null) {
            setContentView(contentView);
        }
    }

    public static AdDialog createAdDialog(Context context, final IAd ad,
            final String message, final String msgStyleTitle, final AdDialogCallback callback) {
        AdDialog dialog = null;
        // Returns null when context or callback is null; otherwise returns the dialog even if
        // showing it threw.
        if (context != null && callback != null) {
            dialog = new AdDialog(context);
            View view = null;
            // The card layout is used only when an ad is present; a MIUI device without an ad gets
            // the plain layout.
            if (StorageCopyThread.isMiuiDevice(context) && ad != null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.layout_new_xiaomi_ad_dialog, null);
                bindNativeAdView(context, ad, view);
            } else {
                view = LayoutInflater.from(context).inflate(
                        R.layout.activity_adsdk_ad_dialog, null);
                TextView dialogTitle = (TextView) view
                        .findViewById(R.id.tv_dialog_title);
                // An empty title or message leaves the layout's default text in place.
                if (!TextUtils.isEmpty(msgStyleTitle) && dialogTitle != null) {
                    dialogTitle.setText(msgStyleTitle);
                }
                TextView dialogMessage = (TextView) view
                        .findViewById(R.id.tv_dialog_msg);
                if (!TextUtils.isEmpty(message) && dialogMessage != null) {
                    dialogMessage.setText(message);
                }
            }
            dialog.setContentView(view);
            // Both layouts must contain btn_dialog_ok and btn_dialog_cancel, because the listeners
            // are attached without null checks.
            Button ok = view.findViewById(R.id.btn_dialog_ok);
            ok.setOnClickListener(new OkClickListener(dialog, callback));
            View cancel = view.findViewById(R.id.btn_dialog_cancel);
            cancel.setOnClickListener(new CancelClickListener(dialog, callback));
            try {
                // Activity contexts keep the default window type. On Android O and later other
                // contexts get TYPE_APPLICATION_OVERLAY. Before O, a type is set only when a
                // system window is needed: system alert if preferred and allowed, otherwise toast.
                if (!(context instanceof Activity)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else if (WindowTypeHelper.isSystemWindowNeeded()) {
                        if (WindowTypeHelper.isAlertWindowPreferred()
                                && SystemEnv.isAlertWindowAllowed()) {
                            dialog.getWindow().setType(
                                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        } else {
                            dialog.getWindow()
                                    .setType(
                                            WindowManager.LayoutParams.TYPE_TOAST);
                        }
                    }
                    // Applied after the branch above, so when both conditions hold it replaces any
                    // type chosen there, on Android O as well.
                    if (SystemEnv.isToastWindowRequired() && SystemEnv.isToastWindowEnabled()) {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                    }
                }

                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                // Any Throwable from setting the window type or showing is caught, so the caller
                // gets the dialog object rather than an exception.
                dialog.show();
            } catch (Throwable e) {
            }
        }

        return dialog;
    }

    public static void bindNativeAdView(Context context, IAd ad, View view) {
        if (context != null && ad != null) {
            AsyncImageView adIcon = (AsyncImageView) view
                    .findViewById(R.id.tv_dialog_app_image);
            TextView adTitle = (TextView) view
                    .findViewById(R.id.tv_dialog_app_title);
            TextView adSize = (TextView) view
                    .findViewById(R.id.tv_dialog_app_size);
            TextView adDesc = (TextView) view
                    .findViewById(R.id.tv_dialog_app_text);
            List<ImageView> stars = new ArrayList<ImageView>();
            stars.add(view.findViewById(R.id.tv_dialog_star1));
            stars.add(view.findViewById(R.id.tv_dialog_star2));
            stars.add(view.findViewById(R.id.tv_dialog_star3));
            stars.add(view.findViewById(R.id.tv_dialog_star4));
            stars.add(view.findViewById(R.id.tv_dialog_star5));
            //为广告图像填充内容
            if (!TextUtils.isEmpty(ad.getAdIconUrl())) {
                adIcon.setImageUrl(ad.getAdIconUrl());
                adIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                adIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.miui_dialog_default_avatar));
            }

            String desc = ad.getAdDesc();
            // Example: a 30-character description becomes its first 21 characters plus "...", 24
            // characters in all.
            if (desc != null && desc.length() > maxDescLength) {
                desc = desc.substring(0, maxDescLength) + "...";
            }
            adTitle.setText(ad.getAdTitle());
            if (!TextUtils.isEmpty(ad.getPkgSize())) {
                adSize.setText(ad.getPkgSize());
            } else {
                // The size view is hidden rather than left blank when the ad has no package size.
                adSize.setVisibility(View.GONE);
            }
            adDesc.setText(desc);

            // The rating is fixed at 4 and drops by 1 per star. The values 4, 3, 2 and 1 give full
            // stars one to four, and 0 gives an empty fifth star.
            double ratingValue = 4;
            for (int i = 0; i < stars.size(); i++) {

                if (ratingValue >= fullStarThreshold) {
                    stars.get(i).setImageDrawable(
                            context.getResources().getDrawable(
                                    R.drawable.dialog_app_star));
                }
                // Matches only when the remaining value is exactly 0.5.
                if (ratingValue == halfStarValue) {
                    stars.get(i).setImageDrawable(
                            context.getResources().getDrawable(
                                    R.drawable.dialog_app_star_half));
                }
                if (ratingValue <= emptyStarThreshold) {
                    stars.get(i).setImageDrawable(
                            context.getResources().getDrawable(
                                    R.drawable.dialog_app_star_empty));
                }
                ratingValue--;
            }
        }
    }
}
