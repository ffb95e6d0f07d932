package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Theme material (themeFullMaterial of api/themes.json, which /theme/get answers as a full URL of
 * this server): a picture theme is a small PNG painted in a colour drawn from its file name; there
 * is no video material, so a video theme answers 404.
 */
public class ThemeRoutes {

    public static void register(HttpServer server) {
        StubServer.route(server, "/themes/", ex -> {
            String name = Paths.get(ex.getRequestURI().getPath()).getFileName().toString();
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
