package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Event sound files (assistantFile of api/sounds.json, which /sound/list answers as a full URL of
 * this server): each is a short tone, pitched from its file name, as 8-bit mono WAV data; a .zip
 * name is an hourly chime pack of such tones; other names are unknown.
 */
public class EventRoutes {
    static final int RATE = 8000;

    public static void register(HttpServer server) {
        StubServer.route(server, "/sounds/", ex -> {
            String name = Paths.get(ex.getRequestURI().getPath()).getFileName().toString();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (name.endsWith(".mp3")) {
                tone(name, body);
            } else if (name.endsWith(".zip")) {
                // an hourly chime voice pack: a clip per hour, where the app unpacks them
                try (ZipOutputStream zip = new ZipOutputStream(body)) {
                    for (int hour = 0; hour < 24; hour++) {
                        zip.putNextEntry(new ZipEntry(String.format("on_time/en/en_%02d.mp3", hour)));
                        tone(name + hour, zip);
                    }
                }
            } else {
                StubServer.send(ex, 404, "{\"c\":404,\"m\":\"no such sound\"}");
                return;
            }
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".zip") ? "application/zip" : "audio/wav");
            ex.sendResponseHeaders(200, body.size());
            try (OutputStream out = ex.getResponseBody()) {
                body.writeTo(out);
            }
        });
    }

    static void tone(String name, OutputStream wav) throws IOException {
        int samples = RATE / 4;
        double hz = 300 + Math.floorMod(name.hashCode(), 600);
        wav.write("RIFF".getBytes());
        le(wav, 36 + samples, 4);
        wav.write("WAVEfmt ".getBytes());
        le(wav, 16, 4);
        le(wav, 1, 2);
        le(wav, 1, 2);
        le(wav, RATE, 4);
        le(wav, RATE, 4);
        le(wav, 1, 2);
        le(wav, 8, 2);
        wav.write("data".getBytes());
        le(wav, samples, 4);
        for (int i = 0; i < samples; i++) {
            wav.write((int) (128 + 100 * Math.sin(2 * Math.PI * hz * i / RATE)));
        }
    }

    static void le(OutputStream out, int value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }
}
