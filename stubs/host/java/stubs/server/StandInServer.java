/*
 * Stand-in for the app's backend (api/public/...) and for its site's two feeds
 * (mobile-services/?service=latest-news|latest-posts). Test classpath only: the real services
 * cannot be reached here. It serves the data of stubs/server/data.json through Backend.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A small HTTP server on 127.0.0.1 answering the calls the app makes: the backend's endpoints
 * under /api/public/, the site's feeds under /mobile-services/, "/" (the connectivity check),
 * /img/NAME.png (placeholder pictures), /page/... (pages the app opens in its web view) and the
 * test-only inspection paths under /_stub/.
 */
public class StandInServer {

    private static final String API = "/api/public/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
    /** Errors that the next call of an endpoint answers with, set by /_stub/fail. */
    private final Map<String, JsonObject> failures = new ConcurrentHashMap<String, JsonObject>();
    /** HTTP statuses that the next call of an endpoint or feed service answers with, set by /_stub/fail. */
    private final Map<String, Integer> failedStatuses = new ConcurrentHashMap<String, Integer>();

    private StandInServer(int port) throws IOException {
        backend = new Backend();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", bytes("stand-in server error: " + e));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts the server on the port given as first argument (default 0) and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = start(port);
        System.out.println("Stand-in server at http://127.0.0.1:" + s.port() + "/");
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = params(ex);
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        Integer failedStatus = failedStatuses.remove(path.startsWith(API) ? path.substring(API.length())
                : String.valueOf(params.get("service")));

        if (failedStatus != null) {
            send(ex, failedStatus, "text/plain", bytes("stand-in failure"));
        } else if (path.equals("/")) {
            send(ex, 200, "text/plain; charset=utf-8", bytes("Stand-in server for the app's backend"));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
        } else if (path.equals("/mobile-services/") || path.equals("/mobile-services")) {
            JsonElement feed;
            synchronized (backend) {
                feed = backend.feed(params.get("service"), base);
            }
            if (feed == null) {
                send(ex, 404, "application/json; charset=utf-8", bytes("[]"));
            } else {
                sendJson(ex, 200, feed);
            }
        } else if (path.startsWith("/page/")) {
            String html = "<html><body><h1>" + escape(path.substring(6)) + "</h1>"
                    + "<p>Stand-in page of the app's site.</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", bytes(html));
        } else if (path.startsWith("/_stub/")) {
            stub(ex, path.substring(7), params);
        } else if (path.startsWith(API)) {
            String endpoint = path.substring(API.length());
            JsonObject reply;
            int status = 200;
            String apiKey = params.get("api_key");
            synchronized (backend) {
                if (apiKey == null || apiKey.isEmpty()) {
                    reply = Backend.error("5", "Invalid API key.");
                } else if (failures.containsKey(endpoint)) {
                    reply = failures.remove(endpoint);
                } else {
                    reply = backend.call(endpoint, params, base);
                }
            }
            if (reply == null) {
                status = 404;
                reply = Backend.error("404", "Unknown service: " + endpoint);
            }
            sendJson(ex, status, reply);
        } else {
            send(ex, 404, "text/plain", bytes("Not found"));
        }
    }

    /** Test-only inspection paths of the stand-in. */
    private void stub(HttpExchange ex, String what, Map<String, String> params) throws IOException {
        JsonElement reply;
        synchronized (backend) {
            if (what.equals("account")) {
                reply = backend.account(params.get("email"));
            } else if (what.equals("fail") && params.get("endpoint") != null) {
                reply = Backend.error(params.get("code"), params.get("message"));
                // The error reply carries its header alone, as a server's refusal may.
                ((JsonObject) reply).remove("body");
                if (params.get("status") != null) {
                    failedStatuses.put(params.get("endpoint"), Integer.valueOf(params.get("status")));
                } else {
                    failures.put(params.get("endpoint"), (JsonObject) reply);
                }
            } else {
                reply = null;
            }
        }
        if (reply == null) {
            send(ex, 404, "text/plain", bytes("Not found"));
        } else {
            sendJson(ex, 200, reply);
        }
    }

    /** Query parameters, then the form body's (a POST from the app) over them. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        decodeInto(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            decodeInto(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decodeInto(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                params.put(key, value);
            }
        }
    }

    private void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", bytes(gson.toJson(json)));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 32x32 PNG of one colour, the colour taken from the name. */
    private byte[] image(String name) {
        byte[] png = images.get(name);
        if (png == null) {
            png = solidPng(32, 32, name.hashCode());
            images.put(name, png);
        }
        return png;
    }

    static byte[] solidPng(int width, int height, int seed) {
        int rgb = (seed * 0x9E3779B1) >>> 8;
        byte r = (byte) (64 + ((rgb >> 16) & 0x7F));
        byte g = (byte) (64 + ((rgb >> 8) & 0x7F));
        byte b = (byte) (64 + (rgb & 0x7F));
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            zipped.write(buf, 0, n);
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type RGB
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
