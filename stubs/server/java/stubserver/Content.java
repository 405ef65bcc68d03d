/*
 * Server stand-in, content: the operator's fixed content from server-data.json (open cities,
 * goods categories, banners, ads, notices, agreement, about us, industries and interests), the
 * message centre, the invite link, and the files it serves: generated PNGs under /static/,
 * uploads under /upload/ and the invite page under /invite/.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubserver.Http.map;
import static stubserver.Http.ok;

final class Content {
    private final Store s;
    private final Map<String, byte[]> pngs = new HashMap<>();

    Content(Store s) {
        this.s = s;
    }

    void routes(Map<String, StubServer.Route> m) {
        m.put("app/user/get-open-city", r -> ok("获取成功", s.list("cities")));
        m.put("app/user/get-cate", r -> ok("获取成功", s.list("categories")));
        m.put("app/user/get-banner", r -> ok("获取成功", items("banners", "image", "text", false)));
        m.put("app/user/adv-index", r -> ok("获取成功", items("home_banners", "img", "content", true)));
        m.put("app/user/adv", r -> {
            JsonObject a = s.data.getAsJsonObject("adv");
            return ok("获取成功", map("img", s.img(a.get("img").getAsString()), "value", a.get("value")));
        });
        m.put("app/user/adv-shop", r -> ok("获取成功", map("value", s.text("adv_shop"))));
        m.put("app/order/agreement", r -> ok("获取成功", s.text("agreement")));
        m.put("app/order/about-us", r -> ok("获取成功", s.data.get("about")));
        m.put("app/user/notic", this::notices);
        m.put("app/user/get-like", this::likes);
        m.put("app/user-info/greate-code", r -> ok("获取成功", s.url() + "invite/" + s.me(r).invite));
        m.put("static/", this::png);
        m.put("upload/", r -> {
            Http.Upload f = s.uploads.get(r.path);
            return f == null ? Http.text(404, "text/plain", "no such file") : new Http.Reply(200, f.type, f.bytes);
        });
        m.put("invite/", this::invite);
    }

    /** Image items; full adds the scheme for the screens that load the URL as given. */
    private List<Object> items(String key, String img, String text, boolean full) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.list(key)) {
            JsonObject o = e.getAsJsonObject();
            String url = s.img(o.get(img).getAsString());
            list.add(map(img, full && !url.startsWith("http") ? "http://" + url : url, text, o.get(text)));
        }
        return list;
    }

    /** Notices of the type; the message centre (type 3) adds the user's own messages first. */
    private Http.Reply notices(Http.Req r) {
        List<Object> list = new ArrayList<>();
        Store.User me = s.meOrNull(r);
        if (me != null && r.p("type").equals("3")) {
            for (Store.Msg m : me.messages) list.add(map("title", m.title, "content", m.content, "ctime", Store.time(m.ctime)));
        }
        for (JsonElement e : s.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("type").getAsString().equals(r.p("type"))) list.add(map("title", n.get("title"), "content", n.get("content"), "ctime", n.get("ctime")));
        }
        return ok("获取成功", list);
    }

    /** Type 1 industries, type 2 interests. */
    private Http.Reply likes(Http.Req r) {
        JsonElement names = s.data.getAsJsonObject("likes").get(r.p("type"));
        if (names == null) throw new Http.Fail(400, "类型不存在");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : names.getAsJsonArray()) list.add(map("name", e));
        return ok("获取成功", list);
    }

    private Http.Reply invite(Http.Req r) {
        String code = r.path.substring("invite/".length());
        for (Store.User u : s.users.values()) {
            if (u.invite.equals(code)) {
                String who = u.nickname == null ? "闪送用户" : u.nickname;
                return Http.text(200, "text/html", "<html><body><h3>同城闪送</h3><p>" + who
                        + " 邀请你一起使用同城闪送，邀请码：" + code + "</p></body></html>");
            }
        }
        return Http.text(404, "text/plain", "no such invite");
    }

    /** A solid PNG for any /static/ name: square for avatars, wide for banners. */
    private Http.Reply png(Http.Req r) throws IOException {
        byte[] bytes = pngs.get(r.path);
        if (bytes == null) {
            boolean square = r.path.contains("avatar");
            // Any name yields a one-colour picture made here; no image file is read from disk.
            bytes = png(square ? 96 : 360, square ? 96 : 150, r.path.hashCode() | 0x404040);
            pngs.put(r.path, bytes);
        }
        return new Http.Reply(200, "image/png", bytes);
    }

    private static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
