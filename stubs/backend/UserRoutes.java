// Stand-in for the app's backend (which can't be had): login, the "my" page, settings, withdrawals, income.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Account routes over store.users, smsCodes, tokens, signIns, goldRecords, withdrawals and the data's
 * "orders" (status paid = expected gold, settled = gold from its freeTime on, lost = lost),
 * "goldRecords" and "appVersion" ({version, url}). A user's gold records are the data's plus
 * store.goldRecords (sign-ins). The data's gold records already hold the settled orders' rebates
 * ("订单返利"), so balance = positive gold records − withdrawals.
 */
public class UserRoutes implements Route {
    static final double SIGN_GOLD = 0.5;
    private static final String REBATE = "订单返利";
    private final Store store;

    interface UserHandler {
        JsonObject handle(Request req, JsonObject user);
    }

    public UserRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.prefix("/app/sms/sendwithreg/", req -> sendSms(req, true));
        r.prefix("/app/sms/sendwithoutreg/", req -> sendSms(req, false));
        r.path("/app/register", this::register);
        r.path("/app/loginwithsmscode", this::login);
        r.path("/app/version/latest", this::version);
        String p = "/app/user/";
        r.path(p + "getUserInfo", user(this::userInfo));
        r.path(p + "getUserProfit", user(this::profit));
        r.path(p + "sign", user(this::sign));
        r.path(p + "getAlipay", user((req, u) -> store.ok(obj("account", Store.str(u, "alipay_account"), "name", Store.str(u, "alipay_name")))));
        r.path(p + "bindAlipay", user(this::bindAlipay));
        r.path(p + "withdraw", user(this::withdraw));
        r.path(p + "mine/withdrawals", user(this::withdrawals));
        r.path(p + "mine/commissions", user(this::commissions));
    }

    private Route.Handler user(UserHandler h) {
        return req -> {
            JsonObject u = store.currentUser(req);
            return u == null ? store.fail("请先登录") : h.handle(req, u);
        };
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject u : store.users.values()) {
            if (Store.str(u, "mobile").equals(mobile)) return u;
        }
        return null;
    }

    /** /…/{phone}: a random code for a phone that must (login) or must not (register) be registered. */
    private JsonObject sendSms(Request req, boolean registered) {
        String phone = req.rest();
        if ((byMobile(phone) != null) != registered) {
            return store.fail(registered ? "该手机号未注册，请先注册" : "该手机号已注册，请直接登录");
        }
        String code = store.random(4);
        store.smsCodes.put(phone, code);
        System.out.println("SMS " + phone + ": " + code);
        return store.okMsg("验证码已发送");
    }

    /** Whether smscode is the code last sent to mobile; a right code is used up. */
    private boolean codeOk(Request req, String mobile) {
        String code = req.param("smscode");
        return code != null && code.equals(store.smsCodes.get(mobile)) && store.smsCodes.remove(mobile) != null;
    }

    private JsonObject login(Request req) {
        String mobile = req.param("mobile");
        JsonObject u = byMobile(mobile);
        if (u == null) return store.fail("该手机号未注册，请先注册");
        return codeOk(req, mobile) ? loggedIn(u) : store.fail("验证码错误");
    }

    /** inviteUserId: the inviter's id or invite code (optional). */
    private JsonObject register(Request req) {
        String mobile = req.param("mobile"), invite = req.param("inviteUserId"), inviter = "";
        if (byMobile(mobile) != null) return store.fail("该手机号已注册，请直接登录");
        for (JsonObject u : store.users.values()) {
            if (invite != null && (invite.equals(Store.str(u, "id")) || invite.equalsIgnoreCase(Store.str(u, "invite_code")))) inviter = Store.str(u, "id");
        }
        if (invite != null && inviter.isEmpty()) return store.fail("邀请人不存在");
        if (!codeOk(req, mobile)) return store.fail("验证码错误");
        int n = store.users.size();
        String id;
        do id = String.valueOf(++n); while (store.users.containsKey(id));
        JsonObject u = obj("id", id, "mobile", mobile, "name", "", "avatar", "", "invite_code", "A" + (10000 + n),
                "inviter", inviter, "alipay_account", "", "alipay_name", "", "createTime", Store.now());
        u.addProperty("is_vip", false);
        u.addProperty("is_assistant", false);
        store.users.put(id, u);
        return loggedIn(u);
    }

    private JsonObject loggedIn(JsonObject u) {
        JsonObject o = store.okMsg("登录成功");
        o.addProperty("token", store.login(Store.str(u, "id")));
        o.addProperty("uuid", Store.str(u, "id"));
        return o;
    }

    private JsonObject version(Request req) {
        JsonObject v = store.object("appVersion");
        if (v == null) return store.fail("暂无版本信息");
        return store.ok(obj("version", Store.str(v, "version"), "url", store.url(req, Store.str(v, "url"))));
    }

    /** UserBean.UserInfoBean. */
    private JsonObject userInfo(Request req, JsonObject u) {
        String id = Store.str(u, "id");
        int fans = 0;
        for (JsonObject f : store.users.values()) {
            if (Store.str(f, "inviter").equals(id)) fans++;
        }
        JsonObject d = obj("name", Store.str(u, "name"), "avatar", store.url(req, Store.str(u, "avatar")),
                "invite_code", Store.str(u, "invite_code"),
                "collect_count", "" + store.collects.getOrDefault(id, new LinkedHashSet<>()).size(),
                "invite_count", "" + fans, "order_count", "" + orders(id, null, "").size(),
                "gold", Store.money(gold(id, "", true)), "goldRest", Store.money(balance(id)));
        d.add("is_vip", u.get("is_vip"));
        d.add("is_assistant", u.get("is_assistant"));
        JsonObject o = figures(store.ok(d), id);
        o.add("lost", obj("gold", Store.money(sum(orders(id, "lost", "")))));
        o.addProperty("reminder", signedToday(id) ? "今日已签到，明天再来领金币吧"
                : "今日还未签到，签到可得" + Store.money(SIGN_GOLD) + "金币");
        return o;
    }

    /** UserBean.UserProfitBean. */
    private JsonObject profit(Request req, JsonObject u) {
        String id = Store.str(u, "id");
        JsonObject o = figures(store.ok(), id);
        o.add("profit", obj("gold", Store.money(gold(id, "", true)), "goldUnused", Store.money(balance(id))));
        o.add("yesterday", day(id, LocalDate.now().minusDays(1).toString()));
        return o;
    }

    /** today, cmonth and lmonth of both answers. */
    private JsonObject figures(JsonObject o, String id) {
        String month = Store.today().substring(0, 7), last = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        o.add("today", day(id, Store.today()));
        o.add("cmonth", obj("expectGold", Store.money(sum(orders(id, "paid", month)))));
        o.add("lmonth", obj("gold", Store.money(sum(orders(id, "settled", last))),
                "expectGold", Store.money(sum(orders(id, "paid", last)))));
        return o;
    }

    private JsonObject day(String id, String day) {
        return obj("orderCount", "" + orders(id, null, day).size(),
                "orderExpectGold", Store.money(sum(orders(id, "paid", day))), "other", Store.money(gold(id, day, false)));
    }

    private JsonObject sign(Request req, JsonObject u) {
        String id = Store.str(u, "id");
        if (!store.signIns.computeIfAbsent(id, k -> new HashSet<>()).add(Store.today())) {
            return store.fail("今天已经签到过了，明天再来吧");
        }
        JsonObject g = obj("userId", id, "title", "签到奖励", "createTime", Store.now());
        g.addProperty("goldAmount", SIGN_GOLD);
        store.goldRecords.computeIfAbsent(id, k -> new ArrayList<>()).add(g);
        return store.ok(new JsonPrimitive(Store.money(SIGN_GOLD)));
    }

    private boolean signedToday(String id) {
        return store.signIns.getOrDefault(id, Collections.emptySet()).contains(Store.today());
    }

    private JsonObject bindAlipay(Request req, JsonObject u) {
        String account = req.param("account"), name = req.param("name");
        if (account == null || name == null) return store.fail("请填写支付宝账号和真实姓名");
        u.addProperty("alipay_account", account.trim());
        u.addProperty("alipay_name", name.trim());
        return store.okMsg("绑定成功");
    }

    private JsonObject withdraw(Request req, JsonObject u) {
        String id = Store.str(u, "id");
        double amount = req.doubleParam("amount", 0);
        if (Store.str(u, "alipay_account").isEmpty()) return store.fail("请先绑定支付宝账号");
        if (amount <= 0) return store.fail("请输入正确的提现金额");
        if (amount > balance(id)) return store.fail("提现金额不能超过可提现余额¥" + Store.money(balance(id)));
        JsonObject w = obj("account", Store.str(u, "alipay_account"), "createDate", Store.now());
        w.addProperty("amount", Double.parseDouble(Store.money(amount)));
        store.withdrawals.computeIfAbsent(id, k -> new ArrayList<>()).add(0, w);
        return store.okMsg("提现申请已提交");
    }

    /** WithdrawalRecordBean: newest first, each with its month ("2026年12月") and that month's sum. */
    private JsonObject withdrawals(Request req, JsonObject u) {
        List<JsonObject> list = store.withdrawals.getOrDefault(Store.str(u, "id"), Collections.emptyList());
        Map<String, Double> sums = new HashMap<>();
        for (JsonObject w : list) sums.merge(month(Store.str(w, "createDate")), Store.num(w, "amount"), Double::sum);
        JsonArray a = new JsonArray();
        for (JsonObject w : list) {
            String m = month(Store.str(w, "createDate"));
            JsonObject o = obj("amount", Store.money(Store.num(w, "amount")), "statusName", "审核中",
                    "createDate", Store.str(w, "createDate"), "yearmonth", m);
            o.addProperty("monthSum", Double.parseDouble(Store.money(sums.get(m))));
            a.add(o);
        }
        return store.ok(a);
    }

    /** GoldHistoryBean: the rebates of the user's orders that are not lost, newest first, paged by "page". */
    private JsonObject commissions(Request req, JsonObject u) {
        List<JsonObject> list = orders(Store.str(u, "id"), null, "");
        list.removeIf(o -> Store.str(o, "status").equals("lost"));
        list.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
        Map<String, Double> sums = new HashMap<>();
        for (JsonObject o : list) sums.merge(month(Store.str(o, "createTime")), Store.num(o, "goldAmount"), Double::sum);
        JsonArray a = new JsonArray();
        for (JsonObject o : Store.page(list, Store.page(req), Store.PAGE_SIZE)) {
            String t = Store.str(o, "createTime"), m = month(t);
            JsonObject r = obj("title", Store.str(o, "title") + (Store.str(o, "status").equals("settled") ? "（已结算）" : "（待结算）"),
                    "createTime", t, "yearmonth", t.substring(0, 7), "displaymonth", m);
            r.addProperty("goldAmount", Store.num(o, "goldAmount"));
            r.addProperty("monthAmount", Double.parseDouble(Store.money(sums.get(m))));
            a.add(r);
        }
        return store.records(a, list.size(), Store.PAGE_SIZE);
    }

    /** The user's orders of a status (null = any) whose time starts with when; a settled order's time is its freeTime. */
    private List<JsonObject> orders(String id, String status, String when) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.objects("orders")) {
            String s = Store.str(o, "status");
            if (Store.str(o, "userId").equals(id) && (status == null || s.equals(status))
                    && Store.str(o, status == null || !s.equals("settled") ? "createTime" : "freeTime").startsWith(when)) list.add(o);
        }
        return list;
    }

    private static double sum(List<JsonObject> list) {
        double s = 0;
        for (JsonObject o : list) s += Store.num(o, "goldAmount");
        return s;
    }

    /** The positive gold records of the user made at a time starting with when, order rebates or not. */
    private double gold(String id, String when, boolean rebates) {
        List<JsonObject> all = new ArrayList<>(store.objects("goldRecords"));
        all.addAll(store.goldRecords.getOrDefault(id, Collections.emptyList()));
        double s = 0;
        for (JsonObject g : all) {
            if (Store.str(g, "userId").equals(id) && Store.num(g, "goldAmount") > 0 && Store.str(g, "createTime").startsWith(when)
                    && (rebates || !Store.str(g, "title").equals(REBATE))) s += Store.num(g, "goldAmount");
        }
        return s;
    }

    private double balance(String id) {
        double out = 0;
        for (JsonObject w : store.withdrawals.getOrDefault(id, Collections.emptyList())) out += Store.num(w, "amount");
        return Double.parseDouble(Store.money(gold(id, "", true) - out));
    }

    private static String month(String time) {
        return time.substring(0, 4) + "年" + Integer.parseInt(time.substring(5, 7)) + "月";
    }

    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }
}
