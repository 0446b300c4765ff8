/*
 * Stand-in for the app's backend server (a small working replacement, in memory): planting. The
 * signed-in user's plots and each plot's farming records are stored, searched, paged, changed and
 * deleted; a plot shows the crop and the action of its latest record. Farming actions come from
 * data.json.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PlantingRoutes {

    private PlantingRoutes() {
    }

    static void register(BackendServer server, Store store) {
        List<JsonObject> plots = store.table("plots");
        List<JsonObject> records = store.table("plantRecords");
        server.route("/app/v1/plot/list", r -> {
            String user = Store.s(store.current(r), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : plots) {
                JsonObject row = plot(store, p);
                if (Store.s(p, "userId").equals(user) && Store.matches(row, r.str("search"), "plotName", "location", "cropName")) rows.add(row);
            }
            return Store.page(rows, r, "rows");
        });
        server.route("/app/v1/plot/detail", r -> {
            JsonObject p = store.own(r, plots, "plotId", "地块");
            JsonObject out = plot(store, p);
            out.add("imgs", store.imgs(p));
            return out;
        });
        server.route("/app/v1/plot/add", r -> {
            JsonObject p = Store.o("id", store.newId(), "userId", Store.s(store.current(r), "id"), "inputtime", Store.now());
            plots.add(0, savePlot(store, r, p));
            return null;
        });
        server.route("/app/v1/plot/update", r -> {
            savePlot(store, r, store.own(r, plots, "plotId", "地块"));
            return null;
        });
        server.route("/app/v1/plot/delete", r -> {
            JsonObject p = store.own(r, plots, "plotId", "地块");
            plots.remove(p);
            records.removeIf(rec -> Store.s(rec, "plotId").equals(Store.s(p, "id")));
            return null;
        });
        server.route("/app/v1/plantrecord/list", r -> {
            JsonObject p = store.own(r, plots, "plotId", "地块");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : recordsOf(records, p)) {
                if (!Store.matches(rec, r.str("search"), "action", "cropName")) continue;
                rows.add(Store.o("id", Store.s(rec, "id"), "cropName", Store.s(rec, "cropName"), "situation", Store.s(rec, "action"),
                        "inputtime", Store.s(rec, "planttime") + " 00:00:00", "url", store.firstUrl(rec)));
            }
            return Store.page(rows, r, "rows");
        });
        server.route("/app/v1/plantrecord/detail", r -> {
            JsonObject rec = ownRecord(store, r, plots, records);
            JsonObject out = rec.deepCopy();
            out.remove("images");
            out.add("imgs", store.imgs(rec));
            return out;
        });
        server.route("/app/v1/plantrecord/add", r -> {
            JsonObject p = store.own(r, plots, "plotId", "地块");
            records.add(0, saveRecord(store, r, Store.o("id", store.newId(), "plotId", Store.s(p, "id"), "inputtime", Store.now())));
            return null;
        });
        server.route("/app/v1/plantrecord/update", r -> {
            saveRecord(store, r, ownRecord(store, r, plots, records));
            return null;
        });
        server.route("/app/v1/plantrecord/delete", r -> {
            records.remove(ownRecord(store, r, plots, records));
            return null;
        });
        server.route("/app/v1/tool/action/list", r -> Store.o("rows", store.data.getAsJsonArray("actions")));
    }

    /** PlotEntity: the plot with its latest record's crop and action ("none" when it has none). */
    private static JsonObject plot(Store store, JsonObject p) {
        List<JsonObject> recs = recordsOf(store.table("plantRecords"), p);
        JsonObject out = Store.o("id", Store.s(p, "id"), "plotName", Store.s(p, "plotName"), "location", Store.s(p, "location"),
                "lat", p.get("lat"), "lng", p.get("lng"), "url", store.firstUrl(p), "cropName", "",
                "plantTime", recs.isEmpty() ? "none" : Store.s(recs.get(0), "planttime"),
                "plantAction", recs.isEmpty() ? "none" : Store.s(recs.get(0), "action"));
        for (JsonObject rec : recs) {
            if (!Store.s(rec, "cropName").isEmpty()) {
                out.addProperty("cropName", Store.s(rec, "cropName"));
                break;
            }
        }
        return out;
    }

    /** The plot's records, latest farming date first. */
    private static List<JsonObject> recordsOf(List<JsonObject> records, JsonObject p) {
        List<JsonObject> out = Store.filter(records, rec -> Store.s(rec, "plotId").equals(Store.s(p, "id")));
        out.sort(Comparator.comparing((JsonObject rec) -> Store.s(rec, "planttime")).reversed());
        return out;
    }

    private static JsonObject savePlot(Store store, Req r, JsonObject p) {
        p.addProperty("plotName", r.need("plotName"));
        p.addProperty("location", r.need("location"));
        p.addProperty("lat", r.dbl("lat"));
        p.addProperty("lng", r.dbl("lng"));
        p.add("images", store.images(p, r, true));
        return p;
    }

    private static JsonObject saveRecord(Store store, Req r, JsonObject rec) {
        String action = r.need("action");
        if ("其他".equals(action) && !r.str("action_content").isEmpty()) action = r.str("action_content");
        if ("播种".equals(action) && r.str("cropName").isEmpty()) throw new Req.Fail(400, "缺少参数：cropName");
        rec.addProperty("action", action);
        rec.addProperty("planttime", r.need("planttime"));
        rec.addProperty("cropName", r.str("cropName"));
        rec.addProperty("detail", r.str("detail"));
        rec.add("images", store.images(rec, r, true));
        return rec;
    }

    private static JsonObject ownRecord(Store store, Req r, List<JsonObject> plots, List<JsonObject> records) {
        JsonObject rec = Store.need(records, "id", r.need("plantRecordId"), "耕作记录");
        JsonObject p = Store.need(plots, "id", Store.s(rec, "plotId"), "地块");
        if (!Store.s(p, "userId").equals(Store.s(store.current(r), "id"))) throw new Req.Fail(403, "不是您的耕作记录");
        return rec;
    }
}
