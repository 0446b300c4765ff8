/*
 * Stand-in for the app's backend server (a small working replacement, in memory): home and
 * knowledge. News, adverts, nearby warnings and the knowledge base come from data.json, searched
 * and paged; news articles and the static pages are served as small HTML pages for the web view.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/app/v1/news/list", r -> {
            List<JsonObject> rows = Store.filter(store.ref("news"), n -> Store.matches(n, r.str("search"), "title", "content"));
            rows.sort(Comparator.comparing((JsonObject n) -> Store.s(n, "inputtime")).reversed());
            return Store.page(rows, r, "newslist");
        });
        server.route("/app/v1/advert/list", r -> Store.page(store.ref("adverts"), r, "newslist"));
        // warnings in the city or within 100 km of the position, nearest first, with the distance
        server.route("/app/v1/map/warn/list", r -> {
            double lat = r.dbl("lat"), lng = r.dbl("lng");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : store.ref("warnings")) {
                double d = km(lat, lng, Double.parseDouble(Store.s(w, "lat")), Double.parseDouble(Store.s(w, "lng")));
                if (d > 100 && !Store.s(w, "city").equals(r.str("city"))) continue;
                JsonObject c = w.deepCopy();
                c.addProperty("warnDistance", String.format("%.1fkm", d));
                c.addProperty("km", d);
                rows.add(c);
            }
            rows.sort(Comparator.comparingDouble(w -> w.get("km").getAsDouble()));
            return Store.page(rows, r, "warnList");
        });
        server.route("/app/v1/disease/list", r -> Store.page(Store.filter(store.ref("diseases"),
                d -> Store.matches(d, r.str("search"), "cnname", "enname", "sciname", "type", "assort", "crop")), r, "rows"));
        server.route("/app/v1/disease/detail", r -> Store.need(store.ref("diseases"), "id", r.need("diseaseId"), "知识"));
        server.route("/app/v1/disease/detailByName", r -> {
            String name = r.need("name");
            JsonObject d = Store.find(store.ref("diseases"), "cnname", name);
            return d != null ? d : Store.need(store.ref("diseases"), "sciname", name, "知识");
        });
        server.route("/app/v1/disease/diseaseType", r -> store.data.getAsJsonArray("diseaseTypes"));
        server.prefixRoute("/public/news/info/", r -> {
            JsonObject n = Store.need(store.ref("news"), "id", r.rest, "资讯");
            return page(Store.s(n, "title"), Store.s(n, "inputtime"), Store.s(n, "content"));
        });
        // the static pages: useragreement, privacypolicy, about, points
        server.prefixRoute("/public/", r -> {
            JsonObject p = store.data.getAsJsonObject("pages").getAsJsonObject(r.rest);
            if (p == null) throw new Req.Fail(404, "页面不存在：" + r.rest);
            return page(Store.s(p, "title"), "", Store.s(p, "content"));
        });
    }

    /** A small HTML page; the text's lines become paragraphs. */
    static BackendServer.Raw page(String title, String subtitle, String text) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>");
        if (!subtitle.isEmpty()) b.append("<p><small>").append(esc(subtitle)).append("</small></p>");
        for (String line : text.split("\n")) b.append("<p>").append(esc(line)).append("</p>");
        return new BackendServer.Raw("text/html;charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Distance in km between two positions (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
