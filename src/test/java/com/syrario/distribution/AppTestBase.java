/*
 * Base for the Robolectric tests. It starts one test server lazily and points
 * PublicDatas.PATH_HEAD at it before each test. Helpers open activities and wait until network and
 * compression work is delivered, then click, type and read toasts. Other helpers set up accounts
 * by posting straight to the server with OkHttp, and write the results into both the PublicDatas
 * statics and LocalDataSp, where the app reads them.
 */
package com.syrario.distribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.PublicDatas;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import stubserver.StubServer;
import top.zibin.luban.Luban;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the job tests: one server stand-in per JVM, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Created by the first test that runs and reused by later ones while this class stays loaded.
     */
    protected static StubServer server;
    protected static final String PASSWORD = "abc123";
    public static final String ID_CARD = "11010519491231002X";
    /**
     * A counter added to the clock value, so two calls in the same microsecond still give
     * different numbers.
     */
    private static final AtomicInteger phones = new AtomicInteger();
    private static final OkHttpClient http = new OkHttpClient();

    @Before
    public void pointAppAtServer() {
        if (server == null) server = StubServer.start();
        // Set before every test, so an offline() call in an earlier test does not carry over.
        PublicDatas.PATH_HEAD = server.url();
    }

    /** Closes the test's windows, so that a late tick of the app's own threads lays nothing out. */
    @After
    public void closeWindows() {
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        // The idle runs whatever closing the windows posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at a port where no server answers, so that its requests fail on the network. */
    protected static void offline() {
        PublicDatas.PATH_HEAD = "http://127.0.0.1:1/";
    }

    /** Runs the main looper until every OkGo reply and Luban result has been delivered. */
    protected static void settle() {
        // Gives up after 10 s of wall-clock time with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Counts are checked again after a second idle, because callbacks run by an idle may
            // start new requests.
            if (OkGo.pending() + Luban.pending() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (OkGo.pending() + Luban.pending() == 0) return;
            }
            // The sleep gives background threads time to finish their work.
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("requests still pending");
    }

    protected static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup runs the activity through create, start, resume and visible; settle then waits for
        // requests started during that.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    protected static <T extends Activity> T open(Class<T> c) {
        return open(c, null);
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    protected static Activity follow(Activity from) {
        // The intent must name a component class; its extras reach the new activity unchanged.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return open(c, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity a, int id) {
        // Settling after the click makes the results of any request visible to the assertions that
        // follow.
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Only sets the text and does not settle, so typing never waits.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Returns null when no toast was shown since the last reset; pay relies on this.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newPhone() {
        // The clock value plus the counter, modulo 10^8, is padded to eight digits after 139. A
        // remainder of 42 gives 13900000042: 11 digits that pass the phone check.
        return String.format("139%08d", (System.nanoTime() / 1000 + phones.incrementAndGet()) % 100000000);
    }

    /** A request as the app sends it (token in the query; multipart when a value is bytes); the reply. */
    protected static JsonObject call(String path, Object... form) {
        // Both bodies are built side by side, because whether any value is bytes is known only
        // after the loop.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        FormBody.Builder plain = new FormBody.Builder();
        boolean upload = false;
        // Arguments are key/value pairs with String keys, so form must have even length. Values
        // must be String or byte[], or the cast throws.
        for (int i = 0; i < form.length; i += 2) {
            String key = (String) form[i];
            if (form[i + 1] instanceof byte[]) {
                upload = true;
                // Each byte value becomes a part whose file name is its key plus .jpg.
                multipart.addFormDataPart(key, key + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), (byte[]) form[i + 1]));
            } else {
                multipart.addFormDataPart(key, (String) form[i + 1]);
                plain.add(key, (String) form[i + 1]);
            }
        }
        RequestBody body = upload ? multipart.build() : plain.build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(PublicDatas.getUrl(path)).post(body).build();
        try (okhttp3.Response r = http.newCall(request).execute()) {
            // The reply must be a JSON object; a network failure or bad reply fails the test.
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A sender registered and logged in as LoginActivity leaves it: token and user type stored. */
    protected static String loginAs(String phone) {
        // Requests the code first, so smsCode has one for the registration.
        call(PublicDatas.Url_verification, "username", phone);
        call(PublicDatas.Url_register, "username", phone, "password", PASSWORD, "type", "1",
                "city", "成都市", "verifyCode", server.smsCode(phone));
        JsonObject data = call(PublicDatas.Url_Login, "username", phone, "password", PASSWORD)
                .getAsJsonObject("data");
        // The token is set before the user-message call so that call carries it.
        PublicDatas.TOKEN = data.get("token").getAsString();
        android.content.Context c = RuntimeEnvironment.getApplication();
        LocalDataSp.putUserdata(c, "TEL", phone);
        LocalDataSp.putUserdata(c, "Token", PublicDatas.TOKEN);
        LocalDataSp.putUserdata(c, "U_type", data.get("type").getAsString());
        // The user is kept as the raw JSON text of the reply.
        PublicDatas.user = call(PublicDatas.Url_User_message).toString();
        return phone;
    }

    /** A verification passed through the server's requests (deposit unpaid); its info_id. */
    protected static String verify() {
        // The same four bytes are sent as all three photos.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        return call(PublicDatas.Url_auth_user, "name", "李四", "id_card", ID_CARD, "city", "成都市",
                "identity_hand", photo, "identity_front", photo, "identity_back", photo)
                .getAsJsonObject("data").get("info_id").getAsString();
    }

    /** A verified courier with the deposit paid, through the server's requests. */
    protected static String loginAsCourier(String phone) {
        loginAs(phone);
        // verify runs first because its info_id is an argument of the payment request.
        alipay(PublicDatas.Url_auth_pay, "info_id", verify(), "pay_type", "3", "city", "成都市");
        // Logs in again to read the type the server gives once the deposit is paid.
        JsonObject data = call(PublicDatas.Url_Login, "username", phone, "password", PASSWORD).getAsJsonObject("data");
        LocalDataSp.putUserdata(RuntimeEnvironment.getApplication(), "U_type", data.get("type").getAsString());
        PublicDatas.user = call(PublicDatas.Url_User_message).toString();
        return phone;
    }

    /** Taps the payment screen's pay button and waits for the answer; the toast it shows. */
    protected static String pay(Activity play) {
        // Resetting makes the loop wait for a toast caused by this payment only.
        ShadowToast.reset();
        click(play, R.id.play_btn);
        // Up to 1000 rounds, each a 10 ms sleep plus a settle.
        for (int i = 0; i < 1000 && toast() == null; i++) {
            try { Thread.sleep(10); } catch (InterruptedException e) { break; }
            settle();
        }
        return toast();
    }

    /** As pay, with the test's Alipay switch set, so that an Alipay payment goes through. */
    protected static String payPaid(Activity play) {
        PayTask.setPaidForTest(true);
        try {
            return pay(play);
        } finally {
            // The finally block turns the switch off even if paying throws, so later tests start
            // with it off.
            PayTask.setPaidForTest(false);
        }
    }

    /** Pays a trade of the server's (order, recharge, deposit) by Alipay, as a paying user would. */
    protected static void alipay(String path, Object... form) {
        // The trade's payment string is taken from the server's reply and passed on unchanged.
        String payment = call(path, form).getAsJsonObject("data").get("payment").getAsString();
        PayTask.setPaidForTest(true);
        try {
            // Runs without any activity; a null context is passed.
            new PayTask(null).payV2(payment, false);
        } finally {
            PayTask.setPaidForTest(false);
        }
    }

    protected static String balance() {
        // Returns the money field of a fresh user-message reply as text.
        return call(PublicDatas.Url_User_message).getAsJsonObject("data").get("money").getAsString();
    }

    protected static String myId() {
        return PublicDatas.getUserInfo().getData().getUser_id();
    }

    /** Row i of a list, laid out as on a phone screen. */
    protected static View row(RecyclerView list, int i) {
        // 1080×4000 pixels is enough to lay out several rows. getChildAt counts only laid-out
        // children, so an index past them gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    protected static View row(Activity a, int list, int i) {
        return row((RecyclerView) a.findViewById(list), i);
    }

    /** Pull-to-refresh: a drag down from the top of the list. */
    protected static void pull(View smart) {
        // Touches down at y 20, makes ten moves of 70 px at 10 ms intervals to y 720, then lifts
        // at 120 ms. settle waits for the refresh request.
        long t = SystemClock.uptimeMillis();
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            smart.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 20 + i * 70, 0));
        }
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 720, 0));
        settle();
    }

    /** The device's last known fix. */
    protected static void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        // Stamped with the current time, so the fix is recent.
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }
}
