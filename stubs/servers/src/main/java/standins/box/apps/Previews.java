// Stands in for Nextcloud's previews: GET /index.php/apps/files/api/v1/thumbnail/{w}/{h}{path} (cropped to w x h) and
// GET /index.php/core/preview.png?file=&x=&y=&a=1&mode=cover (aspect kept, covering x x y), scaled from the stored
// image with ImageIO and never larger than it; 404 for files that are no readable image (videos included).
package standins.box.apps;

import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Previews {
    private Previews() {
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final Pattern THUMB = Pattern.compile("/apps/files/api/v1/thumbnail/(\\d+)/(\\d+)(/.*)");

    static boolean handle(HttpExchange ex, String path, File files) throws IOException {
        int w, h;
        boolean crop;
        String file;
        Matcher m = THUMB.matcher(path);
        if (m.matches()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
            file = m.group(3);
            crop = true;
        } else if (path.equals("/core/preview.png") || path.equals("/core/preview")) {
            Map<String, String> q = BoxApps.form(ex.getRequestURI().getRawQuery());
            w = parse(q.get("x"), 32);
            h = parse(q.get("y"), 32);
            file = q.get("file");
            crop = !"1".equals(q.get("a"));
        } else {
            return false;
        }
        File f = BoxApps.file(files, file);
        BufferedImage src = f == null || !f.isFile() ? null : ImageIO.read(f);
        // A width or height of zero gets 404 with a JSON message in this stub, whereas Nextcloud's
        // thumbnail and preview endpoints answer 400 Bad Request for a zero size.
        if (src == null || w <= 0 || h <= 0) {
            BoxApps.json(ex, 404, "{\"message\":\"no preview\"}");
            return true;
        }
        double s = Math.min(1, Math.max((double) w / src.getWidth(), (double) h / src.getHeight()));
        int sw = Math.max(1, (int) Math.round(src.getWidth() * s)), sh = Math.max(1, (int) Math.round(src.getHeight() * s));
        int ow = crop ? Math.min(w, sw) : sw, oh = crop ? Math.min(h, sh) : sh;
        boolean alpha = src.getColorModel().hasAlpha();
        BufferedImage out = new BufferedImage(ow, oh, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, (ow - sw) / 2, (oh - sh) / 2, sw, sh, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, alpha ? "png" : "jpg", bytes);
        BoxApps.send(ex, 200, alpha ? "image/png" : "image/jpeg", bytes.toByteArray());
        return true;
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }
}
