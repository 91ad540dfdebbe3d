/*
 * Part of the stand-in server (see StubServer): what the main screens ask for when they start.
 * The red dots (per user, each on until the user cancels it), the invite page's figures, the version
 * check, and the wallet sign-in that hands the wallet plug-in the merchant, the user and their sign.
 */
package stubserver;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class StartRoutes {
    /** GetListRedHotBean's dots. */
    static final String[] DOTS = {"discover", "wallet", "account_info", "money_coupon", "account_bonus", "account_coupon", "message_center"};
    /** Share of the invited friends' earnings paid to the inviter. */
    static final BigDecimal REBATE_RATE = new BigDecimal("0.01");
    /** The newest version of the app; a lower version gets an update. */
    static volatile String latestVersion = "1.0", forceBelow = "";
    /** Dots a user has cancelled, by user id. */
    static final Map<String, Set<String>> cancelled = new ConcurrentHashMap<>();
    private static String root;

    static void install(StubServer server) {
        root = server.root;
        server.onReset(() -> {
            cancelled.clear();
            latestVersion = "1.0";
            forceBelow = "";
        });
        server.route("/red_dot/getList", StartRoutes::redDots);
        server.route("/red_dot/cancel", StartRoutes::cancelDot);
        server.route("/invite/index", StartRoutes::inviteIndex);
        server.route("/invite/share_icon.png", StartRoutes::shareIcon);
        server.route("/index/launch.png", c -> c.reply(200, "image/png", png(72, 128, 0x1E88E5)));
        server.route("/index/slide.png", c -> c.reply(200, "image/png", png(320, 120, 0xE53935)));
        server.route("/about/version_update", StartRoutes::versionUpdate);
        server.route("/wallet/login", StartRoutes::walletLogin);
    }

    static AppApi.User byId(String id) {
        for (AppApi.User u : AppApi.users.values())
            if (u.id.equals(id))
                return u;
        return null;
    }

    /** Every dot on for a user until cancelled; none for a visitor. */
    static void redDots(Call c) throws Exception {
        AppApi.User u = byId(c.param("user_id"));
        Set<String> off = u == null ? null : cancelled.get(u.id);
        JSONObject o = new JSONObject();
        for (String dot : DOTS)
            o.put(dot, u != null && (off == null || !off.contains(dot)) ? "1" : "0");
        c.ok(o);
    }

    static void cancelDot(Call c) throws Exception {
        AppApi.User u = byId(c.param("user_id"));
        String column = c.param("column");
        if (u == null)
            c.fail("1", "用户不存在");
        else if (!java.util.Arrays.asList(DOTS).contains(column))
            c.fail("1", "参数错误");
        else {
            cancelled.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet()).add(column);
            c.ok(null);
        }
    }

    /** The users who registered with this user's invite code. */
    static List<AppApi.User> invited(AppApi.User u) {
        List<AppApi.User> list = new ArrayList<>();
        for (AppApi.User f : AppApi.users.values())
            if (f != u && u.inviteCode.equalsIgnoreCase(f.invitedBy))
                list.add(f);
        list.sort((a, b) -> Integer.parseInt(a.id) - Integer.parseInt(b.id));
        return list;
    }

    /** What an invited friend's earnings have paid their inviter. */
    static BigDecimal rebate(AppApi.User friend) {
        return friend.money("total_earn").multiply(REBATE_RATE);
    }

    static void inviteIndex(Call c) throws Exception {
        AppApi.User u = AppApi.userForToken(c);
        if (u == null)
            return;
        BigDecimal total = BigDecimal.ZERO, yesterday = BigDecimal.ZERO, plus = BigDecimal.ZERO;
        List<AppApi.User> friends = invited(u);
        for (AppApi.User f : friends) {
            total = total.add(rebate(f));
            yesterday = yesterday.add(f.money("yesterday_earn").multiply(REBATE_RATE));
            plus = plus.add(f.money("plus_money").multiply(REBATE_RATE));
        }
        String rate = REBATE_RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%";
        c.ok(new JSONObject().put("invite_title", "邀请好友").put("invite_code", u.inviteCode)
                .put("invite_count", String.valueOf(friends.size())).put("invite_rebate_rate", rate)
                .put("invite_rebate", AppApi.amount(total)).put("yesterday_rebate", AppApi.amount(yesterday))
                .put("latest_rebate", AppApi.amount(yesterday)).put("plus_collect_rebate", AppApi.amount(plus))
                .put("invite_list_url", root + "/invite/list").put("invite_rule_url", root + "/invite/rule")
                .put("invite_share_title", "邀请您一起理财")
                .put("invite_share_msg", "注册时填写我的邀请码" + u.inviteCode + "，一起赚收益")
                .put("invite_share_url", root + "/register/agreement?invite_code=" + u.inviteCode)
                .put("invite_share_tip", "好友投资，您得" + rate + "返利")
                .put("invite_share_banner", "").put("invite_share_icon", root + "/invite/share_icon.png")
                .put("invite_share_tip_left", "").put("invite_share_pic_left_url", "")
                .put("invite_share_tip_right", "").put("invite_share_pic_right_url", ""));
    }

    /** The shared invite's icon: a small red square. */
    static void shareIcon(Call c) throws Exception {
        c.reply(200, "image/png", png(64, 64, 0xE53935));
    }

    /** A PNG of one colour (the splash picture of /index/start is a blue one, /index/launch.png). */
    static byte[] png(int width, int height, int rgb) throws Exception {
        java.awt.image.BufferedImage icon = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                icon.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(icon, "png", png);
        return png.toByteArray();
    }

    /** Compares dotted versions: negative when a is older than b. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q)
                return p - q;
        }
        return 0;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(String.valueOf(s).replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void versionUpdate(Call c) throws Exception {
        String version = c.param("version");
        boolean update = !version.isEmpty() && compare(version, latestVersion) < 0;
        boolean force = update && !forceBelow.isEmpty() && compare(version, forceBelow) < 0;
        c.ok(new JSONObject().put("isNewUpdateVersion", update ? 1 : 0).put("isForceUpdateVersion", force ? 1 : 0)
                .put("updateVersionUrl", update ? root + "/download/ixtefen-" + latestVersion + ".apk" : "")
                .put("version_tip", update ? "发现新版本" + latestVersion + "，建议立即更新" : "已是最新版本"));
    }

    /** The merchant, the user and the merchant's sign for the wallet gateway (WalletGateway checks it). */
    static void walletLogin(Call c) throws Exception {
        AppApi.User u = AppApi.userForToken(c);
        if (u == null)
            return;
        if (u.realname.isEmpty()) {
            c.fail("1", "请先完成实名认证");
            return;
        }
        String sign = StubServer.sign(MoneyRoutes.MERCHANT_ID, u.id);
        c.ok(new JSONObject().put("merchantId", MoneyRoutes.MERCHANT_ID).put("sign", sign)
                .put("token", StubServer.sign("wallet", u.id, c.param("token"))).put("user", u.json()));
    }
}
