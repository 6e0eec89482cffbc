// Stands in for the H5 game's session server: on 127.0.0.1, GET /session?token=<account token>
// answers {"code":0,"data":{"sid":"..."}}, or code 1 without a token.
package com.alterel.h5webgame;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class SessionServerStub implements HttpHandler {
    private final HttpServer server;

    /** Starts the server on a free port and points the app's setting at it. */
    public SessionServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/session", this);
        server.start();
        System.setProperty(RequestUrl2Service.SERVER_SETTING,
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String token = query != null && query.startsWith("token=")
                ? URLDecoder.decode(query.substring(6), "UTF-8") : "";
        String body = token.isEmpty() ? "{\"code\":1}"
                : "{\"code\":0,\"data\":{\"sid\":\"sid-" + token + "\"}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
