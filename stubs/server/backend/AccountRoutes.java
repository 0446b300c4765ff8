/*
 * Stand-in for the app's backend server (a small working replacement, in memory): the account
 * area. Users are found and created by phone, or by WeChat/QQ openId with the bind step; SMS codes
 * are checked at login, bind, reset and phone change; the user's reply is LoginEntity
 * (id, name, phone, address, email, profilepic, score, regId, specialistId, roles).
 */
package backend;

import com.google.gson.JsonObject;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/app/v2/user/phoneCode", r -> {
            store.sendSms(r.need("phone"));
            return null;
        });
        server.route("/app/v1/user/login", r -> {
            String phone = r.need("phone");
            store.checkSms(phone, r.str("vcode"));
            JsonObject u = store.userByPhone(phone);
            if (u == null) u = newUser(store, phone, "", "");   // the first SMS login opens the account
            return signIn(store, r, u);
        });
        server.route("/app/v1/user/wechatLogin", r -> openIdLogin(store, r, "wechat"));
        server.route("/app/v1/user/qqLogin", r -> openIdLogin(store, r, "qq"));
        server.route("/app/v1/user/bindPhone", r -> {
            String phone = r.need("phone");
            store.checkSms(phone, r.str("vcode"));
            JsonObject u = store.userByPhone(phone);
            if (u == null && !r.str("userId").isEmpty()) {
                u = Store.need(store.table("users"), "id", r.str("userId"), "用户");
                u.addProperty("phone", phone);
            }
            if (u == null) u = newUser(store, phone, r.str("username"), r.str("profilePic"));
            if (!r.str("openId").isEmpty()) {
                u.addProperty(r.need("loginType") + "OpenId", r.str("openId"));
                if (Store.s(u, "name").isEmpty()) u.addProperty("name", r.str("username"));
                if (Store.s(u, "profilepic").isEmpty()) u.addProperty("profilepic", r.str("profilePic"));
            }
            return signIn(store, r, u);
        });
        server.route("/app/v1/user/register", r -> {
            String phone = r.need("phone");
            Store.checkPhone(phone);
            if (store.userByPhone(phone) != null) throw new Req.Fail(400, "该手机号已注册");
            JsonObject u = newUser(store, phone, r.str("username"), "");
            u.addProperty("password", r.need("password"));
            u.addProperty("email", r.str("email"));
            return null;
        });
        server.route("/app/v1/user/password", r -> {
            String phone = r.need("phone");
            JsonObject u = store.userByPhone(phone);
            if (u == null) throw new Req.Fail(404, "该手机号未注册");
            String password = r.need("password");
            store.checkSms(phone, r.str("vcode"));
            u.addProperty("password", password);
            return null;
        });
        server.route("/app/v1/user/info", r -> {
            JsonObject u = Store.need(store.table("users"), "id", r.need("userId"), "用户");
            return signIn(store, r, u);
        });
        server.route("/app/v1/user/edit", r -> {
            JsonObject u = store.current(r);
            if (r.str("username").isEmpty() && r.str("address").isEmpty()) throw new Req.Fail(400, "缺少参数：username 或 address");
            if (!r.str("username").isEmpty()) u.addProperty("name", r.str("username"));
            if (!r.str("address").isEmpty()) u.addProperty("address", r.str("address"));
            return null;
        });
        server.route("/app/v1/user/verifyPhone", r -> {
            JsonObject u = store.current(r);
            String phone = r.need("phone");
            if (!phone.equals(Store.s(u, "phone"))) throw new Req.Fail(400, "原手机号不正确");
            store.checkSms(phone, r.str("vcode"));
            return null;
        });
        server.route("/app/v1/user/editPhoneCode", r -> {
            store.current(r);
            String phone = r.need("phone");
            if (store.userByPhone(phone) != null) throw new Req.Fail(400, "该手机号已被使用");
            store.sendSms(phone);
            return null;
        });
        server.route("/app/v1/user/editPhone", r -> {
            JsonObject u = store.current(r);
            String phone = r.need("phone");
            if (store.userByPhone(phone) != null) throw new Req.Fail(400, "该手机号已被使用");
            store.checkSms(phone, r.str("vcode"));
            u.addProperty("phone", phone);
            return null;
        });
        server.route("/app/v1/user/updateRegId", r -> {
            store.current(r).addProperty("regId", r.need("regId"));
            return null;
        });
        server.route("/app/v1/version/last", r -> {
            JsonObject v = store.data.getAsJsonObject("version");
            JsonObject out = v.deepCopy();
            out.addProperty("needUpdate", compare(Store.s(v, "version"), r.str("version")) > 0 && !r.str("version").isEmpty());
            return out;
        });
    }

    /** WeChat or QQ sign-in: a known openId signs its user in; a new one answers with no id, so the app asks to bind a phone. */
    private static Object openIdLogin(Store store, Req r, String type) {
        JsonObject u = Store.find(store.table("users"), type + "OpenId", r.need("openId"));
        if (u == null) return new JsonObject();
        return signIn(store, r, u);
    }

    private static JsonObject newUser(Store store, String phone, String name, String pic) {
        JsonObject u = Store.o("id", store.newId(), "name", name, "phone", phone, "address", "", "email", "",
                "profilepic", pic, "score", "0", "regId", "", "specialistId", "", "roles", "2");
        store.table("users").add(u);
        return u;
    }

    /** Makes the user the signed-in one (keeping a "regId" sent) and answers LoginEntity (without the password and openIds). */
    private static JsonObject signIn(Store store, Req r, JsonObject u) {
        if (!r.str("regId").isEmpty()) u.addProperty("regId", r.str("regId"));
        store.sessionUserId = Store.s(u, "id");
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.remove("wechatOpenId");
        out.remove("qqOpenId");
        return out;
    }

    /** Compares dotted versions ("1.2.0" > "1.1.9"); a leading "V" is ignored. */
    private static int compare(String a, String b) {
        String[] x = a.replaceAll("^[vV]", "").split("\\.");
        String[] y = b.replaceAll("^[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] v, int i) {
        try {
            return i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
