package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * Event sound files (assistantFile of api/sounds.json, which /sound/list answers as a full URL of
 * this server): each is a short tone, pitched from its file name, as 8-bit mono WAV data; only
 * .mp3 names are known.
 */
public class EventRoutes {
    static final int RATE = 8000;

    public static void register(HttpServer server) {
        StubServer.route(server, "/sounds/", ex -> {
            String name = Paths.get(ex.getRequestURI().getPath()).getFileName().toString();
            if (!name.endsWith(".mp3")) {
                StubServer.send(ex, 404, "{\"c\":404,\"m\":\"no such sound\"}");
                return;
            }
            int samples = RATE / 4;
            double hz = 300 + Math.floorMod(name.hashCode(), 600);
            ByteArrayOutputStream wav = new ByteArrayOutputStream();
            wav.writeBytes("RIFF".getBytes());
            le(wav, 36 + samples, 4);
            wav.writeBytes("WAVEfmt ".getBytes());
            le(wav, 16, 4);
            le(wav, 1, 2);
            le(wav, 1, 2);
            le(wav, RATE, 4);
            le(wav, RATE, 4);
            le(wav, 1, 2);
            le(wav, 8, 2);
            wav.writeBytes("data".getBytes());
            le(wav, samples, 4);
            for (int i = 0; i < samples; i++) {
                wav.write((int) (128 + 100 * Math.sin(2 * Math.PI * hz * i / RATE)));
            }
            ex.getResponseHeaders().set("Content-Type", "audio/wav");
            ex.sendResponseHeaders(200, wav.size());
            try (OutputStream out = ex.getResponseBody()) {
                wav.writeTo(out);
            }
        });
    }

    static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }
}
