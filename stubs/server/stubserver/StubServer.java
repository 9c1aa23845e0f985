package stubserver;

import app.common.AppConfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in, on 127.0.0.1 and a free port, for the two servers the app talks to: the store's app
 * details page (read by AppInfoLoader) and the ad server of ApiInterface. It answers only from the
 * data it is given; it is no part of the app.
 */
public class StubServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, String> storePages = new ConcurrentHashMap<>();
    private final Map<String, String> adData = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile String consentJson = "{\"isError\":false,\"data\":{}}";

    public StubServer() throws IOException {
        // Binds to loopback on a system-chosen port, so only this machine can reach it, unlike the
        // public servers it replaces.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/store/apps/details", exchange ->
                answer(exchange, storePages.get(queryValue(exchange, "id")), "text/html"));
        server.createContext("/app/getAds", exchange ->
                answer(exchange, adData.get(queryValue(exchange, "appKey")), "application/json"));
        server.createContext("/consent/", exchange -> answer(exchange, consentJson, "application/json"));
        server.createContext("/files/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            send(exchange, body, "application/octet-stream");
        });
        server.start();
    }

    /**
     * The sample data of stubs/server/data: this app's ad server answer.
     */
    public static StubServer withSampleData() throws IOException {
        StubServer stubServer = new StubServer();
        String ads = new String(Files.readAllBytes(Paths.get("stubs/server/data/ads.json")), StandardCharsets.UTF_8);
        stubServer.putAdData("com.sg.talrolor.update", ads.replace("{{server}}", stubServer.baseUrl()));
        return stubServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Points AppConfig's store and ad server settings at this server.
     */
    public void pointAppAtThis() {
        AppConfig.storeDetailsUrl = baseUrl() + "store/apps/details?id=";
        AppConfig.adServerUrl = baseUrl();
    }

    /**
     * A store page with the app's current version and its "Updated" date (dd MMMM yyyy).
     */
    public void putStoreApp(String packageName, String currentVersion, String updated) {
        // A bare page with only the Updated and Current Version blocks, far less than a real store
        // page.
        storePages.put(packageName, "<html><body><div class=\"info\"><div>Updated</div><span><span>" + updated
                + "</span></span></div><div class=\"info\"><div>Current Version</div><span><span>" + currentVersion
                + "</span></span></div></body></html>");
    }

    public void putAdData(String appKey, String json) {
        adData.put(appKey, json);
    }

    public void putConsent(String json) {
        consentJson = json;
    }

    public void putFile(String name, byte[] content) {
        files.put(name, content);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Values are not percent-decoded as a real web server's query parsing would be, so an escaped
     * id matches no stored entry.
     */
    private static String queryValue(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, String body, String type) throws IOException {
        send(exchange, body == null ? null : body.getBytes(StandardCharsets.UTF_8), type);
    }

    // 404 for anything it was not given.
    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
