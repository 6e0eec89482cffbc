/*
 * Checks that an ad card loads its cover picture over HTTP and that a second view showing the same
 * URL is served from the image cache. A local HTTP server serves a small PNG and counts its
 * requests, so the test can show that only one download took place.
 */
package com.cmcm.ad.ui.bitmapcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.Fakes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts requests on the server thread; read by the test thread after the loads.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;

    @Before
    public void serveAPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 4 by 3 picture's width of 4 is what tells the downloaded bitmap apart from the
        // placeholder.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 makes the system pick a free port, which the test reads back with getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cover.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                exchange.getResponseHeaders().add("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so no request from one test outlives it.
        server.stop(0);
    }

    @Test
    public void theCardShowsItsCoverFromTheUrlAndASecondDisplayComesFromTheCache() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png";
        // Show type 29 gives the card view, with the cover URL answered by the fake ad.
        IAd ad = Fakes.of(IAd.class, new ArrayList<>(), "getShowType", 29, "getAdCoverImageUrl", url);
        ImageView cover = AdDelegate.getAdSdk().createAdView(context, ad, null, null).getView()
                .findViewById(R.id.iv_ad_cover);
        // the placeholder is a picture too: wait for the one from the url
        for (int i = 0; i < 250 && !(cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 4); i++) {
            // Up to 250 rounds of a 20 ms sleep plus 100 ms of main looper time let the background
            // download finish and post its bitmap.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());

        AsyncImageView again = new AsyncImageView(context);
        // No looper time passes after setImageUrl, so the picture must already be set, which only
        // the cache can do.
        again.setImageUrl(url);
        assertTrue(again.getDrawable() instanceof BitmapDrawable);
        // Still one request, so the second display made no download.
        assertEquals(1, hits.get());
    }
}
