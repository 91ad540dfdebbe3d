/*
 * Part of the stand-in server (see StubServer): money in and out of a user's account.
 * Recharge: /charge/post issues an order (StubServer.PayOrder) that the card-payment plug-in pays
 * against PayGateway; only when the gateway has approved it (onPaid) is the balance credited, and the
 * card it was paid with becomes the user's bound card. Withdraw: /cash/post takes the money from the
 * balance to the bound card, a few free withdrawals a month, then a fee each.
 */
package stubserver;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Money is moved only in memory here, unlike a real account server: recharges, withdrawals and
 * balances live in static lists and user fields that reset clears, and a withdrawal subtracts the
 * balance and is recorded as done at once, with no transfer sent to any bank.
 */
final class MoneyRoutes {
    /** The app's merchant number at the card-payment and wallet gateways. */
    static final String MERCHANT_ID = "M800001";
    static final int FREE_CASH = 3;
    static final BigDecimal CASH_FEE = new BigDecimal("2.00");
    static final String CASH_TIP = "预计1-2个工作日到账";
    /** Recharge limits by bank code (PayGateway.BANKS): single, day, month, in yuan. */
    static final Map<String, BigDecimal[]> LIMITS = new ConcurrentHashMap<>();

    static {
        LIMITS.put("icbc", amounts("50000", "50000", "200000"));
        LIMITS.put("ccb", amounts("50000", "100000", "300000"));
        LIMITS.put("abc", amounts("20000", "50000", "100000"));
        LIMITS.put("psbc", amounts("5000", "5000", "50000"));
    }

    /** A recharge order and its payment. */
    static final class Recharge {
        final String userId;
        final BigDecimal money;
        final long time = System.currentTimeMillis() / 1000;
        final StubServer.PayOrder order;

        Recharge(String userId, BigDecimal money, StubServer.PayOrder order) {
            this.userId = userId;
            this.money = money;
            this.order = order;
        }

        String state() {
            Map<String, String> trade = PayGateway.trades.get(order.orderId);
            if ("S".equals(order.status))
                return "成功";
            return trade != null && "01".equals(trade.get("status")) ? "失败" : "处理中";
        }
    }

    /** A withdrawal to the bound card. */
    static final class Cash {
        final String userId, card;
        final BigDecimal money, fee;
        final long time = System.currentTimeMillis() / 1000;

        Cash(String userId, BigDecimal money, BigDecimal fee, String card) {
            this.userId = userId;
            this.money = money;
            this.fee = fee;
            this.card = card;
        }
    }

    static final List<Recharge> recharges = new CopyOnWriteArrayList<>();
    static final List<Cash> cashes = new CopyOnWriteArrayList<>();
    private static int lastOrder;
    private static StubServer server;

    static void install(StubServer server) {
        MoneyRoutes.server = server;
        server.onReset(() -> {
            recharges.clear();
            cashes.clear();
        });
        server.route("/charge/post", MoneyRoutes::chargePost);
        server.route("/charge/banklimit", MoneyRoutes::bankLimit);
        server.route("/cash/post", MoneyRoutes::cashPost);
        server.route("/wallet/creditCard", MoneyRoutes::creditCard);
        AppApi.wealthFields.put("cash_info", u -> {
            try {
                return new JSONObject().put("free_num", FREE_CASH).put("remain_free_num", freeLeft(u))
                        .put("cash_fee", AppApi.amount(CASH_FEE));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        AppApi.wealthFields.put("tips", u -> {
            try {
                return new JSONObject().put("cash_tip", CASH_TIP);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static BigDecimal[] amounts(String... v) {
        BigDecimal[] a = new BigDecimal[v.length];
        for (int i = 0; i < v.length; i++)
            a[i] = new BigDecimal(v[i]);
        return a;
    }

    static BigDecimal[] limits(String bank) {
        return LIMITS.get(bank.toLowerCase());
    }

    /** An amount of yuan with at most two decimals, or null. */
    static BigDecimal money(String s) {
        try {
            BigDecimal m = new BigDecimal(s.trim());
            return m.scale() > 2 ? null : m;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<Recharge> recharges(AppApi.User u) {
        List<Recharge> list = new ArrayList<>();
        for (Recharge r : recharges)
            if (r.userId.equals(u.id))
                list.add(0, r);
        return list;
    }

    static List<Cash> cashes(AppApi.User u) {
        List<Cash> list = new ArrayList<>();
        for (Cash r : cashes)
            if (r.userId.equals(u.id))
                list.add(0, r);
        return list;
    }

    /** Free withdrawals the user has left this month. */
    static int freeLeft(AppApi.User u) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        int used = 0;
        for (Cash r : cashes)
            if (r.userId.equals(u.id) && r.time >= month.getTimeInMillis() / 1000)
                used++;
        return Math.max(0, FREE_CASH - used);
    }

    static void chargePost(Call c) throws Exception {
        AppApi.User u = AppApi.userForToken(c);
        if (u == null)
            return;
        BigDecimal money = money(c.param("money"));
        BigDecimal[] limit = u.bankShortName.isEmpty() ? null : limits(u.bankShortName);
        if (money == null)
            c.fail("1", "请输入正确的充值金额");
        else if (money.compareTo(BigDecimal.ONE) < 0)
            c.fail("1", "充值金额最低1元");
        else if (u.realname.isEmpty())
            c.fail("1", "请先完成实名认证");
        else if (limit != null && money.compareTo(limit[0]) > 0)
            c.fail("1", "超出银行单笔限额" + AppApi.amount(limit[0]) + "元");
        else {
            String orderId;
            synchronized (MoneyRoutes.class) {
                orderId = "R" + System.currentTimeMillis() + (++lastOrder);
            }
            StubServer.PayOrder order = new StubServer.PayOrder(orderId, MERCHANT_ID, u.id, AppApi.amount(money));
            order.onPaid = () -> paid(u, money);
            server.payOrders.put(orderId, order);
            recharges.add(new Recharge(u.id, money, order));
            c.ok(new JSONObject().put("merchantId", order.merchantId).put("userId", order.userId)
                    .put("outOrderId", order.orderId).put("sign", order.sign));
        }
    }

    /** The gateway approved the payment: credit the balance; the card paid with is the user's card from now on. */
    static void paid(AppApi.User u, BigDecimal money) {
        synchronized (u) {
            u.balance = u.balance.add(money);
            Map<String, String> card = PayGateway.cards.get(u.id);
            if (card != null && u.bankCardNo.isEmpty()) {
                u.bankName = card.get("bankName");
                u.bankShortName = card.get("bankCode");
                u.bankCardNo = card.get("bankCardNo");
            }
        }
        u.record("recharge", money, "充值");
    }

    static void bankLimit(Call c) throws Exception {
        String bank = c.param("bank_short_name").trim().toLowerCase();
        BigDecimal[] limit = limits(bank);
        JSONObject o = new JSONObject().put("bankCode", "").put("bankName", "").put("tips", "");
        if (limit != null) {
            for (String[] b : PayGateway.BANKS)
                if (b[0].equals(bank))
                    o.put("bankName", b[1]);
            o.put("bankCode", bank).put("singleLimit", AppApi.amount(limit[0])).put("dayLimit", AppApi.amount(limit[1]))
                    .put("monthLimit", AppApi.amount(limit[2]))
                    .put("tips", "单笔超过" + AppApi.amount(limit[0]) + "元请分多次充值");
        }
        c.ok(o);
    }

    static void cashPost(Call c) throws Exception {
        AppApi.User u = AppApi.userForToken(c);
        if (u == null)
            return;
        BigDecimal money = money(c.param("money"));
        synchronized (u) {
            int free = freeLeft(u);
            BigDecimal fee = free > 0 ? BigDecimal.ZERO : CASH_FEE;
            if (money == null || money.signum() <= 0)
                c.fail("1", "请输入正确的提现金额");
            else if (u.bankCardNo.isEmpty())
                c.fail("1", "请先绑定银行卡");
            else if (!u.tradePassword.isEmpty() && !u.tradePassword.equals(c.param("trade_password")))
                c.fail("1", "交易密码错误");
            else if (money.compareTo(u.balance) > 0)
                c.fail("1", "您当前可用余额为" + AppApi.amount(u.balance) + "元，小于提现金额" + AppApi.amount(money) + "元");
            else if (money.compareTo(fee) <= 0)
                c.fail("1", "扣除手续费后，实际到账金额需大于0元才可以申请提现");
            else {
                u.balance = u.balance.subtract(money);
                String card = u.bankName + "(尾号" + u.bankCardNo.substring(Math.max(0, u.bankCardNo.length() - 4)) + ")";
                cashes.add(new Cash(u.id, money, fee, card));
                u.record("cash", money, "提现");
                c.ok(new JSONObject().put("cash_money", AppApi.amount(money))
                        .put("cash_tip", "提现" + AppApi.amount(money) + "元到" + card + "，" + CASH_TIP)
                        .put("cash_fee_tip", "提现费用:" + AppApi.amount(fee) + "元"
                                + (free > 0 ? "，本月还可免费提现" + (free - 1) + "次" : "")));
            }
        }
    }

    /** The wallet's credit-card repayment app, opened in the withdraw screen's second tab. */
    static void creditCard(Call c) throws Exception {
        AppApi.User u = AppApi.userForToken(c);
        if (u == null)
            return;
        WalletGateway.Member m = WalletGateway.member(MERCHANT_ID, u.id, u.phone);
        List<JSONObject> apps = new ArrayList<>(m.apps);
        apps.addAll(m.moreApps);
        for (JSONObject a : apps)
            if ("信用卡还款".equals(a.optString("appName"))) {
                c.ok(new JSONObject().put("appType", a.optString("appType")).put("appName", a.optString("appName"))
                        .put("appIconUrl", a.optString("appIconUrl")).put("appStartUrl", a.optString("appStartUrl")));
                return;
            }
        c.fail("1", "暂不支持信用卡还款");
    }
}
