package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The pay server that PaySdk calls (the host given to PaySdk.initPaySdk): VIP order creation, the Google purchase
 * check and the user's VIP info. A signed request (requestTime and sign, every other value AES-encrypted with the
 * shared key) is decrypted and its sign checked as paylibrary's SecurityUtil signs (MD5 of the values ordered by
 * key); a bad sign gets code 10001. A request without uid or accessToken gets 10402.
 * Google's records are outside it: a purchase counts only when GOOGLE_PURCHASES holds its purchase token; it is
 * empty unless a caller puts one there. The check answers 40001 for an order the user does not have, 40004 for a
 * purchase Google does not hold, 40013 for one that paid another order. A user is VIP only through a checked
 * purchase, until its end time.
 */
public class PayRoutes {
    /** Purchase tokens that Google's records hold. */
    public static final Set<String> GOOGLE_PURCHASES = ConcurrentHashMap.newKeySet();
    static final String KEY = "NoxPayParamsKey1";
    /** Purchase token to the order it paid. */
    static final Map<String, String> USED_PURCHASES = new ConcurrentHashMap<>();
    static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    /** uid to the VIP info of the user's last checked purchase. */
    static final Map<String, Map<String, Object>> VIPS = new ConcurrentHashMap<>();
    static final Gson GSON = new Gson();

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void register(HttpServer server) {
        for (String path : new String[]{"/vip/order/save", "/iap/checkUpGoogle", "/vip/user/findUserVipInfo"}) {
            server.createContext(path, PayRoutes::handle);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, Object> reply = new HashMap<>();
        try {
            reply.put("d", answer(ex.getRequestURI().getPath(),
                    params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
            reply.put("c", 0);
        } catch (Fail f) {
            reply.put("c", f.code);
            reply.put("m", f.getMessage());
        } catch (Exception e) {
            reply.put("c", 10400);
            reply.put("m", String.valueOf(e.getMessage()));
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static synchronized Object answer(String path, Map<String, String> p) throws Exception {
        String uid = p.get("uid");
        if (uid == null || uid.isEmpty() || p.get("accessToken") == null || p.get("accessToken").isEmpty()) {
            throw new Fail(10402, "invalid login");
        }
        switch (path) {
            case "/vip/order/save": {
                if (Long.parseLong(p.get("amount")) <= 0) throw new Fail(10003, "bad amount");
                Map<String, String> order = new HashMap<>(p);
                order.put("orderNum", UUID.randomUUID().toString().replace("-", ""));
                order.put("orderStatus", "0");
                ORDERS.put(order.get("orderNum"), order);
                return Map.of("orderNum", order.get("orderNum"), "orderStatus", 0);
            }
            case "/iap/checkUpGoogle": {
                Map<String, String> order = ORDERS.get(String.valueOf(p.get("orderNum")));
                if (order == null || !uid.equals(order.get("uid"))) throw new Fail(40001, "no such order");
                JsonObject purchase = JsonParser.parseString(p.get("purchaseData")).getAsJsonObject();
                String token = purchase.get("purchaseToken").getAsString();
                if (!GOOGLE_PURCHASES.contains(token)) throw new Fail(40004, "purchase unknown to Google");
                if (!order.get("orderNum").equals(USED_PURCHASES.computeIfAbsent(token, t -> order.get("orderNum")))) {
                    throw new Fail(40013, "purchase paid another order");
                }
                if ("0".equals(order.get("orderStatus"))) {
                    order.put("orderStatus", "1");
                    int vipType = Integer.parseInt(order.get("vipType"));
                    int months = vipType == 5 || vipType == 12 || vipType == 14 ? 12 : vipType == 10 ? 6 : 1;
                    Map<String, Object> old = VIPS.get(uid);
                    long start = Math.max(System.currentTimeMillis(), old == null ? 0 : (Long) old.get("endTime"));
                    Map<String, Object> vip = new HashMap<>();
                    vip.put("id", order.get("orderNum"));
                    vip.put("uid", uid);
                    vip.put("vipType", vipType);
                    vip.put("productCode", purchase.get("productId").getAsString());
                    vip.put("purchaseToken", token);
                    vip.put("endTime", start + months * 30L * 24 * 3600_000L);
                    vip.put("updateTime", System.currentTimeMillis());
                    VIPS.put(uid, vip);
                }
                return Map.of("status", 0);
            }
            default: {
                Map<String, Object> vip = VIPS.get(uid);
                if (vip == null) return null;
                Map<String, Object> info = new HashMap<>(vip);
                info.put("isOverdue", (Long) vip.get("endTime") < System.currentTimeMillis() ? 1 : 0);
                return info;
            }
        }
    }

    /** The JSON body's values as strings, decrypted and sign-checked when the request is signed. */
    static Map<String, String> params(String body) throws Exception {
        Map<String, String> p = new TreeMap<>();
        JsonParser.parseString(body).getAsJsonObject().entrySet()
                .forEach(e -> p.put(e.getKey(), e.getValue().getAsString()));
        String sign = p.remove("sign");
        if (sign == null) return p;
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("requestTime")) {
                e.setValue(new String(cipher.doFinal(Base64.getDecoder().decode(e.getValue())), StandardCharsets.UTF_8));
            }
            signed.append(e.getValue());
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
        if (!String.format("%032x", new BigInteger(1, md5)).equals(sign)) throw new Fail(10001, "bad sign");
        return p;
    }
}
