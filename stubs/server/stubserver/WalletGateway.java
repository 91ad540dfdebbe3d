/*
 * Part of the stand-in server (see StubServer): the wallet gateway the wallet plug-in talks to
 * (com.ixtefen.plugin, Constants.getCurrUrl(), UrlConfig.getWalletUrl()).
 * Wire format of the plug-in's RequestManager: form fields ver, tm, data; tm is the request's AES key
 * (16 chars) encrypted with the gateway's RSA public key (Base64), data the AES/ECB encrypted query
 * string (Base64); the answer is the JSON envelope (respCode, respMsg, status "00" = success, then the
 * model's fields) AES-encrypted with the same key. The gateway makes its own RSA key pair at install and
 * hands its public half to the plug-in through the setting ixtefen.wallet_rsa_key.
 * State per member (the merchant's user), seeded on first sight: cards, trade records, H5 apps, carousel,
 * wallet balance and app visits. The merchant's sign is StubServer.sign(merchantId, userId).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class WalletGateway {
    public static final String RSA_KEY = "ixtefen.wallet_rsa_key";
    /** Members by merchantId + "|" + userId. */
    public static final Map<String, Member> members = new ConcurrentHashMap<String, Member>();
    /** Top-ups are card payments: declined unless a test sets this. */
    public static volatile boolean approveCharges;
    private static final int PAGE = 10;
    private static KeyPair keys;
    private static String root;
    private static int seq;

    public static final class Member {
        public final String merchantId, userId, memberUserId, mobileNo;
        public final List<JSONObject> cards = new ArrayList<JSONObject>(), records = new ArrayList<JSONObject>(),
                apps = new ArrayList<JSONObject>(), moreApps = new ArrayList<JSONObject>(), carousel = new ArrayList<JSONObject>();
        public final Map<String, Integer> visits = new ConcurrentHashMap<String, Integer>();
        public BigDecimal balance = BigDecimal.ZERO;

        Member(String merchantId, String userId, String memberUserId, String mobileNo) {
            this.merchantId = merchantId;
            this.userId = userId;
            this.memberUserId = memberUserId;
            this.mobileNo = mobileNo;
        }
    }

    private interface Handler {
        JSONObject answer(Map<String, String> p) throws Exception;
    }

    static void install(StubServer server) {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            keys = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(RSA_KEY, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        root = server.root;
        server.onReset(new Runnable() {
            public void run() {
                members.clear();
                approveCharges = false;
            }
        });
        route(server, "/wallet/walletGate", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                if (!StubServer.sign(p.get("merchantId"), p.get("userId")).equals(p.get("sign")))
                    return fail("E0001", "商户签名验证失败");
                Member m = member(p.get("merchantId"), p.get("userId"), p.get("mobileNo"));
                return ok().put("success", true).put("message", "").put("memberUserId", m.memberUserId)
                        .put("bindBankCardStartUrl", page("bindCard")).put("walletCarouselInfos", new JSONArray(m.carousel))
                        .put("walletH5AppInfos", new JSONArray(m.apps)).put("walletH5AppMoreInfos", new JSONArray(m.moreApps))
                        .put("bankCards", new JSONArray(m.cards));
            }
        });
        route(server, "/wallet/queryUserBankList", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Member m = byMemberId(p.get("userId"));
                return m == null ? noMember() : ok().put("bankCards", new JSONArray(m.cards));
            }
        });
        route(server, "/wallet/unBankCard", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Member m = byMemberId(p.get("userId"));
                if (m == null)
                    return noMember();
                synchronized (m) {
                    JSONObject card = find(m.cards, "bankCardId", p.get("bankCardId"));
                    if (card == null)
                        return fail("E0003", "银行卡不存在");
                    m.cards.remove(card);
                }
                return ok().put("respMsg", "解绑成功");
            }
        });
        route(server, "/wallet/querySelfBatchTradeRecord", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Member m = byMemberId(p.get("memberUserId"));
                if (m == null)
                    return noMember();
                synchronized (m) {
                    JSONObject last = find(m.records, "merchantNo", p.get("merchantNo"));
                    int from = last == null ? 0 : m.records.indexOf(last) + 1;
                    return ok().put("mobileQuerySelfTradeRecordResults",
                            new JSONArray(m.records.subList(from, Math.min(from + PAGE, m.records.size()))));
                }
            }
        });
        route(server, "/wallet/uvInput", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Member m = byMemberId(p.get("userId"));
                if (m == null)
                    return noMember();
                Integer n = m.visits.get(p.get("appType"));
                m.visits.put(p.get("appType"), n == null ? 1 : n + 1);
                return ok();
            }
        });
        route(server, "/wallet/chargeMoney", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                for (Member m : members.values()) {
                    synchronized (m) {
                        JSONObject card = find(m.cards, "bankCardId", p.get("bankCardId"));
                        if (card == null)
                            continue;
                        BigDecimal amount = new BigDecimal(p.get("amount"));
                        boolean recharge = "1".equals(p.get("chargeType"));
                        if (recharge && !approveCharges)
                            return fail("P0001", "银行卡扣款未成功");
                        if (!recharge && m.balance.compareTo(amount) < 0)
                            return fail("P0002", "钱包余额不足");
                        m.balance = recharge ? m.balance.add(amount) : m.balance.subtract(amount);
                        m.records.add(0, record(m, recharge ? "钱包充值" : "钱包提现", new Date(), amount, "00"));
                        return ok().put("respMsg", recharge ? "充值成功" : "提现成功");
                    }
                }
                return fail("E0003", "银行卡不存在");
            }
        });
        server.route("/wallet/h5", new StubServer.Route() {
            public void handle(Call call) throws Exception {
                String t = call.param("appType");
                call.reply(200, "text/html; charset=utf-8", "<html><head><title>" + t + "</title></head><body>" + t + "</body></html>");
            }
        });
    }

    private static void route(StubServer server, String path, final Handler handler) {
        server.route(path, new StubServer.Route() {
            public void handle(Call call) throws Exception {
                Base64.Decoder mime = Base64.getMimeDecoder();
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                String key = new String(rsa.doFinal(mime.decode(call.param("tm"))), "UTF-8");
                Map<String, String> p = new HashMap<String, String>();
                for (String pair : new String(aes(Cipher.DECRYPT_MODE, key, mime.decode(call.param("data"))), "UTF-8").split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0)
                        p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                byte[] answer = handler.answer(p).toString().getBytes("UTF-8");
                call.reply(200, "text/plain; charset=utf-8", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, answer)));
            }
        });
    }

    private static byte[] aes(int mode, String key, byte[] data) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return aes.doFinal(data);
    }

    private static JSONObject ok() {
        return o("respCode", "00", "respMsg", "成功", "status", "00");
    }

    private static JSONObject fail(String code, String msg) {
        return o("respCode", code, "respMsg", msg, "status", "01");
    }

    private static JSONObject noMember() {
        return fail("E0002", "用户不存在");
    }

    private static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2)
                o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list)
            if (o.optString(key).equals(value))
                return o;
        return null;
    }

    private static String page(String name) {
        return root + "/wallet/h5?appType=" + name;
    }

    public static Member byMemberId(String memberUserId) {
        for (Member m : members.values())
            if (m.memberUserId.equals(memberUserId))
                return m;
        return null;
    }

    /** The member for a merchant's user, seeded on first sight. */
    static synchronized Member member(String merchantId, String userId, String mobileNo) {
        Member m = members.get(merchantId + "|" + userId);
        if (m != null)
            return m;
        m = new Member(merchantId, userId, "M" + (100001 + seq++), mobileNo);
        m.cards.add(o("bankCardId", m.memberUserId + "C1", "cardType", "1", "bankCode", "CMB", "bankName", "招商银行", "accountNo", "6226"));
        m.cards.add(o("bankCardId", m.memberUserId + "C2", "cardType", "2", "bankCode", "CITIC", "bankName", "中信银行", "accountNo", "4392"));
        String[][] apps = {{"1001", "生活缴费", "水电煤一键缴", "0", "1"}, {"1002", "信用卡还款", "免手续费", "0", "1"},
                {"1003", "交易记录", "", "1", "0"}, {"1004", "加油卡", "敬请期待", "2", "0"}};
        String[][] more = {{"2001", "火车票", "", "0", "0"}, {"2002", "酒店", "", "0", "0"}, {"2003", "彩票", "", "0", "1"}, {"2004", "保险", "", "0", "0"}};
        for (String[] a : apps)
            m.apps.add(app(a));
        for (String[] a : more)
            m.moreApps.add(app(a));
        m.carousel.add(o("imageName", "新人专享", "imageUrl", "", "imageDetailUrl", page("banner1")));
        m.carousel.add(o("imageName", "缴费有礼", "imageUrl", "", "imageDetailUrl", page("banner2")));
        String[] names = {"生活缴费", "信用卡还款", "话费充值"};
        String[] status = {"00", "00", "02", "03", "04", "01"};
        long day = 24L * 3600 * 1000, start = 1467252000000L; // 2016-06-30
        for (int i = 0; i < 15; i++)
            m.records.add(record(m, names[i % 3], new Date(start - i * 3 * day), new BigDecimal(50 + 10 * i), status[i % 6]));
        members.put(merchantId + "|" + userId, m);
        return m;
    }

    private static JSONObject app(String[] a) {
        return o("appType", a[0], "appName", a[1], "appExtDesc", a[2], "appLevel", a[3], "appIsPrevent", a[4],
                "appIconUrl", "", "appStartUrl", "1".equals(a[3]) ? "" : page(a[0]));
    }

    private static JSONObject record(Member m, String name, Date time, BigDecimal amount, String status) {
        String no = m.memberUserId + "T" + (m.records.size() + 1000);
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
        String money = amount.setScale(2).toPlainString();
        JSONArray amounts = new JSONArray().put(o("paramKey", "totalMoney", "paramDesc", "交易金额", "paramValue", money + "元", "sort", "1"))
                .put(o("paramKey", "orderStatus", "paramDesc", "交易状态", "paramValue", status, "sort", "2"));
        JSONArray details = new JSONArray().put(o("paramKey", "merchantNo", "paramDesc", "订单号", "paramValue", no, "sort", "1"))
                .put(o("paramKey", "finishTime", "paramDesc", "交易时间", "paramValue", when, "sort", "2"));
        return o("merchantNo", no, "appName", name, "appIconUrl", "", "finishTime", when, "totalMoney", money,
                "orderStatus", status, "rechargeMobileNo", "话费充值".equals(name) ? m.mobileNo : "", "cellNo", "95555",
                "transAmountList", amounts, "transDetailList", details);
    }
}
