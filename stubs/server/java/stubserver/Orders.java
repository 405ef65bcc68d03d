/*
 * Server stand-in, orders: create (fee from the category price and the weight), the lists, the
 * detail, grabbing with the courier gate (1001/1003 not verified, 1002 unfinished order), the
 * delivery steps, confirming with the receiver's pick-up code, refunds, and comments.
 * Status: 1 unpaid, 2 paid and waiting, 3 grabbed, 4 delivering, 5 delivered, 6 done.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.Http.map;
import static stubserver.Http.ok;

final class Orders {
    private static final int PAGE = 10;
    private final Store s;

    Orders(Store s) {
        this.s = s;
    }

    void routes(Map<String, StubServer.Route> m) {
        m.put("app/order/send-goods", this::send);
        m.put("app/order/have-goods", this::toGrab);
        m.put("app/order/all-list", this::mine);
        m.put("app/order/ship-order-list", this::delivered);
        m.put("app/order/order-detail", this::detail);
        m.put("app/order/check-only", this::checkOnly);
        m.put("app/order/rob-goods", this::grab);
        m.put("app/order/change-order", this::change);
        m.put("app/order/user-confirm", this::confirm);
        m.put("app/order/refund", this::refund);
        m.put("app/user/is-com", this::isCommented);
        m.put("app/user/comment", this::comment);
        m.put("app/user/get-com", this::labels);
    }

    private Http.Reply send(Http.Req r) {
        Store.User me = s.me(r);
        if (s.city(r.p("city_code")) == null) throw new Http.Fail(400, "该城市暂未开通服务");
        JsonObject cate = null;
        for (JsonElement e : s.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(r.p("cate_id"))) cate = c;
        }
        if (cate == null) throw new Http.Fail(400, "请选择物品类型");
        BigDecimal weight = Store.amount(r.p("weight"), "请输入正确的重量");
        for (String k : new String[]{"ship_name", "ship_mobile", "ship_address", "get_name", "get_mobile", "get_address"}) {
            if (r.p(k).isEmpty()) throw new Http.Fail(400, "请完善寄件和收件信息");
        }
        Store.Order o = new Store.Order();
        o.id = s.nextId();
        o.shipUid = me.id;
        o.status = 1;
        o.ctime = Store.now();
        o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.ctime * 1000)) + o.id;
        o.category = cate.get("name").getAsString();
        o.weight = r.p("weight");
        o.note = r.p("note");
        o.city = r.p("city");
        o.cityCode = r.p("city_code");
        o.code = s.digits(6);
        o.getName = r.p("get_name");
        o.getMobile = r.p("get_mobile");
        o.getAddress = r.p("get_address");
        o.getLat = r.p("get_lat");
        o.getLng = r.p("get_lng");
        o.shipName = r.p("ship_name");
        o.shipMobile = r.p("ship_mobile");
        o.shipAddress = r.p("ship_address");
        o.shipLat = r.p("ship_lat");
        o.shipLng = r.p("ship_lng");
        JsonObject fee = s.data.getAsJsonObject("fee");
        BigDecimal extraKg = weight.subtract(fee.get("free_kg").getAsBigDecimal()).setScale(0, RoundingMode.CEILING).max(BigDecimal.ZERO);
        o.fee = cate.get("price").getAsBigDecimal().add(extraKg.multiply(fee.get("per_kg").getAsBigDecimal()));
        o.courierFee = o.fee.multiply(fee.get("courier_share").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        o.distance = distance(o);
        s.orders.put(o.id, o);
        return ok("下单成功", map("order_id", o.id, "order_sn", o.sn, "category", o.category, "weight", o.weight,
                "ship_fee", Store.money(o.fee), "courier_fee", Store.money(o.courierFee),
                "get_address", o.getAddress, "ship_address", o.shipAddress));
    }

    /** Kilometres from pick-up to delivery, one decimal. */
    private static String distance(Store.Order o) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(o.shipLat)), la2 = Math.toRadians(Double.parseDouble(o.getLat));
            double dLng = Math.toRadians(Double.parseDouble(o.getLng) - Double.parseDouble(o.shipLng));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
            return String.format(Locale.ROOT, "%.1f", 2 * 6371 * Math.asin(Math.sqrt(h)));
        } catch (RuntimeException e) {
            return "0.0";
        }
    }

    /** A list row; face is the user whose avatar the row shows. */
    private Map<String, Object> row(Store.Order o, Store.User face) {
        return map("order_id", o.id, "category", o.category, "ship_fee", Store.money(o.fee),
                "courier_fee", Store.money(o.courierFee), "distance", o.distance, "ctime", Store.time(o.ctime),
                "order_status", o.status, "header", s.img(face.header), "sex", face.sex);
    }

    private static List<Store.Order> page(List<Store.Order> list, String page) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException ignored) {
        }
        return list.subList(Math.min(list.size(), (p - 1) * PAGE), Math.min(list.size(), p * PAGE));
    }

    private static final Comparator<Store.Order> NEWEST = (a, b) -> a.ctime != b.ctime ? Long.compare(b.ctime, a.ctime) : b.id - a.id;

    /** Paid orders of others waiting in the chosen city; orderby 1 distance, 2 time, 3 price. */
    private Http.Reply toGrab(Http.Req r) {
        Store.User me = s.meOrNull(r);
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : s.orders.values()) {
            boolean inCity = !r.p("city_code").isEmpty() ? o.cityCode.equals(r.p("city_code"))
                    : r.p("city").isEmpty() || o.city.equals(r.p("city"));
            if (!o.cancelled && o.status == 2 && (me == null || o.shipUid != me.id) && inCity) list.add(o);
        }
        list.sort(NEWEST);
        if ("1".equals(r.p("orderby"))) list.sort(Comparator.comparingDouble(o -> Double.parseDouble(o.distance)));
        if ("3".equals(r.p("orderby"))) list.sort((a, b) -> b.courierFee.compareTo(a.courierFee));
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : page(list, r.p("page"))) rows.add(row(o, s.users.get(o.shipUid)));
        return ok("获取成功", rows);
    }

    /** The sender's own orders. */
    private Http.Reply mine(Http.Req r) {
        Store.User me = s.me(r);
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : s.orders.values()) if (!o.cancelled && o.shipUid == me.id) list.add(o);
        list.sort(NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : page(list, r.p("page"))) rows.add(row(o, o.getUid == 0 ? me : s.users.get(o.getUid)));
        return ok("获取成功", rows);
    }

    /** The courier's delivery records. */
    private Http.Reply delivered(Http.Req r) {
        Store.User me = s.me(r);
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : s.orders.values()) if (!o.cancelled && o.getUid == me.id) list.add(o);
        list.sort(NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : list) rows.add(row(o, s.users.get(o.shipUid)));
        return ok("获取成功", rows);
    }

    /** ismy: the viewer is the order's courier. The pick-up code goes to the sender only. */
    private Http.Reply detail(Http.Req r) {
        Store.User me = s.me(r);
        Store.Order o = s.order(r.p("order_id"));
        if (o.shipUid != me.id && o.getUid != me.id && o.status != 2) throw new Http.Fail(403, "无权查看该订单");
        Store.User ship = s.users.get(o.shipUid), courier = s.users.get(o.getUid);
        Map<String, Object> list = map("order_id", o.id, "order_sn", o.sn, "order_status", o.status,
                "ctime", o.ctime, "category", o.category, "weight", o.weight, "note", o.note,
                "ship_fee", Store.money(o.fee), "courier_fee", Store.money(o.courierFee),
                "ship_uid", o.shipUid, "ship_header", s.img(ship.header), "ship_sex", ship.sex,
                "ship_name", o.shipName, "ship_mobile", o.shipMobile, "ship_address", o.shipAddress,
                "ship_lat", o.shipLat, "ship_lng", o.shipLng,
                "get_uid", o.getUid, "get_header", courier == null ? null : s.img(courier.header),
                "get_sex", courier == null ? 0 : courier.sex, "tel", courier == null ? "" : courier.phone,
                "get_name", o.getName, "get_mobile", o.getMobile, "get_address", o.getAddress,
                "get_lat", o.getLat, "get_lng", o.getLng,
                "get_password", o.shipUid == me.id ? o.code : null);
        return ok("获取成功", map("ismy", o.getUid == me.id, "list", list));
    }

    /** The courier gate before taking orders. */
    private void gate(Store.User me) {
        if (me.auth == null || me.auth.status != 3) throw new Http.Fail(1001, "亲，你还没有实名认证哦");
        if (me.deposit.signum() <= 0) throw new Http.Fail(1003, "请先缴纳保证金");
        Store.Order busy = s.busy(me);
        if (busy != null) throw new Http.Fail(1002, "您有订单未完成", map("order_id", busy.id));
    }

    private Http.Reply checkOnly(Http.Req r) {
        gate(s.me(r));
        return ok("可以接单", null);
    }

    private Http.Reply grab(Http.Req r) {
        Store.User me = s.me(r);
        gate(me);
        Store.Order o = s.order(r.p("order_id"));
        if (o.shipUid == me.id) throw new Http.Fail(400, "不能抢自己的订单");
        if (o.status != 2) throw new Http.Fail(400, "该订单已被抢或暂不可抢");
        JsonObject city = s.city(o.cityCode);
        if (!me.auth.city.equals(city == null ? o.city : city.get("name").getAsString())) {
            throw new Http.Fail(400, "只能接认证城市的订单");
        }
        o.getUid = me.id;
        o.status = 3;
        s.message(s.users.get(o.shipUid), "订单已被接单", "您的订单 " + o.sn + " 已被快递员接单");
        return ok("抢单成功", null);
    }

    private Http.Reply change(Http.Req r) {
        Store.User me = s.me(r);
        Store.Order o = s.order(r.p("order_id"));
        if (o.getUid != me.id) throw new Http.Fail(403, "您不是该订单的快递员");
        String to = r.p("order_status");
        if (o.status == 3 && to.equals("4")) {
            o.status = 4;
            s.message(s.users.get(o.shipUid), "订单配送中", "您的订单 " + o.sn + " 已开始配送");
            return ok("已开始配送", null);
        }
        if (o.status == 4 && to.equals("5")) {
            o.status = 5;
            s.message(s.users.get(o.shipUid), "订单已送达", "您的订单 " + o.sn + " 已送达，请确认");
            return ok("已送达，等待确认", null);
        }
        throw new Http.Fail(400, "当前订单状态不可修改");
    }

    /** The receiver's pick-up code completes the order and pays the courier. */
    private Http.Reply confirm(Http.Req r) {
        Store.User me = s.me(r);
        Store.Order o = s.order(r.p("order_id"));
        if (o.getUid != me.id && o.shipUid != me.id) throw new Http.Fail(403, "无权操作该订单");
        if (o.status != 4 && o.status != 5) throw new Http.Fail(400, "当前订单状态不可确认收货");
        if (!o.code.equals(r.p("get_password"))) throw new Http.Fail(400, "取件码错误");
        o.status = 6;
        Store.User courier = s.users.get(o.getUid);
        courier.balance = courier.balance.add(o.courierFee);
        s.record(courier, 7, 2, o.courierFee);
        s.message(courier, "订单已完成", "订单 " + o.sn + " 的运费已到账");
        s.message(s.users.get(o.shipUid), "订单已完成", "您的订单 " + o.sn + " 已签收");
        return ok("确认收货成功", null);
    }

    /** The sender cancels a paid order nobody has grabbed; the fee goes back to the wallet. */
    private Http.Reply refund(Http.Req r) {
        Store.User me = s.me(r);
        Store.Order o = s.order(r.p("order_id"));
        if (o.shipUid != me.id) throw new Http.Fail(403, "无权操作该订单");
        if (o.status != 2) throw new Http.Fail(400, "当前订单不能取消");
        o.cancelled = true;
        me.balance = me.balance.add(o.fee);
        s.record(me, 6, 2, o.fee);
        return ok("订单已取消，金额已退回钱包", null);
    }

    private Store.Comment commentOf(int order, int from) {
        for (Store.Comment c : s.comments) if (c.order == order && c.from == from) return c;
        return null;
    }

    /** 200 when the viewer has not rated the order yet, else 1004 with the rating. */
    private Http.Reply isCommented(Http.Req r) {
        Store.User me = s.me(r);
        Store.Comment c = commentOf(s.order(r.p("order_id")).id, me.id);
        if (c == null) return ok("未评价", null);
        throw new Http.Fail(1004, "您已评价过该订单", map("star", c.star, "content", c.content, "label", c.label));
    }

    private Http.Reply comment(Http.Req r) {
        Store.User me = s.me(r);
        Store.Order o = s.order(r.p("order_id"));
        int other = me.id == o.shipUid ? o.getUid : me.id == o.getUid ? o.shipUid : -1;
        if (other < 0) throw new Http.Fail(403, "无权评价该订单");
        if (o.status != 6) throw new Http.Fail(400, "订单完成后才能评价");
        if (!r.p("to_uid").equals("" + other)) throw new Http.Fail(400, "评价对象不正确");
        if (commentOf(o.id, me.id) != null) throw new Http.Fail(400, "您已评价过该订单");
        int star;
        try {
            star = Integer.parseInt(r.p("star"));
        } catch (NumberFormatException e) {
            star = 0;
        }
        if (star < 1 || star > 5) throw new Http.Fail(400, "请评星哦");
        String label = null;
        for (JsonElement e : s.list("comment_labels")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("id").getAsString().equals(r.p("c_type_id"))) label = l.get("content").getAsString();
        }
        if (label == null) throw new Http.Fail(400, "请选择标签哦");
        Store.Comment c = new Store.Comment();
        c.order = o.id;
        c.from = me.id;
        c.to = other;
        c.star = star;
        c.label = label;
        c.content = r.p("content");
        c.ctime = Store.now();
        s.comments.add(c);
        s.message(s.users.get(other), "收到新评价", "订单 " + o.sn + " 收到 " + star + " 星评价");
        return ok("评价成功", null);
    }

    /** Comment labels for the rated person's sex (type); labels with sex 0 fit anyone. */
    private Http.Reply labels(Http.Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.list("comment_labels")) {
            JsonObject l = e.getAsJsonObject();
            String sex = l.get("sex").getAsString();
            if (sex.equals("0") || sex.equals(r.p("type"))) list.add(map("id", l.get("id"), "content", l.get("content")));
        }
        return ok("获取成功", list);
    }
}
