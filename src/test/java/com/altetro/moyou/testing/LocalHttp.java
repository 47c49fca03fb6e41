/*
 * Runs a JDK HttpServer on a loopback port that the system picks, with one handler for every path.
 * The handler drains the request body, chooses the status and body from the path, writes the
 * response and closes the exchange. url builds addresses against the chosen port. close stops the
 * server without delay, so instances fit try-with-resources.
 */
package com.altetro.moyou.testing;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Test helper for the rules of the HTTP layer: a plain-HTTP server on 127.0.0.1 inside the test
 * JVM. /status/{code} answers that status with the request's "body" query parameter as its body;
 * /echo answers 200 with the request line, content type and body; /slow waits 3 s.
 */
public final class LocalHttp implements AutoCloseable {

    private final HttpServer server;

    public LocalHttp() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back; 16 is the connection
        // backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 16);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            // The body is always drained first, so /echo can report it and other paths leave
            // nothing unread on the connection.
            ex.getRequestBody().transferTo(in);
            int status = 200;
            String body;
            if (path.startsWith("/status/")) {
                // For example, /status/404?body=gone answers 404 with "gone"; without a body
                // parameter the answer has no body.
                status = Integer.parseInt(path.substring("/status/".length()));
                body = param(query, "body");
            } else if (path.equals("/slow")) {
                try {
                    // No executor is set, so requests are handled one at a time on the server's
                    // own thread; a /slow request holds up every request behind it for 3 s.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                body = "{}";
            } else {
                org.json.JSONObject echo = new org.json.JSONObject();
                try {
                    echo.put("ret", 0);
                    echo.put("method", ex.getRequestMethod());
                    // Query and body are URL-decoded before echoing, so form fields read plainly
                    // and "+" becomes a space.
                    echo.put("query", query == null ? "" : java.net.URLDecoder.decode(query, "UTF-8"));
                    // String.valueOf turns a missing header into the text "null" rather than
                    // leaving the key out.
                    echo.put("contentType", String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
                    echo.put("body", java.net.URLDecoder.decode(in.toString(StandardCharsets.UTF_8), "UTF-8"));
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
                body = echo.toString();
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            boolean noBody = status == 204 || bytes.length == 0;
            // A length of -1 tells HttpExchange to send no body, which 204 requires and an empty
            // body allows.
            ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
            if (!noBody) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
            ex.close();
        });
        server.start();
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no name and no "="; the first matching pair wins.
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
