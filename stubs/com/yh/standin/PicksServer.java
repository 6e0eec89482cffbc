// Stand-in for the own ad server (Picks): answers ad requests from a JSON file of ads.
package com.yh.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * GET /ads?posid=&n= answers {"ads":[...]}: the first n ads the file lists under the position id
 * ({"<posid>": [ad, ...]}); the file is read on every request.
 */
public final class PicksServer {
    private PicksServer() {
    }

    /**
     * Starts on a free port of 127.0.0.1 and points the app at it (system property ad.picks.url).
     */
    public static HttpServer start(final File adsFile) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ads", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String posId = "";
                int count = 1;
                for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                    if ("posid".equals(kv[0])) {
                        posId = value;
                    } else if ("n".equals(kv[0])) {
                        count = Integer.parseInt(value);
                    }
                }
                JSONArray ads = new JSONArray();
                try {
                    JSONArray all = new JSONObject(new String(Files.readAllBytes(adsFile.toPath()), StandardCharsets.UTF_8))
                            .optJSONArray(posId);
                    for (int i = 0; all != null && i < all.length() && i < count; i++) {
                        ads.put(all.get(i));
                    }
                    byte[] body = new JSONObject().put("ads", ads).toString().getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } catch (Exception e) {
                    exchange.sendResponseHeaders(500, -1);
                }
                exchange.close();
            }
        });
        server.start();
        System.setProperty("ad.picks.url", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }
}
