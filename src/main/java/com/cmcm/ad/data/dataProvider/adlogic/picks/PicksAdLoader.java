/*
 * Runs each load on one background thread, so loads queue one after another, and posts the outcome
 * to the main thread through AdLoadCallback. A load makes up to retry + 1 GET requests, stops at
 * the first response that parses, and wraps at most count entries of its ads array as PicksAdLogic
 * objects. onAdLoaded gets only a non-empty list. Otherwise onAdLoadFail gets NETWORK if any
 * attempt threw, else NO_FILL.
 */
package com.cmcm.ad.data.dataProvider.adlogic.picks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.PicksAdEntity;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.core.AdLoadCallback;
import com.cmcm.ad.data.error.AdError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the own ad server (Picks), at the address in the system property "ad.picks.url":
 * GET {url}/ads?mid=&posid=&func=&n= answers {"ads":[...]}. The result is told on the main thread.
 */
public class PicksAdLoader {
    public static final String URL_PROPERTY = "ad.picks.url";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void load(final Context context, final String mid, final String posId, final String funcId,
            final int count, final int retry, final int channelId, final AdLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<IAd> ads = new ArrayList<>();
                int code = AdError.NO_FILL;
                // Example with retry 2: two throws and then a response with no ads make three
                // attempts and fail with NETWORK, while ads on the first try need one attempt.
                for (int attempt = 0; attempt <= retry && ads.isEmpty(); attempt++) {
                    try {
                        JSONArray array = request(mid, posId, funcId, count).optJSONArray("ads");
                        // An entry that is not an object throws, which counts as a failed attempt;
                        // ads already added stay, which ends the loop, and they are delivered as a
                        // success. Each ad also receives the same callback.
                        for (int i = 0; array != null && i < array.length() && i < count; i++) {
                            ads.add(new PicksAdLogic(new PicksAdEntity(array.getJSONObject(i)), "picks", posId,
                                    context, callback, channelId));
                        }
                        // A parsed response ends the loop even when it has no ads, so an empty
                        // fill is not retried.
                        break;
                    } catch (Exception e) {
                        code = AdError.NETWORK;
                    }
                }
                // Copied into a final local so the posted Runnable can read it.
                final int error = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ads.isEmpty()) {
                            callback.onAdLoadFail(error);
                        } else {
                            callback.onAdLoaded(ads);
                        }
                    }
                });
            }
        });
    }

    private JSONObject request(String mid, String posId, String funcId, int count) throws Exception {
        // The base is read from the system property on every request, and values are appended with
        // Uri's query encoding; mid goes through String.valueOf.
        String url = Uri.parse(System.getProperty(URL_PROPERTY) + "/ads").buildUpon()
                .appendQueryParameter("mid", String.valueOf(mid)).appendQueryParameter("posid", posId)
                .appendQueryParameter("func", funcId).appendQueryParameter("n", String.valueOf(count))
                .build().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and each read may block up to 5 s before throwing, which then counts as a failed
        // attempt.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until end of stream and decodes the body as UTF-8; an HTTP error status makes
            // getInputStream throw, which is a failed attempt.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // Runs after the stream closes, on success and on failure alike.
            connection.disconnect();
        }
    }
}
