/*
 * Stand-in for the app's backend server (a small working replacement, in memory): experts and
 * questions. Experts and their types come from data.json; questions to chosen experts, their
 * answers (by the specialist accounts) and expert applications are stored, listed and paged.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ExpertRoutes {

    private ExpertRoutes() {
    }

    static void register(BackendServer server, Store store) {
        List<JsonObject> questions = store.table("questions");
        List<JsonObject> answers = store.table("answers");
        server.route("/app/v1/specialist/specialistType", r -> store.data.getAsJsonArray("expertTypes"));
        // "order" sorts by activity (answers given), "desc" or "asc"; a specialist does not see himself
        server.route("/app/v1/specialist/list", r -> {
            List<JsonObject> rows = Store.filter(store.ref("experts"), e -> Store.matches(e, r.str("search"), "name", "institution", "scope", "department", "type")
                    && (r.str("type").isEmpty() || r.str("type").equals(Store.s(e, "typeId")))
                    && !Store.s(e, "id").equals(r.str("specialistId")));
            for (JsonObject e : rows) {
                e.addProperty("activity", e.get("active").getAsInt() + Store.filter(answers, a -> Store.s(a, "specialistId").equals(Store.s(e, "id"))).size());
            }
            Comparator<JsonObject> byActivity = Comparator.comparingInt(e -> e.get("activity").getAsInt());
            if ("desc".equals(r.str("order"))) rows.sort(byActivity.reversed());
            if ("asc".equals(r.str("order"))) rows.sort(byActivity);
            return Store.page(rows, r, "rows");
        });
        server.route("/app/v1/specialist/detail", r -> Store.need(store.ref("experts"), "id", r.need("specialistId"), "专家"));
        server.route("/app/v1/specialist/apply", r -> {
            JsonObject user = store.current(r);
            Store.need(store.ref("expertTypes"), "id", r.need("type"), "专家类型");
            JsonObject apply = Store.o("id", store.newId(), "userId", Store.s(user, "id"), "name", r.need("name"), "type", r.str("type"),
                    "email", r.need("email"), "introduce", r.need("introduce"), "scope", r.need("scope"), "company", r.need("company"),
                    "filePath", r.need("filePath"), "address", r.str("address"), "homepage", r.str("homepage"), "status", "0", "time", Store.now());
            store.table("applications").add(apply);
            return null;
        });
        server.route("/app/v2/identification/situationType", r -> store.data.getAsJsonArray("situationTypes"));
        server.route("/app/v2/identification/ask", r -> {
            JsonObject user = store.current(r);
            JsonArray experts = new JsonArray();
            for (String id : r.need("spIdList").split(",")) {
                if (!id.trim().isEmpty()) experts.add(Store.s(Store.need(store.ref("experts"), "id", id.trim(), "专家"), "id"));
            }
            JsonObject q = Store.o("id", store.newId(), "title", r.need("title"), "introduce", r.need("introduce"),
                    "situation", r.str("situation"), "situationType", r.str("situationType"), "requester", Store.s(user, "id"),
                    "inputtime", Store.now(), "spIds", experts, "images", store.images(null, r, true));
            questions.add(0, q);
            return null;
        });
        // type 0: not answered yet, 1: answered
        server.route("/app/v2/identification/list/question", r -> {
            String requester = r.str("requester").isEmpty() ? Store.s(store.current(r), "id") : r.str("requester");
            boolean answered = "1".equals(r.str("type"));
            return Store.page(rows(store, Store.filter(questions, q -> Store.s(q, "requester").equals(requester)
                    && answered == !replies(answers, q).isEmpty())), r, "questionList");
        });
        // type 0: questions to the specialist he has not answered, 1: those he has
        server.route("/app/v2/identification/list/answer", r -> {
            String sp = r.need("specialistId");
            boolean answered = "1".equals(r.str("type"));
            return Store.page(rows(store, Store.filter(questions, q -> q.getAsJsonArray("spIds").toString().contains("\"" + sp + "\"")
                    && answered == answeredBy(answers, q, sp))), r, "answerList");
        });
        server.route("/app/v2/identification/list/answer/count", r -> {
            String sp = r.need("specialistId");
            List<JsonObject> mine = Store.filter(questions, q -> q.getAsJsonArray("spIds").toString().contains("\"" + sp + "\""));
            int yes = Store.filter(mine, q -> answeredBy(answers, q, sp)).size();
            return Store.o("yesAnswerCount", String.valueOf(yes), "notAnswerCount", String.valueOf(mine.size() - yes));
        });
        server.route("/app/v2/identification/question/info", r -> {
            JsonObject q = Store.need(questions, "id", r.need("questionId"), "问题");
            List<JsonObject> rs = replies(answers, q);
            JsonObject info = Store.o("id", Store.s(q, "id"), "inputtime", Store.s(q, "inputtime"), "introduce", Store.s(q, "introduce"),
                    "reply", rs.isEmpty() ? "" : Store.s(rs.get(rs.size() - 1), "replyContent"), "requester", Store.s(q, "requester"),
                    "title", Store.s(q, "title"), "situation", Store.s(q, "situation"), "situationType", Store.s(q, "situationType"),
                    "weather", "", "area", "");
            JsonArray images = new JsonArray();
            for (JsonElement img : store.imgs(q)) images.add(Store.o("path", Store.s(img.getAsJsonObject(), "imgPath")));
            return Store.o("questionInfo", info, "imageList", images);
        });
        server.route("/app/v2/identification/answer/info/list", r -> {
            JsonObject q = Store.need(questions, "id", r.need("questionId"), "问题");
            return Store.page(replies(answers, q), r, "answerList");
        });
        server.route("/app/v2/identification/answer", r -> {
            JsonObject user = store.current(r);
            String sp = r.need("specialistId");
            if (!Store.hasRole(user, "3") || !sp.equals(Store.s(user, "specialistId"))) throw new Req.Fail(403, "只有专家可以回复");
            JsonObject q = Store.need(questions, "id", r.need("questionId"), "问题");
            JsonObject expert = Store.need(store.ref("experts"), "id", sp, "专家");
            answers.add(Store.o("id", store.newId(), "questionId", Store.s(q, "id"), "specialistId", sp,
                    "expertAvater", Store.s(expert, "profilepic"), "expertName", Store.s(expert, "name"),
                    "replyTime", Store.now(), "replyContent", r.need("reply")));
            return null;
        });
    }

    /** QaEntity rows: id, title, url, inputtime, replyNum. */
    private static List<JsonObject> rows(Store store, List<JsonObject> qs) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> answers = store.table("answers");
        for (JsonObject q : qs) {
            out.add(Store.o("id", Store.s(q, "id"), "title", Store.s(q, "title"), "url", store.firstUrl(q),
                    "inputtime", Store.s(q, "inputtime"), "replyNum", String.valueOf(replies(answers, q).size())));
        }
        return out;
    }

    private static List<JsonObject> replies(List<JsonObject> answers, JsonObject q) {
        return Store.filter(answers, a -> Store.s(a, "questionId").equals(Store.s(q, "id")));
    }

    private static boolean answeredBy(List<JsonObject> answers, JsonObject q, String sp) {
        return !Store.filter(replies(answers, q), a -> Store.s(a, "specialistId").equals(sp)).isEmpty();
    }
}
