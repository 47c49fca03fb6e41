// Stand-in for the app's backend servers (test double, plain JDK): image captcha rendering.
package backend;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

final class Captcha {
    private Captcha() {}

    /** A small PNG with the code drawn on it, as base64 text; the code itself if AWT is unavailable. */
    static String base64Png(String code) {
        try {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 100, 40);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
            g.drawString(code, 14, 29);
            g.dispose();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", b);
            return Base64.getEncoder().encodeToString(b.toByteArray());
        } catch (Throwable t) {
            return code;
        }
    }
}
