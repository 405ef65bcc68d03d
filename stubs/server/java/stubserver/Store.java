/*
 * Server stand-in state, all in memory: the operator's data file, users, tokens, SMS codes,
 * orders, comments, follows, uploads and payment trades. Handlers lock on it one at a time.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
    static final String PHONE = "1\\d{10}";

    static final class User {
        int id, type, sex;
        String phone, password, city, nickname, age, sign, jobType, company, job, like, invite;
        String header = "/static/avatar.png";
        BigDecimal balance = BigDecimal.ZERO, deposit = BigDecimal.ZERO;
        Auth auth;
        final List<Record> records = new ArrayList<>();
        final List<Msg> messages = new ArrayList<>();
    }

    /** A courier verification: status 3 approved, 4 rejected (PublicDatas.Auth_code). */
    static final class Auth {
        int id, status;
        String name, idCard, city, hand, front, back;
    }

    static final class Order {
        int id, shipUid, getUid, status;
        long ctime;
        boolean cancelled;
        String sn, category, weight, note, city, cityCode, code, distance;
        String getName, getMobile, getAddress, getLat, getLng;
        String shipName, shipMobile, shipAddress, shipLat, shipLng;
        BigDecimal fee, courierFee;
    }

    static final class Comment {
        int order, from, to, star;
        String label, content;
        long ctime;
    }

    /** A wallet record: payType indexes PublicDatas.Pay_type, useType 1 is money out. */
    static final class Record {
        int payType, useType;
        BigDecimal money;
        long ctime;
    }

    static final class Msg {
        String title, content;
        long ctime;
    }

    /** A payment started with Alipay or WeChat, settled by the notify call. */
    static final class Trade {
        String no, kind;
        int user, target, payType;
        BigDecimal amount;
        boolean paid;
    }

    final JsonObject data;
    String hostPort;
    final Random random = new Random();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Integer> openids = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Set<String> smsUsed = new HashSet<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Set<String> follows = new HashSet<>();
    final Map<String, Http.Upload> uploads = new HashMap<>();
    final Map<String, Trade> trades = new HashMap<>();
    private int seq = 100;

    Store(JsonObject data) {
        this.data = data;
    }

    int nextId() {
        return ++seq;
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(secs * 1000));
    }

    static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount of money from a param, else a failure with msg. */
    static BigDecimal amount(String s, String msg) {
        try {
            BigDecimal m = new BigDecimal(s);
            if (m.signum() > 0 && m.scale() <= 2) return m;
        } catch (NumberFormatException ignored) {
        }
        throw new Http.Fail(400, msg);
    }

    /** An image the server holds, as host:port/path (the app adds "http://" itself). */
    String img(String path) {
        return path == null || path.startsWith("http") ? path : hostPort + path;
    }

    String url() {
        return "http://" + hostPort + "/";
    }

    String keep(Http.Upload f) {
        if (f == null || f.bytes.length == 0) return null;
        String path = "/upload/" + nextId() + (f.type.contains("png") ? ".png" : ".jpg");
        uploads.put(path.substring(1), f);
        return path;
    }

    User newUser(String phone, String password, int type, String city) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = password;
        u.type = type;
        u.city = city;
        u.invite = Integer.toString(u.id * 7919 + 100000, 36).toUpperCase();
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User meOrNull(Http.Req r) {
        Integer id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    User me(Http.Req r) {
        User u = meOrNull(r);
        if (u == null) throw new Http.Fail(401, "请先登录");
        return u;
    }

    User user(String id) {
        User u = null;
        try {
            u = users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException ignored) {
        }
        if (u == null) throw new Http.Fail(404, "用户不存在");
        return u;
    }

    Order order(String id) {
        Order o = null;
        try {
            o = orders.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException ignored) {
        }
        if (o == null) throw new Http.Fail(404, "订单不存在");
        if (o.cancelled) throw new Http.Fail(400, "订单已取消");
        return o;
    }

    /** Verified and deposit paid: may take orders. */
    static boolean ready(User u) {
        return u.auth != null && u.auth.status == 3 && u.deposit.signum() > 0;
    }

    /** The order a courier has grabbed and not yet delivered, or null. */
    Order busy(User u) {
        for (Order o : orders.values()) {
            if (!o.cancelled && o.getUid == u.id && (o.status == 3 || o.status == 4)) return o;
        }
        return null;
    }

    void message(User u, String title, String content) {
        Msg m = new Msg();
        m.title = title;
        m.content = content;
        m.ctime = now();
        u.messages.add(0, m);
    }

    void record(User u, int payType, int useType, BigDecimal money) {
        Record r = new Record();
        r.payType = payType;
        r.useType = useType;
        r.money = money;
        r.ctime = now();
        u.records.add(0, r);
    }

    JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    String text(String key) {
        return data.get(key).getAsString();
    }

    /** The open city with this city code, or null. */
    JsonObject city(String code) {
        for (JsonElement e : list("cities")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    boolean openCity(String name) {
        for (JsonElement e : list("cities")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return true;
        }
        return false;
    }
}
