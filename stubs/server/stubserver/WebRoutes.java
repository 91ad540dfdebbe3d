/*
 * Part of the stand-in server (see StubServer): the web pages the app opens in its WebViews
 * (WebViewActivity, FundRecordActivity, the withdraw and recharge screens). Plain UTF-8 HTML.
 * The app hands a page its parameters sealed (WebViewActivity.encryUrlToken): tm = the AES key in
 * URL-safe Base64, data = the AES/ECB encrypted query (token, platform, version, the page's own fields)
 * in Base64; pageParams opens them. Pages of one user read its token from there.
 */
package stubserver;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class WebRoutes {
    static String root;

    static void install(StubServer server) {
        root = server.root;
        text(server, "/about/faq", "常见问题",
                "怎样充值？|在“充值”页输入金额，用已绑定的银行卡支付，首次充值即绑定该卡。",
                "怎样提现？|在“提现”页输入不超过可用余额的金额，资金提到绑定的银行卡，每月有免费提现次数。",
                "收益何时到账？|收益每日计算，计入您的账户，可在资金记录中查看。");
        text(server, "/about/faster", "更快", "随存随取，提现快速到账。");
        text(server, "/about/higher", "更高", "收益高于活期存款，每日计息。");
        text(server, "/about/safer", "更安全", "资金由银行存管，账户信息加密传输。");
        server.route("/about/notice", WebRoutes::notice);
        text(server, "/about/us", "关于我们", "我们是一家互联网理财平台，为用户提供安全、便捷的理财服务。");
        text(server, "/register/agreement", "注册协议",
                "用户注册即表示同意本协议。", "用户应提供真实、准确的注册信息，并妥善保管登录密码。");
        text(server, "/tender/agreement", "投资协议",
                "出借人通过平台出借资金，按约定获得收益。", "本协议自出借人确认购买之日起生效。");
        text(server, "/plus/agreement", "彩豆定活宝服务协议",
                "用户加入定活宝，资金按约定期限锁定并计息。", "到期后可申请退出，本金和收益返还至账户余额。");
        text(server, "/plus/activity", "活动详情", "活动期间加入定活宝，可享额外加息奖励。");
        text(server, "/invite/rule", "邀请规则",
                "邀请好友注册时填写您的邀请码，即成为您邀请的好友。", "好友投资后您可按返利比例获得返利。");
        server.route("/invite/list", WebRoutes::inviteList);
        server.route("/coupon/index", c -> userPage(c, "我的加息券", (u, p) -> "<p>手机号：" + esc(u.phone) + "</p><p>暂无可用加息券</p>"));
        server.route("/bonus/index", c -> userPage(c, "我的红包", (u, p) -> "<p>手机号：" + esc(u.phone) + "</p><p>暂无可用红包</p>"));
        server.route("/money_coupon/index", c -> userPage(c, "我的现金券", (u, p) -> "<p>手机号：" + esc(u.phone) + "</p><p>暂无可用现金券</p>"));
        server.route("/message_center/index", WebRoutes::messages);
        server.route("/recharge/records", WebRoutes::rechargeRecords);
        server.route("/cash/records", WebRoutes::cashRecords);
        server.route("/recharge/banklimit", WebRoutes::bankLimits);
        server.route("/wmall/post", WebRoutes::mallInvest);
    }

    interface Body {
        String html(AppApi.User u, Map<String, String> p) throws Exception;
    }

    /** A page of fixed lines; a line "question|answer" becomes a heading and its paragraph. */
    static void text(StubServer server, String path, String title, String... lines) {
        server.route(path, c -> {
            StringBuilder b = new StringBuilder();
            for (String line : lines) {
                int bar = line.indexOf('|');
                if (bar > 0)
                    b.append("<h3>").append(esc(line.substring(0, bar))).append("</h3><p>").append(esc(line.substring(bar + 1))).append("</p>");
                else
                    b.append("<p>").append(esc(line)).append("</p>");
            }
            html(c, title, b.toString());
        });
    }

    /** A page of the user of the sealed token; a page asking to sign in when the token is not known. */
    static void userPage(Call c, String title, Body body) throws Exception {
        Map<String, String> p = pageParams(c);
        String token = p.getOrDefault("token", "");
        AppApi.User u = AppApi.tokens.get(token);
        if (u == null || AppApi.expired.containsKey(token))
            html(c, title, "<p>登录已失效，请重新登录</p>");
        else
            html(c, title, body.html(u, p));
    }

    /** The page's parameters: the plain query, then the sealed ones (tm, data) opened. */
    static Map<String, String> pageParams(Call c) throws Exception {
        Map<String, String> p = new LinkedHashMap<>(c.params);
        String tm = c.param("tm").trim(), data = c.param("data").replace(' ', '+').replaceAll("\\s", "");
        if (tm.isEmpty() || data.isEmpty())
            return p;
        try {
            byte[] key = Base64.getUrlDecoder().decode(tm);
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            String query = new String(aes.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
            for (String pair : query.trim().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (Exception e) {
            // sealed with another key: only the plain parameters count
        }
        return p;
    }

    static void html(Call c, String title, String body) throws Exception {
        c.reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>");
    }

    static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** A table: the header row, then the rows. */
    static String table(String[] head, List<String[]> rows, String empty) {
        if (rows.isEmpty())
            return "<p>" + esc(empty) + "</p>";
        StringBuilder b = new StringBuilder("<table><tr>");
        for (String h : head)
            b.append("<th>").append(esc(h)).append("</th>");
        b.append("</tr>");
        for (String[] row : rows) {
            b.append("<tr>");
            for (String cell : row)
                b.append("<td>").append(esc(cell)).append("</td>");
            b.append("</tr>");
        }
        return b.append("</table>").toString();
    }

    /** The notice of that id, as the products tab's notice line lists them (InvestRoutes.notices). */
    static void notice(Call c) throws Exception {
        for (int i = 0; i < InvestRoutes.notices.length(); i++) {
            JSONObject n = InvestRoutes.notices.getJSONObject(i);
            if (n.optString("id").equals(pageParams(c).get("id"))) {
                html(c, "平台公告", "<h3>" + esc(n.optString("title")) + "</h3><p>" + esc(n.optString("pub_time")) + "</p>");
                return;
            }
        }
        html(c, "平台公告", "<p>该公告不存在</p>");
    }

    /** Type 1: the rebates of the invited friends; otherwise the friends the user invited. */
    static void inviteList(Call c) throws Exception {
        userPage(c, "邀请明细", (u, p) -> {
            List<String[]> rows = new java.util.ArrayList<>();
            for (AppApi.User f : StartRoutes.invited(u))
                rows.add("1".equals(p.get("type"))
                        ? new String[] {mask(f.phone), AppApi.amount(StartRoutes.rebate(f))}
                        : new String[] {mask(f.phone), f.realname.isEmpty() ? "未实名" : "已实名"});
            return "<p>已邀请好友：" + rows.size() + "人</p>" + table("1".equals(p.get("type"))
                    ? new String[] {"好友", "返利(元)"} : new String[] {"好友", "状态"}, rows, "您还没有邀请好友");
        });
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** The user's fund changes as messages, newest first. */
    static void messages(Call c) throws Exception {
        userPage(c, "消息中心", (u, p) -> {
            StringBuilder b = new StringBuilder();
            List<JSONObject> records = u.records;
            for (int i = records.size() - 1; i >= 0; i--) {
                JSONObject r = records.get(i);
                b.append("<p>").append(esc(time(r.optLong("time")))).append(" ").append(esc(r.optString("note")))
                        .append(" ").append(esc(r.optString("amount"))).append("元</p>");
            }
            return b.length() == 0 ? "<p>暂无消息</p>" : b.toString();
        });
    }

    static void rechargeRecords(Call c) throws Exception {
        userPage(c, "充值记录", (u, p) -> {
            List<String[]> rows = new java.util.ArrayList<>();
            for (MoneyRoutes.Recharge r : MoneyRoutes.recharges(u))
                rows.add(new String[] {time(r.time), AppApi.amount(r.money), r.state()});
            return table(new String[] {"时间", "金额(元)", "状态"}, rows, "暂无充值记录");
        });
    }

    static void cashRecords(Call c) throws Exception {
        userPage(c, "提现记录", (u, p) -> {
            List<String[]> rows = new java.util.ArrayList<>();
            for (MoneyRoutes.Cash r : MoneyRoutes.cashes(u))
                rows.add(new String[] {time(r.time), AppApi.amount(r.money), AppApi.amount(r.fee), r.card, "处理中"});
            return table(new String[] {"时间", "金额(元)", "手续费(元)", "银行卡", "状态"}, rows, "暂无提现记录");
        });
    }

    /** The mall page's order paid by an investment (WebViewActivity.licaigouInvest): an investment in the borrow, as the app's own. */
    static void mallInvest(Call c) throws Exception {
        AppApi.User u = AppApi.userForToken(c);
        BigDecimal money = u == null ? null : InvestRoutes.money(c, "money");
        if (money == null)
            return;
        JSONObject borrow = InvestRoutes.byId(InvestRoutes.dinvest, c.param("borrow_id"));
        if (borrow == null || c.param("invest_order_no").isEmpty())
            c.fail("1", "订单不存在");
        else if (money.compareTo(u.balance) > 0)
            c.fail("1", "可用余额不足");
        else {
            JSONObject invest = InvestRoutes.invest(u, borrow, money, "理财购：" + c.param("award_title"));
            c.ok(new JSONObject().put("invest_money", AppApi.amount(money)).put("invest_id", invest.getString("id"))
                    .put("account", u.account()));
        }
    }

    static void bankLimits(Call c) throws Exception {
        List<String[]> rows = new java.util.ArrayList<>();
        for (String[] b : PayGateway.BANKS) {
            BigDecimal[] l = MoneyRoutes.limits(b[0]);
            rows.add(new String[] {b[1], AppApi.amount(l[0]), AppApi.amount(l[1]), AppApi.amount(l[2])});
        }
        html(c, "银行限额", table(new String[] {"银行", "单笔(元)", "单日(元)", "单月(元)"}, rows, "暂无支持的银行"));
    }
}
