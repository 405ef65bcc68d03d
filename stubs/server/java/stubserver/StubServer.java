/*
 * Stand-in for the app's HTTP JSON backend (the real one can't be had): a small working server on
 * 127.0.0.1 built on the JDK's com.sun.net.httpserver and Gson. It answers every path in
 * PublicDatas that the app calls, from in-memory state and the operator's data file
 * server-data.json. Tests start it, point PublicDatas.PATH_HEAD at url() and read what a person
 * outside the app would know (SMS codes, pick-up codes) through the hooks below.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads server-data.json from the class path into a Store, lets four handler groups register their
 * routes, then serves on a loopback port picked by the system. serve looks for the exact path
 * first. If none is found, it cuts the path from its first slash on down to a single "/" and looks
 * again. It runs the handler under the Store lock, turns Http.Fail into a JSON reply and other
 * exceptions into a plain-text 500. The test hooks take the same lock.
 */
public final class StubServer {
    interface Route {
        Http.Reply handle(Http.Req r) throws IOException;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("server-data.json")) {
            if (in == null) throw new IOException("server-data.json is not on the class path");
            store = new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        new Accounts(store).routes(routes);
        new Orders(store).routes(routes);
        new Money(store).routes(routes);
        new Content(store).routes(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        store.hostPort = "127.0.0.1:" + http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        System.out.println("[stub-server] listening at " + url());
    }

    /** The base address, ending with "/", for PublicDatas.PATH_HEAD. */
    public String url() {
        return store.url();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Replaces one list of the operator's content, as the operator would edit it; the old list. */
    public JsonArray setContent(String key, JsonArray list) {
        synchronized (store) {
            JsonArray old = store.list(key);
            store.data.add(key, list);
            return old;
        }
    }

    /** The last SMS code sent to this phone (the SMS gateway is not rebuilt), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.sms.get(phone);
        }
    }

    /** The pick-up code of an order, which the receiver tells the courier, or null. */
    public String pickupCode(int orderId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            return o == null ? null : o.code;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Http.Reply reply;
        try {
            Http.Req req = new Http.Req(ex);
            Route route = routes.get(req.path);
            if (route == null) route = routes.get(req.path.replaceFirst("/.*", "/"));
            if (route == null) {
                System.out.println("[stub-server] no such path: " + req.path);
                reply = Http.json(404, "接口不存在: " + req.path, null);
                reply = new Http.Reply(404, reply.type, reply.body);
            } else {
                synchronized (store) {
                    try {
                        reply = route.handle(req);
                    } catch (Http.Fail f) {
                        reply = Http.json(f.code, f.getMessage(), f.data);
                    }
                }
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply = Http.text(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
