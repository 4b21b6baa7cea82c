// Stand-in for the app's backend (which can't be had): home, categories, product lists, product detail.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The shopping screens' read routes, all computed from the data's "startupAd", "recommend",
 * "banners", "middleBanners", "headlines", "specials", "hot", "hotkeys", "events", "categories"
 * and "products".
 *
 * Product lists answer {"code":0,"data":{"products":[…],"totalcount":N,"minid":NEXT,"tbp":NEXT}}
 * with PAGE_SIZE items per page; "minid" is the page asked for (1-based) and the answer's minid is
 * the next page, so the app's "page * 20 >= totalcount" ends paging.
 * List type t (/filter): 1 all, 2 with a coupon, 3 tmall, 4 9.9 and under, 5 coupon ≥ 20,
 * 6 sold ≥ 5000. Sort codes: 0 data order, 1/2 price after coupon up/down, 3/6 coupon down/up,
 * 4/9 sales down, 7/10 sales up, 5/8 rebate down/up. The search screen (it sends tbp) has its
 * own codes ({@link #SEARCH_SORTS}): 2/3 sales down/up, 4/5 price after coupon up/down, 6 rebate down.
 */
public class HomeRoutes implements Route {
    private static final Map<String, String> SEARCH_SORTS = Map.of("2", "9", "3", "10", "4", "1", "5", "2", "6", "5");
    private final Store store;

    public HomeRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.path("/tjh/home/startupad", this::startupAd);
        r.prefix("/tjh/home/index/", this::homeIndex);
        r.prefix("/tjh/home/event-detail/", this::eventDetail);
        r.path("/tjh/haodanku/filter", this::filter);
        r.path("/tjh/haodanku/customfilter", this::customFilter);
        r.path("/tjh/haodanku/supersearch", this::superSearch);
        r.path("/tjh/haodanku/hotkey", this::hotKey);
        r.path("/tjh/category/list", this::categoryList);
        r.prefix("/tjh/category/detail/", this::categoryDetail);
        r.prefix("/tjh/subcategory/list/", this::subcategoryList);
        r.prefix("/app/product/detail/", this::productDetail);
    }

    /** data: {title, bannerType (1 event, 2 product, 3 web page), eventId, productId, bannerLink, image}; all "" if no ad. */
    private JsonObject startupAd(Request req) {
        return store.ok(banner(req, store.object("startupAd")));
    }

    /** /tjh/home/index/: HomeBean.HomeContentBean at the top level. */
    private JsonObject homeIndex(Request req) {
        JsonObject o = store.ok();
        JsonObject rec = store.object("recommend");
        JsonObject your = new JsonObject();
        your.addProperty("filterType", rec == null ? "1" : orDefault(Store.str(rec, "filterType"), "1"));
        your.addProperty("keyword", Store.str(rec, "keyword"));
        your.addProperty("etype", rec == null ? "1" : orDefault(Store.str(rec, "etype"), "1"));
        your.addProperty("cid", rec == null ? "0" : orDefault(Store.str(rec, "cid"), "0"));
        your.addProperty("sort", rec == null ? "0" : orDefault(Store.str(rec, "sort"), "0"));
        o.add("your", your);
        JsonArray squared = new JsonArray();
        for (JsonObject s : store.objects("specials")) {
            JsonObject t = new JsonObject();
            t.addProperty("title", Store.str(s, "title"));
            t.addProperty("image", store.url(req, Store.str(s, "image")));
            t.addProperty("eventId", Store.str(s, "eventId"));
            squared.add(t);
        }
        o.add("squared", squared);
        o.add("top", banners(req, store.objects("banners")));
        o.add("middel", banners(req, store.objects("middleBanners")));
        o.add("topline", banners(req, store.objects("headlines")));
        JsonArray today = new JsonArray();
        for (JsonElement id : store.array("hot")) {
            JsonObject p = store.product(id.getAsString());
            if (p != null) today.add(store.productItem(req, p));
        }
        o.add("today", today);
        return o;
    }

    /** /tjh/home/event-detail/{id}: {banner:[…], data:{id,title,filterType,keyword,etype,cid,sort}}. */
    private JsonObject eventDetail(Request req) {
        String[] parts = req.restParts();
        JsonObject e = store.find("events", parts.length > 0 ? parts[0] : null);
        if (e == null) return store.fail("活动不存在");
        String etype = orDefault(Store.str(e, "etype"), "3");
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.str(e, "id"));
        d.addProperty("title", Store.str(e, "title"));
        String filterType = Store.str(e, "filterType");
        // a hand-picked event (etype 3) is listed by /customfilter with t = its id
        if (filterType.isEmpty()) filterType = etype.equals("1") ? "1" : Store.str(e, "id");
        d.addProperty("filterType", filterType);
        d.addProperty("keyword", Store.str(e, "keyword"));
        d.addProperty("etype", etype);
        d.addProperty("cid", orDefault(Store.str(e, "cid"), "0"));
        d.addProperty("sort", orDefault(Store.str(e, "sort"), "0"));
        JsonObject o = store.ok(d);
        o.add("banner", banners(req, objectsOf(e, "banners")));
        return o;
    }

    /** t (list type), cid (0 = all), sort, minid. */
    private JsonObject filter(Request req) {
        String t = req.param("t", "1");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : inCategory(store.products(), req.param("cid"))) {
            if (listType(p, t)) found.add(p);
        }
        return list(req, found);
    }

    /** t = id of a hand-picked event, etype, cid, sort, minid. */
    private JsonObject customFilter(Request req) {
        JsonObject e = store.find("events", req.param("t"));
        List<JsonObject> picked = new ArrayList<>();
        if (e != null) {
            for (String id : Store.strings(e, "productIds")) {
                JsonObject p = store.product(id);
                if (p != null) picked.add(p);
            }
        }
        return list(req, inCategory(picked, req.param("cid")));
    }

    /**
     * k (words, all must occur in title, sub-category or category name), cid, iscoupon (1 = with
     * a coupon only), sort, minid, tbp. A first-page search from the search screen (it sends tbp)
     * goes into the logged-in user's history.
     */
    private JsonObject superSearch(Request req) {
        String k = req.param("k");
        if (k == null || k.trim().isEmpty()) return store.fail("请输入关键字");
        String[] words = k.trim().toLowerCase(Locale.ROOT).split("\\s+");
        boolean couponOnly = req.intParam("iscoupon", 0) == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : inCategory(store.products(), req.param("cid"))) {
            JsonObject c = store.category(Store.str(p, "cid"));
            String text = (Store.str(p, "title") + " " + Store.str(p, "subcate") + " "
                    + Store.str(c, "name")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all && (!couponOnly || Store.couponMoney(p) > 0)) found.add(p);
        }
        if (req.param("tbp") != null && Store.page(req) == 1) {
            store.addSearch(store.currentUserId(req), k.trim());
        }
        return list(req, found);
    }

    /** /tjh/haodanku/hotkey: {data:[hot words], history:[the user's searches, newest first]}. */
    private JsonObject hotKey(Request req) {
        JsonObject o = store.ok(store.array("hotkeys"));
        JsonArray history = new JsonArray();
        for (String s : store.searchHistory(store.currentUserId(req))) history.add(new JsonPrimitive(s));
        o.add("history", history);
        return o;
    }

    /** data: [{id, name, image}] of the top categories. */
    private JsonObject categoryList(Request req) {
        JsonArray a = new JsonArray();
        for (JsonObject c : store.categories()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(c, "id"));
            o.addProperty("name", Store.str(c, "name"));
            o.addProperty("image", store.url(req, Store.str(c, "image")));
            a.add(o);
        }
        return store.ok(a);
    }

    /** /tjh/category/detail/{id}: {banner:[…], cate:[{name, imgurl}] (all its sub-categories)}. */
    private JsonObject categoryDetail(Request req) {
        String[] parts = req.restParts();
        JsonObject c = store.category(parts.length > 0 ? parts[0] : null);
        if (c == null) return store.fail("分类不存在");
        JsonObject o = store.ok();
        o.add("banner", banners(req, objectsOf(c, "banners")));
        JsonArray cate = new JsonArray();
        for (JsonObject g : objectsOf(c, "groups")) {
            for (JsonObject s : objectsOf(g, "subCate")) cate.add(subCate(req, s));
        }
        o.add("cate", cate);
        return o;
    }

    /** /tjh/subcategory/list/{id}: {list:[{name, subCate:[{name, imgurl}]}]}; unknown id → empty list. */
    private JsonObject subcategoryList(Request req) {
        String[] parts = req.restParts();
        JsonObject c = store.category(parts.length > 0 ? parts[0] : null);
        JsonArray list = new JsonArray();
        for (JsonObject g : objectsOf(c, "groups")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.str(g, "name"));
            JsonArray subs = new JsonArray();
            for (JsonObject s : objectsOf(g, "subCate")) subs.add(subCate(req, s));
            o.add("subCate", subs);
            list.add(o);
        }
        JsonObject o = store.ok();
        o.add("list", list);
        return o;
    }

    /**
     * /app/product/detail/{id}/: data = GoodsBean.GoodDetails.DataBean: the list fields plus
     * haodanId, firstImg, banners, endPrice, itemsale, couponurl, itempic_copy (HTML),
     * similarProducts (same category, best sellers first, at most 10) and hascollect.
     */
    private JsonObject productDetail(Request req) {
        String[] parts = req.restParts();
        JsonObject p = store.product(parts.length > 0 ? parts[0] : null);
        if (p == null) return store.fail("商品不存在");
        JsonObject d = store.productItem(req, p);
        d.addProperty("haodanId", Store.str(p, "id"));
        List<String> pics = Store.strings(p, "pics");
        if (pics.isEmpty()) pics.add(Store.str(p, "pic"));
        d.addProperty("firstImg", store.url(req, pics.get(0)));
        d.add("banners", store.urls(req, pics));
        d.addProperty("endPrice", Store.money(Store.endPrice(p)));
        d.addProperty("itemsale", (int) Store.num(p, "sale"));
        d.addProperty("couponurl", Store.str(p, "couponurl"));
        StringBuilder html = new StringBuilder("<p>").append(escape(Store.str(p, "desc"))).append("</p>");
        for (String pic : pics) {
            html.append("<img src=\"").append(store.url(req, pic)).append("\" style=\"width:100%\"/>");
        }
        d.addProperty("itempic_copy", html.toString());
        List<JsonObject> similar = new ArrayList<>();
        for (JsonObject q : inCategory(store.products(), Store.str(p, "cid"))) {
            if (q != p) similar.add(q);
        }
        similar.sort(Comparator.comparingDouble((JsonObject q) -> -Store.num(q, "sale")));
        JsonArray sim = new JsonArray();
        for (JsonObject q : Store.page(similar, 1, 10)) sim.add(store.productItem(req, q));
        d.add("similarProducts", sim);
        String uid = store.currentUserId(req);
        d.addProperty("hascollect", uid != null && store.collects.containsKey(uid)
                && store.collects.get(uid).contains(Store.str(p, "id")));
        return store.ok(d);
    }

    // ---- helpers ----

    /** Sorts by req's sort code and answers req's page. */
    private JsonObject list(Request req, List<JsonObject> found) {
        String sort = req.param("sort", "0");
        if (req.param("tbp") != null) sort = SEARCH_SORTS.getOrDefault(sort, "0");
        Comparator<JsonObject> order = order(sort);
        if (order != null) found.sort(order);
        int page = Store.page(req);
        JsonArray products = new JsonArray();
        for (JsonObject p : Store.page(found, page, Store.PAGE_SIZE)) products.add(store.productItem(req, p));
        JsonObject d = new JsonObject();
        d.add("products", products);
        d.addProperty("totalcount", found.size());
        d.addProperty("minid", page + 1);
        d.addProperty("tbp", page + 1);
        return store.ok(d);
    }

    private static Comparator<JsonObject> order(String sort) {
        switch (sort) {
            case "1": return Comparator.comparingDouble(Store::endPrice);
            case "2": return Comparator.comparingDouble((JsonObject p) -> -Store.endPrice(p));
            case "3": return Comparator.comparingDouble((JsonObject p) -> -Store.couponMoney(p));
            case "6": return Comparator.comparingDouble(Store::couponMoney);
            case "4":
            case "9": return Comparator.comparingDouble((JsonObject p) -> -Store.num(p, "sale"));
            case "7":
            case "10": return Comparator.comparingDouble((JsonObject p) -> Store.num(p, "sale"));
            case "5": return Comparator.comparingDouble((JsonObject p) -> -Store.tkMoney(p));
            case "8": return Comparator.comparingDouble(Store::tkMoney);
            default: return null;
        }
    }

    private static boolean listType(JsonObject p, String t) {
        switch (t) {
            case "2": return Store.couponMoney(p) > 0;
            case "3": return Store.str(p, "shoptype").equals("B");
            case "4": return Store.endPrice(p) <= 9.9;
            case "5": return Store.couponMoney(p) >= 20;
            case "6": return Store.num(p, "sale") >= 5000;
            default: return true;
        }
    }

    /** The products of category cid; all of them for null, "" or "0". */
    private static List<JsonObject> inCategory(List<JsonObject> products, String cid) {
        if (cid == null || cid.equals("0")) return new ArrayList<>(products);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products) {
            if (cid.equals(Store.str(p, "cid"))) list.add(p);
        }
        return list;
    }

    /** A banner/headline as the app reads it; every field a string ("" when missing). */
    private JsonObject banner(Request req, JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("title", Store.str(b, "title"));
        o.addProperty("bannerType", Store.str(b, "bannerType"));
        o.addProperty("eventId", Store.str(b, "eventId"));
        o.addProperty("productId", Store.str(b, "productId"));
        o.addProperty("bannerLink", store.url(req, Store.str(b, "bannerLink")));
        o.addProperty("image", store.url(req, Store.str(b, "image")));
        return o;
    }

    private JsonArray banners(Request req, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject b : list) a.add(banner(req, b));
        return a;
    }

    private JsonObject subCate(Request req, JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("name", Store.str(s, "name"));
        o.addProperty("imgurl", store.url(req, Store.str(s, "image")));
        return o;
    }

    private static List<JsonObject> objectsOf(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) list.add(x.getAsJsonObject());
            }
        }
        return list;
    }

    private static String orDefault(String s, String def) {
        return s == null || s.isEmpty() ? def : s;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
