// Stand-in for the app's backend (which can't be had): colleges, their members and feeds, likes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The college screens' routes, computed from the data's "colleges" (id, name, avatar, summary,
 * qrurl, members: user ids or plain names), "collegeGoods" (id, college, date, desc, likes,
 * products: product ids) and "collegeArticles" (id, college, date, desc, image, likes).
 * Lists answer {"data":{"records":[…],"total":N,"size":S}} for the 1-based page that ends the path.
 * A like is one per user and post (store.likes keys "prod:ID" / "article:ID"); a post's count is
 * its data likes plus the users who liked it.
 */
public class CollegeRoutes implements Route {
    private static final int LIST_SIZE = 15;
    private static final int MEMBER_SIZE = 10;
    private static final int FEED_SIZE = 10;

    private final Store store;

    public CollegeRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.prefix("/app/college/list/", this::list);
        r.prefix("/app/college/detail/", this::detail);
        r.prefix("/app/college/getMembers/", this::members);
        r.prefix("/app/college/recprod/", this::goods);
        r.prefix("/app/college/marketing/", this::articles);
        r.prefix("/app/college/likeprod/", req -> like(req, "collegeGoods", "prod:"));
        r.prefix("/app/college/likearticle/", req -> like(req, "collegeArticles", "article:"));
    }

    /** /app/college/list/{page}: records [{id, name, avatar}], 15 a page. */
    private JsonObject list(Request req) {
        List<JsonObject> all = store.objects("colleges");
        JsonArray a = new JsonArray();
        for (JsonObject c : Store.page(all, pageAt(req, 0), LIST_SIZE)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(c, "id"));
            o.addProperty("name", Store.str(c, "name"));
            o.addProperty("avatar", store.url(req, Store.str(c, "avatar")));
            a.add(o);
        }
        return store.records(a, all.size(), LIST_SIZE);
    }

    /** /app/college/detail/{id}: data {name, avatar, qrurl, userCount, summary}. */
    private JsonObject detail(Request req) {
        JsonObject c = college(part(req, 0));
        if (c == null) return store.fail("学院不存在");
        JsonObject d = new JsonObject();
        d.addProperty("name", Store.str(c, "name"));
        d.addProperty("avatar", store.url(req, Store.str(c, "avatar")));
        d.addProperty("qrurl", store.url(req, Store.str(c, "qrurl")));
        d.addProperty("userCount", Store.strings(c, "members").size());
        d.addProperty("summary", Store.str(c, "summary"));
        return store.ok(d);
    }

    /** /app/college/getMembers/{id}/{page}: records [{name, avatar, createTime}]; a plain name gets a stock avatar and no time. */
    private JsonObject members(Request req) {
        JsonObject c = college(part(req, 0));
        if (c == null) return store.fail("学院不存在");
        List<String> all = Store.strings(c, "members");
        JsonArray a = new JsonArray();
        for (String m : Store.page(all, pageAt(req, 1), MEMBER_SIZE)) {
            JsonObject u = store.users.get(m);
            JsonObject o = new JsonObject();
            o.addProperty("name", u == null ? m : Store.str(u, "name"));
            o.addProperty("avatar", store.url(req, u == null ? "img/t" + (4 + all.indexOf(m) % 3) + ".png" : Store.str(u, "avatar")));
            o.addProperty("createTime", Store.str(u, "createTime"));
            a.add(o);
        }
        return store.records(a, all.size(), MEMBER_SIZE);
    }

    /** /app/college/recprod/{page}: GoodRecBean records, each with its productList from the catalogue. */
    private JsonObject goods(Request req) {
        List<JsonObject> all = store.objects("collegeGoods");
        JsonArray a = new JsonArray();
        for (JsonObject g : Store.page(all, pageAt(req, 0), FEED_SIZE)) {
            JsonObject c = college(Store.str(g, "college"));
            JsonObject o = new JsonObject();
            o.addProperty("productId", Store.str(g, "id"));
            o.addProperty("collegeName", Store.str(c, "name"));
            o.addProperty("collegeAvatar", store.url(req, Store.str(c, "avatar")));
            o.addProperty("productCreateDate", Store.str(g, "date"));
            o.addProperty("productDesc", Store.str(g, "desc"));
            o.addProperty("productLikes", likes(g, "prod:"));
            JsonArray products = new JsonArray();
            for (String id : Store.strings(g, "products")) {
                JsonObject p = store.product(id);
                if (p == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("itemid", id);
                item.addProperty("imagepath", store.url(req, Store.str(p, "pic")));
                item.addProperty("price", Store.money(Store.price(p)));
                products.add(item);
            }
            o.add("productList", products);
            a.add(o);
        }
        return store.records(a, all.size(), FEED_SIZE);
    }

    /** /app/college/marketing/{page}: MarketingBean records. */
    private JsonObject articles(Request req) {
        List<JsonObject> all = store.objects("collegeArticles");
        JsonArray a = new JsonArray();
        for (JsonObject m : Store.page(all, pageAt(req, 0), FEED_SIZE)) {
            JsonObject c = college(Store.str(m, "college"));
            JsonObject o = new JsonObject();
            o.addProperty("articleId", Store.str(m, "id"));
            o.addProperty("collegeName", Store.str(c, "name"));
            o.addProperty("collegeAvatar", store.url(req, Store.str(c, "avatar")));
            o.addProperty("articleCreateDate", Store.str(m, "date"));
            o.addProperty("articleDesc", Store.str(m, "desc"));
            o.addProperty("image", store.url(req, Store.str(m, "image")));
            o.addProperty("articleLikes", likes(m, "article:"));
            a.add(o);
        }
        return store.records(a, all.size(), FEED_SIZE);
    }

    /** …/{id}: the logged-in user likes the post once. */
    private JsonObject like(Request req, String key, String kind) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail("请先登录");
        JsonObject post = store.find(key, part(req, 0));
        if (post == null) return store.fail("内容不存在");
        Set<String> liked = store.likes.computeIfAbsent(uid, k -> new HashSet<>());
        if (!liked.add(kind + Store.str(post, "id"))) return store.fail("您已经点过赞了");
        return store.okMsg("点赞成功");
    }

    private int likes(JsonObject post, String kind) {
        int n = (int) Store.num(post, "likes");
        for (Set<String> liked : store.likes.values()) {
            if (liked.contains(kind + Store.str(post, "id"))) n++;
        }
        return n;
    }

    private JsonObject college(String id) {
        return store.find("colleges", id);
    }

    private static String part(Request req, int index) {
        String[] parts = req.restParts();
        return parts.length > index ? parts[index] : null;
    }

    private static int pageAt(Request req, int index) {
        try {
            return Integer.parseInt(part(req, index));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
