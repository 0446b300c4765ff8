/*
 * Stand-in for the app's backend server (a small working replacement, in memory): identification.
 * The photo is kept, the identification stored with its candidates and place, confirmed, listed
 * and revised. Recognising the photo cannot be computed here: as a plain stand-in for the
 * recogniser, the candidates are the chosen group's diseases from data.json, in an order and with
 * scores taken from the photo's bytes; a photo with nothing to recognise (one plain colour, or no
 * picture at all) gets no candidates and is not kept as an identification.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

final class IdentifyRoutes {

    private IdentifyRoutes() {
    }

    static void register(BackendServer server, Store store) {
        List<JsonObject> ids = store.table("identify");
        server.route("/app/v1/identify/groups/all", r -> Store.o("GroupsList", store.data.getAsJsonArray("groups")));
        server.route("/app/v1/identify/img", r -> {
            JsonObject user = store.current(r);
            Req.Part photo = r.file("file");
            String group = r.need("groupsId");
            Store.need(store.ref("groups"), "groupsId", group, "分组");
            Store.Upload img = store.save(photo);
            List<JsonObject> found = Store.filter(store.ref("diseases"), d -> Store.s(d, "groupsId").equals(group));
            if (plain(photo.bytes)) {
                return Store.o("results", new JsonArray());
            }
            Collections.rotate(found, Arrays.hashCode(photo.bytes) % Math.max(1, found.size()));
            JsonArray results = new JsonArray();
            double rest = 1;
            for (int i = 0; i < Math.min(3, found.size()); i++) {
                JsonObject d = found.get(i);
                double score = i == 2 || i == found.size() - 1 ? rest * 0.6 : rest * 0.8;
                rest -= score;
                JsonArray media = d.getAsJsonArray("multimedia");
                String pic = media.size() == 0 ? "" : Store.s(media.get(0).getAsJsonObject(), "path");
                JsonArray paths = new JsonArray();
                paths.add(Store.o("pic_small", pic, "pic_big", pic));
                results.add(Store.o("score", String.format("%.4f", score), "species", Store.s(d, "sciname"),
                        "speciesCn", Store.s(d, "cnname"), "diseaseId", Store.s(d, "id"), "pic_small", pic, "pic_big", pic, "imagePath", paths));
            }
            String location = r.str("province") + r.str("city") + r.str("county") + r.str("locality");
            JsonObject ev = Store.o("evId", store.newId(), "imageId", img.id, "userPath", img.url(), "userId", Store.s(user, "id"),
                    "groupsId", group, "lat", r.str("lat"), "lng", r.str("lng"), "location", location,
                    "time", Store.now(), "results", results, "species", "", "speciesCn", "");
            ids.add(0, ev);
            return Store.o("evId", Store.s(ev, "evId"), "imageId", img.id, "userPath", img.url(), "results", results);
        });
        server.route("/app/v1/identify/confirm", r -> {
            JsonObject ev = Store.need(ids, "evId", r.need("evId"), "识别记录");
            if (!r.str("speciesCn").isEmpty()) {   // the user's own picture page confirms nothing
                ev.addProperty("species", r.str("species"));
                ev.addProperty("speciesCn", r.str("speciesCn"));
            }
            return null;
        });
        server.route("/app/v1/identify/list", r -> {
            String user = Store.s(store.current(r), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ev : Store.filter(ids, e -> Store.s(e, "userId").equals(user))) {
                rows.add(Store.o("id", Store.s(ev, "evId"), "chname", Store.s(ev, "speciesCn"), "location", Store.s(ev, "location"),
                        "path", Store.s(ev, "userPath"), "time", Store.s(ev, "time").substring(0, 10)));
            }
            return Store.page(rows, r, "evidenceInfo");
        });
        server.route("/app/v1/identify/id/info", r -> {
            JsonObject ev = Store.need(ids, "evId", r.need("id"), "识别记录");
            return Store.o("path", Store.s(ev, "userPath"), "identifyrecord", ev.getAsJsonArray("results"));
        });
        // the identification's picture copied to a new upload, so a question keeps its own copy
        server.route("/app/v1/tool/img/copy", r -> {
            JsonObject ev = Store.need(ids, "evId", r.need("evId"), "识别记录");
            Store.Upload u = store.uploads.get(Store.s(ev, "imageId"));
            Store.Upload copy = store.save(u.part);
            return Store.o("id", copy.id, "evId", copy.id, "imgPath", copy.url());
        });
    }

    /** Whether the photo shows nothing to recognise: one plain colour, or no picture at all. */
    private static boolean plain(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) return true;
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    if (img.getRGB(x, y) != img.getRGB(0, 0)) return false;
                }
            }
            return true;
        } catch (IOException e) {
            return true;
        }
    }
}
