// Stand-in for the phone-side app, used for running and testing the desktop program without a phone: draws its screen and encodes it as JPEG (16).
package phonestub;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/** Renders what the phone shows: status bar, the foreground app, and the last input it received. */
final class Screen {
    static BufferedImage draw(PhoneStandIn p) {
        int w = p.screenWidth(), h = p.screenHeight();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0x1E2A38));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x0B1118));
        g.fillRect(0, 0, w, 24);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 13));
        g.setColor(Color.WHITE);
        g.drawString(new SimpleDateFormat("HH:mm:ss").format(new Date()), 6, 17);
        String right = "PIN " + p.getInfo(10) + "  " + p.getInfo(2);
        g.drawString(right, w - 6 - g.getFontMetrics().stringWidth(right), 17);

        Seed.App app = p.getForegroundApp();
        g.setColor(new Color(0x4FA3E0));
        g.fillRoundRect(10, 36, w - 20, 56, 12, 12);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        g.drawString(app == null ? "(no app)" : app.displayName, 22, 62);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        g.drawString(app == null ? "" : app.title + "  (appType " + app.type + ")", 22, 82);

        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        int y = 120;
        for (String line : p.screenLines()) {
            g.setColor(new Color(0xE8EEF4));
            g.drawString(line.length() > w / 8 ? line.substring(0, w / 8 - 1) + "~" : line, 12, y);
            y += 20;
        }
        int[] t = p.getLastTouch();
        if (t != null) {
            g.setColor(new Color(0xFF5050));
            g.setStroke(new BasicStroke(2));
            g.drawOval(t[0] - 10, t[1] - 10, 20, 20);
            g.drawLine(t[0] - 14, t[1], t[0] + 14, t[1]);
            g.drawLine(t[0], t[1] - 14, t[0], t[1] + 14);
        }
        g.setColor(new Color(0x8899AA));
        g.setFont(new Font(Font.SANS_SERIF, Font.ITALIC, 11));
        g.drawString("phone stand-in, frame " + p.frameCount(), 8, h - 8);
        g.dispose();
        return img;
    }

    /** JPEG at the quality the desktop asked for (1..100). */
    static byte[] jpeg(BufferedImage img, int quality) throws IOException {
        Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName("jpeg");
        ImageWriter writer = it.next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(Math.max(1, Math.min(100, quality)) / 100f);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        MemoryCacheImageOutputStream out = new MemoryCacheImageOutputStream(bytes);
        try {
            writer.setOutput(out);
            writer.write(null, new IIOImage(img, null, null), param);
        } finally {
            writer.dispose();
            out.close();
        }
        return bytes.toByteArray();
    }
}
