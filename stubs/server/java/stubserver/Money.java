/*
 * Server stand-in, money: paying an order, recharging the wallet and paying the courier deposit
 * (pay_type 1 balance, 2 WeChat, 3 Alipay, as PlayActivity numbers them), the Alipay notify
 * that settles a trade, deposit refund, withdrawal, the deposit amount and the wallet records
 * (pay_type there indexes PublicDatas.Pay_type).
 */
package stubserver;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.Http.map;
import static stubserver.Http.ok;

final class Money {
    private final Store s;

    Money(Store s) {
        this.s = s;
    }

    void routes(Map<String, StubServer.Route> m) {
        m.put("app/order/pay-order", this::payOrder);
        m.put("app/order/pay-recharge", this::payRecharge);
        m.put("app/order/pay-auth", this::payDeposit);
        m.put("notify/alipay", this::alipayNotify);
        m.put("app/order/back-money", this::depositBack);
        m.put("app/order/withd", this::withdraw);
        m.put("app/order/get-pmoney", r -> ok("获取成功", Store.money(deposit())));
        m.put("app/user-info/money-deatil", this::records);
    }

    private BigDecimal deposit() {
        return s.data.get("deposit").getAsBigDecimal();
    }

    private Http.Reply payOrder(Http.Req r) {
        Store.User me = s.me(r);
        Store.Order o = s.order(r.p("order_id"));
        if (o.shipUid != me.id) throw new Http.Fail(403, "无权支付该订单");
        if (o.status != 1) throw new Http.Fail(400, "订单已支付");
        return pay(me, r.p("pay_type"), "order", o.id, o.fee, "同城闪送运费");
    }

    private Http.Reply payRecharge(Http.Req r) {
        Store.User me = s.me(r);
        BigDecimal amount = Store.amount(r.p("money"), "请输入正确的充值金额");
        if ("1".equals(r.p("pay_type"))) throw new Http.Fail(400, "请选择微信或支付宝充值");
        return pay(me, r.p("pay_type"), "recharge", 0, amount, "余额充值");
    }

    private Http.Reply payDeposit(Http.Req r) {
        Store.User me = s.me(r);
        if (me.auth == null || !r.p("info_id").equals("" + me.auth.id)) throw new Http.Fail(400, "认证信息不存在");
        if (me.auth.status != 3) throw new Http.Fail(400, "认证未通过，不能缴纳保证金");
        if (me.deposit.signum() > 0) throw new Http.Fail(400, "保证金已缴纳");
        return pay(me, r.p("pay_type"), "deposit", me.auth.id, deposit(), "快递员保证金");
    }

    /** Balance pays at once; Alipay and WeChat get a trade that the notify call settles. */
    private Http.Reply pay(Store.User u, String payType, String kind, int target, BigDecimal amount, String subject) {
        if ("1".equals(payType)) {
            if (u.balance.compareTo(amount) < 0) throw new Http.Fail(400, "余额不足，请选择其他支付方式");
            u.balance = u.balance.subtract(amount);
            settle(u, kind, target, amount, 1);
            return ok("支付成功", null);
        }
        if (!"2".equals(payType) && !"3".equals(payType)) throw new Http.Fail(400, "请选择支付方式");
        Store.Trade t = new Store.Trade();
        t.no = "T" + Store.now() + s.nextId();
        t.kind = kind;
        t.user = u.id;
        t.target = target;
        t.amount = amount;
        t.payType = Integer.parseInt(payType);
        s.trades.put(t.no, t);
        return ok("下单成功", map("payment", t.payType == 3 ? alipay(t, subject) : wechat(t)));
    }

    /** The app's Alipay order string: k=v pairs with URL-encoded values and a stand-in sign. */
    private String alipay(Store.Trade t, String subject) {
        String biz = Http.GSON.toJson(map("out_trade_no", t.no, "total_amount", Store.money(t.amount),
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
        Map<String, Object> p = map("app_id", "2021000000000000", "biz_content", biz, "charset", "utf-8",
                "method", "alipay.trade.app.pay", "notify_url", s.url() + "notify/alipay", "sign_type", "RSA2",
                "timestamp", Store.time(Store.now()), "version", "1.0");
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(enc(e.getValue()));
        }
        // With sign_type RSA2, Alipay expects an SHA256withRSA signature made with the merchant's
        // private key. This stub instead appends a Base64 plain SHA-256 digest of the URL-encoded
        // pair string, made with no key at all, so the sign would not pass Alipay's check.
        return b + "&sign=" + enc(Base64.getEncoder().encodeToString(sha256(b.toString())));
    }

    private Map<String, Object> wechat(Store.Trade t) {
        String nonce = s.digits(16), stamp = "" + Store.now();
        // WeChat Pay's app-pay sign appends the merchant API key to the sorted pairs and hashes
        // the result with MD5 or HMAC-SHA256. Here the pairs are hashed with plain SHA-256 and no
        // key, and only the first 32 upper-case hex digits are kept as the sign.
        String sign = "appid=wxstub&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=wx" + t.no + "&timestamp=" + stamp;
        StringBuilder hex = new StringBuilder();
        for (byte x : sha256(sign)) hex.append(String.format("%02X", x));
        return map("appid", "wxstub", "partnerid", "1900000000", "prepayid", "wx" + t.no, "noncestr", nonce,
                "timestamp", stamp, "package", "Sign=WXPay", "sign", hex.substring(0, 32));
    }

    private static String enc(Object v) {
        try {
            return URLEncoder.encode(String.valueOf(v), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Alipay's server reports a paid trade (form out_trade_no, total_amount, trade_status). */
    private Http.Reply alipayNotify(Http.Req r) {
        Store.Trade t = s.trades.get(r.p("out_trade_no"));
        String status = r.p("trade_status");
        boolean paid = status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED");
        boolean ok;
        try {
            ok = t != null && t.payType == 3 && paid && new BigDecimal(r.p("total_amount")).compareTo(t.amount) == 0;
        } catch (NumberFormatException e) {
            ok = false;
        }
        System.out.println("[stub-server] Alipay notify " + r.p("out_trade_no") + " " + status + (ok ? " accepted" : " refused"));
        if (!ok) return Http.text(200, "text/plain", "failure");
        if (!t.paid) {
            t.paid = true;
            settle(s.users.get(t.user), t.kind, t.target, t.amount, 3);
        }
        return Http.text(200, "text/plain", "success");
    }

    /** Records a finished payment: the order is paid, the wallet recharged or the deposit paid. */
    private void settle(Store.User u, String kind, int target, BigDecimal amount, int payType) {
        if (kind.equals("order")) {
            Store.Order o = s.orders.get(target);
            if (o.status == 1) o.status = 2;
            s.record(u, 3, 1, amount);
            s.message(u, "订单支付成功", "您的订单 " + o.sn + " 已支付，等待快递员接单");
        } else if (kind.equals("recharge")) {
            u.balance = u.balance.add(amount);
            s.record(u, payType == 2 ? 1 : 2, 2, amount);
        } else {
            u.deposit = amount;
            u.type = 2;
            s.record(u, 5, 1, amount);
            s.message(u, "保证金已缴纳", "您已成为快递员，可以开始接单了");
        }
    }

    /** Gives the deposit back to the wallet and ends the verification. */
    private Http.Reply depositBack(Http.Req r) {
        Store.User me = s.me(r);
        if (me.deposit.signum() <= 0) throw new Http.Fail(400, "您还没有缴纳保证金");
        if (s.busy(me) != null) throw new Http.Fail(400, "您有订单未完成，不能退还保证金");
        me.balance = me.balance.add(me.deposit);
        s.record(me, 4, 2, me.deposit);
        me.deposit = BigDecimal.ZERO;
        me.auth = null;
        return ok("保证金已退回钱包", null);
    }

    private Http.Reply withdraw(Http.Req r) {
        Store.User me = s.me(r);
        BigDecimal amount = Store.amount(r.p("money"), "请输入正确的提现金额");
        if (r.p("accout").isEmpty() || r.p("name").isEmpty()) throw new Http.Fail(400, "请完善提现信息");
        if (!me.password.equals(r.p("password"))) throw new Http.Fail(400, "密码错误");
        BigDecimal min = s.data.get("withdraw_min").getAsBigDecimal();
        if (amount.compareTo(min) < 0) throw new Http.Fail(400, "最小提现金额:" + min.toPlainString());
        if (amount.compareTo(me.balance) > 0) throw new Http.Fail(400, "余额不足");
        me.balance = me.balance.subtract(amount);
        s.record(me, 8, 1, amount);
        return ok("提现申请已提交", null);
    }

    private Http.Reply records(Http.Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Record rec : s.me(r).records) {
            list.add(map("pay_type", rec.payType, "ctime", rec.ctime, "use_type", rec.useType, "money", Store.money(rec.money)));
        }
        return ok("获取成功", list);
    }
}
