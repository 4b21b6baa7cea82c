// Stand-in for the app's backend (which can't be had): the loaded data and all in-memory state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The catalogue read from the data file ({@link #data}) and the state the server keeps while it
 * runs. Handlers run one at a time (ShopServer serialises them on this object), so the maps need
 * no locking. Image paths in the data are relative to the data file's folder ("img/p1.png");
 * {@link #url} makes them absolute for the request's host.
 */
public class Store {
    public static final int PAGE_SIZE = 20;

    /** The data file as loaded; areas may read their own top-level keys from it. */
    public final JsonObject data;
    /** The data file's folder; the server serves its img/ folder at /img/. */
    public final File dataDir;

    // ---- in-memory state ----
    /** user id → user object (fields as the user routes define them; "id" at least). */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** token → user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone → last SMS code sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** user id → collected product ids, in the order collected. */
    public final Map<String, LinkedHashSet<String>> collects = new HashMap<>();
    /** user id → search keywords, newest first, no repeats. */
    public final Map<String, LinkedList<String>> searches = new HashMap<>();
    /** user id → days signed in ("yyyy-MM-dd"). */
    public final Map<String, Set<String>> signIns = new HashMap<>();
    /** user id → gold records. */
    public final Map<String, List<JsonObject>> goldRecords = new HashMap<>();
    /** user id → withdrawals. */
    public final Map<String, List<JsonObject>> withdrawals = new HashMap<>();
    /** all feedback sent. */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** user id → liked item keys (e.g. "prod:3", "article:7"). */
    public final Map<String, Set<String>> likes = new HashMap<>();
    /** gang id → gang object. */
    public final Map<String, JsonObject> gangs = new LinkedHashMap<>();
    /** gang id → member user ids. */
    public final Map<String, List<String>> gangMembers = new HashMap<>();

    private final Map<String, JsonObject> productsById = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Store(JsonObject data, File dataDir) {
        this.data = data;
        this.dataDir = dataDir;
        for (JsonElement e : array("products")) {
            JsonObject p = e.getAsJsonObject();
            productsById.put(str(p, "id"), p);
        }
        for (JsonObject u : objects("users")) {
            users.put(str(u, "id"), u);
            if (u.has("token")) tokens.put(str(u, "token"), str(u, "id"));
        }
    }

    // ---- reading the data ----

    /** A top-level array of the data file, or an empty array. */
    public JsonArray array(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A top-level object of the data file, or null. */
    public JsonObject object(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The objects of a top-level array. */
    public List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(key)) {
            if (e.isJsonObject()) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The object of a top-level array whose "id" is id, or null. */
    public JsonObject find(String key, String id) {
        if (id == null) return null;
        for (JsonObject o : objects(key)) {
            if (id.equals(str(o, "id"))) return o;
        }
        return null;
    }

    /** o[key] as text; "" when missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** o[key] as a number; 0 when missing or not a number. */
    public static double num(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** o[key] as a list of strings (array of strings/numbers); empty when missing. */
    public static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) list.add(x.getAsString());
            }
        }
        return list;
    }

    // ---- answers ----

    public JsonObject ok() {
        return okMsg("成功");
    }

    /** {"code":0,"msg":"成功","data":data}. */
    public JsonObject ok(JsonElement data) {
        JsonObject o = okMsg("成功");
        o.add("data", data);
        return o;
    }

    /** {"code":0,"msg":msg}. */
    public JsonObject okMsg(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return o;
    }

    /** {"code":1,"msg":msg}: the app shows msg as a toast. */
    public JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    /** ok with data {records, total, size}: one page of a list (the app's Records models). */
    public JsonObject records(JsonArray records, int total, int size) {
        JsonObject d = new JsonObject();
        d.add("records", records);
        d.addProperty("total", total);
        d.addProperty("size", size);
        return ok(d);
    }

    // ---- requests and users ----

    /** The merged query/form/JSON param, or null when missing or empty. */
    public String param(Request req, String name) {
        return req.param(name);
    }

    /** The logged-in user of the request, or null. */
    public JsonObject currentUser(Request req) {
        String id = currentUserId(req);
        return id == null ? null : users.get(id);
    }

    /** The logged-in user's id (by header "token"), or null. */
    public String currentUserId(Request req) {
        String t = req.header("token");
        String id = t == null ? null : tokens.get(t);
        return id != null && users.containsKey(id) ? id : null;
    }

    /** A new random token for userId (kept in {@link #tokens}). */
    public String login(String userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String token = sb.toString();
        tokens.put(token, userId);
        return token;
    }

    /** A random number of the given digit count, as text (SMS codes: random(4)). */
    public String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** The next id of a kind ("user", "gang", "withdrawal", …), counting up from start. */
    public String nextId(String kind, int start) {
        int n = counters.containsKey(kind) ? counters.get(kind) + 1 : start;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    /** Adds a keyword to the user's search history (newest first, no repeats, at most 20). */
    public void addSearch(String userId, String keyword) {
        if (userId == null || keyword == null || keyword.trim().isEmpty()) return;
        LinkedList<String> list = searches.computeIfAbsent(userId, k -> new LinkedList<>());
        list.remove(keyword.trim());
        list.addFirst(keyword.trim());
        while (list.size() > 20) list.removeLast();
    }

    /** The user's search history, newest first (empty for null). */
    public List<String> searchHistory(String userId) {
        LinkedList<String> list = userId == null ? null : searches.get(userId);
        return list == null ? Collections.<String>emptyList() : list;
    }

    // ---- paging ----

    /** The page asked for: param "minid", else "page"; 1 when missing or below 1. */
    public static int page(Request req) {
        int p = req.intParam("minid", req.intParam("page", 1));
        return Math.max(p, 1);
    }

    /** Page page (1-based) of all, size items per page; empty past the end. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- urls, money, time ----

    /** An absolute URL for a path of the data ("img/p1.png" → "http://HOST/img/p1.png"); full URLs stay. */
    public String url(Request req, String path) {
        if (path == null || path.isEmpty()) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return "http://" + req.host() + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** {@link #url} for each entry. */
    public JsonArray urls(Request req, List<String> paths) {
        JsonArray a = new JsonArray();
        for (String p : paths) a.add(new JsonPrimitive(url(req, p)));
        return a;
    }

    /** Money as the app shows it: at most 2 decimals, no trailing zeros ("9.9", "5", "0"). */
    public static String money(double v) {
        BigDecimal d = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    /** "yyyy-MM-dd HH:mm:ss" now. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "yyyy-MM-dd" today. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- catalogue ----

    /** All products of the data, in data order. */
    public List<JsonObject> products() {
        return new ArrayList<>(productsById.values());
    }

    public JsonObject product(String id) {
        return id == null ? null : productsById.get(id);
    }

    public static double price(JsonObject p) {
        return num(p, "price");
    }

    public static double couponMoney(JsonObject p) {
        return Math.min(num(p, "couponmoney"), price(p));
    }

    /** Price after the coupon. */
    public static double endPrice(JsonObject p) {
        return price(p) - couponMoney(p);
    }

    /** The rebate (gold) on the price after the coupon: tkrates percent. */
    public static double tkMoney(JsonObject p) {
        return endPrice(p) * num(p, "tkrates") / 100;
    }

    /** A product as the lists read it (ClassifyBean.SearchBean.DataBean.ProductsBean and alike). */
    public JsonObject productItem(Request req, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("itemid", str(p, "id"));
        o.addProperty("title", str(p, "title"));
        o.addProperty("pic", url(req, str(p, "pic")));
        o.addProperty("price", money(price(p)));
        o.addProperty("endprice", money(endPrice(p)));
        o.addProperty("couponmoney", money(couponMoney(p)));
        o.addProperty("tkmoney", money(tkMoney(p)));
        o.addProperty("tkrates", money(num(p, "tkrates")));
        o.addProperty("sale", (int) num(p, "sale"));
        o.addProperty("shoptype", str(p, "shoptype").isEmpty() ? "C" : str(p, "shoptype"));
        o.addProperty("itemfrom", str(p, "itemfrom").isEmpty() ? "hdk" : str(p, "itemfrom"));
        o.addProperty("cid", str(p, "cid"));
        return o;
    }

    /** The top categories of the data. */
    public List<JsonObject> categories() {
        return objects("categories");
    }

    public JsonObject category(String id) {
        return find("categories", id);
    }
}
