// Stands in for the market pages' picture server: serves the files of one folder by their path (404
// where there is none) and keeps each upload (POST) there as a new file under the posted path,
// answering {"code":0,"url":"<its address>"}. Listens on 127.0.0.1 at a free port.
package com.plug.upload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PictureServerStub implements HttpHandler {
    private final File folder;
    private HttpServer server;
    private String address;

    public PictureServerStub(File folder) {
        this.folder = folder;
    }

    /** Starts the server; its address, e.g. http://127.0.0.1:port */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        return address;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path);
        byte[] answer = new byte[0];
        int status = 404;
        if ("POST".equals(exchange.getRequestMethod())) {
            file.mkdirs();
            File upload = File.createTempFile("upload", "", file);
            Files.copy(exchange.getRequestBody(), upload.toPath(), StandardCopyOption.REPLACE_EXISTING);
            String url = address + (path.endsWith("/") ? path : path + "/") + upload.getName();
            answer = ("{\"code\":0,\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8);
            status = 200;
        } else if (file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
            status = 200;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }
}
