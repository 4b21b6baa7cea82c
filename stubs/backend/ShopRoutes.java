// Stand-in for the app's backend (which can't be had): search history, collects, rebate links, share codes.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashSet;

/** The shopping screens' write routes; users by token (header "token"). */
public class ShopRoutes implements Route {
    private final Store store;

    public ShopRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.path("/app/user/clearsearch", this::clearSearch);
        r.prefix("/app/user/addCollect/", req -> collect(req, true));
        r.prefix("/app/user/removeCollect/", req -> collect(req, false));
        r.path("/app/user/ratesurl", this::ratesUrl);
        r.path("/app/product/tpwdchainlogin", this::shareCode);
    }

    private JsonObject clearSearch(Request req) {
        store.searches.remove(store.currentUserId(req));
        return store.okMsg("已清空");
    }

    /** /app/user/addCollect/{id}, /app/user/removeCollect/{id}. */
    private JsonObject collect(Request req, boolean add) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail("请先登录");
        JsonObject p = store.product(req.rest());
        if (p == null) return store.fail("商品不存在");
        LinkedHashSet<String> set = store.collects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (add) set.add(Store.str(p, "id"));
        else set.remove(Store.str(p, "id"));
        return store.okMsg(add ? "收藏成功" : "已取消收藏");
    }

    /** itemid → data: the product's coupon link, carrying the user's id when logged in. */
    private JsonObject ratesUrl(Request req) {
        JsonObject p = store.product(req.param("itemid"));
        if (p == null) return store.fail("商品不存在");
        String uid = store.currentUserId(req);
        String url = Store.str(p, "couponurl");
        return store.ok(new JsonPrimitive(uid == null ? url : url + (url.contains("?") ? "&" : "?") + "uid=" + uid));
    }

    /** itemid → data: "￥CODE￥", the same for one product and user. */
    private JsonObject shareCode(Request req) {
        String uid = store.currentUserId(req);
        if (uid == null) return store.fail("请先登录");
        JsonObject p = store.product(req.param("itemid"));
        if (p == null) return store.fail("商品不存在");
        String code = String.format("%08X", (Store.str(p, "id") + "/" + uid).hashCode());
        return store.ok(new JsonPrimitive("￥" + code + "￥"));
    }
}
