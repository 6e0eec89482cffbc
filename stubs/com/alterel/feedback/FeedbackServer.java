// Stands in for the feedback server: a JDK HttpServer on 127.0.0.1 that stores each multipart
// feedback it receives and answers {"code":0}, or {"code":1} when the content is missing.
package com.alterel.feedback;

import com.alterel.service.LocalService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackServer {
    /** One feedback as received: its text fields and its files by part name. */
    public static class Feedback {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    public final List<Feedback> received = new CopyOnWriteArrayList<>();
    /** Non-zero: every answer carries this code. */
    public volatile int code;
    /** True: requests are stored but never answered. */
    public volatile boolean silent;
    private final HttpServer server;

    /** Starts the server on a free port and points the app's setting at it. */
    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/feedback", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                FeedbackServer.this.handle(exchange);
            }
        });
        server.start();
        System.setProperty(LocalService.FEEDBACK_SERVER_SETTING,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/feedback");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Feedback feedback = parse(exchange.getRequestBody().readAllBytes(),
                exchange.getRequestHeaders().getFirst("Content-Type"));
        received.add(feedback);
        System.out.println("feedback server: " + feedback.fields + ", files " + feedback.files.keySet());
        if (silent) {
            return;
        }
        String content = feedback.fields.get("content");
        int answer = code != 0 ? code : content == null || content.isEmpty() ? 1 : 0;
        byte[] body = ("{\"code\":" + answer + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Feedback parse(byte[] body, String contentType) {
        Feedback feedback = new Feedback();
        if (contentType == null || !contentType.contains("boundary=")) {
            return feedback;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            byte[] value = part.substring(split + 4, part.length() - 2)
                    .getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                feedback.files.put(name.group(1), value);
            } else {
                feedback.fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        return feedback;
    }
}
