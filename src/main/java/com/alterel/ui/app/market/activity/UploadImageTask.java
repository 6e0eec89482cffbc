/*
 * Handles a page's picture upload in two steps. start opens the system picker, and the activity
 * then passes the pick to handleImageResult. handleImageResult streams the chosen content to
 * uploadUrl on BackgroundThread and afterwards runs one of two JavaScript functions in the WebView
 * on the UI thread. downloadImage separately saves a picture from a URL into the app's external
 * pictures folder. The shared copy helper closes both streams when it finishes.
 */
package com.alterel.ui.app.market.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.alterel.base.util.concurrent.BackgroundThread;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A web page's pictures: uploads a picture that the user picks to the page's address and
 * tells the page through its callbacks; saves a picture of the page.
 */
public class UploadImageTask {
    /**
     * The endpoint that receives the raw picture bytes as the POST body.
     */
    private final String uploadUrl;
    /**
     * Names of global functions in the page: fallbackJS() is called on failure and
     * successJS(reply) on success.
     */
    private final String fallbackJS;
    private final String successJS;

    public UploadImageTask(String uploadUrl, String fallbackJS, String successJS) {
        this.uploadUrl = uploadUrl;
        this.fallbackJS = fallbackJS;
        this.successJS = successJS;
    }

    /** Opens the picture picker; its answer comes back to the activity's onActivityResult. */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    /** Uploads the picked picture, then calls successJS(answer) or fallbackJS() in the page. */
    public void handleImageResult(final Activity activity, final WebView webView, Intent data) {
        // A null data throws here, so callers must pass only a completed pick.
        final Uri uri = data.getData();
        final ContentResolver resolver = activity.getContentResolver();
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                // Starts as the failure call, so any IOException or non-200 status leaves the page
                // with fallbackJS().
                String js = fallbackJS + "()";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    // The body is the raw bytes with no multipart wrapping. copy closes both the
                    // picture stream and the request stream, which ends the body.
                    copy(resolver.openInputStream(uri), conn.getOutputStream());
                    // Only exactly 200 counts as success; a 201, for example, still calls
                    // fallbackJS().
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        ByteArrayOutputStream answer = new ByteArrayOutputStream();
                        copy(conn.getInputStream(), answer);
                        // JSONObject.quote turns the reply into a quoted, escaped string literal,
                        // so the reply cannot break out of the call; e.g. a reply of a"b becomes
                        // successJS("a\"b").
                        js = successJS + "(" + JSONObject.quote(answer.toString("UTF-8")) + ")";
                    }
                } catch (IOException e) {
                    // the page is told through fallbackJS
                }
                // The javascript: prefix makes loadUrl run the code in the current page instead of
                // navigating away.
                final String script = "javascript:" + js;
                // The WebView may only be touched on the UI thread, hence the switch back to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(script);
                    }
                });
            }
        });
    }

    /** Saves the picture at url into the app's pictures folder. */
    public static void downloadImage(final Activity activity, final String url) {
        // Resolved on the calling thread; the folder lies in the app-specific external storage
        // area.
        final File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // mkdirs does nothing when the folder already exists.
                    dir.mkdirs();
                    // The file name is the URL's last path segment, so a URL ending in
                    // /x/pic.jpg?s=1 saves as pic.jpg. An existing file of that name is
                    // overwritten.
                    copy(new URL(url).openStream(), new FileOutputStream(new File(dir, Uri.parse(url)
                            .getLastPathSegment())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            // Stops when read returns -1 or 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // Runs even when reading or writing fails, so callers never close these streams
            // themselves.
            in.close();
            out.close();
        }
    }
}
