// Stand-in for the app's backend (which can't be had): gangs, their members and tributes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gang screens' routes. Gangs come from the data's "gangs" (id, name, logo, master: user id,
 * summary, members: user ids, tributes: [{user, amount}]) into store.gangs / store.gangMembers;
 * the gang home's pictures and notices from "gangHome" (top: images, middle: [{title, image,
 * linkurl}], notice: texts). A user is in one gang at most; a master (is_assistant) may create one.
 */
public class GangRoutes implements Route {
    private static final int LIST_SIZE = 10;
    private static final int HOT = 5;

    private final Store store;
    /** user id → when they joined (members of the data: their createTime). */
    private final Map<String, String> joined = new HashMap<>();

    public GangRoutes(Store store) {
        this.store = store;
        for (JsonObject g : store.objects("gangs")) {
            store.gangs.put(Store.str(g, "id"), g);
            store.gangMembers.put(Store.str(g, "id"), Store.strings(g, "members"));
        }
    }

    @Override
    public void register(Router r) {
        r.prefix("/app/organization/index/", this::index);
        r.path("/app/organization/list", req -> list(req, Store.page(new ArrayList<>(store.gangs.values()), Store.page(req), LIST_SIZE)));
        r.path("/app/organization/search", this::search);
        r.prefix("/app/organization/detail/", this::detail);
        r.prefix("/app/organization/getMembers/", this::members);
        r.prefix("/app/organization/joinOrganization/", this::join);
        r.path("/app/organization/create", this::create);
    }

    /** /index/: top, middle, notice, data (the gangs with most tribute), user {ass, assorgid, org} ("0" = none). */
    private JsonObject index(Request req) {
        JsonObject home = store.object("gangHome");
        JsonObject o = store.ok();
        JsonArray top = new JsonArray();
        for (String image : Store.strings(home, "top")) {
            JsonObject t = new JsonObject();
            t.addProperty("image", store.url(req, image));
            top.add(t);
        }
        o.add("top", top);
        JsonArray middle = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("middle")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("image", store.url(req, Store.str(m, "image")));
            middle.add(m);
        }
        o.add("middle", middle);
        JsonArray notice = new JsonArray();
        for (String s : Store.strings(home, "notice")) {
            JsonObject n = new JsonObject();
            n.addProperty("content", s);
            notice.add(n);
        }
        o.add("notice", notice);
        List<JsonObject> hot = new ArrayList<>(store.gangs.values());
        hot.sort((a, b) -> tribute(b) - tribute(a));
        o.add("data", items(req, hot.subList(0, Math.min(HOT, hot.size()))));
        String uid = store.currentUserId(req);
        JsonObject user = new JsonObject();
        user.addProperty("ass", master(uid));
        String own = "0";
        for (JsonObject g : store.gangs.values()) {
            if (Store.str(g, "master").equals(uid)) own = Store.str(g, "id");
        }
        user.addProperty("assorgid", own);
        String org = gangOf(uid);
        user.addProperty("org", org == null ? "0" : org);
        o.add("user", user);
        return o;
    }

    /** page {list, totalCount}: 10 gangs a page in data order, then the created ones. */
    private JsonObject list(Request req, List<JsonObject> gangs) {
        JsonObject page = new JsonObject();
        page.add("list", items(req, gangs));
        page.addProperty("totalCount", store.gangs.size());
        JsonObject o = store.ok();
        o.add("page", page);
        return o;
    }

    /** keyword: page [gangs whose name holds it or whose id is it]. */
    private JsonObject search(Request req) {
        String key = req.param("keyword");
        if (key == null || key.trim().isEmpty()) return store.fail("请输入帮派名称或ID");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store.gangs.values()) {
            if (Store.str(g, "name").contains(key.trim()) || Store.str(g, "id").equals(key.trim())) found.add(g);
        }
        JsonObject o = store.ok();
        o.add("page", items(req, found));
        return o;
    }

    /** /detail/{id}: name, logo, master (name), summary, userCount, tributeAmount, tribute [{username, amount}]. */
    private JsonObject detail(Request req) {
        JsonObject g = store.gangs.get(req.rest());
        if (g == null) return store.fail("帮派不存在");
        JsonObject o = item(req, g);
        o.addProperty("code", 0);
        o.addProperty("master", Store.str(store.users.get(Store.str(g, "master")), "name"));
        o.addProperty("summary", Store.str(g, "summary"));
        JsonArray tributes = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("tributes")) {
            JsonObject t = new JsonObject();
            t.addProperty("username", Store.str(store.users.get(Store.str(e.getAsJsonObject(), "user")), "name"));
            t.addProperty("amount", e.getAsJsonObject().get("amount").getAsInt());
            tributes.add(t);
        }
        o.add("tribute", tributes);
        return o;
    }

    /** /getMembers/{id}/{page}: data {records [{name, avatar, createTime (joined)}], total, size}. */
    private JsonObject members(Request req) {
        String[] parts = req.restParts();
        List<String> all = store.gangMembers.get(parts[0]);
        if (all == null) return store.fail("帮派不存在");
        JsonArray records = new JsonArray();
        for (String id : Store.page(all, Integer.parseInt(parts[1]), LIST_SIZE)) {
            JsonObject u = store.users.get(id);
            JsonObject m = new JsonObject();
            m.addProperty("name", Store.str(u, "name"));
            m.addProperty("avatar", store.url(req, Store.str(u, "avatar")));
            m.addProperty("createTime", joined.getOrDefault(id, Store.str(u, "createTime")));
            records.add(m);
        }
        return store.records(records, all.size(), LIST_SIZE);
    }

    /** /joinOrganization/{id} for the token's user: once, and into one gang only. */
    private JsonObject join(Request req) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail("请先登录");
        List<String> members = store.gangMembers.get(req.rest());
        if (members == null) return store.fail("帮派不存在");
        if (members.contains(uid)) return store.fail("你已是该帮派成员");
        if (gangOf(uid) != null) return store.fail("你已加入其他帮派");
        members.add(uid);
        joined.put(uid, Store.now());
        return store.okMsg("加入成功");
    }

    /** name, summary: a new gang of the token's user, who must be a master without a gang; data {id}. */
    private JsonObject create(Request req) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail("请先登录");
        String name = req.param("name");
        if (name == null || name.trim().isEmpty()) return store.fail("请输入帮派名称");
        JsonObject user = store.users.get(uid);
        if (!master(uid)) return store.fail("成为帮主后才能创建帮派");
        if (gangOf(uid) != null) return store.fail("你已有帮派");
        int last = 0;
        for (String id : store.gangs.keySet()) last = Math.max(last, Integer.parseInt(id));
        JsonObject g = new JsonObject();
        String id = store.nextId("gang", last + 1);
        g.addProperty("id", id);
        g.addProperty("name", name.trim());
        g.addProperty("logo", Store.str(user, "avatar"));
        g.addProperty("master", uid);
        g.addProperty("summary", req.param("summary", ""));
        g.add("tributes", new JsonArray());
        store.gangs.put(id, g);
        List<String> members = new ArrayList<>();
        members.add(uid);
        store.gangMembers.put(id, members);
        joined.put(uid, Store.now());
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        JsonObject o = store.ok(d);
        o.addProperty("msg", "创建成功");
        return o;
    }

    private boolean master(String uid) {
        return uid != null && Store.str(store.users.get(uid), "is_assistant").equals("true");
    }

    private String gangOf(String uid) {
        for (Map.Entry<String, List<String>> e : store.gangMembers.entrySet()) {
            if (e.getValue().contains(uid)) return e.getKey();
        }
        return null;
    }

    private int tribute(JsonObject g) {
        int sum = 0;
        for (JsonElement e : g.getAsJsonArray("tributes")) sum += e.getAsJsonObject().get("amount").getAsInt();
        return sum;
    }

    /** A gang as the lists read it: id, name, logo, tributeAmount, userCount. */
    private JsonObject item(Request req, JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(g, "id"));
        o.addProperty("name", Store.str(g, "name"));
        o.addProperty("logo", store.url(req, Store.str(g, "logo")));
        o.addProperty("tributeAmount", tribute(g));
        o.addProperty("userCount", store.gangMembers.get(Store.str(g, "id")).size());
        return o;
    }

    private JsonArray items(Request req, List<JsonObject> gangs) {
        JsonArray a = new JsonArray();
        for (JsonObject g : gangs) a.add(item(req, g));
        return a;
    }
}
