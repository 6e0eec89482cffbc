/*
 * request reads the user's token on the calling thread, fetches on a new thread and posts the
 * parsed answer to the main thread. cancel only stops delivery: the fetch still runs, and its
 * answer is dropped if canceled is set when the posted runnable runs. Each new request clears the
 * flag again.
 */
package com.alterel.h5webgame;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alterel.hpsharelib.base.util.net.UserUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the game's session server for a session id of the signed-in user. The server's address is
 * the system property {@link #SERVER_SETTING}; the answer comes on the main thread, null on failure.
 */
class RequestUrl2Service {
    static final String SERVER_SETTING = "h5game.session.server";

    /** Receives the server's answer. */
    interface Callback {
        void onResult(JSONObject result);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because request and cancel write it from the caller's thread, while the check reads
     * it in the runnable posted to the main thread.
     */
    private volatile boolean canceled = false;

    void request(final Callback callback) {
        canceled = false;
        final String token = UserUtils.getToken();
        new Thread("h5game-session") {
            @Override
            public void run() {
                final JSONObject result = fetch(token);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!canceled) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }.start();
    }

    void cancel() {
        canceled = true;
    }

    private static JSONObject fetch(String token) {
        String server = System.getProperty(SERVER_SETTING);
        // With no server setting or no signed-in token, no connection is made.
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(token)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // The token is URL-encoded, so for example "a b" becomes "a+b".
            conn = (HttpURLConnection) new URL(server + "/session?token="
                    + URLEncoder.encode(token, "UTF-8")).openConnection();
            // Allows ten seconds each for connecting and for reading.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path after the connection is opened, including the non-200 return.
                conn.disconnect();
            }
        }
    }
}
