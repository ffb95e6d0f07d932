package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.body;
import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.query;
import static stubserver.StubServer.route;
import static stubserver.StubServer.str;

/**
 * The app's own API (data.api.Api, main and medium hosts). What users upload (profile, backups,
 * share sets, counts) is kept in memory and served back; lists come from the files in api/.
 */
public class ApiRoutes {
    /** Account doesn't exist (the app then logs out). */
    public static final int NO_ACCOUNT = 10090;
    public static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    /** uid -> dataType -> uploaded records. */
    public static final Map<String, Map<String, JsonArray>> BACKUPS = new ConcurrentHashMap<>();
    public static final Map<String, JsonObject> SHARES = new ConcurrentHashMap<>();
    /** uid -> the used-reward counts of member.json's userCount that the user's rewards raised. */
    static final Map<String, JsonObject> REWARDS = new ConcurrentHashMap<>();
    /** member.json's used-reward count of each reward type. */
    static final String[] USED_REWARD = {null, "eventUsedReward", "staticWallpaperUsedReward", "drinkWaterUsedReward",
            "countdownLifeUsedReward", "dynamicWallpaperUsedReward", "reportPunctuallyUsedReward", "dailyHabitsUsedReward"};

    public static void register(HttpServer server) {
        route(server, "/user/login", ex -> {
            JsonObject req = body(ex);
            String uid = str(req, "uid");
            boolean newLogin = !USERS.containsKey(uid);
            if (newLogin) {
                JsonObject user = new JsonObject();
                for (String key : new String[]{"uid", "nickName", "avatar", "dataId", "userType"}) {
                    if (req.has(key)) {
                        user.add(key, req.get(key));
                    }
                }
                user.addProperty("createTime", System.currentTimeMillis());
                USERS.put(uid, user);
            }
            JsonObject d = new JsonObject();
            d.addProperty("newLogin", newLogin);
            d.add("handleResult", new JsonObject());
            ok(ex, d);
        });
        route(server, "/user/info", ex -> {
            JsonObject user = USERS.get(uid(ex, body(ex)));
            if (user == null) {
                fail(ex, NO_ACCOUNT, "account does not exist");
            } else {
                ok(ex, user);
            }
        });
        route(server, "/user/update", ex -> updateUser(ex, "flag"));
        route(server, "/user/push", ex -> updateUser(ex, null));
        route(server, "/user/destroy", ex -> {
            String uid = uid(ex, body(ex));
            boolean existed = USERS.remove(uid) != null;
            BACKUPS.remove(uid);
            OssRoutes.OBJECTS.keySet().removeIf(key -> key.contains("/backup/" + uid + "/"));
            ok(ex, existed);
        });
        // member.json's counts, with the rewards the user has used
        route(server, "/member/center", ex -> {
            JsonObject center = data("api/member.json").getAsJsonObject();
            REWARDS.getOrDefault(uid(ex, body(ex)), new JsonObject()).entrySet()
                    .forEach(e -> center.getAsJsonObject("userCount").add(e.getKey(), e.getValue()));
            ok(ex, center);
        });
        // Membership is only granted while the pay server holds a live checked purchase of the user.
        route(server, "/member/toVip", ex -> {
            String uid = uid(ex, body(ex));
            JsonObject user = USERS.get(uid);
            if (user == null || !vip(uid)) {
                fail(ex, 10001, "no verified purchase");
                return;
            }
            user.addProperty("userType", 1);
            ok(ex, new JsonObject());
        });
        // A reward of member.json's rule for the user's type, while the rule's count is not used up.
        route(server, "/member/reward", ex -> {
            JsonObject req = body(ex);
            String uid = uid(ex, req);
            JsonObject center = data("api/member.json").getAsJsonObject(), rule = null;
            for (JsonElement r : center.getAsJsonArray("ruleList")) {
                JsonObject o = r.getAsJsonObject();
                if (o.get("userType").getAsInt() == (vip(uid) ? 1 : 0) && o.get("rewardType").equals(req.get("rewardType"))
                        && o.get("yn").getAsInt() == 1) rule = o;
            }
            if (!USERS.containsKey(uid) || rule == null) {
                fail(ex, 10002, "no such reward");
                return;
            }
            String used = USED_REWARD[rule.get("rewardType").getAsInt()];
            JsonObject counts = REWARDS.computeIfAbsent(uid, k -> new JsonObject());
            int n = (counts.has(used) ? counts : center.getAsJsonObject("userCount")).get(used).getAsInt();
            if (n >= rule.get("rewardFrequency").getAsInt()) {
                fail(ex, 10002, "no reward left");
                return;
            }
            counts.addProperty(used, n + 1);
            ok(ex, new JsonObject());
        });

        route(server, "/backup/add", ex -> ok(ex, addBackup(ex)));
        route(server, "/backup/newAdd", ex -> {
            addBackup(ex);
            ok(ex, true);
        });
        route(server, "/backup/synchronized", ex -> {
            String uid = uid(ex, body(ex));
            if (!BACKUPS.containsKey(uid)) {
                fail(ex, 10003, "no backup");
                return;
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> type : BACKUPS.getOrDefault(uid, Map.of()).entrySet()) {
                for (JsonElement item : type.getValue()) {
                    JsonObject record = item.getAsJsonObject().deepCopy();
                    record.addProperty("dataType", type.getKey());
                    list.add(record);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("size", list.size());
            page.addProperty("totalSize", list.size());
            JsonObject d = new JsonObject();
            d.add("pageInfo", page);
            d.add("list", list);
            ok(ex, d);
        });
        route(server, "/backup/time", ex -> {
            JsonObject user = USERS.get(uid(ex, body(ex)));
            if (user == null || !user.has("backupTime")) {
                fail(ex, 10003, "no backup");
            } else {
                ok(ex, user.get("backupTime").getAsString());
            }
        });
        route(server, "/backup/url", ex -> {
            String key = backupZipKey(uid(ex, body(ex)));
            if (key == null) {
                fail(ex, 10003, "no backup file");
            } else {
                JsonObject d = new JsonObject();
                d.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + key);
                ok(ex, d);
            }
        });
        // A new backup is one whose files the app put in storage; an older one is only records.
        route(server, "/backup/pullWhich", ex -> {
            JsonObject d = new JsonObject();
            d.addProperty("isNew", backupZipKey(uid(ex, body(ex))) != null);
            ok(ex, d);
        });
        route(server, "/backup/count", ex -> {
            JsonObject req = body(ex);
            JsonObject user = USERS.get(uid(ex, req));
            if (user == null) {
                fail(ex, NO_ACCOUNT, "account does not exist");
                return;
            }
            user.addProperty("backDataCount", Long.parseLong(str(req, "backupCount")));
            JsonObject d = new JsonObject();
            d.add("list", new JsonArray());
            ok(ex, d);
        });

        route(server, "/share/upload", ex -> {
            JsonObject req = body(ex);
            String id = UUID.randomUUID().toString().replace("-", "");
            JsonObject set = new JsonObject();
            for (String key : new String[]{"categorys", "events", "reminds"}) {
                set.add(key, req.has(key) ? req.get(key) : new JsonArray());
            }
            SHARES.put(id, set);
            JsonObject d = new JsonObject();
            d.addProperty("shareId", id);
            ok(ex, d);
        });
        route(server, "/share/get", ex -> {
            JsonObject set = SHARES.get(query(ex).get("shareEventSetId"));
            if (set == null) {
                fail(ex, 10004, "no such share");
            } else {
                ok(ex, set);
            }
        });

        route(server, "/theme/list", ex -> ok(ex, data("api/themes.json")));
        route(server, "/theme/get", ex -> {
            JsonObject theme = find(themes(), "id", str(body(ex), "themeId"));
            if (theme == null) {
                fail(ex, 10005, "no such theme");
            } else {
                // the material as a full URL of this server (ThemeRoutes serves it)
                theme = theme.deepCopy();
                theme.addProperty("themeFullMaterial", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + str(theme, "themeFullMaterial"));
                ok(ex, theme);
            }
        });
        route(server, "/theme/unlock", ex -> {
            JsonObject theme = find(themes(), "id", str(body(ex), "themeId"));
            if (theme == null || theme.get("isFree").getAsInt() != 1) {
                fail(ex, 10006, "theme is not free");
            } else {
                JsonObject d = new JsonObject();
                d.add("themeId", theme.get("id"));
                ok(ex, d);
            }
        });
        route(server, "/theme/completeDown", ex -> {
            JsonObject d = new JsonObject();
            d.add("list", themes());
            ok(ex, d);
        });

        route(server, "/switch/list", ex -> ok(ex, data("api/switches.json")));
        route(server, "/switch/version", ex -> ok(ex, data("api/versions.json")));

        route(server, "/discover/data", ex -> {
            JsonObject d = data("api/discover.json").getAsJsonObject();
            // the banner pictures as full URLs of this server (ThemeRoutes paints them)
            for (JsonElement banner : d.getAsJsonArray("bannerList")) {
                banner.getAsJsonObject().addProperty("startupImgUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + str(banner.getAsJsonObject(), "startupImgUrl"));
            }
            ok(ex, d);
        });
        route(server, "/discover/query", ex -> {
            String text = str(body(ex), "searchContent");
            JsonArray events = new JsonArray();
            for (JsonElement e : data("api/holidays.json").getAsJsonArray()) {
                if (text != null && str(e.getAsJsonObject(), "title").toLowerCase().contains(text.toLowerCase())) {
                    events.add(e);
                }
            }
            JsonObject event = new JsonObject();
            event.add("list", events);
            JsonObject d = new JsonObject();
            d.add("event", event);
            ok(ex, d);
        });
        route(server, "/discover/origin", ex -> {
            JsonObject origin = find(data("api/origins.json").getAsJsonArray(), "festivalName", str(body(ex), "festivalName"));
            if (origin == null) {
                fail(ex, 10007, "no origin");
            } else {
                ok(ex, origin);
            }
        });
        route(server, "/calendar/init", ex -> {
            JsonObject req = body(ex);
            JsonArray list = new JsonArray();
            for (JsonElement e : data("api/holidays.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("region").getAsString().equalsIgnoreCase(String.valueOf(str(req, "region")))) {
                    list.add(e);
                }
            }
            ok(ex, list);
        });
        route(server, "/calendar/subscription", ex -> ok(ex, data("api/interest_groups.json")));
        route(server, "/calendar/list", ex -> {
            String group = str(body(ex), "groupId");
            JsonArray list = new JsonArray();
            for (JsonElement e : data("api/holidays.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("memoryRecommendGroupId").getAsString().equals(group)) {
                    list.add(e);
                }
            }
            ok(ex, list);
        });
        route(server, "/calendar/more", ex -> ok(ex, ""));

        // The location of the caller's address, and the weather of a city, from api/places.json.
        route(server, "/ip", ex -> {
            JsonObject place = place("query", ex.getRemoteAddress().getAddress().getHostAddress());
            if (place == null) {
                StubServer.send(ex, 200, "{\"status\":\"fail\"}");
            } else {
                JsonObject answer = place.deepCopy();
                answer.addProperty("status", "success");
                answer.remove("weather");
                StubServer.send(ex, 200, answer.toString());
            }
        });
        route(server, "/ip/info", ex -> {
            JsonObject place = place("query", str(body(ex), "ip"));
            if (place == null) {
                fail(ex, 10008, "unknown address");
                return;
            }
            JsonObject d = new JsonObject();
            d.add("region", place.get("countryCode"));
            d.add("city", place.get("city"));
            JsonObject names = new JsonObject();
            names.add("en", place.get("city"));
            d.add("cityNames", names);
            ok(ex, d);
        });
        route(server, "/weather/city", ex -> weather(ex, str(body(ex), "city")));
        route(server, "/weather/history", ex -> weather(ex, str(body(ex), "city")));
        route(server, "/weather/cityOrIp", ex -> {
            JsonObject req = body(ex);
            JsonObject place = req.has("city") ? place("city", str(req, "city")) : place("query", str(req, "ip"));
            if (place == null) {
                fail(ex, 10009, "unknown city");
                return;
            }
            JsonObject d = new JsonObject();
            d.add("weatherBody", place.get("weather"));
            ok(ex, d);
        });
        // The key is encrypted by the app; the answer is the weather of the first place.
        route(server, "/weather/now", ex -> ok(ex, data("api/places.json").getAsJsonArray().get(0).getAsJsonObject().get("weather")));

        // the sound files as full URLs of this server (EventRoutes serves them); only the groups
        // of the asked type (3 event rings, 5 hourly chime voices)
        route(server, "/sound/list", ex -> {
            JsonObject sounds = data("api/sounds.json").getAsJsonObject();
            JsonArray groups = sounds.getAsJsonObject("assistantConfig").getAsJsonArray("list");
            String type = query(ex).get("type");
            for (Iterator<JsonElement> g = groups.iterator(); type != null && g.hasNext(); ) {
                if (!type.equals(str(g.next().getAsJsonObject(), "typeId"))) g.remove();
            }
            for (JsonElement group : groups) {
                for (JsonElement sound : group.getAsJsonObject().getAsJsonArray("assistantVoList")) {
                    JsonObject o = sound.getAsJsonObject();
                    o.addProperty("assistantFile", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + str(o, "assistantFile"));
                }
            }
            ok(ex, sounds);
        });
    }

    /** The user named in the body, else by the uId header that NetworkInterceptor adds. */
    static String uid(HttpExchange ex, JsonObject req) {
        String uid = str(req, "uid");
        if (uid == null) {
            uid = ex.getRequestHeaders().getFirst("uId");
        }
        return uid == null ? "" : uid;
    }

    /** Whether PayRoutes holds a checked purchase of the user that has not ended. */
    static boolean vip(String uid) {
        Map<String, Object> info = PayRoutes.VIPS.get(uid);
        return info != null && (Long) info.get("endTime") > System.currentTimeMillis();
    }

    static void updateUser(HttpExchange ex, String flag) throws IOException {
        JsonObject req = body(ex);
        JsonObject user = USERS.get(uid(ex, req));
        if (user == null) {
            fail(ex, NO_ACCOUNT, "account does not exist");
            return;
        }
        for (String key : new String[]{"nickName", "avatar", "birthdayTimeZone", "gender"}) {
            if (req.has(key)) {
                user.add(key, req.get(key));
            }
        }
        if (req.has("birthday")) {
            user.addProperty("birthday", Long.parseLong(req.get("birthday").getAsString()));
        }
        JsonObject d = new JsonObject();
        if (flag != null) {
            d.addProperty(flag, true);
        }
        ok(ex, d);
    }

    /** The storage key of the backup zip that the user uploaded (".../backup/<uid>/<name>.zip"), or null. */
    static String backupZipKey(String uid) {
        for (String key : OssRoutes.OBJECTS.keySet()) {
            if (key.contains("/backup/" + uid + "/") && key.endsWith(".zip")) {
                return key;
            }
        }
        return null;
    }

    /** Stores every list of the upload under its data type and answers the per-record results. */
    static JsonObject addBackup(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        String uid = uid(ex, req);
        String dataType = str(req, "dataType");
        JsonArray records = new JsonArray();
        for (String key : new String[]{"categorys", "events", "notes", "reminds", "themes", "tools", "dailyHabits", "lifes"}) {
            if (req.has(key) && req.get(key).isJsonArray()) {
                records.addAll(req.getAsJsonArray(key));
            }
        }
        BACKUPS.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).put(dataType, records);
        JsonObject user = USERS.get(uid);
        if (user != null) {
            user.addProperty("backupTime", System.currentTimeMillis());
            user.addProperty("tableStoreBackupTime", System.currentTimeMillis());
        }
        JsonArray results = new JsonArray();
        for (JsonElement record : records) {
            JsonObject result = new JsonObject();
            result.add("dataId", record.getAsJsonObject().get("dataId"));
            result.addProperty("result", "success");
            results.add(result);
        }
        JsonObject object = new JsonObject();
        object.addProperty("dataId", str(req, "clientId"));
        object.addProperty("result", "success");
        JsonObject d = new JsonObject();
        d.add("object", object);
        d.add("list", results);
        return d;
    }

    static void weather(HttpExchange ex, String city) throws IOException {
        JsonObject place = place("city", city);
        if (place == null) {
            fail(ex, 10009, "unknown city");
        } else {
            ok(ex, place.get("weather"));
        }
    }

    static JsonArray themes() throws IOException {
        JsonObject list = data("api/themes.json").getAsJsonObject();
        JsonArray all = new JsonArray();
        all.addAll(list.getAsJsonObject("imageResultData").getAsJsonArray("list"));
        all.addAll(list.getAsJsonObject("videoResultData").getAsJsonArray("list"));
        return all;
    }

    static JsonObject place(String key, String value) throws IOException {
        return find(data("api/places.json").getAsJsonArray(), key, value);
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
