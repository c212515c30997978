/*
 * Stand-in for the app's backend: draws the solid-colour PNGs that the stub server hands out as
 * covers, banners, avatars and chapter pages (path "<w>x<h>/<hexcolour>.png").
 */
package stub.server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Images {

    private static final Pattern PATH = Pattern.compile("(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png");
    private static final int MAX_SIDE = 2000;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Images() {
    }

    /** The PNG for a path "<w>x<h>/<rrggbb>.png", or null for a path of another form. */
    static byte[] png(String path) {
        Matcher m = PATH.matcher(path);
        if (!m.matches()) {
            return null;
        }
        int w = Integer.parseInt(m.group(1));
        int h = Integer.parseInt(m.group(2));
        if (w < 1 || h < 1 || w > MAX_SIDE || h > MAX_SIDE) {
            return null;
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(m.group(3), 16)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
