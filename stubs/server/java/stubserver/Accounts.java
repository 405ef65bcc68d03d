/*
 * Server stand-in, people: SMS codes, register, log in, reset password, third-party binding,
 * profile and avatar, another user's page, follows, and the courier verification with the
 * operator's plain review rule.
 */
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Http.map;
import static stubserver.Http.ok;

final class Accounts {
    private final Store s;

    Accounts(Store s) {
        this.s = s;
    }

    void routes(Map<String, StubServer.Route> m) {
        m.put("app/user/verification", this::verification);
        m.put("app/user/register", this::register);
        m.put("app/user/login", this::login);
        m.put("app/user/forget-password", this::forget);
        m.put("app/user/wx-check-login", this::otherLogin);
        m.put("app/user/sign-up", this::signUp);
        m.put("app/user/get-message", this::message);
        m.put("app/user/get-info", this::info);
        m.put("app/user/save-info", this::saveInfo);
        m.put("app/user/chang-header", this::header);
        m.put("app/user-info/member-info", this::memberInfo);
        m.put("app/user/is-follow", this::isFollow);
        m.put("app/user/follow", this::follow);
        m.put("app/user/cancel-follow", this::cancelFollow);
        m.put("app/user-info/check-follow", this::checkFollow);
        m.put("app/user/my-follow", this::myFollow);
        m.put("app/user-info/my-auth-info", this::authInfo);
        m.put("app/order/auth-user", this::authUser);
    }

    private Http.Reply verification(Http.Req r) {
        String phone = r.p("username");
        if (!phone.matches(Store.PHONE)) throw new Http.Fail(400, "请输入正确的手机号");
        String code = s.digits(6);
        s.sms.put(phone, code);
        // The code only goes to the console, so testers read it there instead of getting a text
        // message.
        System.out.println("[stub-server] SMS to " + phone + ": 您的验证码是 " + code);
        return ok("验证码已发送", null);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(s.sms.get(phone)) || !s.smsUsed.add(phone + ":" + code)) {
            throw new Http.Fail(400, "验证码错误");
        }
    }

    private Http.Reply register(Http.Req r) {
        String phone = r.p("username");
        if (!phone.matches(Store.PHONE)) throw new Http.Fail(400, "请输入正确的手机号");
        if (r.p("password").isEmpty()) throw new Http.Fail(400, "请输入密码");
        if (s.byPhone(phone) != null) throw new Http.Fail(400, "该手机号已注册");
        if (r.p("city").isEmpty()) throw new Http.Fail(400, "请选择城市");
        checkCode(phone, r.p("verifyCode"));
        s.newUser(phone, r.p("password"), "2".equals(r.p("type")) ? 2 : 1, r.p("city"));
        return ok("注册成功", null);
    }

    private Http.Reply loggedIn(Store.User u, String msg) {
        String token = Long.toHexString(s.random.nextLong()) + Long.toHexString(s.random.nextLong());
        s.tokens.put(token, u.id);
        return ok(msg, map("token", token, "type", u.type));
    }

    private Http.Reply login(Http.Req r) {
        Store.User u = s.byPhone(r.p("username"));
        if (u == null) throw new Http.Fail(400, "该手机号尚未注册");
        if (!u.password.equals(r.p("password"))) throw new Http.Fail(400, "密码错误");
        return loggedIn(u, "登录成功");
    }

    private Http.Reply forget(Http.Req r) {
        String phone = r.p("username");
        Store.User u = s.byPhone(phone);
        if (u == null) throw new Http.Fail(400, "该手机号尚未注册");
        if (r.p("password").isEmpty()) throw new Http.Fail(400, "请输入新密码");
        if (!r.p("password").equals(r.p("password1"))) throw new Http.Fail(400, "两次输入的密码不一致");
        checkCode(phone, r.p("verifyCode"));
        u.password = r.p("password");
        return ok("密码修改成功", null);
    }

    private String openid(Http.Req r) {
        if (r.p("openid").isEmpty()) throw new Http.Fail(400, "第三方账号信息不完整");
        return r.p("openid_type") + ":" + r.p("openid");
    }

    private Http.Reply otherLogin(Http.Req r) {
        Integer id = s.openids.get(openid(r));
        if (id == null) throw new Http.Fail(2001, "该账号尚未绑定手机号");
        return loggedIn(s.users.get(id), "登录成功");
    }

    /** Binds a third-party account to a phone: an existing account or a new one. */
    private Http.Reply signUp(Http.Req r) {
        String key = openid(r);
        String phone = r.p("username");
        if (!phone.matches(Store.PHONE)) throw new Http.Fail(400, "请输入正确的手机号");
        Store.User u = s.byPhone(phone);
        if (u != null && !u.password.equals(r.p("password"))) throw new Http.Fail(400, "该手机号已注册，密码错误");
        if (u == null && (r.p("password").isEmpty() || r.p("city").isEmpty())) throw new Http.Fail(400, "请完善注册信息");
        checkCode(phone, r.p("verifyCode"));
        if (u == null) {
            u = s.newUser(phone, r.p("password"), "2".equals(r.p("type")) ? 2 : 1, r.p("city"));
            u.nickname = r.params.get("nickname");
            u.sex = "2".equals(r.p("sex")) ? 2 : "1".equals(r.p("sex")) ? 1 : 0;
            if (!r.p("header").isEmpty()) u.header = r.p("header");
        }
        s.openids.put(key, u.id);
        return loggedIn(u, "绑定成功");
    }

    /** An approved submission counts once its deposit is paid; until then it reads as not submitted (1). */
    private Http.Reply message(Http.Req r) {
        Store.User u = s.me(r);
        return ok("获取成功", map("user_id", u.id, "username", u.phone, "nickname", u.nickname,
                "header", s.img(u.header), "sex", u.sex, "type", u.type, "auth", Store.ready(u),
                "is_auth", u.auth == null || u.auth.status == 3 && u.deposit.signum() == 0 ? 1 : u.auth.status,
                "money", Store.money(u.balance), "pa_money", Store.money(u.deposit)));
    }

    private Http.Reply info(Http.Req r) {
        Store.User u = s.me(r);
        return ok("获取成功", map("header", s.img(u.header), "nickname", u.nickname, "age", u.age,
                "sign", u.sign, "job_type", u.jobType, "company", u.company, "job", u.job,
                "like", u.like, "sex", u.sex));
    }

    private Http.Reply saveInfo(Http.Req r) {
        Store.User u = s.me(r);
        Map<String, String> p = r.params;
        if (p.containsKey("sex")) u.sex = "2".equals(r.p("sex")) ? 2 : "1".equals(r.p("sex")) ? 1 : 0;
        if (p.containsKey("nickname")) u.nickname = r.p("nickname").isEmpty() ? null : r.p("nickname");
        if (p.containsKey("age")) u.age = r.p("age");
        if (p.containsKey("sign")) u.sign = r.p("sign");
        if (p.containsKey("job_type")) u.jobType = r.p("job_type");
        if (p.containsKey("company")) u.company = r.p("company");
        if (p.containsKey("job")) u.job = r.p("job");
        if (p.containsKey("like")) u.like = r.p("like");
        return ok("保存成功", null);
    }

    private Http.Reply header(Http.Req r) {
        Store.User u = s.me(r);
        String path = s.keep(r.files.get("UploadForm[imageFile]"));
        if (path == null) throw new Http.Fail(400, "请选择图片");
        u.header = path;
        return ok("头像修改成功", "http://" + s.img(path));
    }

    private Http.Reply memberInfo(Http.Req r) {
        Store.User me = s.me(r);
        Store.User u = r.p("user_id").isEmpty() ? me : s.user(r.p("user_id"));
        List<Object> comment = new ArrayList<>();
        Map<String, Integer> labels = new LinkedHashMap<>();
        int stars = 0;
        for (Store.Comment c : s.comments) {
            if (c.to != u.id) continue;
            Store.User from = s.users.get(c.from);
            comment.add(0, map("nickname", from.nickname, "header", s.img(from.header), "content", c.content,
                    "ctime", Store.time(c.ctime), "star", c.star));
            labels.merge(c.label, 1, Integer::sum);
            stars += c.star;
        }
        List<Object> com = new ArrayList<>();
        for (Map.Entry<String, Integer> e : labels.entrySet()) com.add(map("content", e.getKey(), "num", e.getValue()));
        int orders = 0;
        for (Store.Order o : s.orders.values()) {
            if (!o.cancelled && o.status >= 2 && (o.shipUid == u.id || o.getUid == u.id)) orders++;
        }
        int followers = 0;
        for (String f : s.follows) if (f.endsWith(">" + u.id)) followers++;
        return ok("获取成功", map("tel", u.phone, "star", comment.isEmpty() ? 0 : (double) stars / comment.size(),
                "order_num", String.valueOf(orders), "money", Store.money(u.balance),
                "follow_count", String.valueOf(followers), "auth", Store.ready(u),
                "info", map("header", s.img(u.header), "nickname", u.nickname, "sign", u.sign, "sex", u.sex),
                "comment", comment, "com", com));
    }

    private Http.Reply isFollow(Http.Req r) {
        Store.User me = s.me(r);
        return ok("获取成功", s.follows.contains(me.id + ">" + s.user(r.p("to_uid")).id) ? 2 : 1);
    }

    private Http.Reply follow(Http.Req r) {
        Store.User me = s.me(r);
        Store.User to = s.user(r.p("to_uid"));
        if (to == me) throw new Http.Fail(400, "不能关注自己哦");
        if (s.follows.add(me.id + ">" + to.id)) {
            s.message(to, "新的关注", (me.nickname == null ? "闪送用户" : me.nickname) + " 关注了你");
        }
        return ok("关注成功", null);
    }

    private Http.Reply cancelFollow(Http.Req r) {
        Store.User me = s.me(r);
        s.follows.remove(me.id + ">" + s.user(r.p("to_uid")).id);
        return ok("已取消关注", null);
    }

    private Http.Reply checkFollow(Http.Req r) {
        Store.User me = s.me(r);
        Store.User to = s.user(r.p("to_uid"));
        if (!s.follows.contains(me.id + ">" + to.id) || !s.follows.contains(to.id + ">" + me.id)) {
            throw new Http.Fail(400, "双向关注后才可以打电话哦");
        }
        return ok("已互相关注", null);
    }

    private Http.Reply myFollow(Http.Req r) {
        Store.User me = s.me(r);
        List<Object> my = new ArrayList<>(), to = new ArrayList<>();
        for (String f : s.follows) {
            String[] ab = f.split(">");
            if (ab[0].equals("" + me.id)) my.add(person(s.users.get(Integer.parseInt(ab[1]))));
            if (ab[1].equals("" + me.id)) to.add(person(s.users.get(Integer.parseInt(ab[0]))));
        }
        return ok("获取成功", map("my", my, "to", to));
    }

    private Map<String, Object> person(Store.User u) {
        return map("user_id", u.id, "nickname", u.nickname, "age", u.age, "job_type", u.jobType,
                "header", s.img(u.header), "sex", u.sex);
    }

    private Http.Reply authInfo(Http.Req r) {
        Store.Auth a = s.me(r).auth;
        return ok("获取成功", a == null ? map() : map("name", a.name, "id_card", a.idCard,
                "identity_hand", s.img(a.hand), "identity_back", s.img(a.back), "identity_front", s.img(a.front)));
    }

    /** Keeps the submission and reviews it at once: approved (3) or rejected (4). */
    private Http.Reply authUser(Http.Req r) {
        Store.User u = s.me(r);
        if (Store.ready(u)) throw new Http.Fail(400, "您已完成快递员认证");
        Store.Auth a = new Store.Auth();
        a.id = s.nextId();
        a.name = r.p("name");
        a.idCard = r.p("id_card").toUpperCase();
        a.city = r.p("city");
        a.hand = s.keep(r.files.get("identity_hand"));
        a.front = s.keep(r.files.get("identity_front"));
        a.back = s.keep(r.files.get("identity_back"));
        String problem = a.name.isEmpty() ? "请填写姓名"
                : idCardProblem(a.idCard) != null ? idCardProblem(a.idCard)
                : a.hand == null || a.front == null || a.back == null ? "身份证照片不完整"
                : !s.openCity(a.city) ? "请选择已开通的城市" : null;
        a.status = problem == null ? 3 : 4;
        u.auth = a;
        if (problem != null) {
            s.message(u, "快递员认证未通过", problem);
            throw new Http.Fail(400, "认证未通过：" + problem);
        }
        s.message(u, "快递员认证已通过", "请缴纳保证金后开始接单");
        return ok("认证已通过，请缴纳保证金", map("info_id", a.id));
    }

    /** Null for a valid mainland ID number: 18 chars, a real birth date, GB 11643 check digit. */
    static String idCardProblem(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return "身份证号应为18位";
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.getYear() < 1900 || birth.isAfter(LocalDate.now())) return "身份证号出生日期不正确";
        } catch (RuntimeException e) {
            return "身份证号出生日期不正确";
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17) ? null : "身份证号校验位不正确";
    }
}
