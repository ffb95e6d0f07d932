package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad SDK's own server: the placement config (placements and their ad networks come from
 * ad_placements.json beside this class) and the logs the SDK posts, which are kept in memory.
 */
public class AdSdkRoutes {
    public static final List<String> logs = new ArrayList<>();

    public static void register(HttpServer server) {
        server.createContext("/ssp/ws/sdk/ad/config/info", exchange -> {
            try {
                JsonObject request = body(exchange);
                JsonElement placementId = request.get("placementId");
                JsonObject placement = null;
                for (JsonElement item : placements()) {
                    if (placementId != null && item.getAsJsonObject().get("placementId").equals(placementId)) {
                        placement = item.getAsJsonObject();
                    }
                }
                JsonObject answer = new JsonObject();
                // 2021111 marks a plain (not encrypted) answer.
                answer.addProperty("sss", 2021111);
                answer.addProperty("errNum", placement == null ? 404 : 0);
                answer.addProperty("message", placement == null ? "no such placement" : "ok");
                answer.add("responseData", placement);
                send(exchange, answer.toString());
            } catch (Exception e) {
                send(exchange, "{\"errNum\":500,\"message\":\"" + e + "\"}");
            }
        });
        for (String path : new String[]{"/ssp/ws/sdk/mediation/action/log/v1_3", "/ssp/ws/sdk/event/log", "/ssp/ws/sdk/ad/callback"}) {
            server.createContext(path, exchange -> {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (logs) {
                    logs.add(exchange.getRequestURI() + " " + text);
                }
                send(exchange, "{\"errNum\":0,\"message\":\"ok\"}");
            });
        }
    }

    public static JsonArray placements() throws IOException {
        for (String dir : new String[]{"stubs/server/stubserver", "../stubs/server/stubserver"}) {
            File file = new File(dir, "ad_placements.json");
            if (file.isFile()) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                return JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("placements");
            }
        }
        throw new IOException("no data file ad_placements.json");
    }

    static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    static void send(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
