/*
 * Stand-in for the app's backend server (a small working replacement, in memory): the Mine area.
 * The signed-in user's field records (atlas) are stored, searched, paged, changed and deleted;
 * crops and the warning history come from data.json; the avatar upload is kept and set on the user.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(BackendServer server, Store store) {
        List<JsonObject> atlas = store.table("atlas");
        server.route("/app/v1/atlas/list", r -> {
            String user = Store.s(store.current(r), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : atlas) {
                if (Store.s(a, "userId").equals(user) && Store.matches(a, r.str("search"), "diseaseName", "cropName", "location", "typeValue")) {
                    rows.add(row(store, a));
                }
            }
            return Store.page(rows, r, "rows");
        });
        server.route("/app/v1/atlas/detail", r -> {
            JsonObject a = store.own(r, atlas, "atlasId", "采集记录");
            JsonObject out = row(store, a);
            out.addProperty("typeKey", Store.s(a, "typeKey"));
            out.addProperty("typeValue", Store.s(a, "typeValue"));
            out.add("imgs", store.imgs(a));
            return out;
        });
        // a new field record, or with atlasId a change to one
        server.route("/app/v1/atlas/add", r -> {
            JsonObject a = r.str("atlasId").isEmpty() ? null : store.own(r, atlas, "atlasId", "采集记录");
            JsonObject type = Store.need(store.ref("diseaseTypes"), "id", r.need("type"), "类型");
            JsonObject o = Store.o("location", r.need("location"), "lat", r.dbl("lat"), "lng", r.dbl("lng"), "cropName", r.str("cropName"),
                    "typeKey", Store.s(type, "id"), "typeValue", Store.s(type, "name"), "diseaseName", r.need("diseaseName"),
                    "images", store.images(a, r, false));
            if (a == null) {
                a = Store.o("id", store.newId(), "userId", Store.s(store.current(r), "id"), "inputtime", Store.now());
                atlas.add(0, a);
            }
            for (String k : o.keySet()) a.add(k, o.get(k));
            return null;
        });
        server.route("/app/v1/atlas/delete", r -> {
            atlas.remove(store.own(r, atlas, "atlasId", "采集记录"));
            return null;
        });
        // "order" is "asc" or "desc" by name
        server.route("/app/v1/crop/list", r -> {
            List<JsonObject> rows = Store.filter(store.ref("crops"), c -> Store.matches(c, r.str("search"), "cnname"));
            Comparator<JsonObject> byName = Comparator.comparing(c -> Store.s(c, "cnname"));
            if ("asc".equals(r.str("order"))) rows.sort(byName);
            if ("desc".equals(r.str("order"))) rows.sort(byName.reversed());
            return Store.page(rows, r, "rows");
        });
        // the warnings issued so far, newest first, each with its date (warnHistory of data.json)
        server.route("/app/treat/warn/list/version1", r -> Store.page(Store.filter(store.ref("warnHistory"),
                w -> r.str("level").isEmpty() || r.str("level").equals(Store.s(w, "level"))), r, "warnList"));
        server.route("/app/v1/user/profile", r -> {
            JsonObject u = Store.need(store.table("users"), "id", r.str("id").isEmpty() ? Store.s(store.current(r), "id") : r.str("id"), "用户");
            Store.Upload pic = store.save(r.file("file"));
            u.addProperty("profilepic", pic.url());
            return Store.o("userPath", pic.url());
        });
    }

    /** InformationEntity: id, cropName, location, inputtime, diseaseName, type, url, lat, lng. */
    private static JsonObject row(Store store, JsonObject a) {
        return Store.o("id", Store.s(a, "id"), "cropName", Store.s(a, "cropName"), "location", Store.s(a, "location"),
                "inputtime", Store.s(a, "inputtime"), "diseaseName", Store.s(a, "diseaseName"), "type", Store.s(a, "typeValue"),
                "url", store.firstUrl(a), "lat", a.get("lat"), "lng", a.get("lng"));
    }
}
