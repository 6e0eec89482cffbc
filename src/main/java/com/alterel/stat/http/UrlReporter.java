/*
 * Fires a GET at a report URL on BackgroundThread, reading only the response code and ignoring the
 * body.
 */
package com.alterel.stat.http;

import com.alterel.base.util.concurrent.BackgroundThread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Reports by calling a report address (GET) in the background. */
public class UrlReporter {
    public static void report(final String url) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // openConnection alone does not connect; asking for the response code is what
                    // sends the request.
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
