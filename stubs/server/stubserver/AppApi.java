/*
 * Part of the stand-in server (see StubServer): the app's own API core. Users, their tokens and
 * account figures, the SMS codes it "sends", and the sign-in paths. Other areas add their paths in
 * their own App* files and read or change a user through users / userForToken / User.
 */
package stubserver;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class AppApi {
    /** Errno for a token the server does not know, and for an expired one. */
    public static final String BAD_TOKEN = "40001", EXPIRED_TOKEN = "40003";
    /** AccountBean's money fields other than the balance; total adds the held ones to the balance. */
    static final String[] ACCOUNT = {"tender_money", "pre_money", "interest_money", "integrate_huoqi_money",
            "freeze_money", "fill_money", "invest_freeze", "dinvest_total_money", "collected_capital",
            "collected_interest", "ding_total_money", "plus_amount_avalible", "plus_money", "plus_total_money"};
    static final String[] HELD = {"freeze_money", "pre_money", "integrate_huoqi_money", "plus_money", "collected_capital"};
    static final String[] STATISTICS = {"total_earn", "yesterday_earn", "cumulative_total", "yesterday_total"};

    public static final class User {
        public final String id, phone;
        public String password, tradePassword = "", realname = "", idno = "", imageUrl = "";
        public String inviteCode, invitedBy = "";
        /** The bound bank card ("" until one is bound). */
        public String bankName = "", bankShortName = "", bankCardNo = "";
        /** Available money (amount_availble, use_money). */
        public BigDecimal balance = BigDecimal.ZERO;
        /** The other figures by their bean field names (ACCOUNT, STATISTICS); missing ones are 0. */
        public final Map<String, BigDecimal> money = new ConcurrentHashMap<>();
        /** The user's fund records, oldest first: kind (recharge, cash, buy, redeem, income...), amount, note, time. */
        public final List<JSONObject> records = new CopyOnWriteArrayList<>();

        User(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            inviteCode = "I" + id;
        }

        public BigDecimal money(String name) {
            return money.getOrDefault(name, BigDecimal.ZERO);
        }

        /** Adds a fund record; the areas that change money call it. */
        public void record(String kind, BigDecimal amount, String note) {
            try {
                records.add(new JSONObject().put("kind", kind).put("amount", amount(amount)).put("note", note)
                        .put("time", System.currentTimeMillis() / 1000));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public BigDecimal total() {
            BigDecimal t = balance;
            for (String name : HELD)
                t = t.add(money(name));
            return t;
        }

        /** UserBean. */
        public JSONObject json() throws Exception {
            JSONObject o = new JSONObject().put("user_id", id).put("phone", phone).put("realname", realname)
                    .put("idno", idno).put("image_url", imageUrl).put("amount_total", amount(total()));
            if (!bankCardNo.isEmpty())
                o.put("bank", new JSONObject().put("bank_name", bankName).put("bank_short_name", bankShortName)
                        .put("bank_card_no", bankCardNo.substring(Math.max(0, bankCardNo.length() - 4))));
            return o;
        }

        /** AccountBean. */
        public JSONObject account() throws Exception {
            JSONObject o = new JSONObject().put("amount_availble", amount(balance)).put("use_money", amount(balance))
                    .put("total", amount(total()));
            for (String name : ACCOUNT)
                o.put(name, amount(money(name)));
            return o;
        }
    }

    /** Users by phone. */
    public static final Map<String, User> users = new ConcurrentHashMap<>();
    /** Signed-in tokens and their users; a token in expired has run out (errno 40003). */
    public static final Map<String, User> tokens = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> expired = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The invite code a phone was invited with (offered when it registers). */
    public static final Map<String, String> invitations = new ConcurrentHashMap<>();
    /** More fields of /account/info (WealthBean) that other areas answer, by name. */
    public static final Map<String, Function<User, Object>> wealthFields = new ConcurrentHashMap<>();
    /** The splash picture /index/start hands out ("" for none). */
    public static volatile String launchImage = "";

    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int lastId;

    /** A phone being registered or recovering its password, between the SMS code and the password. */
    static final class Session {
        final String id, phone, purpose;
        String code, inviteCode = "";
        boolean verified;

        Session(String phone, String purpose) {
            this.id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            this.phone = phone;
            this.purpose = purpose;
        }
    }

    static void install(StubServer server) {
        server.onReset(() -> {
            users.clear();
            tokens.clear();
            expired.clear();
            smsCodes.clear();
            invitations.clear();
            sessions.clear();
            launchImage = "";
        });
        server.route("/index/start", c -> c.ok(new JSONObject().put("img_url", launchImage)));
        server.route("/user/login", AppApi::login);
        server.route("/register/post", AppApi::registerPost);
        server.route("/register/send_vcode", c -> sendVcode(c, "register"));
        server.route("/register/check_vcode", c -> checkVcode(c, "register"));
        server.route("/register/set_password", c -> setPassword(c, "register"));
        server.route("/register/invite_code", c ->
                c.ok(new JSONObject().put("invite_code", invitations.getOrDefault(c.param("phone"), ""))));
        server.route("/password/find", AppApi::passwordFind);
        server.route("/password/send_vcode", c -> sendVcode(c, "password"));
        server.route("/password/check_vcode", c -> checkVcode(c, "password"));
        server.route("/password/set", c -> setPassword(c, "password"));
        server.route("/user/chg_pwd", AppApi::changePassword);
        server.route("/user/auth_pwd", AppApi::authPassword);
        server.route("/user/auth", AppApi::auth);
        server.route("/account/info", AppApi::accountInfo);
    }

    /** Registers a user (as /register/set_password does). */
    public static synchronized User register(String phone, String password) {
        User u = new User(String.valueOf(++lastId), phone, password);
        users.put(phone, u);
        return u;
    }

    /** Signs a user in: a new token, and the user's older tokens are no longer known. */
    public static String signIn(User u) {
        tokens.values().removeIf(v -> v == u);
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        tokens.put(token, u);
        return token;
    }

    /** Makes a token run out: requests with it get errno 40003. */
    public static void expire(String token) {
        expired.put(token, true);
    }

    /** The user of the call's token, or null after answering 40001 (unknown token) or 40003 (expired). */
    public static User userForToken(Call c) throws Exception {
        String token = c.param("token");
        User u = tokens.get(token);
        if (u == null)
            c.fail(BAD_TOKEN, "登录已失效，请重新登录");
        else if (expired.containsKey(token))
            c.fail(EXPIRED_TOKEN, "登录已过期，请重新登录");
        else
            return u;
        return null;
    }

    public static String amount(BigDecimal v) {
        return v.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    static JSONObject signedIn(User u) throws Exception {
        return new JSONObject().put("token", signIn(u)).put("user", u.json()).put("account", u.account());
    }

    static void login(Call c) throws Exception {
        User u = users.get(c.param("phone"));
        if (u == null)
            c.fail("1", "该手机号尚未注册");
        else if (!u.password.equals(c.param("password")))
            c.fail("1", "登录密码错误");
        else
            c.ok(signedIn(u));
    }

    static void registerPost(Call c) throws Exception {
        String phone = c.param("phone");
        if (!phone.matches("1\\d{10}"))
            c.fail("1", "手机号格式不正确");
        else if (users.containsKey(phone))
            c.fail("42002", "该手机号已注册"); // RegisterActivity offers "去登录" on 42002
        else {
            Session s = send(new Session(phone, "register"));
            s.inviteCode = c.param("invite_code");
            c.ok(new JSONObject().put("sms_sessionid", s.id).put("phone", phone));
        }
    }

    static void passwordFind(Call c) throws Exception {
        String phone = c.param("phone");
        if (!users.containsKey(phone))
            c.fail("1", "该手机号尚未注册");
        else
            c.ok(new JSONObject().put("sms_sessionid", send(new Session(phone, "password")).id));
    }

    /** "Sends" a new SMS code for the session. */
    static Session send(Session s) {
        s.code = String.format("%06d", random.nextInt(1000000));
        s.verified = false;
        smsCodes.put(s.phone, s.code);
        sessions.put(s.id, s);
        return s;
    }

    static Session session(Call c, String purpose) throws Exception {
        Session s = sessions.get(c.param("sms_sessionid"));
        if (s == null || !s.purpose.equals(purpose)) {
            c.fail("1", "验证已失效，请重新获取验证码");
            return null;
        }
        return s;
    }

    static void sendVcode(Call c, String purpose) throws Exception {
        Session s = session(c, purpose);
        if (s != null)
            c.ok(new JSONObject().put("sms_sessionid", send(s).id).put("phone", s.phone));
    }

    static void checkVcode(Call c, String purpose) throws Exception {
        Session s = session(c, purpose);
        if (s == null)
            return;
        if (!s.code.equals(c.param("phone_vcode")))
            c.fail("1", "短信验证码错误");
        else {
            s.verified = true;
            c.ok(new JSONObject().put("sms_sessionid", s.id).put("phone", s.phone));
        }
    }

    static void setPassword(Call c, String purpose) throws Exception {
        Session s = session(c, purpose);
        String password = c.param("password");
        if (s == null)
            return;
        if (!s.verified)
            c.fail("1", "请先验证短信验证码");
        else if (password.length() < 6)
            c.fail("1", "密码至少6位");
        else if (purpose.equals("register") && users.containsKey(s.phone))
            c.fail("1", "该手机号已注册，请直接登录");
        else {
            sessions.remove(s.id);
            User u = purpose.equals("register") ? register(s.phone, password) : users.get(s.phone);
            u.password = password;
            if (purpose.equals("register"))
                u.invitedBy = s.inviteCode;
            c.ok(signedIn(u));
        }
    }

    static void changePassword(Call c) throws Exception {
        User u = userForToken(c);
        if (u == null)
            return;
        if (!u.password.equals(c.param("old_password")))
            c.fail("1", "原登录密码错误");
        else if (c.param("new_password").length() < 6)
            c.fail("1", "新密码至少6位");
        else {
            u.password = c.param("new_password");
            c.ok(new JSONObject().put("token", signIn(u)));
        }
    }

    static void authPassword(Call c) throws Exception {
        User u = userForToken(c);
        if (u == null)
            return;
        if (u.password.equals(c.param("password")))
            c.ok(null);
        else
            c.fail("1", "登录密码错误");
    }

    static void auth(Call c) throws Exception {
        User u = userForToken(c);
        if (u == null)
            return;
        String name = c.param("realname").trim(), idno = c.param("idno").trim().toUpperCase();
        boolean taken = false;
        for (User o : users.values())
            taken |= o != u && o.idno.equals(idno);
        if (!u.realname.isEmpty())
            c.fail("1", "您已完成实名认证");
        else if (name.isEmpty())
            c.fail("1", "请输入真实姓名");
        else if (!idno.matches("\\d{17}[\\dX]|\\d{15}"))
            c.fail("1", "身份证号码格式不正确");
        else if (taken)
            c.fail("1", "该身份证号已被认证");
        else {
            u.realname = name;
            u.idno = idno;
            c.ok(new JSONObject().put("user", u.json()));
        }
    }

    static void accountInfo(Call c) throws Exception {
        User u = userForToken(c);
        if (u == null)
            return;
        JSONObject stats = new JSONObject();
        for (String name : STATISTICS)
            stats.put(name, amount(u.money(name)));
        JSONObject o = new JSONObject().put("user", u.json()).put("account", u.account()).put("user_statistics", stats);
        for (Map.Entry<String, Function<User, Object>> f : wealthFields.entrySet())
            o.put(f.getKey(), f.getValue().apply(u));
        c.ok(o);
    }
}
