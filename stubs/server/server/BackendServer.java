package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, on loopback at the port of the app's base_url setting. It keeps
 * users, orders and free quotas in memory and computes every answer from the request and that
 * state: POST with a JSON body, answer {"code":200,"msg":...,"data":...}; every call after login
 * carries the login's token in the "token" header. GET /app.apk serves the update package.
 */
public class BackendServer {
    public static final int PORT = 8765;
    public static final String LIFETIME = "2099-09-09 23:59:59";

    public final Gson gson = new Gson();
    public final HttpServer http;
    public final Map<String, User> usersByDevice = new HashMap<>();
    public final Map<String, User> usersByToken = new HashMap<>();
    public final Map<String, Order> orders = new HashMap<>();
    public final List<Price> prices = new ArrayList<>();
    /** The newest version this server holds. */
    public int version = 2;
    public String versionName = "1.1";
    public String notes = "<p>修复已知问题</p>";
    public int isForce = 0;
    public int orderCount = 0;

    public static class User {
        public String channel;
        public String token = UUID.randomUUID().toString();
        public String expiration;
        public int numNoAd = 3;
        public int numAd = 5;
    }

    public static class Price {
        public int id;
        public String name;
        public String price;
        public boolean disposable;
        /** 0: lifetime. */
        public transient int days;

        Price(int id, String name, String price, boolean disposable, int days) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.disposable = disposable;
            this.days = days;
        }
    }

    public static class Order {
        public String orderNo;
        public User user;
        public Price price;
        public boolean paid;
    }

    public BackendServer() throws IOException {
        prices.add(new Price(1, "永久会员", "68.00", true, 0));
        prices.add(new Price(2, "年度会员", "38.00", false, 365));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The bytes are repeated text, not a real APK (a ZIP archive), so an Android installer would
     * reject them.
     */
    public byte[] apk() {
        return ("package v" + versionName + "\n").repeat(4000).getBytes(StandardCharsets.UTF_8);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/app.apk")) {
            send(exchange, apk());
            return;
        }
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        User user = usersByToken.get(exchange.getRequestHeaders().getFirst("token"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", "success");
        if (path.equals("/user/login")) {
            String device = body.get("userDeviceInfo").getAsString();
            user = usersByDevice.computeIfAbsent(device, d -> new User());
            user.channel = body.get("channel").getAsString();
            usersByToken.put(user.token, user);
            reply.put("data", loginBean(user));
        } else if (path.equals("/vip/prices")) {
            reply.put("data", Map.of("vipPriceVos", prices));
        } else if (path.equals("/app/update")) {
            reply.put("data", Map.of("version", version, "versionCode", versionName, "isForce", isForce,
                    "appendInformation", notes, "fileUrl", "http://127.0.0.1:" + PORT + "/app.apk"));
        } else if (path.equals("/pay/notify")) {
            Order order = orders.get(body.get("orderNo").getAsString());
            if (order == null) {
                fail(reply, 404, "订单不存在");
            } else if (!order.paid) {
                order.paid = true;
                order.user.expiration = order.price.days == 0 ? LIFETIME : format(System.currentTimeMillis() + order.price.days * 86400000L);
            }
        } else if (user == null) {
            fail(reply, 401, "未登录");
        } else if (path.equals("/user/info")) {
            reply.put("data", isMember(user) ? "0" : "1");
        } else if (path.equals("/user/vip")) {
            reply.put("data", loginBean(user));
        } else if (path.equals("/free/count")) {
            reply.put("data", Map.of("numNoAd", user.numNoAd, "numAd", user.numAd));
        } else if (path.equals("/order/create")) {
            int goodsId = body.has("goodsId") ? body.get("goodsId").getAsInt() : -1;
            Price price = prices.stream().filter(p -> p.id == goodsId).findFirst().orElse(null);
            if (price == null) {
                fail(reply, 404, "商品不存在");
            } else {
                Order order = new Order();
                order.orderNo = "NO" + (++orderCount);
                order.user = user;
                order.price = price;
                orders.put(order.orderNo, order);
                reply.put("data", Map.of("trademsg", "out_trade_no=" + order.orderNo + "&total_amount=" + price.price + "&subject=" + price.name));
            }
        } else {
            fail(reply, 404, "接口不存在");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void fail(Map<String, Object> reply, int code, String msg) {
        reply.put("code", code);
        reply.put("msg", msg);
    }

    static boolean isMember(User user) {
        return user.expiration != null && user.expiration.compareTo(format(System.currentTimeMillis())) > 0;
    }

    static Map<String, Object> loginBean(User user) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("member", isMember(user));
        bean.put("memberExpirationTime", user.expiration);
        bean.put("token", user.token);
        return bean;
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
