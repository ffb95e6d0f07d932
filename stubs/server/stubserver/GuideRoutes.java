package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.body;
import static stubserver.StubServer.data;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * Guide videos of the medium host (ApiManager): the list from api/guides.json with the views
 * counted here, and guide/view, which counts one view of each video id it names.
 */
public class GuideRoutes {
    /** video id -> views counted since the start. */
    public static final Map<Integer, Integer> VIEWS = new ConcurrentHashMap<>();

    public static void register(HttpServer server) {
        route(server, "/guide/list", ex -> {
            JsonObject d = data("api/guides.json").getAsJsonObject();
            for (JsonElement e : d.getAsJsonArray("list")) {
                JsonObject video = e.getAsJsonObject();
                video.addProperty("viewCount", video.get("viewCount").getAsInt() + VIEWS.getOrDefault(video.get("id").getAsInt(), 0));
                video.addProperty("assistantFile", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + video.get("assistantFile").getAsString());
            }
            d.addProperty("count", d.getAsJsonArray("list").size());
            ok(ex, d);
        });
        route(server, "/guide/view", ex -> {
            JsonObject merge = body(ex).getAsJsonObject("assistantIdMerge");
            if (merge != null) {
                for (Map.Entry<String, JsonElement> type : merge.entrySet()) {
                    for (JsonElement id : type.getValue().getAsJsonArray()) {
                        VIEWS.merge(id.getAsInt(), 1, Integer::sum);
                    }
                }
            }
            ok(ex, "");
        });
    }
}
