/*
 * Stand-in for the servers IxteFen talks to, which cannot be had here: the app's own API
 * (UrlConfig.getBaseUrl()), the wallet gateway (UrlConfig.getWalletUrl()) and the card-payment
 * gateway (UrlConfig.getPayEnv()). One JDK HttpServer on a free loopback port, in-memory state.
 * start() points the app's settings (system properties) at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Settings read by UrlConfig and the plug-ins' Constants. */
    public static final String API_URL = "ixtefen.api_url";
    public static final String WALLET_URL = "ixtefen.wallet_url";
    public static final String PAY_URL = "ixtefen.pay_url";

    /** Secret shared by the app's server and the gateways to sign what one hands the other. */
    private static final String SECRET = "stub-secret";

    private static StubServer running;

    public final String root;
    /** Orders the app's server issued for the card-payment gateway, by order id. */
    public final Map<String, PayOrder> payOrders = new ConcurrentHashMap<String, PayOrder>();

    /** The query each path was last asked with: what the address alone, as logs and proxies keep it, shows. */
    public final Map<String, String> queries = new ConcurrentHashMap<String, String>();

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final List<Runnable> resets = new ArrayList<Runnable>();
    /** While set, requests for the held path wait before they are answered, as on a slow network (see hold()). */
    private volatile java.util.concurrent.CountDownLatch held;
    private volatile String heldPath;

    public interface Route {
        void handle(Call call) throws Exception;
    }

    /** An order to pay: issued by the app's server, paid through the card-payment gateway. */
    public static final class PayOrder {
        public final String orderId, merchantId, userId, amount, sign;
        public String status = "I";
        /** Run by the gateway once it has approved the payment. */
        public Runnable onPaid;

        public PayOrder(String orderId, String merchantId, String userId, String amount) {
            this.orderId = orderId;
            this.merchantId = merchantId;
            this.userId = userId;
            this.amount = amount;
            this.sign = StubServer.sign(orderId, merchantId, userId, amount);
        }
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        root = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the stand-in once per JVM and points the app's settings at it. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            AppApi.install(running);
            WalletGateway.install(running);
            PayGateway.install(running);
            StartRoutes.install(running);
            SignInRoutes.install(running);
            InvestRoutes.install(running);
            MoneyRoutes.install(running);
            RecordsRoutes.install(running);
            WebRoutes.install(running);
        }
        System.setProperty(API_URL, running.root);
        System.setProperty(WALLET_URL, running.root);
        System.setProperty(PAY_URL, running.root);
        return running;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void onReset(Runnable reset) {
        resets.add(reset);
    }

    /** Forgets every user, order and record, as a fresh server. */
    public synchronized void reset() {
        release();
        payOrders.clear();
        for (Runnable r : resets)
            r.run();
    }

    /** Answers nothing on path until release(): a test lets a screen draw its first frame before that answer comes. */
    public void hold(String path) {
        heldPath = path;
        held = new java.util.concurrent.CountDownLatch(1);
    }

    public void release() {
        java.util.concurrent.CountDownLatch h = held;
        held = null;
        if (h != null)
            h.countDown();
    }

    public static String sign(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts)
            sb.append(p).append('|');
        sb.append(SECRET);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d)
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        queries.put(call.path, String.valueOf(exchange.getRequestURI().getRawQuery()));
        java.util.concurrent.CountDownLatch h = held;
        try {
            if (h != null && call.path.equals(heldPath))
                h.await(15, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Route route = routes.get(call.path);
        try {
            if (route == null)
                call.reply(404, "text/plain", "no such path: " + call.path);
            else
                route.handle(call);
        } catch (Exception e) {
            e.printStackTrace();
            call.reply(500, "text/plain", String.valueOf(e));
        }
    }
}
