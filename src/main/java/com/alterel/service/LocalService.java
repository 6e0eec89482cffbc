/*
 * Uploads user feedback and also acts as a started service that does no work of its own. Each
 * public send method tags the upload with a kind and hands the fields to send, which builds an
 * ordered field map and runs post on a new thread. post writes a multipart/form-data body made of
 * the non-null text fields and every readable image file, then reads the reply. The reply, or
 * null, is posted through EventDispatcher as a FeedbackResultEvent.
 */
package com.alterel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import client.core.model.EventDispatcher;

import com.alterel.feedback.FeedBackDataBean;
import com.alterel.feedback.FeedbackResultEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's background service.
 */
public class LocalService extends Service {
    /**
     * Starts the service; onStartCommand returns START_NOT_STICKY, so the system does not recreate
     * the service after killing it.
     */
    public static void launch(Context context) {
        context.startService(new Intent(context, LocalService.class));
    }

    /** The system property holding the feedback server's address. */
    public static final String FEEDBACK_SERVER_SETTING = "feedback.server";

    public static void sendFeedback(Context context, String content, String contact,
            String[] imagePaths, String eventType, FeedBackDataBean bean) {
        send("feedback", content, contact, imagePaths, eventType, bean);
    }

    public static void sendCpuFeedback(Context context, String content, String contact,
            String[] imagePaths, String eventType, FeedBackDataBean bean) {
        send("cpu", content, contact, imagePaths, eventType, bean);
    }

    public static void sendBoostFeedback(Context context, String content, String contact,
            String[] imagePaths, String eventType, FeedBackDataBean bean) {
        send("boost", content, contact, imagePaths, eventType, bean);
    }

    public static void sendBatteryFeedback(Context context, String content, String contact,
            String[] imagePaths, String eventType, FeedBackDataBean bean) {
        send("battery", content, contact, imagePaths, eventType, bean);
    }

    public static void sendUninstallFeedback(Context context, String content, String contact,
            String eventType) {
        // Uninstall feedback carries no images and no bean, so only the four base fields are sent.
        send("uninstall", content, contact, null, eventType, null);
    }

    /** Uploads on its own thread; the answer (null when none) is posted as a FeedbackResultEvent. */
    private static void send(String kind, String content, String contact, final String[] imagePaths,
            String eventType, FeedBackDataBean bean) {
        // LinkedHashMap keeps insertion order, so the parts go out as content, contact, type and
        // kind, followed by the bean fields.
        final Map<String, String> fields = new LinkedHashMap<>();
        fields.put("content", content);
        fields.put("contact", contact);
        fields.put("type", eventType);
        fields.put("kind", kind);
        // Bean fields are added only when a bean is given. A null misFileReason or misFileType is
        // skipped later by post.
        if (bean != null) {
            fields.put("question", String.valueOf(bean.id));
            fields.put("mis_reason", bean.misFileReason);
            fields.put("mis_type", bean.misFileType);
        }
        // Each call gets a new thread, which keeps network work off the caller's thread. The event
        // is posted even when post returns null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventDispatcher.post(new FeedbackResultEvent(post(fields, imagePaths)));
            }
        }).start();
    }

    /** A multipart POST of the fields and the image files that exist; the body, or null. */
    private static String post(Map<String, String> fields, String[] imagePaths) {
        // An unset or empty property means no upload and a null result, which still reaches the
        // event.
        String server = System.getProperty(FEEDBACK_SERVER_SETTING);
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        // The nanoTime suffix makes each request's delimiter differ.
        String boundary = "feedback" + System.nanoTime();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(server).openConnection();
            // The connect step waits up to 10 s and each read up to 30 s. A timeout surfaces as an
            // IOException and yields null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // With doOutput set, HttpURLConnection sends the request as a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Null values are left out entirely rather than sent as empty parts.
                if (field.getValue() != null) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                            + field.getKey() + "\"\r\n\r\n" + field.getValue() + "\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
            // The part name uses the index into imagePaths, so skipped entries leave gaps: paths
            // {null, "a.jpg"} give a single part named image1.
            for (int i = 0; imagePaths != null && i < imagePaths.length; i++) {
                File file = imagePaths[i] == null ? null : new File(imagePaths[i]);
                if (file == null || !file.isFile()) {
                    continue;
                }
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image" + i
                        + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing delimiter ends the body. The stream must be closed before the reply is
            // read so that the whole request is sent.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.close();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For an error status of 400 or above, getInputStream throws IOException, so error
            // replies also give null.
            try (InputStream in = conn.getInputStream()) {
                copy(in, body);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the return after an IOException.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies in 8 KB chunks until read reports no more bytes. Neither stream is closed here; the
     * callers own both.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; returning null means clients cannot bind.
        return null;
    }
}
