package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Theme material (themeFullMaterial of api/themes.json, which /theme/get answers as a full URL of
 * this server): a picture theme is a small PNG painted in a colour drawn from its file name; a
 * video theme's is the short placeholder clip themes/video.mp4 beside this class.
 */
public class ThemeRoutes {

    public static void register(HttpServer server) {
        StubServer.route(server, "/themes/", ex -> {
            String name = Paths.get(ex.getRequestURI().getPath()).getFileName().toString();
            if (name.endsWith(".mp4")) {
                byte[] mp4 = Files.readAllBytes(StubServer.file("themes/video.mp4").toPath());
                ex.getResponseHeaders().set("Content-Type", "video/mp4");
                ex.sendResponseHeaders(200, mp4.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(mp4);
                }
                return;
            }
            if (!name.endsWith(".png") && !name.endsWith(".jpg")) {
                StubServer.send(ex, 404, "{\"c\":404,\"m\":\"no such material\"}");
                return;
            }
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new Color(name.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 16, 16);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) {
                png.writeTo(out);
            }
        });
    }
}
