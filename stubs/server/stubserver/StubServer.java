package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the app's servers, on 127.0.0.1. start() binds a free port, registers the areas'
 * routes and points the app's base URLs at it through the system property noxmemory.server.
 * Helpers here are shared by the areas' Routes classes.
 */
public class StubServer {
    public static final Gson GSON = new Gson();
    public static HttpServer running;

    /**
     * Starts the server once; later calls return the running one, since the app's Retrofit keeps
     * the first address it was given. The address setting is put back, in case a test's own server
     * took it meanwhile.
     */
    public static synchronized HttpServer start() throws IOException {
        if (running == null) {
            return start(0);
        }
        System.setProperty("noxmemory.server", "http://127.0.0.1:" + running.getAddress().getPort());
        return running;
    }

    public static synchronized HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiRoutes.register(server);
        CasRoutes.register(server);
        PayRoutes.register(server);
        OssRoutes.register(server);
        ThemeRoutes.register(server);
        EventRoutes.register(server);
        GuideRoutes.register(server);
        UpdateRoutes.register(server);
        AdSdkRoutes.register(server);
        server.start();
        System.setProperty("noxmemory.server", "http://127.0.0.1:" + server.getAddress().getPort());
        running = server;
        return server;
    }

    /** Answers every request of path with handler; an exception becomes a 500 answer. */
    public static void route(HttpServer server, String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "{\"c\":500,\"m\":\"" + e + "\"}");
            }
        });
    }

    /** The request body as a JSON object (empty for none). */
    public static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    /** A string member of o, or null. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Answers the app's envelope {"c":0,"m":"ok","d":data}. */
    public static void ok(HttpExchange exchange, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("c", 0);
        o.addProperty("m", "ok");
        o.add("d", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        send(exchange, 200, o.toString());
    }

    /** Answers the envelope with an error code and no data. */
    public static void fail(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("c", code);
        o.addProperty("m", message);
        send(exchange, 200, o.toString());
    }

    public static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A data file of the folder beside this class (stubs/server/stubserver/NAME), parsed. */
    public static JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8));
    }

    /** A file of the folder beside this class (stubs/server/stubserver/NAME). */
    public static File file(String name) throws IOException {
        for (String dir : new String[]{"stubs/server/stubserver", "../stubs/server/stubserver"}) {
            File file = new File(dir, name);
            if (file.isFile()) {
                return file;
            }
        }
        throw new IOException("no data file " + name);
    }
}
