/*
 * Part of the stand-in server (see StubServer): the products and the investment paths. The products
 * (current "huoqi", the regular-investment borrows "dinvest", the "plus" plans) come from the seed file
 * stubs/server/products.json; buys take money from the user's balance into holdings (User.money by
 * AccountBean field name) and redeems give it back, each with a fund record.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InvestRoutes {
    /** The seed file, relative to the working directory (the project root). */
    static final String SEED = "stubs/server/products.json";
    static final BigDecimal HUNDRED = new BigDecimal(100), TEN_THOUSAND = new BigDecimal(10000);
    /** Page size of the lists. */
    static final int PAGE = 10;
    /** Least amount of a dinvest buy, and least amount a borrow may be left with (DingqiInvestActivity). */
    static final BigDecimal DINVEST_MIN = new BigDecimal(100);

    public static final List<JSONObject> current = new CopyOnWriteArrayList<>(), dinvest = new CopyOnWriteArrayList<>(),
            plus = new CopyOnWriteArrayList<>();
    /** The products tab's banners (picture and page paths on this server) and notices. */
    static volatile JSONArray slides, notices;
    /** Amount sold (current, plus) or raised (dinvest), by product kind and id. */
    static final Map<String, BigDecimal> sold = new ConcurrentHashMap<>();
    static final Map<AppApi.User, Holdings> holdings = new ConcurrentHashMap<>();
    /** Days the server's clock has been moved on (elapse). */
    static volatile long shiftSeconds;
    /** The server's address, for the contract links. */
    static String root = "";
    private static int lastId;

    /** A user's investments. */
    static final class Holdings {
        /** Current buys (pre/post): id, money, time. */
        final List<JSONObject> currentBuys = new CopyOnWriteArrayList<>();
        /** Dinvest investments: id, borrow_id, money, interest, time, status (deal, refund, off), repay_start_time. */
        final List<JSONObject> invests = new CopyOnWriteArrayList<>();
        /** Plus holdings: id, product, money, float_rate, time; and the redeemed ones. */
        final List<JSONObject> plusHolds = new CopyOnWriteArrayList<>(), plusRedeems = new CopyOnWriteArrayList<>();
    }

    static void install(StubServer server) {
        root = server.root;
        load();
        server.onReset(() -> {
            holdings.clear();
            shiftSeconds = 0;
            load();
        });
        server.route("/index/index", InvestRoutes::index);
        server.route("/borrow/index", InvestRoutes::borrowIndex);
        server.route("/borrow/detail", InvestRoutes::borrowDetail);
        server.route("/borrow/borrow_invest", InvestRoutes::borrowInvest);
        server.route("/dinvest/info", c -> dinvestList(c, true));
        server.route("/dinvest/list_ajax", c -> dinvestList(c, false));
        server.route("/dinvest/borrow", InvestRoutes::dinvestBorrow);
        server.route("/dinvest/borrowInfo", InvestRoutes::dinvestBorrowInfo);
        server.route("/dinvest/invest", InvestRoutes::dinvestInvest);
        server.route("/plus/info", c -> plusList(c, true));
        server.route("/plus/list_ajax", c -> plusList(c, false));
        server.route("/plus/details", InvestRoutes::plusDetails);
        server.route("/plus_pre/expect", InvestRoutes::plusExpect);
        server.route("/plus_pre/post", InvestRoutes::plusBuy);
        server.route("/plus_redeem/post", InvestRoutes::plusRedeem);
        server.route("/pre/list", InvestRoutes::preList);
        server.route("/pre/confirm", InvestRoutes::preConfirm);
        server.route("/pre/post", InvestRoutes::preBuy);
        server.route("/redeem/post", InvestRoutes::redeem);
        server.route("/tender/detail", InvestRoutes::tenderDetail);
        server.route("/tender/debts", InvestRoutes::tenderDebts);
    }

    /** Moves the server's clock on by days (holdings age: plus plans become redeemable and their rate rises). */
    public static void elapse(int days) {
        shiftSeconds += days * 86400L;
    }

    static synchronized void load() {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
            current.clear();
            dinvest.clear();
            plus.clear();
            sold.clear();
            for (String kind : new String[]{"current", "dinvest", "plus"}) {
                JSONArray a = seed.getJSONArray(kind);
                List<JSONObject> into = kind.equals("current") ? current : kind.equals("dinvest") ? dinvest : plus;
                for (int i = 0; i < a.length(); i++)
                    into.add(a.getJSONObject(i));
            }
            slides = seed.getJSONArray("slides");
            notices = seed.getJSONArray("notice");
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + SEED + " from " + Paths.get("").toAbsolutePath(), e);
        }
    }

    // ---- helpers

    static long now() {
        return System.currentTimeMillis() / 1000 + shiftSeconds;
    }

    static synchronized String newId() {
        return String.valueOf(++lastId);
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    static BigDecimal dec(JSONObject o, String name) {
        return new BigDecimal(o.optString(name, "0"));
    }

    static String amount(BigDecimal v) {
        return AppApi.amount(v);
    }

    static Holdings of(AppApi.User u) {
        return holdings.computeIfAbsent(u, k -> new Holdings());
    }

    static void add(AppApi.User u, String name, BigDecimal v) {
        u.money.put(name, u.money(name).add(v));
    }

    static BigDecimal remaining(String kind, JSONObject p) {
        return dec(p, "amount").subtract(sold.getOrDefault(kind + p.optString("id"), BigDecimal.ZERO)).max(BigDecimal.ZERO);
    }

    static void sell(String kind, JSONObject p, BigDecimal v) {
        sold.merge(kind + p.optString("id"), v, BigDecimal::add);
    }

    /** The product of a kind on sale now: the first with an amount left, else the first. */
    static JSONObject onSale(List<JSONObject> kind, String name) {
        for (JSONObject p : kind)
            if (remaining(name, p).signum() > 0)
                return p;
        return kind.get(0);
    }

    static JSONObject byId(List<JSONObject> list, String id) {
        for (JSONObject o : list)
            if (o.optString("id").equals(id))
                return o;
        return null;
    }

    /** The figures that follow from the holdings: the plus limit and the total of the fixed accounts. */
    static void sync(AppApi.User u) {
        u.money.put("plus_amount_avalible", remaining("plus", onSale(plus, "plus")));
        u.money.put("ding_total_money", u.money("integrate_huoqi_money").add(u.money("plus_money"))
                .add(u.money("collected_capital")));
    }

    /** The user of the token, or null after the answer; the figures synced. */
    static AppApi.User user(Call c) throws Exception {
        AppApi.User u = AppApi.userForToken(c);
        if (u != null)
            sync(u);
        return u;
    }

    /** The amount sent as name, or null after failing: a number above 0 with at most 2 decimals. */
    static BigDecimal money(Call c, String name) throws Exception {
        try {
            BigDecimal v = new BigDecimal(c.param(name).trim());
            if (v.signum() > 0 && v.stripTrailingZeros().scale() <= 2)
                return v;
        } catch (NumberFormatException e) {
            // answered below
        }
        c.fail("1", "请输入正确的金额");
        return null;
    }

    /** Checks the trade password when one is sent and the user has set one. */
    static boolean tradePasswordOk(Call c, AppApi.User u) throws Exception {
        String sent = c.param("trade_password");
        if (sent.isEmpty() || u.tradePassword.isEmpty() || u.tradePassword.equals(sent))
            return true;
        c.fail("1", "交易密码错误");
        return false;
    }

    static BigDecimal rateFor(BigDecimal money, BigDecimal ratePercent, long days, int yearDays) {
        return money.multiply(ratePercent).multiply(new BigDecimal(days))
                .divide(HUNDRED.multiply(new BigDecimal(yearDays)), 2, RoundingMode.DOWN);
    }

    // ---- the licai home (/index/index)

    static void index(Call c) throws Exception {
        AppApi.User u = null;
        if (!c.param("token").isEmpty() && (u = user(c)) == null)
            return;
        JSONObject cur = onSale(current, "current");
        JSONObject pl = onSale(plus, "plus");
        BigDecimal rate = dec(cur, "rate"), coupon = dec(cur, "coupon_rate");
        BigDecimal curLeft = remaining("current", cur), plusLeft = remaining("plus", pl);
        JSONObject ct = cur.optJSONObject("tips"), pt = pl.optJSONObject("tips");
        JSONArray banners = new JSONArray();
        for (int i = 0; i < slides.length(); i++)
            banners.put(new JSONObject().put("img_url", root + slides.getJSONObject(i).optString("img_url"))
                    .put("url", root + slides.getJSONObject(i).optString("url")));
        JSONObject o = new JSONObject()
                .put("rate", rate.toPlainString()).put("coupon_rate", coupon.toPlainString())
                .put("composite_rate", rate.add(coupon).setScale(1, RoundingMode.DOWN).toPlainString())
                .put("million_interest", TEN_THOUSAND.multiply(rate).divide(new BigDecimal(36500), 4, RoundingMode.DOWN)
                        .toPlainString())
                .put("amount_availble", amount(curLeft)).put("bonus_on", "0").put("coupon_on", "0").put("new_on", "0")
                .put("coupon_url", "").put("notice", notices).put("slides", banners)
                .put("dinvest", borrowPage(1)).put("borrow_has_more", dinvest.size() > PAGE)
                .put("plus", new JSONObject().put("plus_availble", amount(plusLeft))
                        .put("float_rate", pl.optString("float_rate")).put("increase_rate", pl.optString("increase_rate"))
                        .put("min_rate", pl.optString("min_rate")).put("max_rate", pl.optString("max_rate"))
                        .put("redeemable_day", pl.optString("redeemable_day"))
                        .put("plus_on", plusLeft.signum() > 0 ? "1" : "0"))
                .put("tips", new JSONObject().put("bank_tip", ct.optString("bank_tip")).put("pre", ct.optString("pre"))
                        .put("is_pre", curLeft.signum() > 0 ? "1" : "0").put("money_coupon", ct.optString("money_coupon"))
                        .put("not_pre", ct.optString("not_pre")).put("composite_tip", ct.optString("composite_tip"))
                        .put("plus_pre", pt.optString("plus_pre")).put("plus_off", pt.optString("plus_off")));
        if (u != null)
            o.put("user", u.json()).put("account", u.account());
        c.ok(o);
    }

    // ---- the regular-investment borrows (dinvest)

    /** DingqiItemBean of a borrow. */
    static JSONObject borrowItem(JSONObject b) throws Exception {
        BigDecimal left = remaining("dinvest", b);
        return new JSONObject().put("id", b.optString("id")).put("borrow_id", b.optString("id"))
                .put("name", b.optString("name")).put("name_tag", b.optString("name_tag"))
                .put("rate", b.optString("rate")).put("loan_period", b.optString("loan_period") + b.optString("deal_type"))
                .put("borrow_loan_period", b.optString("loan_period") + b.optString("deal_type"))
                .put("deal_type", b.optString("deal_type")).put("borrow_amount", b.optString("amount"))
                .put("borrow_amount_no", amount(left)).put("borrow_amount_yes", amount(dec(b, "amount").subtract(left)))
                .put("borrow_status", left.signum() > 0 ? "1" : "2").put("shop_info", b.optString("shop_info"));
    }

    static JSONArray borrowPage(int page) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(dinvest.size(), page * PAGE); i++)
            a.put(borrowItem(dinvest.get(i)));
        return a;
    }

    /** Interest of 10000 over the borrow's period (DingqiDetailBean.base_interest). */
    static BigDecimal baseInterest(JSONObject b) {
        boolean days = b.optString("deal_type").equals("天");
        return rateFor(TEN_THOUSAND, dec(b, "rate"), Long.parseLong(b.optString("loan_period")), days ? 365 : 12);
    }

    static void dinvestBorrow(Call c) throws Exception {
        if (!c.param("token").isEmpty() && user(c) == null)
            return;
        int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        c.ok(new JSONObject().put("borrow_list", borrowPage(page)).put("borrow_has_more", dinvest.size() > page * PAGE));
    }

    static void dinvestBorrowInfo(Call c) throws Exception {
        if (user(c) == null)
            return;
        JSONObject b = byId(dinvest, c.param("borrow_id"));
        if (b == null) {
            c.fail("1", "该项目不存在");
            return;
        }
        c.ok(new JSONObject()
                .put("borrow_info", new JSONObject().put("borrow_money", amount(remaining("dinvest", b)))
                        .put("loan_period", b.optString("loan_period")).put("invest_rate", b.optString("rate"))
                        .put("base_interest", baseInterest(b).doubleValue()).put("deal_type", b.optString("deal_type")))
                .put("bonus_info", new JSONObject().put("bonus_money", "0").put("use_rate", "100")
                        .put("bonus_tip", "每投资100元可使用1元奖励"))
                .put("contract", new JSONArray().put(new JSONObject().put("title", "借款协议")
                        .put("url", root + "/borrow/detail?borrow_id=" + b.optString("id")))));
    }

    static synchronized void dinvestInvest(Call c) throws Exception {
        AppApi.User u = user(c);
        if (u == null || !tradePasswordOk(c, u))
            return;
        JSONObject b = byId(dinvest, c.param("borrow_id"));
        BigDecimal m = b == null ? null : money(c, "invest_money");
        if (b == null) {
            c.fail("1", "该项目不存在");
            return;
        }
        if (m == null)
            return;
        BigDecimal left = remaining("dinvest", b);
        if (left.signum() == 0)
            c.fail("1", "该项目已抢光");
        else if (m.compareTo(DINVEST_MIN) < 0)
            c.fail("1", "起投金额100元");
        else if (m.compareTo(left) > 0)
            c.fail("1", "投资金额必须小于可投金额");
        else if (left.subtract(m).signum() > 0 && left.subtract(m).compareTo(DINVEST_MIN) < 0)
            c.fail("1", "剩余的金额已不足起投额，请全部投资");
        else if (m.compareTo(u.balance) > 0)
            c.fail("1", "账户余额不足，请先充值");
        else {
            invest(u, b, m, "投资" + b.optString("name"));
            c.ok(new JSONObject().put("invest_money", amount(m)).put("bonus_money", "0").put("bonus_count", "0")
                    .put("share_icon", "").put("share_title", "").put("share_msg", "").put("share_url", ""));
        }
    }

    /** Records an investment of m in borrow b from the user's balance (an invest in the app, or a mall page's order). */
    static JSONObject invest(AppApi.User u, JSONObject b, BigDecimal m, String note) throws Exception {
        BigDecimal interest = baseInterest(b).multiply(m).divide(TEN_THOUSAND, 2, RoundingMode.DOWN);
        u.balance = u.balance.subtract(m);
        sell("dinvest", b, m);
        JSONObject inv = new JSONObject().put("id", newId()).put("borrow_id", b.optString("id")).put("money", m)
                .put("interest", interest).put("time", now()).put("status", "deal").put("user", u.id);
        of(u).invests.add(inv);
        add(u, "collected_capital", m);
        add(u, "collected_interest", interest);
        add(u, "dinvest_total_money", m);
        add(u, "invest_freeze", m);
        u.record("buy", m, note);
        if (remaining("dinvest", b).signum() == 0)
            loan(b);
        sync(u);
        return inv;
    }

    /** A borrow has been raised in full: its investments are loaned out and start to earn (no longer frozen). */
    static void loan(JSONObject b) throws Exception {
        for (Map.Entry<AppApi.User, Holdings> e : holdings.entrySet())
            for (JSONObject inv : e.getValue().invests)
                if (inv.optString("borrow_id").equals(b.optString("id")) && inv.optString("status").equals("deal")) {
                    inv.put("status", "refund").put("repay_start_time", date(now() + 86400));
                    add(e.getKey(), "invest_freeze", dec(inv, "money").negate());
                }
    }

    /** HuanlesongItemBean / DingqiItemBean of an investment. */
    static JSONObject investItem(JSONObject inv) throws Exception {
        JSONObject b = byId(dinvest, inv.optString("borrow_id"));
        boolean off = inv.optString("status").equals("off");
        return new JSONObject().put("id", inv.optString("id")).put("borrow_id", inv.optString("borrow_id"))
                .put("name", b.optString("name")).put("shop_info", b.optString("shop_info"))
                .put("invest_money", amount(dec(inv, "money"))).put("rate", b.optString("rate"))
                .put("loan_period", b.optString("loan_period") + b.optString("deal_type"))
                .put("borrow_loan_period", b.optString("loan_period") + b.optString("deal_type"))
                .put("deal_type", b.optString("deal_type"))
                .put("expected_earn", amount(dec(inv, "interest"))).put("repayed_interest", amount(off ? dec(inv, "interest") : BigDecimal.ZERO))
                .put("repay_start_time", inv.optString("repay_start_time", "")).put("is_show_award", "0")
                .put("borrow_start_time", date(inv.optLong("time"))).put("borrow_status", inv.optString("status"));
    }

    /** One page of the user's investments in a status, newest first, after end_id when one is sent. */
    static JSONArray investPage(Holdings h, String status, String endId, boolean[] more) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (int i = h.invests.size() - 1; i >= 0; i--)
            if (h.invests.get(i).optString("status").equals(status))
                all.add(h.invests.get(i));
        int from = 0;
        for (int i = 0; i < all.size() && !endId.isEmpty(); i++)
            if (all.get(i).optString("id").equals(endId))
                from = i + 1;
        JSONArray a = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++)
            a.put(investItem(all.get(i)));
        more[0] = all.size() > from + PAGE;
        return a;
    }

    /** /dinvest/info (all three lists, first page) and /dinvest/list_ajax (type 1 deal, 2 refund, 3 off, after end_id). */
    static void dinvestList(Call c, boolean info) throws Exception {
        AppApi.User u = user(c);
        if (u == null)
            return;
        Holdings h = of(u);
        String type = c.param("type");
        JSONObject o = new JSONObject();
        String[][] lists = {{"1", "deal", "invest_deal_list", "deal_has_more"},
                {"2", "refund", "invest_refund_list", "refund_has_more"}, {"3", "off", "invest_off_list", "off_has_more"}};
        for (String[] l : lists)
            if (info || l[0].equals(type)) {
                boolean[] more = new boolean[1];
                o.put(l[2], investPage(h, l[1], info ? "" : c.param("end_id"), more));
                o.put(l[3], String.valueOf(more[0]));
            }
        BigDecimal earned = BigDecimal.ZERO;
        for (JSONObject inv : h.invests)
            if (inv.optString("status").equals("off"))
                earned = earned.add(dec(inv, "interest"));
        c.ok(o.put("collected_capital", amount(u.money("collected_capital")))
                .put("collected_interest", amount(u.money("collected_interest")))
                .put("invest_freeze", amount(u.money("invest_freeze"))).put("cumulative_income", amount(earned)));
    }

    // ---- the plus plans

    static long holdDays(JSONObject hold) {
        return Math.max(0, (now() - hold.optLong("time")) / 86400);
    }

    /** The plan's base rate after days held: up by increase_rate each 30 days, up to max_rate. */
    static BigDecimal baseRate(JSONObject p, long days) {
        return dec(p, "min_rate").add(dec(p, "increase_rate").multiply(new BigDecimal(days / 30))).min(dec(p, "max_rate"));
    }

    static JSONObject holdItem(JSONObject hold) throws Exception {
        JSONObject p = byId(plus, hold.optString("product"));
        long days = holdDays(hold), redeemDay = Long.parseLong(p.optString("redeemable_day"));
        BigDecimal fl = dec(hold, "float_rate"), rate = baseRate(p, days).add(fl);
        boolean max = baseRate(p, days).compareTo(dec(p, "max_rate")) >= 0, redeemable = days >= redeemDay;
        BigDecimal steps = dec(p, "max_rate").subtract(dec(p, "min_rate"))
                .divide(dec(p, "increase_rate"), 0, RoundingMode.UP);
        return new JSONObject().put("id", hold.optString("id")).put("money", amount(dec(hold, "money")))
                .put("float_rate", fl.toPlainString()).put("hold_time", String.valueOf(days))
                .put("current_rate", rate.toPlainString()).put("collect_earn", amount(rateFor(dec(hold, "money"), rate, days, 360)))
                .put("is_redeemable", String.valueOf(redeemable)).put("is_max_rate", String.valueOf(max))
                .put("increased_rate", baseRate(p, days + 30).add(fl).toPlainString())
                .put("need_time", String.valueOf(redeemable ? 29 - days % 30 : redeemDay - days - 1))
                .put("last_day_rate", dec(p, "max_rate").add(fl).toPlainString())
                .put("last_day_time", String.valueOf(steps.longValue() * 30))
                .put("tip", p.optString("name") + " " + date(hold.optLong("time")) + "买入");
    }

    static JSONObject redeemItem(JSONObject r) throws Exception {
        return new JSONObject().put("id", r.optString("id")).put("redeem_money", amount(dec(r, "money")))
                .put("float_rate", r.optString("float_rate")).put("hold_time", r.optString("hold_time"))
                .put("current_rate", r.optString("current_rate")).put("receive_interest", amount(dec(r, "interest")))
                .put("collect_earn", amount(dec(r, "interest")))
                .put("tip", "赎回于" + date(r.optLong("time")) + "，已到账");
    }

    static JSONArray page(List<JSONObject> list, String endId, boolean[] more, boolean redeemed) throws Exception {
        int from = 0;
        for (int i = list.size() - 1, n = 0; i >= 0 && !endId.isEmpty(); i--, n++)
            if (list.get(i).optString("id").equals(endId))
                from = n + 1;
        JSONArray a = new JSONArray();
        for (int n = from; n < Math.min(list.size(), from + PAGE); n++) {
            JSONObject o = list.get(list.size() - 1 - n);
            a.put(redeemed ? redeemItem(o) : holdItem(o));
        }
        more[0] = list.size() > from + PAGE;
        return a;
    }

    /** /plus/info (all lists, first page) and /plus/list_ajax (type 1 pre, 2 hold, 3 redeeming, 4 redeemed, after end_id). */
    static void plusList(Call c, boolean info) throws Exception {
        AppApi.User u = user(c);
        if (u == null)
            return;
        Holdings h = of(u);
        List<JSONObject> held = new ArrayList<>();
        for (JSONObject hold : h.plusHolds)
            if (dec(hold, "money").signum() > 0)
                held.add(hold);
        String type = c.param("type"), endId = info ? "" : c.param("end_id");
        JSONObject o = new JSONObject();
        boolean[] more = new boolean[1];
        // buys are matched at once: nothing waits in the pre list, and redeems are paid at once
        if (info || type.equals("1"))
            o.put("plus_pre_list", new JSONArray()).put("pre_has_more", "false");
        if (info || type.equals("2"))
            o.put("plus_hold_list", page(held, endId, more, false)).put("hold_has_more", String.valueOf(more[0]));
        if (info || type.equals("3"))
            o.put("redeem_deal_list", new JSONArray()).put("deal_has_more", "false");
        if (info || type.equals("4"))
            o.put("redeem_success_list", page(h.plusRedeems, endId, more, true)).put("success_has_more", String.valueOf(more[0]));
        BigDecimal collect = BigDecimal.ZERO, earned = BigDecimal.ZERO;
        for (JSONObject hold : held)
            collect = collect.add(new BigDecimal(holdItem(hold).getString("collect_earn")));
        for (JSONObject r : h.plusRedeems)
            earned = earned.add(dec(r, "interest"));
        c.ok(o.put("plus_money", amount(u.money("plus_money"))).put("plus_total_money", amount(u.money("plus_money")))
                .put("plus_pre_money", "0.00").put("plus_redeem_money", "0.00")
                .put("plus_collect_earn", amount(collect)).put("cumulative_plus_earn", amount(earned)));
    }

    static void plusDetails(Call c) throws Exception {
        StringBuilder sb = new StringBuilder("<h3>定投宝规则</h3><ul>");
        for (JSONObject p : plus)
            sb.append("<li>").append(p.optString("name")).append("：起息").append(p.optString("min_rate"))
                    .append("%，每满30天加息").append(p.optString("increase_rate")).append("%，最高")
                    .append(p.optString("max_rate")).append("%；持有").append(p.optString("redeemable_day"))
                    .append("天后可赎回；").append(p.optString("min_money")).append("元起投，按")
                    .append(p.optString("step")).append("元递增</li>");
        html(c, "活动详情", sb.append("</ul>").toString());
    }

    /** Expected earnings of money after 30, 90, 180 and 360 days (PurchaseDetailBean.expect_money). */
    static void plusExpect(Call c) throws Exception {
        if (user(c) == null)
            return;
        BigDecimal m = money(c, "money");
        if (m == null)
            return;
        JSONObject p = onSale(plus, "plus");
        JSONArray a = new JSONArray();
        for (int days : new int[]{30, 90, 180, 360}) {
            BigDecimal earn = BigDecimal.ZERO;
            for (int d = 0; d < days; d += 30)
                earn = earn.add(rateFor(m, baseRate(p, d).add(dec(p, "float_rate")), Math.min(30, days - d), 360));
            a.put(amount(earn));
        }
        c.ok(new JSONObject().put("expect_money", a));
    }

    static synchronized void plusBuy(Call c) throws Exception {
        AppApi.User u = user(c);
        if (u == null || !tradePasswordOk(c, u))
            return;
        BigDecimal m = money(c, "money");
        if (m == null)
            return;
        JSONObject p = onSale(plus, "plus");
        BigDecimal left = remaining("plus", p), min = dec(p, "min_money"), step = dec(p, "step");
        if (left.signum() == 0)
            c.fail("1", p.optJSONObject("tips").optString("plus_off", "额度已售罄"));
        else if (m.compareTo(min) < 0)
            c.fail("1", min.toPlainString() + "元起投");
        else if (step.signum() > 0 && m.remainder(step).signum() != 0)
            c.fail("1", "购买金额须为" + step.toPlainString() + "元的整数倍");
        else if (m.compareTo(left) > 0)
            c.fail("1", "您当前最多可购买" + amount(left) + "元");
        else if (m.compareTo(u.balance) > 0)
            c.fail("1", "账户余额不足，请先充值");
        else {
            long t = now();
            u.balance = u.balance.subtract(m);
            sell("plus", p, m);
            JSONObject hold = new JSONObject().put("id", newId()).put("product", p.optString("id")).put("money", m)
                    .put("float_rate", p.optString("float_rate")).put("time", t);
            of(u).plusHolds.add(hold);
            add(u, "plus_money", m);
            add(u, "plus_total_money", m);
            u.record("buy", m, "购买" + p.optString("name"));
            sync(u);
            c.ok(new JSONObject().put("plus_pre_success", "1")
                    .put("plus_pre_info", new JSONObject().put("id", hold.getString("id")).put("type", 0).put("level", 0)
                            .put("money", amount(m)).put("float_rate", p.optString("float_rate")).put("user_id", u.id)
                            .put("redeemable_time", Integer.parseInt(p.optString("redeemable_day")))
                            .put("add_time", (int) t).put("modify_time", (int) t).put("expire_time", 0)
                            .put("pre_source", 0).put("status", 5).put("interest_rules", p.optJSONObject("tips").optString("plus_pre")))
                    .put("tips", new JSONObject().put("plus_pre_title", "购买成功")
                            .put("plus_pre_content", "您已成功购买" + p.optString("name") + amount(m) + "元，"
                                    + p.optString("redeemable_day") + "天后可赎回"))
                    .put("account", u.account()));
        }
    }

    static synchronized void plusRedeem(Call c) throws Exception {
        AppApi.User u = user(c);
        if (u == null || !tradePasswordOk(c, u))
            return;
        BigDecimal m = money(c, "money");
        if (m == null)
            return;
        JSONObject hold = byId(of(u).plusHolds, c.param("plus_pre_id"));
        if (hold == null || dec(hold, "money").signum() == 0) {
            c.fail("1", "该笔投资不存在");
            return;
        }
        JSONObject p = byId(plus, hold.optString("product"));
        JSONObject item = holdItem(hold);
        if (!item.getString("is_redeemable").equals("true"))
            c.fail("1", "持有满" + p.optString("redeemable_day") + "天后才可赎回");
        else if (m.compareTo(dec(hold, "money")) > 0)
            c.fail("1", "赎回金额不能大于持有本金");
        else {
            long days = holdDays(hold);
            BigDecimal rate = new BigDecimal(item.getString("current_rate")), interest = rateFor(m, rate, days, 360);
            hold.put("money", dec(hold, "money").subtract(m));
            sell("plus", p, m.negate());
            u.balance = u.balance.add(m).add(interest);
            add(u, "plus_money", m.negate());
            add(u, "total_earn", interest);
            JSONObject r = new JSONObject().put("id", newId()).put("plus_pre_id", hold.getString("id")).put("money", m)
                    .put("interest", interest).put("float_rate", hold.optString("float_rate"))
                    .put("current_rate", rate.toPlainString()).put("hold_time", String.valueOf(days)).put("time", now());
            of(u).plusRedeems.add(r);
            u.record("redeem", m, "赎回" + p.optString("name"));
            if (interest.signum() > 0)
                u.record("income", interest, p.optString("name") + "收益");
            sync(u);
            c.ok(new JSONObject().put("redeem_success_money", amount(m)).put("redeem_expect_money", amount(interest))
                    .put("redeem_expect_time", date(now()))
                    .put("redeem_info", new JSONObject().put("id", r.getString("id")).put("user_id", u.id)
                            .put("plus_pre_id", hold.getString("id")).put("redeem_money", amount(m)).put("status", 2)
                            .put("add_time", (int) now()).put("latest_time", (int) now()))
                    .put("account", u.account()));
        }
    }

    // ---- the current product (huoqi)

    static JSONObject purchaseTips(JSONObject cur) throws Exception {
        return new JSONObject().put("pre", cur.optJSONObject("tips").optString("pre"));
    }

    static void preConfirm(Call c) throws Exception {
        AppApi.User u = user(c);
        if (u == null)
            return;
        JSONObject cur = onSale(current, "current");
        c.ok(new JSONObject().put("rate", cur.optString("rate")).put("amount_availble", amount(remaining("current", cur)))
                .put("account", u.account()).put("user", u.json()).put("tips", purchaseTips(cur)));
    }

    /** A current buy: matched at once against the product's debts (tender_money), so nothing waits in pre_money. */
    static synchronized void preBuy(Call c) throws Exception {
        AppApi.User u = user(c);
        if (u == null || !tradePasswordOk(c, u))
            return;
        BigDecimal m = money(c, "money");
        if (m == null)
            return;
        JSONObject cur = onSale(current, "current");
        BigDecimal left = remaining("current", cur), min = dec(cur, "min_money");
        if (left.signum() == 0)
            c.fail("1", "客官，您没有可购额度了");
        else if (m.compareTo(min) < 0)
            c.fail("1", min.toPlainString() + "元起购");
        else if (m.compareTo(left) > 0)
            c.fail("1", "您当前最多可购买" + amount(left) + "元");
        else if (m.compareTo(u.balance) > 0)
            c.fail("1", "账户余额不足，请先充值");
        else {
            long t = now();
            u.balance = u.balance.subtract(m);
            sell("current", cur, m);
            JSONObject buy = new JSONObject().put("id", newId()).put("money", m).put("time", t);
            of(u).currentBuys.add(buy);
            add(u, "integrate_huoqi_money", m);
            add(u, "tender_money", m);
            u.record("buy", m, "购买" + cur.optString("name"));
            sync(u);
            c.ok(new JSONObject().put("pre_success_money", amount(m))
                    .put("pre_info", new JSONObject().put("pre_queue_id", buy.getString("id")).put("money", amount(m))
                            .put("status", "1").put("add_time", String.valueOf(t)).put("succeed_money", amount(m)))
                    .put("tips", new JSONObject().put("pre_title", "购买成功")
                            .put("pre_content", "成功购买" + amount(m) + "元").put("pre_title2", "计息时间")
                            .put("pre_content2", date(t + 86400) + "开始计息").put("pre_content3", cur.optJSONObject("tips").optString("pre"))
                            .put("pre_content_more", "").put("pre_content_more1", ""))
                    .put("account", u.account()));
        }
    }

    static synchronized void redeem(Call c) throws Exception {
        AppApi.User u = user(c);
        if (u == null || !tradePasswordOk(c, u))
            return;
        BigDecimal m = money(c, "money");
        if (m == null)
            return;
        BigDecimal held = u.money("integrate_huoqi_money");
        if (held.signum() == 0)
            c.fail("1", "您没有可赎回的活期资产");
        else if (m.compareTo(held) > 0)
            c.fail("1", "赎回金额不能大于活期资产" + amount(held) + "元");
        else {
            JSONObject cur = onSale(current, "current");
            long t = now();
            u.balance = u.balance.add(m);
            sell("current", cur, m.negate());
            add(u, "integrate_huoqi_money", m.negate());
            add(u, "tender_money", m.negate());
            u.record("redeem", m, "赎回" + cur.optString("name"));
            sync(u);
            c.ok(new JSONObject().put("redeem_success_money", amount(m))
                    .put("redeem_info", new JSONObject().put("redeem_id", newId()).put("status", "1")
                            .put("redeem_money", amount(m)).put("redeem_success_money", amount(m))
                            .put("redeem_tender_money", amount(m)).put("redeem_pre_money", "0.00")
                            .put("redeem_interest_money", "0.00").put("redeem_success_time", String.valueOf(t)))
                    .put("tips", new JSONObject().put("redeem", "赎回资金" + amount(m) + "元已转入账户余额"))
                    .put("account", u.account()));
        }
    }

    static void tenderDetail(Call c) throws Exception {
        AppApi.User u = user(c);
        if (u == null)
            return;
        JSONObject stats = new JSONObject();
        for (String name : AppApi.STATISTICS)
            stats.put(name, amount(u.money(name)));
        c.ok(new JSONObject().put("account", u.account()).put("user_statistics", stats)
                .put("integrate_huoqi_money", amount(u.money("integrate_huoqi_money"))));
    }

    // ---- web pages

    /** The params of a web page: WebViewActivity seals them as tm (the key, base64) and data (AES of the params). */
    static Map<String, String> webParams(Call c) {
        Map<String, String> p = new HashMap<>(c.params);
        try {
            if (!c.param("tm").isEmpty() && !c.param("data").isEmpty()) {
                byte[] key = Base64.getUrlDecoder().decode(c.param("tm").trim());
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                byte[] data = Base64.getMimeDecoder().decode(c.param("data").replace(' ', '+'));
                for (String pair : new String(cipher.doFinal(data), StandardCharsets.UTF_8).trim().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0)
                        p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            // not sealed: the plain params
        }
        return p;
    }

    static AppApi.User webUser(Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        return AppApi.expired.containsKey(token) ? null : AppApi.tokens.get(token);
    }

    static void html(Call c, String title, String body) throws Exception {
        c.reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Where the current product's money goes: the borrows it is matched against. */
    static void borrowIndex(Call c) throws Exception {
        StringBuilder sb = new StringBuilder("<p>活期宝资金匹配以下借款项目：</p><table><tr><th>项目</th><th>年化</th><th>期限</th><th>金额(元)</th></tr>");
        for (JSONObject b : dinvest)
            sb.append("<tr><td>").append(esc(b.optString("name"))).append("</td><td>").append(b.optString("rate"))
                    .append("%</td><td>").append(b.optString("loan_period")).append(b.optString("deal_type"))
                    .append("</td><td>").append(b.optString("amount")).append("</td></tr>");
        html(c, "资金去向", sb.append("</table>").toString());
    }

    static void borrowDetail(Call c) throws Exception {
        JSONObject b = byId(dinvest, webParams(c).getOrDefault("borrow_id", ""));
        if (b == null) {
            html(c, "项目详情", "<p>该项目不存在</p>");
            return;
        }
        BigDecimal left = remaining("dinvest", b);
        html(c, "项目详情", "<h3>" + esc(b.optString("name")) + "</h3><ul><li>预期年化：" + b.optString("rate")
                + "%</li><li>期限：" + b.optString("loan_period") + b.optString("deal_type") + "</li><li>借款金额："
                + b.optString("amount") + "元</li><li>可投金额：" + amount(left) + "元</li><li>借款方："
                + esc(b.optString("shop_info")) + "</li><li>每万元收益：" + amount(baseInterest(b)) + "元</li></ul>");
    }

    static void borrowInvest(Call c) throws Exception {
        Map<String, String> p = webParams(c);
        AppApi.User u = webUser(p);
        JSONObject inv = u == null ? null : byId(of(u).invests, p.getOrDefault("invest_id", ""));
        if (u == null) {
            html(c, "投资详情", "<p>请先登录</p>");
            return;
        }
        if (inv == null) {
            html(c, "投资详情", "<p>该笔投资不存在</p>");
            return;
        }
        JSONObject item = investItem(inv);
        html(c, "投资详情", "<ul><li>项目：" + esc(item.getString("name")) + "</li><li>投资金额：" + item.getString("invest_money")
                + "元</li><li>预期收益：" + item.getString("expected_earn") + "元</li><li>投资时间：" + item.getString("borrow_start_time")
                + "</li><li>状态：" + (inv.optString("status").equals("deal") ? "募集中" : inv.optString("status").equals("refund")
                ? "还款中" : "已结束") + "</li></ul>");
    }

    static void preList(Call c) throws Exception {
        AppApi.User u = webUser(webParams(c));
        if (u == null) {
            html(c, "预约信息", "<p>请先登录</p>");
            return;
        }
        StringBuilder sb = new StringBuilder("<table><tr><th>时间</th><th>金额(元)</th><th>状态</th></tr>");
        List<JSONObject> buys = of(u).currentBuys;
        for (int i = buys.size() - 1; i >= 0; i--)
            sb.append("<tr><td>").append(date(buys.get(i).optLong("time"))).append("</td><td>")
                    .append(amount(dec(buys.get(i), "money"))).append("</td><td>已匹配</td></tr>");
        html(c, "预约信息", buys.isEmpty() ? "<p>暂无预约</p>" : sb.append("</table>").toString());
    }

    /** The user's debts: the current holding's share (borrow_type absent) or the plus plans' (borrow_type 1). */
    static void tenderDebts(Call c) throws Exception {
        Map<String, String> p = webParams(c);
        AppApi.User u = webUser(p);
        if (u == null) {
            html(c, "债权列表", "<p>请先登录</p>");
            return;
        }
        BigDecimal held = "1".equals(p.get("borrow_type")) ? u.money("plus_money") : u.money("tender_money");
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject b : dinvest)
            total = total.add(dec(b, "amount"));
        StringBuilder sb = new StringBuilder("<p>在投资产：" + amount(held) + "元</p><table><tr><th>项目</th><th>年化</th><th>持有(元)</th></tr>");
        for (JSONObject b : dinvest)
            if (held.signum() > 0)
                sb.append("<tr><td>").append(esc(b.optString("name"))).append("</td><td>").append(b.optString("rate"))
                        .append("%</td><td>").append(amount(held.multiply(dec(b, "amount")).divide(total, 2, RoundingMode.DOWN)))
                        .append("</td></tr>");
        html(c, "债权列表", sb.append("</table>").toString());
    }
}
