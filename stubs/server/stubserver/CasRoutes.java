package stubserver;

import com.google.gson.Gson;
import com.ralrilor.app.noxmemory.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The CAS login server that CasClientSdk calls: device (visitor) login with a one-use request token, provider
 * login, bind / force-bind / unbind, token refresh, user info, logout and delete. It keeps the accounts and the
 * tokens it issued; a token it did not issue, or revoked, gets code 10404, an expired one 10402.
 * Provider sign-in is outside it: a provider code counts only when PROVIDER_CODES holds it (what the provider's
 * own sign-in flow would confirm); it is empty unless a caller puts an entry there. The app's own client
 * (BuildConfig.CAS_CLIENT_ID) is registered with the routes.
 */
public class CasRoutes {
    /** Registered clients: client id to client secret. */
    public static final Map<String, String> CLIENTS = new ConcurrentHashMap<>();
    /** Codes a provider's sign-in confirmed: "provider:code" to that provider's user id; each is used once. */
    public static final Map<String, String> PROVIDER_CODES = new ConcurrentHashMap<>();
    public static long tokenLifeMillis = 2 * 3600_000L;

    static final Set<String> DEVICE_PROVIDERS = Set.of("visitor", "androidDevice", "appleDevice");
    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** "provider:user id" to the openid of the account it is bound to. */
    static final Map<String, String> BINDINGS = new ConcurrentHashMap<>();
    static final Map<String, Token> TOKENS = new ConcurrentHashMap<>();
    static final Set<String> REQUEST_TOKENS = ConcurrentHashMap.newKeySet();
    /** Force-bind request token to the "provider:user id" it moves. */
    static final Map<String, String> FORCE_TOKENS = new ConcurrentHashMap<>();
    static final Gson GSON = new Gson();

    static class Account {
        String openid = UUID.randomUUID().toString().replace("-", "");
        String userName, nickName;
        final Map<String, String> bound = new LinkedHashMap<>(); // provider to user id
    }

    static class Token {
        String access_token = UUID.randomUUID().toString(), refresh_token = UUID.randomUUID().toString(), openid;
        transient long expires;
        long expires_in = tokenLifeMillis / 1000;
    }

    static class Fail extends Exception {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    public static void register(HttpServer server) {
        CLIENTS.put(BuildConfig.CAS_CLIENT_ID, BuildConfig.CAS_CLIENT_SECRET);
        for (String path : new String[]{"/api/rt", "/login/third", "/oauth/token", "/api/user_info", "/api/logout",
                "/api/destroy", "/api/third/binding", "/api/third/force_binding", "/api/third/unbinding"}) {
            server.createContext(path, CasRoutes::handle);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            reply = answer(ex.getRequestURI().getPath(), form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Fail f) {
            reply = casReply(f.code, f.getMessage(), f.data);
        } catch (Exception e) {
            reply = casReply(10400, String.valueOf(e.getMessage()), null);
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static synchronized Object answer(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/api/rt": {
                String secret = secret(p.get("clientId"));
                if (!md5(p.get("clientId") + "_" + secret + "_" + p.get("action") + "_" + p.get("timestamp")).equals(p.get("sign")))
                    throw new Fail(10401, "bad sign", null);
                String rt = UUID.randomUUID().toString();
                REQUEST_TOKENS.add(rt);
                return casReply(0, "ok", Map.of("requestToken", rt));
            }
            case "/login/third":
                return login(p);
            case "/oauth/token": {
                checkClient(p);
                Token old = null;
                for (Token t : TOKENS.values()) if (t.refresh_token.equals(p.get("refresh_token"))) old = t;
                if (old == null || !"refresh_token".equals(p.get("grant_type"))) throw new Fail(10404, "invalid refresh token", null);
                TOKENS.remove(old.access_token);
                return issue(old.openid);
            }
            case "/api/user_info": {
                Account a = auth(p);
                Map<String, Object> binds = new LinkedHashMap<>();
                a.bound.forEach((prov, uid) -> binds.put(prov, Map.of("provider", prov, "openid", uid)));
                Map<String, Object> user = new HashMap<>(Map.of("id", a.openid, "openid", a.openid, "bindVoMap", binds));
                user.put("unionid", a.openid);
                user.put("userName", a.userName);
                user.put("nickName", a.nickName);
                return casReply(0, "ok", user);
            }
            case "/api/logout":
                auth(p);
                TOKENS.remove(p.get("access_token"));
                return casReply(0, "ok", null);
            case "/api/destroy": {
                Account a = auth(p);
                if (!md5("clientId:" + p.get("client_id") + ",clientSecret:" + secret(p.get("client_id")) + ",accessToken:"
                        + p.get("access_token") + ",").equals(p.get("sign"))) throw new Fail(10401, "bad sign", null);
                ACCOUNTS.remove(a.openid);
                BINDINGS.values().removeIf(a.openid::equals);
                TOKENS.values().removeIf(t -> t.openid.equals(a.openid));
                return casReply(0, "ok", null);
            }
            case "/api/third/binding": {
                Account a = auth(p);
                checkClient(p);
                String key = p.get("provider") + ":" + confirm(p.get("provider"), p.get("code"));
                String owner = BINDINGS.get(key);
                if (owner != null && !owner.equals(a.openid)) {
                    if (!"true".equals(p.get("forceBinding"))) throw new Fail(10420, "bound to another account", null);
                    String rt = UUID.randomUUID().toString();
                    FORCE_TOKENS.put(rt, key);
                    throw new Fail(10421, "bound to another account", Map.of("requestToken", rt));
                }
                bind(a, key);
                return casReply(0, "ok", null);
            }
            case "/api/third/force_binding": {
                Account a = auth(p);
                checkClient(p);
                String key = FORCE_TOKENS.remove(String.valueOf(p.get("request_token")));
                if (key == null) throw new Fail(10401, "invalid request token", null);
                Account other = ACCOUNTS.get(BINDINGS.get(key));
                if (other != null) other.bound.remove(key.substring(0, key.indexOf(':')));
                bind(a, key);
                return casReply(0, "ok", null);
            }
            default: { // "/api/third/unbinding"
                Account a = auth(p);
                checkClient(p);
                String uid = a.bound.get(p.get("provider"));
                if (uid == null) throw new Fail(10423, "not bound", null);
                if (a.bound.size() <= 1) throw new Fail(10424, "last binding", null);
                a.bound.remove(p.get("provider"));
                BINDINGS.remove(p.get("provider") + ":" + uid);
                return casReply(0, "ok", null);
            }
        }
    }

    static Object login(Map<String, String> p) throws Exception {
        String provider = p.get("provider"), userName = null, nickName = null, uid;
        if (DEVICE_PROVIDERS.contains(provider)) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret(p.get("client_id")).substring(8, 24).getBytes(StandardCharsets.UTF_8), "AES"));
            Map<?, ?> code = GSON.fromJson(new String(cipher.doFinal(Base64.getDecoder().decode(p.get("code"))), StandardCharsets.UTF_8), Map.class);
            if (!REQUEST_TOKENS.remove(String.valueOf(code.get("requestToken")))) throw new Fail(10401, "invalid request token", null);
            uid = (String) code.get("deviceId");
            userName = (String) code.get("userName");
            nickName = (String) code.get("nickName");
        } else {
            secret(p.get("client_id"));
            uid = confirm(provider, p.get("code"));
        }
        String key = provider + ":" + uid;
        Account a = ACCOUNTS.get(String.valueOf(BINDINGS.get(key)));
        if (a == null) {
            a = new Account();
            a.userName = userName;
            a.nickName = nickName;
            ACCOUNTS.put(a.openid, a);
            bind(a, key);
        }
        return issue(a.openid);
    }

    static void bind(Account a, String key) {
        String provider = key.substring(0, key.indexOf(':'));
        String old = a.bound.put(provider, key.substring(provider.length() + 1));
        if (old != null) BINDINGS.remove(provider + ":" + old);
        BINDINGS.put(key, a.openid);
    }

    static Token issue(String openid) {
        Token t = new Token();
        t.openid = openid;
        t.expires = System.currentTimeMillis() + tokenLifeMillis;
        TOKENS.put(t.access_token, t);
        return t;
    }

    static Account auth(Map<String, String> p) throws Fail {
        Token t = TOKENS.get(String.valueOf(p.get("access_token")));
        if (t == null || !t.openid.equals(p.get("openid")) || !ACCOUNTS.containsKey(t.openid)) throw new Fail(10404, "invalid token", null);
        if (t.expires < System.currentTimeMillis()) throw new Fail(10402, "token expired", null);
        return ACCOUNTS.get(t.openid);
    }

    static String confirm(String provider, String code) throws Fail {
        String uid = PROVIDER_CODES.remove(provider + ":" + code);
        if (uid == null) throw new Fail(10401, "sign-in not confirmed by " + provider, null);
        return uid;
    }

    static String secret(String clientId) throws Fail {
        String secret = clientId == null ? null : CLIENTS.get(clientId);
        if (secret == null) throw new Fail(10401, "unknown client", null);
        return secret;
    }

    static void checkClient(Map<String, String> p) throws Fail {
        if (!secret(p.get("client_id")).equals(p.get("client_secret"))) throw new Fail(10401, "bad client secret", null);
    }

    static Map<String, Object> casReply(int code, String msg, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
