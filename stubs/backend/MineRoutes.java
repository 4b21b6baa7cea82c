// Stand-in for the app's backend (which can't be had): the "my" area's lists and info screens.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Routes under /app/user/mine/ for the logged-in user, from the data's "goldRecords", "orders",
 * "collects" ({userId, productIds}, loaded into store.collects), "messages" (userId "" = to all),
 * "articles" ({type, title, thumb, url, createdate}) and "service", plus store.goldRecords,
 * store.withdrawals (as negative gold records) and store.feedback. Lists are newest first and
 * answer {records, total, size} paged by "page" (fans: a plain array). Gold records and orders
 * carry their month and that month's sum. Becoming a gang master takes at least NEED_FANS
 * users who registered with my invite code.
 */
public class MineRoutes implements Route {
    static final int NEED_FANS = 2;
    private static final String LOGIN = "请先登录";
    private final Store store;

    public MineRoutes(Store store) {
        this.store = store;
        for (JsonObject c : store.objects("collects")) {
            store.collects.computeIfAbsent(Store.str(c, "userId"), k -> new LinkedHashSet<>())
                    .addAll(Store.strings(c, "productIds"));
        }
    }

    @Override
    public void register(Router r) {
        String p = "/app/user/mine/";
        r.path(p + "gold", this::gold);
        r.path(p + "orders", this::orders);
        r.path(p + "collects", this::collects);
        r.path(p + "fans", this::fans);
        r.path(p + "messages", this::messages);
        r.path(p + "articles", this::articles);
        r.path(p + "feedback", this::feedback);
        r.path(p + "invite", this::invite);
        r.path(p + "upgrade", this::upgrade);
        r.path(p + "apply", this::apply);
        r.path(p + "service", req -> store.ok(store.object("service")));
    }

    /** GoldHistoryBean: title, createTime, goldAmount, yearmonth "2026-12", displaymonth "2026年12月", monthAmount (net). */
    private JsonObject gold(Request req) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail(LOGIN);
        List<JsonObject> rows = mine("goldRecords", uid);
        rows.addAll(store.goldRecords.getOrDefault(uid, Collections.emptyList()));
        for (JsonObject w : store.withdrawals.getOrDefault(uid, Collections.emptyList())) {
            JsonObject o = new JsonObject();
            o.addProperty("title", "提现到支付宝");
            o.addProperty("goldAmount", -Store.num(w, "amount"));
            o.addProperty("createTime", Store.str(w, "createDate"));
            rows.add(o);
        }
        Map<String, Double> sums = monthSums(rows);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows) {
            String ym = month(g);
            JsonObject o = copy(g, "title", "createTime");
            o.addProperty("goldAmount", Store.num(g, "goldAmount"));
            o.addProperty("yearmonth", ym);
            o.addProperty("displaymonth", display(ym));
            o.addProperty("monthAmount", sums.get(ym));
            out.add(o);
        }
        return paged(req, out);
    }

    /** OrderBean: the order, yearmonth "2026年12月" and monthamount = that month's expected gold. */
    private JsonObject orders(Request req) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail(LOGIN);
        List<JsonObject> rows = mine("orders", uid);
        Map<String, Double> sums = monthSums(rows);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows) {
            JsonObject o = copy(d, "title", "orderNo", "createTime", "freeTime");
            o.addProperty("itemPic", store.url(req, Store.str(d, "itemPic")));
            o.addProperty("orderAmount", Store.money(Store.num(d, "orderAmount")));
            o.addProperty("goldAmount", Store.num(d, "goldAmount"));
            o.addProperty("yearmonth", display(month(d)));
            o.addProperty("monthamount", sums.get(month(d)));
            out.add(o);
        }
        return paged(req, out);
    }

    /** CollectListBean: the collected products, last collected first. */
    private JsonObject collects(Request req) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail(LOGIN);
        List<JsonObject> out = new ArrayList<>();
        for (String id : store.collects.getOrDefault(uid, new LinkedHashSet<>())) {
            JsonObject p = store.product(id);
            if (p != null) out.add(0, store.productItem(req, p));
        }
        return paged(req, out);
    }

    /** FansBean: the users whose inviter is me, phone half hidden. */
    private JsonObject fans(Request req) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail(LOGIN);
        List<JsonObject> fans = fansOf(uid);
        fans.sort(Comparator.comparing((JsonObject u) -> Store.str(u, "createTime")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject u : fans) {
            JsonObject o = copy(u, "name", "createTime");
            o.addProperty("avatar", store.url(req, Store.str(u, "avatar")));
            o.addProperty("mobile", Store.str(u, "mobile").replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"));
            a.add(o);
        }
        return store.ok(a);
    }

    /** MessageBean: messages to me or to all. */
    private JsonObject messages(Request req) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail(LOGIN);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.objects("messages")) {
            String to = Store.str(m, "userId");
            if (to.isEmpty() || to.equals(uid)) out.add(copy(m, "title", "createDate"));
        }
        out.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "createDate")).reversed());
        return paged(req, out);
    }

    /** MineListBean: the articles of type (new_guid, world_rule, official_notice), data order. */
    private JsonObject articles(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.objects("articles")) {
            if (!Store.str(a, "type").equals(req.param("type"))) continue;
            JsonObject o = copy(a, "title", "createdate");
            o.addProperty("thumb", store.url(req, Store.str(a, "thumb")));
            o.addProperty("url", store.url(req, Store.str(a, "url")));
            out.add(o);
        }
        return paged(req, out);
    }

    /** content and images: a JSON array of base64 pictures, or multipart file parts. */
    private JsonObject feedback(Request req) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail(LOGIN);
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) return store.fail("请填写反馈内容");
        JsonArray images = new JsonArray();
        JsonElement sent = req.json().get("images");
        if (sent != null && sent.isJsonArray()) {
            images.addAll(sent.getAsJsonArray());
        }
        for (Request.Upload u : req.files().values()) images.add(Base64.getEncoder().encodeToString(u.bytes));
        JsonObject f = new JsonObject();
        f.addProperty("userId", uid);
        f.addProperty("content", content.trim());
        f.add("images", images);
        f.addProperty("createTime", Store.now());
        store.feedback.add(f);
        return store.okMsg("反馈已收到（" + images.size() + "张图片）");
    }

    /** {invite_code, link}: the registration link carrying my code. */
    private JsonObject invite(Request req) {
        JsonObject u = store.currentUser(req);
        if (u == null) return store.fail(LOGIN);
        JsonObject o = copy(u, "invite_code");
        o.addProperty("link", store.url(req, "register?invite=" + Store.str(u, "invite_code")));
        return store.ok(o);
    }

    /** {need, fans, is_assistant}. */
    private JsonObject upgrade(Request req) {
        JsonObject u = store.currentUser(req);
        if (u == null) return store.fail(LOGIN);
        JsonObject o = new JsonObject();
        o.addProperty("need", NEED_FANS);
        o.addProperty("fans", fansOf(Store.str(u, "id")).size());
        o.addProperty("is_assistant", Store.str(u, "is_assistant").equals("true"));
        return store.ok(o);
    }

    /** Makes me a gang master (is_assistant) when I have NEED_FANS fans, else says what is missing. */
    private JsonObject apply(Request req) {
        JsonObject u = store.currentUser(req);
        if (u == null) return store.fail(LOGIN);
        if (Store.str(u, "is_assistant").equals("true")) return store.fail("你已是帮主");
        int fans = fansOf(Store.str(u, "id")).size();
        if (fans < NEED_FANS) {
            return store.fail("成为帮主需要至少" + NEED_FANS + "位粉丝，你还差" + (NEED_FANS - fans) + "位");
        }
        u.addProperty("is_assistant", true);
        return store.okMsg("你已成为帮主");
    }

    private List<JsonObject> fansOf(String uid) {
        List<JsonObject> fans = new ArrayList<>();
        for (JsonObject u : store.users.values()) {
            if (Store.str(u, "inviter").equals(uid)) fans.add(u);
        }
        return fans;
    }

    /** The objects of a data array whose userId is uid. */
    private List<JsonObject> mine(String key, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.objects(key)) {
            if (Store.str(o, "userId").equals(uid)) rows.add(o);
        }
        return rows;
    }

    /** Sorts rows newest first and sums their goldAmount per month. */
    private static Map<String, Double> monthSums(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createTime")).reversed());
        Map<String, Double> sums = new HashMap<>();
        for (JsonObject o : rows) sums.merge(month(o), Store.num(o, "goldAmount"), Double::sum);
        sums.replaceAll((k, v) -> Double.parseDouble(Store.money(v)));
        return sums;
    }

    private static String month(JsonObject o) {
        String t = Store.str(o, "createTime");
        return t.length() >= 7 ? t.substring(0, 7) : t;
    }

    private static String display(String yearMonth) {
        String[] p = yearMonth.split("-");
        return p.length < 2 ? yearMonth : p[0] + "年" + Integer.parseInt(p[1]) + "月";
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, Store.str(from, k));
        return o;
    }

    private JsonObject paged(Request req, List<JsonObject> all) {
        JsonArray a = new JsonArray();
        for (JsonObject o : Store.page(all, Store.page(req), Store.PAGE_SIZE)) a.add(o);
        return store.records(a, all.size(), Store.PAGE_SIZE);
    }
}
