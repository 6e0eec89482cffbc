/*
 * Holds share content set through setDirectShare and, when asked, lists every app that accepts
 * plain-text sends in a dialog. Tapping an entry builds a send intent for that app from the stored
 * text, link and picture, starts it and reports the package to the callback. The fields are read
 * at tap time, so content set after the dialog opens still applies.
 */
package com.alterel.hpsharelib.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.yh.android.security.R;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * A dialog listing the apps that can share, which shares the set text, link and picture to the
 * one picked.
 */
public class PublicShareDialog {
    /** Told which app was picked. */
    public interface Callback {
        void onShare(String packageName);
    }

    private Callback callback;
    private String picPath;
    private String text;
    private String url;
    private String title;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDirectShare(String picPath, String text, String url, String title) {
        this.picPath = picPath;
        this.text = text;
        this.url = url;
        this.title = title;
    }

    /** Shows the list of apps, headed by content. */
    public void showShareDialog(Context context, int from, int type, Bitmap icon, CharSequence content, String shareText) {
        final PackageManager pm = context.getPackageManager();
        // The empty subject and text don't matter here; only the send action and the text/plain
        // type pick the targets.
        final List<ResolveInfo> targets = pm.queryIntentActivities(ShareHelper.textIntent("", ""), 0);
        CharSequence[] labels = new CharSequence[targets.size()];
        for (int i = 0; i < labels.length; i++) {
            // labels keeps the order of targets, so the tapped index maps straight back to its
            // app.
            labels[i] = targets.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(content) ? context.getString(R.string.common_share_title) : content)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pkg = targets.get(which).activityInfo.packageName;
                        // A non-null text from setDirectShare wins over shareText; e.g. text null,
                        // shareText "Hi" and a url give "Hi", a space, then the url.
                        String body = text != null ? text : shareText;
                        if (!TextUtils.isEmpty(url)) {
                            body = body + " " + url;
                        }
                        Uri image = null;
                        try {
                            // The picture file is copied into the media store, and the returned
                            // content address is what the target app receives.
                            image = TextUtils.isEmpty(picPath) ? null : Uri.parse(MediaStore.Images.Media.insertImage(
                                    context.getContentResolver(), picPath, title, body));
                        } catch (FileNotFoundException e) {
                            // the picture is gone: the text is shared alone
                        }
                        // setPackage sends straight to the picked app instead of through a
                        // chooser.
                        Intent intent = ShareHelper.textIntent(title, body).setPackage(pkg);
                        if (image != null) {
                            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image);
                        }
                        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an
                        // activity.
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        if (callback != null) {
                            callback.onShare(pkg);
                        }
                    }
                })
                .show();
    }
}
