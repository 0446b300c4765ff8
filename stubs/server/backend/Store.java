/*
 * Stand-in for the app's backend server (a small working replacement, in memory): the shared
 * store. It holds the reference data read from backend/data.json, the users, the SMS codes, the
 * uploaded files, the signed-in user and one id counter, and a named table of records per area
 * (plots, orders, questions, ...). Records are JSON objects whose field names are the app's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    /** A kept upload; served at {@link #url}. */
    static final class Upload {
        final String id;
        final Req.Part part;

        Upload(String id, Req.Part part) {
            this.id = id;
            this.part = part;
        }

        String url() {
            String n = part.fileName;
            int dot = n.lastIndexOf('.');
            return "/files/" + id + (dot >= 0 && n.length() - dot <= 6 ? n.substring(dot) : "");
        }
    }

    private static final long SMS_VALID_MS = 10 * 60 * 1000;

    final JsonObject data;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>(); // phone -> {code, sent at}
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    /** The user who last signed in: the app sends no token, so calls without a userId act for this user. */
    String sessionUserId;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getClassLoader().getResourceAsStream("backend/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json is not on the class path", e);
        }
        for (JsonElement u : data.getAsJsonArray("users")) table("users").add(u.getAsJsonObject());
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The reference list under the key of data.json, as objects. */
    List<JsonObject> ref(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (!value.isEmpty() && value.equals(s(o, key))) return o;
        }
        return null;
    }

    /** The record whose key matches, or a 404 Fail naming what was looked for. */
    static JsonObject need(List<JsonObject> list, String key, String value, String what) {
        JsonObject o = find(list, key, value);
        if (o == null) throw new Req.Fail(404, what + "不存在：" + value);
        return o;
    }

    static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (p.test(o)) out.add(o);
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** True when the keyword is empty or one of the fields contains it. */
    static boolean matches(JsonObject o, String keyword, String... keys) {
        if (keyword.isEmpty()) return true;
        for (String k : keys) {
            if (s(o, k).contains(keyword)) return true;
        }
        return false;
    }

    /** An object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    /** One page ("page" from 1, "num" per page) of the rows under the key, with "page" and "pages". */
    static JsonObject page(List<JsonObject> rows, Req r, String key) {
        int num = Math.max(1, r.num("num", 10));
        int page = Math.max(1, r.num("page", 1));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(rows.size(), page * num); i++) a.add(rows.get(i));
        return o("page", page, "pages", (rows.size() + num - 1) / num, key, a);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- users and the session

    JsonObject user(String id) {
        return find(table("users"), "id", id);
    }

    JsonObject userByPhone(String phone) {
        return find(table("users"), "phone", phone);
    }

    /** The user the call acts for: its "userId" field, else the signed-in user. */
    JsonObject current(Req r) {
        String id = r.str("userId").isEmpty() ? sessionUserId : r.str("userId");
        JsonObject u = id == null ? null : user(id);
        if (u == null) throw new Req.Fail(401, "请先登录");
        return u;
    }

    /** The signed-in user's record of the table whose id is in the field. */
    JsonObject own(Req r, List<JsonObject> table, String field, String what) {
        JsonObject o = need(table, "id", r.need(field), what);
        if (!s(o, "userId").equals(s(current(r), "id"))) throw new Req.Fail(403, "不是您的" + what);
        return o;
    }

    static boolean hasRole(JsonObject user, String role) {
        for (String c : s(user, "roles").split(",")) {
            if (c.trim().equals(role)) return true;
        }
        return false;
    }

    // ---- SMS codes (the server's log stands in for the phone)

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Req.Fail(400, "手机号格式不正确");
    }

    String sendSms(String phone) {
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    String smsCode(String phone) {
        String[] c = sms.get(phone);
        return c == null ? null : c[0];
    }

    /** Checks the code sent to the phone and uses it up. */
    void checkSms(String phone, String code) {
        if (code.isEmpty()) throw new Req.Fail(400, "请输入验证码");
        String[] c = sms.get(phone);
        if (c == null || System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_VALID_MS) {
            throw new Req.Fail(400, "验证码已失效，请重新获取");
        }
        if (!c[0].equals(code)) throw new Req.Fail(400, "验证码错误");
        sms.remove(phone);
    }

    // ---- uploads

    Upload save(Req.Part part) {
        Upload u = new Upload(newId(), part);
        uploads.put(u.id, u);
        return u;
    }

    /** The upload with the id, or the picture of the identification whose evId it is. */
    Upload upload(String id) {
        Upload u = uploads.get(id);
        if (u == null) {
            JsonObject ev = find(table("identify"), "evId", id);
            if (ev != null) u = uploads.get(s(ev, "imageId"));
        }
        return u;
    }

    /** UploadImgEntity: uploadId, imgPath, fullUrl. */
    static JsonObject img(Upload u) {
        return o("uploadId", u.id, "imgPath", u.url(), "fullUrl", u.url());
    }

    /** The upload ids of a "12,15," list (an identification's evId stands for its picture). */
    List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String id : csv.split(",")) {
            id = id.trim();
            if (id.isEmpty()) continue;
            Upload u = upload(id);
            if (u == null) throw new Req.Fail(404, "图片不存在：" + id);
            if (!out.contains(u.id)) out.add(u.id);
        }
        return out;
    }

    /**
     * The record's picture ids after a save: with replace, the "imageList" sent (forms that send
     * every picture); else the kept ones less "delImageList", plus "imageList" (forms that send
     * only the new pictures).
     */
    JsonArray images(JsonObject old, Req r, boolean replace) {
        List<String> list = new ArrayList<>();
        if (!replace && old != null) {
            List<String> del = new ArrayList<>();
            for (String id : r.str("delImageList").split(",")) del.add(id.trim());
            for (JsonElement e : old.getAsJsonArray("images")) {
                if (!del.contains(e.getAsString())) list.add(e.getAsString());
            }
        }
        for (String id : ids(r.str("imageList"))) {
            if (!list.contains(id)) list.add(id);
        }
        JsonArray a = new JsonArray();
        for (String id : list) a.add(id);
        return a;
    }

    /** The pictures of a record as UploadImgEntity objects. */
    JsonArray imgs(JsonObject rec) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rec.getAsJsonArray("images")) {
            Upload u = upload(e.getAsString());
            if (u != null) a.add(img(u));
        }
        return a;
    }

    /** The URL of the record's first picture, or "". */
    String firstUrl(JsonObject rec) {
        JsonArray a = imgs(rec);
        return a.size() == 0 ? "" : s(a.get(0).getAsJsonObject(), "imgPath");
    }
}
