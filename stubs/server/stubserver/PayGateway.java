/*
 * Part of the stand-in server (see StubServer): the card-payment gateway (UrlConfig.getPayEnv(),
 * plug-in Constants.getBaseUrl(), paths /certpay/...), in the plug-in's wire format (HttpUtil.postEncrypted):
 * form fields ver, tm = the AES key wrapped with the gateway's RSA public key (its own key pair, made at
 * install; the public half becomes the setting ixtefen.pay_rsa_key), data = the AES-encrypted query;
 * the answer is JSON {respCode, respMsg, status, ...} encrypted under the same AES key.
 * It checks the order against StubServer.payOrders, the card's fields and the SMS code it sent, and binds
 * the card of a paid order to its user. It is a payment service: it DECLINES every payment unless a test's
 * own call sets approve; reset() sets it back to decline.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Unlike a real card-payment gateway, this one contacts no bank and sends no SMS. immediatePay
 * declines every payment while approve is false, and otherwise approves any order that passes the
 * sign and SMS-code checks. Trades, bound cards and codes are kept only in memory until reset()
 * clears them.
 */
public final class PayGateway {
    public static final String RSA_KEY = "ixtefen.pay_rsa_key";
    /** Set only by a test's own call: approve payments. Declines while false (reset() sets it back). */
    public static volatile boolean approve;

    static final String[][] BANKS = {{"icbc", "中国工商银行"}, {"ccb", "中国建设银行"}, {"abc", "中国农业银行"}, {"psbc", "中国邮政储蓄银行"}};
    /** SMS codes sent, by phone number. */
    static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** Card bound to each user (by userId) once a payment with it went through. */
    static final Map<String, Map<String, String>> cards = new ConcurrentHashMap<String, Map<String, String>>();
    /** The gateway's trade for each order (by outOrderId): tradeNo, paymentId, the card paying, the result. */
    static final Map<String, Map<String, String>> trades = new ConcurrentHashMap<String, Map<String, String>>();
    private static final SecureRandom random = new SecureRandom();
    private static PrivateKey privateKey;

    interface Api {
        JSONObject answer(StubServer server, Map<String, String> p, StubServer.PayOrder order) throws Exception;
    }

    /** The SMS code last sent to a phone number and not yet used. */
    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    static void install(StubServer server) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            KeyPair pair = g.generateKeyPair();
            privateKey = pair.getPrivate();
            System.setProperty(RSA_KEY, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.onReset(() -> {
            approve = false;
            smsCodes.clear();
            cards.clear();
            trades.clear();
        });
        route(server, "/certpay/pay/standardPayGate", PayGateway::payGate);
        route(server, "/certpay/sms/standardSendSmsCode", (s, p, o) -> phone(p.get("reserveMobileNo"))
                ? sms(p.get("reserveMobileNo"), ok()) : fail("01", "手机号码有误"));
        route(server, "/certpay/pay/standardPreCertificationPay", PayGateway::preCertificationPay);
        route(server, "/certpay/pay/standardPreparePay", PayGateway::preparePay);
        route(server, "/certpay/pay/standardImmediatePay", PayGateway::immediatePay);
        route(server, "/certpay/order/standardTradeQuery", PayGateway::tradeQuery);
        StubServer.Route banks = route(server, "/certpay/bank/standardQueryBankList", (s, p, o) -> {
            JSONArray list = new JSONArray();
            for (String[] b : BANKS)
                list.put(new JSONObject().put("bankCode", b[0]).put("bankName", b[1]));
            return ok().put("bankList", list);
        });
        // the same path opened in WebAppActivity (no form data): a plain page
        server.route("/certpay/bank/standardQueryBankList", call -> {
            if (call.params.containsKey("data")) {
                banks.handle(call);
                return;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>支持银行列表</title></head><body><ul>");
            for (String[] b : BANKS)
                html.append("<li>").append(b[1]).append("</li>");
            call.reply(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
        });
    }

    /** Decrypts the request, answers it, encrypts the answer. */
    static StubServer.Route route(StubServer server, String path, Api api) {
        StubServer.Route r = call -> {
            String tm = call.param("tm").replaceAll("\\s", "");
            String key = null;
            if (!tm.isEmpty()) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, privateKey);
                key = new String(rsa.doFinal(Base64.getMimeDecoder().decode(tm)), StandardCharsets.UTF_8);
            }
            String data = key == null ? call.param("data") : new String(aes(Cipher.DECRYPT_MODE, key,
                    Base64.getMimeDecoder().decode(call.param("data"))), StandardCharsets.UTF_8);
            Map<String, String> p = new HashMap<String, String>();
            for (String pair : data.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    p.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            String answer;
            synchronized (PayGateway.class) {
                answer = api.answer(server, p, server.payOrders.get(String.valueOf(p.get("outOrderId")))).toString();
            }
            call.reply(200, "text/plain; charset=utf-8", key == null ? answer
                    : Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, answer.getBytes(StandardCharsets.UTF_8))));
        };
        server.route(path, r);
        return r;
    }

    static byte[] aes(int mode, String key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return c.doFinal(data);
    }

    static JSONObject ok() throws Exception {
        return new JSONObject().put("respCode", "00").put("status", "00").put("respMsg", "成功");
    }

    static JSONObject fail(String status, String msg) throws Exception {
        return new JSONObject().put("respCode", status).put("status", status).put("respMsg", msg);
    }

    /** The order the app's server issued, for this merchant and user (and amount when sent). */
    static boolean matches(StubServer.PayOrder o, Map<String, String> p, String userKey) {
        return o != null && o.merchantId.equals(p.get("merchantId")) && o.userId.equals(p.get(userKey))
                && (!p.containsKey("amount") || o.amount.equals(p.get("amount")));
    }

    static JSONObject payGate(StubServer server, Map<String, String> p, StubServer.PayOrder o) throws Exception {
        if (!matches(o, p, "userId") || !o.sign.equals(p.get("sign")))
            return fail("01", "订单信息有误");
        if ("S".equals(o.status))
            return fail("01", "订单已支付");
        Map<String, String> trade = trades.computeIfAbsent(o.orderId, k -> new HashMap<String, String>());
        trade.putIfAbsent("tradeNo", "T" + Math.abs(random.nextLong()));
        trade.putIfAbsent("paymentId", "P" + Math.abs(random.nextLong()));
        JSONObject r = ok().put("merchantId", o.merchantId).put("outOrderId", o.orderId).put("amount", o.amount)
                .put("memberUserId", o.userId).put("tradeNo", trade.get("tradeNo")).put("paymentId", trade.get("paymentId"))
                .put("channelWay", "0").put("payChannel", "SMS").put("isUcfGetName", "1");
        Map<String, String> card = cards.get(o.userId);
        r.put("isFirstPay", card == null ? "1" : "0");
        if (card != null)
            for (Map.Entry<String, String> e : card.entrySet())
                r.put(e.getKey(), e.getValue());
        return r;
    }

    static JSONObject preCertificationPay(StubServer server, Map<String, String> p, StubServer.PayOrder o) throws Exception {
        Map<String, String> trade = o == null ? null : trades.get(o.orderId);
        if (!matches(o, p, "memberUserId") || trade == null)
            return fail("01", "订单信息有误");
        String bankName = null;
        for (String[] b : BANKS)
            if (b[0].equals(p.get("selectBankCode")))
                bankName = b[1];
        String name = String.valueOf(p.get("realName")), card = String.valueOf(p.get("bankCardNo"));
        if (!name.matches("[\\u4e00-\\u9fa5a-zA-Z·]+"))
            return fail("01", "持卡人姓名有误");
        if (!idNumber(String.valueOf(p.get("cardNo"))))
            return fail("01", "身份证号码有误");
        if (!card.matches("\\d{12,19}") || !luhn(card))
            return fail("01", "银行卡号有误");
        if (bankName == null)
            return fail("01", "不支持该银行");
        if (!phone(p.get("reserveMobileNo")))
            return fail("01", "手机号码有误");
        trade.put("bankCode", p.get("selectBankCode"));
        trade.put("bankName", bankName);
        trade.put("bankCardNo", card);
        trade.put("bankCardType", "1");
        trade.put("realName", name);
        trade.put("cardNo", p.get("cardNo"));
        trade.put("cardType", "01");
        trade.put("reserveMobileNo", p.get("reserveMobileNo"));
        return sms(p.get("reserveMobileNo"), ok().put("channelWay", "0").put("reserveMobileNo", p.get("reserveMobileNo")));
    }

    static JSONObject preparePay(StubServer server, Map<String, String> p, StubServer.PayOrder o) throws Exception {
        Map<String, String> trade = o == null ? null : trades.get(o.orderId);
        Map<String, String> card = o == null ? null : cards.get(o.userId);
        if (!matches(o, p, "memberUserId") || trade == null)
            return fail("4001", "订单信息有误");
        if (card == null || !card.get("bankCardNo").equals(p.get("bankCardNo")) || !card.get("bankCode").equals(p.get("bankCode")))
            return fail("4001", "银行卡信息有误");
        trade.putAll(card);
        return sms(card.get("reserveMobileNo"), ok().put("reserveMobileNo", card.get("reserveMobileNo")).put("payChannel", "SMS"));
    }

    static JSONObject immediatePay(StubServer server, Map<String, String> p, StubServer.PayOrder o) throws Exception {
        Map<String, String> trade = o == null ? null : trades.get(o.orderId);
        if (!matches(o, p, "memberUserId") || trade == null || !trade.get("tradeNo").equals(p.get("tradeNo"))
                || !trade.get("paymentId").equals(p.get("paymentId")) || !trade.containsKey("bankCardNo"))
            return fail("01", "订单信息有误");
        String signed = "amount=" + p.get("amount") + "&memberUserId=" + p.get("memberUserId") + "&merchantId=" + p.get("merchantId")
                + "&outOrderId=" + p.get("outOrderId") + "&paymentId=" + p.get("paymentId") + "&tradeNo=" + p.get("tradeNo");
        if (!md5(signed).equalsIgnoreCase(String.valueOf(p.get("sign"))))
            return fail("01", "签名错误");
        if (!trade.get("bankCardNo").equals(p.get("bankCardNo")) || !trade.get("reserveMobileNo").equals(p.get("reserveMobileNo")))
            return fail("01", "银行卡信息有误");
        String code = smsCodes.get(p.get("reserveMobileNo"));
        if (code == null)
            return fail("30030", "验证码已失效，请重新获取");
        if (!code.equals(p.get("smsCode")))
            return fail("30003", "短信验证码错误");
        smsCodes.remove(p.get("reserveMobileNo"));
        if (!approve) {
            trade.put("status", "01");
            trade.put("respMsg", "银行拒绝交易");
            return fail("01", "银行拒绝交易");
        }
        o.status = "S";
        trade.put("status", "00");
        Map<String, String> card = new HashMap<String, String>();
        for (String k : new String[] {"bankCode", "bankName", "bankCardNo", "bankCardType", "realName", "cardNo", "cardType", "reserveMobileNo"})
            card.put(k, trade.get(k));
        cards.put(o.userId, card);
        if (o.onPaid != null)
            o.onPaid.run();
        return ok();
    }

    static JSONObject tradeQuery(StubServer server, Map<String, String> p, StubServer.PayOrder o) throws Exception {
        Map<String, String> trade = o == null ? null : trades.get(o.orderId);
        if (o == null || !o.merchantId.equals(p.get("merchantId")))
            return fail("01", "订单信息有误");
        if ("S".equals(o.status))
            return ok();
        return trade != null && "01".equals(trade.get("status")) ? fail("01", trade.get("respMsg")) : fail("02", "处理中");
    }

    static JSONObject sms(String phone, JSONObject answer) {
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return answer;
    }

    static boolean phone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** An 18-character resident ID number with its check character (GB 11643). */
    static boolean idNumber(String s) {
        if (!s.matches("\\d{17}[\\dX]"))
            return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (s.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == s.charAt(17);
    }

    static boolean luhn(String s) {
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(s.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02X", b & 0xff));
        return hex.toString();
    }
}
