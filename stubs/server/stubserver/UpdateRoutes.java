package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * The app update check (BuildConfig.CHECK_APP_UPDATE, path /app/check): the app posts its package,
 * versionCode and channel; the answer (ezy.boost.update's UpdateInfo JSON) says whether the
 * current release (update/release.json, or what a test puts in release) is newer.
 */
public class UpdateRoutes {
    public static JsonObject release;

    public static void register(HttpServer server) {
        StubServer.route(server, "/app/check", ex -> {
            JsonObject request = StubServer.body(ex);
            JsonObject info = release().deepCopy();
            int current = request.has("versionCode") ? request.get("versionCode").getAsInt() : 0;
            info.addProperty("hasUpdate", info.get("versionCode").getAsInt() > current);
            StubServer.send(ex, 200, info.toString());
        });
    }

    static synchronized JsonObject release() throws IOException {
        if (release == null) release = StubServer.data("update/release.json").getAsJsonObject();
        return release;
    }
}
