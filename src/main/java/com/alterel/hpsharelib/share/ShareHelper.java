/*
 * Builds plain-text send intents and delivers them three ways: through the system chooser,
 * straight to one package, or to a web share page when that package is missing. textIntent is also
 * what PublicShareDialog uses to find its targets.
 */
package com.alterel.hpsharelib.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alterel.hpsharelib.base.util.net.NetworkUtil;
import com.alterel.hpsharelib.base.util.system.PackageUtils;

/**
 * Shares text and pictures through the installed apps.
 */
public class ShareHelper {
    static Intent textIntent(String subject, String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
    }

    /** How many apps can share text. */
    public static int getShareCount() {
        // Counts the activities that resolve a text/plain send, the same set PublicShareDialog
        // lists.
        return com.alterel.hpsharelib.base.util.HostHelper.getAppContext().getPackageManager()
                .queryIntentActivities(textIntent("", ""), 0).size();
    }

    /** Offers the text to every app that shares text. */
    public static void startShare(Context context, int from, String subject, String text, String picPath) {
        // A null chooser title lets the system use its default heading.
        Intent chooser = Intent.createChooser(textIntent(subject, text), null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Shares the picture and text to WeChat moments. */
    public static void shareMMS_GROUP(Context context, String description, String text, String summary, Bitmap bitmap) {
        // The bitmap is saved into the media store first, with text as its title and description
        // as its description; if saving fails, uri is null and only the text goes out.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, text, description);
        // text becomes the subject and summary the body; the fixed package means no chooser opens.
        Intent intent = textIntent(text, summary).setType("image/*").setPackage("com.tencent.mm");
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shares to the app pkg when it is installed, else opens its web share page: webTarget
     * followed by the encoded text.
     */
    public static void shareContent(Context context, String pkg, String text, String description, Uri image, String webTarget) {
        if (PackageUtils.isHasPackage(context, pkg)) {
            Intent intent = textIntent(text, description).setPackage(pkg);
            if (image != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (webTarget != null && !webTarget.isEmpty()) {
            // Uri.encode turns spaces into %20, so text "a b" appends "a%20b" to webTarget.
            NetworkUtil.jumpBrowserByCMCM(webTarget + Uri.encode(text), context);
        }
    }
}
