// Stand-in for the SDK's game server, the host that business/net/ApiClient talks to. A small HTTP
// server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that serves every path in business/api/*
// as POST form requests and answers with the {code, msg, data} envelope (code 1 = success) that
// the result classes in business/identity parse. It does the work in memory from what it is sent:
// accounts, SMS codes, orders and gift progress; the gifts themselves come from gifts.json beside
// this file, and their covers ("{base}images/<name>.png") are served here as a small solid PNG.
// user/loginByToken answers a known token with a plain HTML user centre (qqy://logout, qqy://closeWindow).
// Any other path is a 404. Every request is kept for tests to read.
package com.talvavia.dysdk.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class SdkServer {

    /** The game the app is built for (the manifest's SHUNBDY_SDK_CP_ID and SHUNBDY_SDK_APP_ID). */
    public static final String CP_ID = "43";
    public static final String GAME_ID = "55";
    /** The gift data, relative to the project root (stubs/host is a test source root, so it is not copied). */
    public static final String GIFTS_FILE = "stubs/host/com/talvavia/dysdk/host/gifts.json";

    /** What sdk/forceappay answers as "forceapppay": "1" Google Pay, "2" the pay-way chooser; any value is passed on. */
    public volatile String forceAppPay = "2";
    /** The channel sdk/sdkinit answers as "dist". */
    public volatile String dist = "gat";
    /** The SKU payment/google/payparams answers as "goods_id"; null means "gem_" + the fee sent. */
    public volatile String sku;

    /** One request as received: its path (no leading slash), decoded form params and headers (lower-case names). */
    public static final class Request {
        public final String method, path;
        public final Map<String, String> params, headers;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.headers = Collections.unmodifiableMap(headers);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    public static final class Account {
        public final String uid, username, password, email, nickname;

        Account(String uid, String username, String password, String email, String nickname) {
            this.uid = uid;
            this.username = username;
            this.password = password;
            this.email = email;
            this.nickname = nickname;
        }
    }

    public static final class Order {
        public final String id, uid, sku, fee, cpOrder;
        /** Set by SaveBuyIntent / successpay. */
        public volatile String purchaseData, signature;
        public volatile boolean paid;

        Order(String id, String uid, String sku, String fee, String cpOrder) {
            this.id = id;
            this.uid = uid;
            this.sku = sku;
            this.fee = fee;
            this.cpOrder = cpOrder;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Random random = new SecureRandom();
    private final JSONArray gifts;

    // All state below is guarded by this.
    private final List<Request> log = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // username → account
    private final Map<String, Account> tokens = new HashMap<>();         // login token → account
    private final Map<String, Account> facebook = new HashMap<>();       // facebook user id → account
    private final Map<String, String> mobileCodes = new HashMap<>();     // mobile → last code sent
    private final Map<String, Order> orders = new LinkedHashMap<>();     // order id → order
    private final Map<String, Integer> positives = new HashMap<>();      // uid/giftId → count
    private final Map<String, Set<String>> invited = new HashMap<>();    // uid/giftId → recipients
    private int nextUid = 1001;
    private int nextOrder = 1;

    private SdkServer() throws IOException, JSONException {
        gifts = loadGifts();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "sdk-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 with a free port. */
    public static SdkServer start() {
        try {
            SdkServer server = new SdkServer();
            server.http.start();
            return server;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("SdkServer could not start", e);
        }
    }

    /** Starts a server and points the app at it (the system property shunbdy.api.url). */
    public static SdkServer startForApp() {
        SdkServer server = start();
        System.setProperty("shunbdy.api.url", server.url());
        return server;
    }

    /** The base URL, with a trailing slash: ApiClient appends the path to it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- what a test can read or set up ----

    public synchronized List<Request> requests() {
        return new ArrayList<>(log);
    }

    public synchronized int count(String path) {
        int n = 0;
        for (Request r : log) if (r.path.equals(path)) n++;
        return n;
    }

    /** The params of the last request to path, or null if there was none. */
    public synchronized Map<String, String> last(String path) {
        for (int i = log.size() - 1; i >= 0; i--) if (log.get(i).path.equals(path)) return log.get(i).params;
        return null;
    }

    public synchronized Account account(String username) {
        return accounts.get(username);
    }

    /** Registers an account directly, as user/register reg_type 1 would; answers its uid. */
    public synchronized String addAccount(String username, String pwd, String email) {
        if (accounts.containsKey(username)) throw new IllegalArgumentException("taken: " + username);
        return newAccount(username, pwd, email, username).uid;
    }

    /** The last code user/getMobileCode made for mobile, or null. */
    public synchronized String mobileCode(String mobile) {
        return mobileCodes.get(mobile);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** How many positives (shares, likes, invited friends) uid has for giftId. */
    public synchronized int positives(String uid, String giftId) {
        return positives.getOrDefault(uid + "/" + giftId, 0);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String body;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            decodeForm(ex.getRequestURI().getRawQuery(), params);
            decodeForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            if (path.matches("images/\\w+\\.png")) { // a gift cover
                synchronized (this) {
                    log.add(new Request(ex.getRequestMethod(), path, params, headers));
                }
                send(ex, 200, "image/png", png());
                return;
            }
            Map<String, Object> reply;
            Account centre;
            synchronized (this) {
                log.add(new Request(ex.getRequestMethod(), path, params, headers));
                centre = path.equals("user/loginByToken") ? tokens.get(get(params, "token")) : null;
                reply = centre != null ? null : answer(path, params);
            }
            if (centre != null) { // the user centre page that UserActivity shows
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>" + centre.username + "</p>"
                        + "<a href=\"qqy://logout\">Log out</a> <a href=\"qqy://closeWindow\">Close</a></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (reply == null) {
                status = 404;
                body = "no such path: " + path;
            } else {
                body = ascii(new JSONObject(reply).toString()); // the client decodes with the default charset
            }
            System.out.println("[server] " + path + " " + params + " -> " + (reply == null ? "404" : new JSONObject(reply)));
        } catch (RuntimeException | JSONException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e);
        }
        send(ex, status, status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8",
                body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- the endpoints: each answers the envelope, or null for an unknown path ----

    private Map<String, Object> answer(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "sdk/sdkinit": {
                if (!CP_ID.equals(get(p, "cpid")) || !GAME_ID.equals(get(p, "cpgameid"))) return fail("unknown game");
                Map<String, Object> adjust = map("token", "adj-app", "login", "adj-login", "register", "adj-register",
                        "pay_previous", "adj-pay-previous", "pay_third_party", "adj-pay-third", "pay_google", "adj-pay-google",
                        "tutorial", "adj-tutorial", "invite", "adj-invite", "level_up", "adj-level-up", "pass_num", "adj-pass-num");
                return ok("", map("dist", dist, "google_inpp_pay_version", 3, "debug", false, "adjust", adjust));
            }
            case "user/register": {
                String type = get(p, "reg_type");
                if ("1".equals(type)) {
                    String username = get(p, "username"), pwd = get(p, "pwd");
                    if (username.isEmpty() || pwd.isEmpty()) return fail("请输入账号和密码");
                    if (accounts.containsKey(username)) return fail("账号已存在");
                    Account a = newAccount(username, pwd, get(p, "email"), username);
                    return ok("注册成功", map("id", a.uid));
                }
                if ("3".equals(type)) {
                    String username;
                    do username = "g" + digits(8); while (accounts.containsKey(username));
                    Account a = newAccount(username, chars(8), "", username);
                    return ok("注册成功，账号：" + a.username + "，密码：" + a.password,
                            map("id", a.uid, "username", a.username, "pwd", a.password));
                }
                return fail("不支持的注册类型");
            }
            case "user/login": {
                Account a = accounts.get(get(p, "username"));
                if (a == null || !a.password.equals(get(p, "pwd"))) return fail("账号或密码错误");
                return login(a);
            }
            case "login/facebook": {
                String accessToken = get(p, "access_token"), fbId = get(p, "user_id");
                if (accessToken.isEmpty() || fbId.isEmpty()) return fail("Facebook登录信息不完整");
                Account a = facebook.get(fbId);
                if (a == null) {
                    String username = "fb" + fbId;
                    while (accounts.containsKey(username)) username = "fb" + fbId + "_" + digits(3);
                    a = newAccount(username, chars(8), "", "Facebook " + fbId);
                    facebook.put(fbId, a);
                }
                return login(a);
            }
            case "user/getMobileCode": {
                String mobile = get(p, "mobile");
                if (mobile.isEmpty()) return fail("请输入手机号");
                String code = digits(6);
                mobileCodes.put(mobile, code);
                return ok("验证码已发送", map("code", code));
            }
            case "user/backpassword": {
                Account a = accounts.get(get(p, "username"));
                String email = get(p, "email");
                if (a == null || email.isEmpty() || !a.email.equalsIgnoreCase(email)) return fail("账号与邮箱不匹配");
                return ok("密码已发送到邮箱 " + email, map());
            }
            case "user/loginByToken": // a known token is answered with the user centre page
                return fail("请先登录");
            case "sdk/forceappay": {
                if (byUid(get(p, "uid")) == null) return fail("用户不存在");
                return ok("", map("forceapppay", forceAppPay == null ? "" : forceAppPay));
            }
            case "payment/google/payparams": {
                Account a = tokens.get(get(p, "token"));
                if (a == null) return fail("请先登录");
                if (!CP_ID.equals(get(p, "cpid")) || !GAME_ID.equals(get(p, "gameid"))) return fail("unknown game");
                String fee = get(p, "fee");
                Order o = new Order(String.format("GP%08d", nextOrder++), a.uid, sku != null ? sku : "gem_" + fee,
                        fee, get(p, "cporder"));
                orders.put(o.id, o);
                return ok("", map("goods_id", o.sku, "item_type", "inapp", "order_id", o.id,
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "tmp_token", chars(16)));
            }
            case "payment/google/SaveBuyIntent": {
                Order o = orderOf(get(p, "inapp_purchase_data"));
                if (o != null) {
                    o.purchaseData = get(p, "inapp_purchase_data");
                    o.signature = get(p, "inapp_data_signature");
                }
                return ok("", map());
            }
            case "payment/google/successpay": {
                Order o = orderOf(get(p, "inapp_purchase_data"));
                if (o == null) return fail("订单不存在");
                o.purchaseData = get(p, "inapp_purchase_data");
                o.signature = get(p, "inapp_data_signature");
                o.paid = true;
                return ok("支付成功", map("order_id", o.id));
            }
            case "gift": {
                Account a = tokens.get(get(p, "token"));
                if (a == null) return fail("请先登录");
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < gifts.length(); i++) {
                    JSONObject gift = gifts.getJSONObject(i);
                    JSONObject item = new JSONObject(gift.toString());
                    item.remove("rewards");
                    item.put("cover", gift.getString("cover").replace("{base}", url()));
                    int n = positives(a.uid, gift.getString("id"));
                    item.put("positive_num", n);
                    item.put("next_taget", nextTarget(gift, n));
                    items.add(item);
                }
                return ok("", items);
            }
            case "gift/list": {
                Account a = tokens.get(get(p, "token"));
                if (a == null) return fail("请先登录");
                JSONObject gift = gift(get(p, "gift_id"));
                if (gift == null) return fail("礼包不存在");
                int n = positives(a.uid, gift.getString("id"));
                List<Object> records = new ArrayList<>();
                JSONArray rewards = rewards(gift);
                for (int i = 0; i < rewards.length(); i++) {
                    JSONObject r = rewards.getJSONObject(i);
                    long target = r.getLong("target");
                    records.add(map("id", r.opt("id"), "gift_id", gift.opt("id"), "subject", r.opt("subject"),
                            "content", r.opt("content"), "status", n >= target ? 1 : 0, "target", target,
                            "ext", r.opt("ext"), "ctime", r.opt("ctime")));
                }
                return ok("", records);
            }
            case "gift/positive": {
                Account a = tokens.get(get(p, "token"));
                if (a == null) return fail("请先登录");
                JSONObject gift = gift(get(p, "gift_id"));
                if (gift == null) return fail("礼包不存在");
                String key = a.uid + "/" + gift.getString("id");
                List<Object> list = new ArrayList<>();
                int n;
                if (gift.getInt("type") == 3) { // invite: extend = {"request":id,"to":[ids]}
                    JSONArray to;
                    try {
                        to = new JSONObject(get(p, "extend")).optJSONArray("to");
                    } catch (JSONException e) {
                        return fail("邀请数据无效");
                    }
                    Set<String> friends = invited.computeIfAbsent(key, k -> new LinkedHashSet<>());
                    for (int i = 0; to != null && i < to.length(); i++) friends.add(String.valueOf(to.get(i)));
                    n = friends.size();
                    list.addAll(friends);
                } else {
                    n = positives(a.uid, gift.getString("id")) + 1;
                }
                positives.put(key, n);
                return ok("", map("positive_num", n, "next_taget", nextTarget(gift, n), "list", list));
            }
            case "adtrace/facebook":
            case "adtrace/facebook/install":
                return ok("", map());
            default:
                return null;
        }
    }

    // ---- helpers ----

    /** The cover image served for every gift: a 16x16 solid orange PNG. */
    public static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, 0xFF9800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Map<String, Object> login(Account a) {
        String token = chars(32);
        tokens.put(token, a);
        return ok("登录成功", map("id", a.uid, "username", a.username, "nickname", a.nickname,
                "avatar", "", "token_string", token));
    }

    private Account newAccount(String username, String pwd, String email, String nickname) {
        Account a = new Account(String.valueOf(nextUid++), username, pwd, email, nickname);
        accounts.put(username, a);
        return a;
    }

    private Account byUid(String uid) {
        for (Account a : accounts.values()) if (a.uid.equals(uid)) return a;
        return null;
    }

    /** The order named by a purchase's developerPayload, or null. */
    private Order orderOf(String purchaseData) {
        try {
            Object payload = new JSONObject(purchaseData).opt("developerPayload");
            return payload == null ? null : orders.get(payload.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    private JSONObject gift(String id) throws JSONException {
        for (int i = 0; i < gifts.length(); i++) if (gifts.getJSONObject(i).getString("id").equals(id)) return gifts.getJSONObject(i);
        return null;
    }

    private static JSONArray rewards(JSONObject gift) {
        JSONArray r = gift.optJSONArray("rewards");
        return r != null ? r : new JSONArray();
    }

    /** The smallest reward target above n; once all are reached, the largest (or n with no rewards). */
    private static long nextTarget(JSONObject gift, int n) throws JSONException {
        long next = Long.MAX_VALUE, max = n;
        JSONArray rewards = rewards(gift);
        for (int i = 0; i < rewards.length(); i++) {
            long t = rewards.getJSONObject(i).getLong("target");
            if (t > n) next = Math.min(next, t);
            max = Math.max(max, t);
        }
        return next == Long.MAX_VALUE ? max : next;
    }

    private static JSONArray loadGifts() throws IOException, JSONException {
        String text;
        try (InputStream in = SdkServer.class.getResourceAsStream("gifts.json")) {
            if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            else if (Files.exists(Path.of(GIFTS_FILE))) text = Files.readString(Path.of(GIFTS_FILE));
            else throw new IOException("gift data not found: " + Path.of(GIFTS_FILE).toAbsolutePath()
                        + " (run from the project root)");
        }
        return new JSONObject(text).getJSONArray("gifts");
    }

    /** The JSON text with every character past ASCII written as \\uXXXX. */
    private static String ascii(String json) {
        StringBuilder b = new StringBuilder();
        for (char c : json.toCharArray()) b.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        return b.toString();
    }

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return map("code", 1, "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return map("code", 0, "msg", msg, "data", map());
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private String chars(int n) {
        String alphabet = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }
}
