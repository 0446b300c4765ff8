/*
 * Stand-in for the app's backend server (a small working replacement, in memory): services and
 * orders. Services come from data.json (their pages and plans are served as HTML); orders are
 * booked, modified and deleted while pending, listed by status, and moved by a provider account
 * (role 0 or 1) through 0 pending -> 1 accepted or -1 rejected, 1 -> 2 done or -1 rejected.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register(BackendServer server, Store store) {
        List<JsonObject> orders = store.table("orders");
        server.route("/app/v1/serve/list", r -> Store.page(store.ref("services"), r, "Servelist"));
        server.prefixRoute("/public/serve/info/", r -> {
            JsonObject s = Store.need(store.ref("services"), "id", r.rest, "服务");
            return HomeRoutes.page(Store.s(s, "serviceName"), Store.s(s, "provider"), Store.s(s, "content"));
        });
        server.prefixRoute("/public/serve/plan/", r -> {
            JsonObject s = Store.need(store.ref("services"), "id", r.rest, "服务");
            return HomeRoutes.page(Store.s(s, "serviceName") + "方案", Store.s(s, "provider"), Store.s(s, "plan"));
        });
        // a new order, or with orderId a change to the user's pending one
        server.route("/app/v1/order/buy", r -> {
            JsonObject user = store.current(r);
            JsonObject service = Store.need(store.ref("services"), "id", r.need("serveId"), "服务");
            JsonObject order = r.str("orderId").isEmpty() ? null : store.own(r, orders, "orderId", "订单");
            if (order != null && order.get("status").getAsInt() != 0) throw new Req.Fail(400, "订单已处理，不能修改");
            JsonObject o = Store.o("serveId", Store.s(service, "id"), "cropName", r.need("cropName"), "userName", r.need("userName"),
                    "contact", r.need("contact"), "servingTime", r.need("servingTime"), "address", r.need("address"),
                    "situation", r.need("situation"), "situationType", r.str("situationType"), "area", r.str("area"),
                    "weather", r.str("weather"), "province", r.str("province"), "images", store.images(order, r, false));
            boolean change = order != null;
            if (order == null) {
                order = Store.o("id", store.newId(), "userId", Store.s(user, "id"), "createTime", Store.now(), "status", 0,
                        "remark", "", "receiverId", "", "serveTime", "");
                orders.add(0, order);
            }
            // a change keeps the fields its form doesn't send (the service page's form has no situation questions)
            for (String k : o.keySet()) {
                if (!change || k.equals("images") || r.params.containsKey(k)) order.add(k, o.get(k));
            }
            return null;
        });
        server.route("/app/v1/order/list", r -> {
            String user = Store.s(store.current(r), "id");
            return Store.page(rows(store, Store.filter(orders, o -> Store.s(o, "userId").equals(user) && Store.s(o, "status").equals(r.need("status")))), r, "OrdersList");
        });
        server.route("/app/v1/order/listAll", r -> {
            provider(store, r);
            return Store.page(rows(store, Store.filter(orders, o -> Store.s(o, "status").equals(r.need("status")))), r, "OrdersList");
        });
        server.route("/app/v1/order/id", r -> {
            JsonObject o = Store.need(orders, "id", r.need("id"), "订单");
            JsonObject s = Store.need(store.ref("services"), "id", Store.s(o, "serveId"), "服务");
            JsonObject info = o.deepCopy();
            info.remove("images");
            JsonArray images = new JsonArray();
            for (JsonElement e : store.imgs(o)) {
                images.add(Store.o("id", Store.s(e.getAsJsonObject(), "uploadId"), "imgPath", Store.s(e.getAsJsonObject(), "imgPath")));
            }
            JsonArray files = new JsonArray();   // the provider's plan, once the order is accepted
            if (o.get("status").getAsInt() > 0) files.add(Store.o("fileName", Store.s(s, "serviceName") + "方案", "fileUrl", "/public/serve/plan/" + Store.s(s, "id")));
            return Store.o("serviceName", Store.s(s, "serviceName"), "provider", Store.s(s, "provider"), "typeNum", s.get("typeNum").getAsInt(),
                    "OrdersInfo", info, "imageList", images, "fileList", files);
        });
        server.route("/app/v1/order/delete", r -> {
            JsonObject o = store.own(r, orders, "orderId", "订单");
            if (o.get("status").getAsInt() != 0) throw new Req.Fail(400, "订单已处理，不能删除");
            orders.remove(o);
            return null;
        });
        server.route("/app/v1/order/confirm", r -> {
            JsonObject user = provider(store, r);
            JsonObject o = Store.need(orders, "id", r.need("id"), "订单");
            int from = o.get("status").getAsInt(), to = r.num("status", 99);
            if (!(from == 0 && (to == 1 || to == -1) || from == 1 && (to == 2 || to == -1))) throw new Req.Fail(400, "订单状态不允许该操作");
            o.addProperty("status", to);
            o.addProperty("remark", r.str("remark"));
            if (to == 1) o.addProperty("receiverId", Store.s(user, "id"));
            if (to == 2) {
                o.addProperty("serveTime", Store.now());
                JsonObject s = Store.need(store.ref("services"), "id", Store.s(o, "serveId"), "服务");
                s.addProperty("serviceNum", String.valueOf(Integer.parseInt(Store.s(s, "serviceNum")) + 1));
            }
            return null;
        });
    }

    /** OrderEntity rows: id, createTime, userName, cropName, serviceName. */
    private static List<JsonObject> rows(Store store, List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject s = Store.find(store.ref("services"), "id", Store.s(o, "serveId"));
            out.add(Store.o("id", Store.s(o, "id"), "createTime", Store.s(o, "createTime"), "userName", Store.s(o, "userName"),
                    "cropName", Store.s(o, "cropName"), "serviceName", s == null ? "" : Store.s(s, "serviceName")));
        }
        return out;
    }

    /** The signed-in user when he may manage orders (role 0 super user or 1 admin). */
    private static JsonObject provider(Store store, Req r) {
        JsonObject u = store.current(r);
        if (!Store.hasRole(u, "0") && !Store.hasRole(u, "1")) throw new Req.Fail(403, "没有订单管理权限");
        return u;
    }
}
