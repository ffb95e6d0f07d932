package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * Object storage: "oss/token" issues STS credentials for an hour; the bucket (reached through this
 * server as the OSS client's proxy, so the path is the object key) takes PUTs signed with an
 * issued key and token, and serves the objects back under the public host address
 * (OSSConfig.hostName + key).
 */
public class OssRoutes {
    /** accessKeyId -> securityToken of the issued credentials. */
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** object key -> content. */
    public static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    public static void register(HttpServer server) {
        route(server, "/oss/token", ex -> {
            StubServer.body(ex);
            String keyId = "STS." + UUID.randomUUID().toString().replace("-", "");
            String token = UUID.randomUUID().toString();
            TOKENS.put(keyId, token);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("GMT"));
            JsonObject d = new JsonObject();
            d.addProperty("accessKeyId", keyId);
            d.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            d.addProperty("securityToken", token);
            d.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
            ok(ex, d);
        });
        route(server, "/reminder/", ex -> object(ex, ex.getRequestURI().getPath().substring(1)));
    }

    static void object(HttpExchange ex, String key) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            // "OSS <accessKeyId>:<signature>" with the token of that key.
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the key id before the last colon is read. Real OSS also recomputes the
            // HMAC-SHA1 signature after it and answers SignatureDoesNotMatch when they differ;
            // this stub never checks it.
            String keyId = auth == null || !auth.startsWith("OSS ") ? "" : auth.substring(4, Math.max(4, auth.lastIndexOf(':')));
            String token = TOKENS.get(keyId);
            if (token == null || !token.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                bytes(ex, 403, "<Error><Code>AccessDenied</Code></Error>".getBytes());
                return;
            }
            try (InputStream in = ex.getRequestBody()) {
                OBJECTS.put(key, in.readAllBytes());
            }
            // Real OSS gives the uppercase hex MD5 of the content as the ETag of a simple PUT, but
            // this stub gives the hex of Arrays.hashCode.
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(OBJECTS.get(key))) + "\"");
            bytes(ex, 200, new byte[0]);
            return;
        }
        byte[] content = OBJECTS.get(key);
        if (content == null) {
            bytes(ex, 404, "<Error><Code>NoSuchKey</Code></Error>".getBytes());
        } else {
            bytes(ex, 200, content);
        }
    }

    static void bytes(HttpExchange ex, int status, byte[] content) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        ex.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(content);
        }
    }
}
