/*
 * Stand-in for the app's backend server (a small working replacement, in memory): uploads. Pictures
 * (v1/tool/batch) and resumes (v1/tool/uploadResume) are kept and served back under /files/. The
 * reference data's pictures (/files/ref/...) are placeholders drawn here: one solid colour per
 * name; an .apk there is an empty archive.
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class ToolRoutes {

    private ToolRoutes() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/app/v1/tool/batch", r -> Store.img(store.save(r.file("file"))));
        server.route("/app/v1/tool/uploadResume", r -> {
            Req.Part file = r.file("file");
            if (!file.fileName.toLowerCase().matches(".*\\.(doc|docx|pdf|jpg|jpeg|png)")) throw new Req.Fail(400, "只支持word、pdf文件或jpg、png图片");
            return Store.img(store.save(file));
        });
        server.prefixRoute("/files/", r -> {
            String id = r.rest.contains(".") ? r.rest.substring(0, r.rest.indexOf('.')) : r.rest;
            Store.Upload u = store.uploads.get(id);
            if (u != null) return new BackendServer.Raw(u.part.contentType, u.part.bytes);
            if (r.rest.endsWith(".apk")) {
                return new BackendServer.Raw("application/vnd.android.package-archive", Arrays.copyOf(new byte[]{'P', 'K', 5, 6}, 22));
            }
            if (!r.rest.startsWith("ref/")) throw new Req.Fail(404, "文件不存在：" + r.rest);
            return new BackendServer.Raw("image/png", placeholder(r.rest));
        });
    }

    /** A 64x64 PNG of one colour taken from the name. */
    private static byte[] placeholder(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
