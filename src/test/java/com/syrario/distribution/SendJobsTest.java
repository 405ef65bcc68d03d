/*
 * Tests creating a delivery order: choosing the sender's and receiver's places and persons,
 * choosing the goods type, and posting the order from SendActivity. Every test starts from the
 * city and location fix set in cityAndFix. The address and person screens keep a local draft
 * through AddressUtils and GoodsUserUtils, and the goods type goes through GoodsUtils. Tests
 * either drive those screens or write drafts directly with draftAddress, then reload SendActivity
 * with back so it reads them. Contacts serves a fixed contact book to the picker, and tip builds
 * AMap input tips, including ones without a point.
 */
package com.syrario.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrario.distribution.Datas.AddressUtils;
import com.syrario.distribution.Datas.GoodsUtils;
import com.syrario.distribution.Datas.GreenAddress;
import com.syrario.distribution.Datas.GreenGoods;
import com.syrario.distribution.Datas.GreenGoodsUser;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.GoodsUserUtils;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.activity.AddressActivity;
import com.syrario.distribution.activity.GoodsActivity;
import com.syrario.distribution.activity.GoodsTypeActivity;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.SendActivity;
import com.syrario.distribution.activity.SetAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-14: the sender's and receiver's addresses, the goods type, creating the order. */
public class SendJobsTest extends AppTestBase {

    /** The user chose 成都 earlier (ChoiceCityActivity) and the device has a fix in 金牛区. */
    @Before
    public void cityAndFix() {
        // Both values are written where the screens read the chosen city; the drafts below use
        // code 028 for this city.
        chooseCity("成都市", "028");
        // The fix gives the nearby-place list a position to search around.
        fix(30.67, 104.06);
    }

    @Test
    public void senderByNearbyPlaceAndReceiverByTypedTipAndContact() {
        // Entering from the home screen after a fresh login follows the user's own path to the
        // send page.
        SendActivity send = sendPageFromHome();

        click(send, R.id.send_address);
        SetAddressActivity set = (SetAddressActivity) follow(send);
        RecyclerView nearby = set.findViewById(R.id.recy);
        // The nearby list is filled from the fix; its first place is checked by name and street
        // address.
        assertEquals("西安中路菜市场", text(row(nearby, 0), R.id.t_title_1));
        row(nearby, 0).performClick();
        AddressActivity person = (AddressActivity) follow(set);
        assertEquals("西安中路12号", text(person, R.id.address));
        // The person screen returns to the same place list, so the same nearby view is reused for
        // the second pick.
        click(person, R.id.address);                        // back, to pick another place
        String place = text(row(nearby, 1), R.id.t_title_1);
        row(nearby, 1).performClick();
        person = (AddressActivity) follow(set);
        click(person, R.id.btn_post);
        // Posting checks the name first, then the phone, and stays on the screen until both are
        // typed.
        assertEquals("请输入姓名", toast());
        type(person, R.id.phone_name, "张三");
        click(person, R.id.btn_post);
        assertEquals("请输入联系方式", toast());
        type(person, R.id.phone_num, "13800000001");
        click(person, R.id.btn_post);
        send = (SendActivity) follow(person);
        // The send field shows the place name, a line break, then the address.
        assertTrue(text(send, R.id.send_address).startsWith(place + "\n"));
        // getNowAddress returns the current draft addresses, here only the sender's.
        List<GreenAddress> now = new AddressUtils().getNowAddress();
        assertEquals(1, now.size());                        // the second pick replaced the first
        assertEquals(place, now.get(0).getName());

        click(send, R.id.take_address);
        set = (SetAddressActivity) follow(send);
        type(set, R.id.edit_address, "宽窄");
        // Input tips arrive asynchronously after typing, so settle runs before the first tip row
        // is tapped.
        settle();
        row((RecyclerView) set.findViewById(R.id.recy_edit), 0).performClick();
        person = (AddressActivity) follow(set);
        // Registering Contacts under the contacts authority makes the picker's queries reach the
        // test contact book.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        click(person, R.id.txl);
        // The picker's result is fed back by hand as contact 7, whose name and one number the
        // person screen then reads.
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("李四", text(person, R.id.phone_name));
        click(person, R.id.btn_post);
        send = (SendActivity) follow(person);

        // The receiver field shows place and street on two lines, and setting the receiver leaves
        // the sender field unchanged.
        assertEquals("宽窄巷子\n长顺上街127号", text(send, R.id.take_address));
        assertTrue(text(send, R.id.send_address).startsWith(place + "\n"));
        assertEquals("张三", new GoodsUserUtils().getInfo("SEND").getName());
        // Person drafts are kept per type: SEND holds the typed name, and TAKE holds the number
        // read from contact 7.
        assertEquals("13900000002", new GoodsUserUtils().getInfo("TAKE").getPhone_number());
    }

    @Test
    public void aTipWithoutAPointIsRefusedAndAContactWithoutANumberLeavesTheNumberEmpty() {
        Intent intent = new Intent().putExtra("name", SetAddressActivity.NAME_1);
        SetAddressActivity set = open(SetAddressActivity.class, intent);
        // The tip is passed straight to the AMap callback with result code 1000, with no search
        // involved.
        set.onGetInputtips(Collections.singletonList(tip("1路(公交站)", "")), 1000);   // as AMap gives a bus line
        row((RecyclerView) set.findViewById(R.id.recy_edit), 0).performClick();
        // A tip without a point cannot be used as an address, so it is refused and nothing opens.
        assertEquals("请选择具体的地址", toast());
        assertNull(shadowOf(set).getNextStartedActivity());

        type(set, R.id.edit_address, "宽窄");
        settle();
        row((RecyclerView) set.findViewById(R.id.recy_edit), 0).performClick();
        AddressActivity person = (AddressActivity) follow(set);
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        click(person, R.id.txl);
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        assertEquals("王五", text(person, R.id.phone_name));
        // Contact 8 has no phone row, so the name is filled and the number stays empty.
        assertEquals("", text(person, R.id.phone_num));
    }

    @Test
    public void sendPageOpensWhenTheServerHasNoBanners() {
        // setContent returns the previous banners; they are restored in finally so later tests on
        // the shared server still get them.
        JsonArray banners = server.setContent("banners", new JsonArray());
        try {
            SendActivity send = open(SendActivity.class);
            // With no banners the pager simply gets no adapter, and the page still opens.
            assertNull(((ViewPager) send.findViewById(R.id.viewpager)).getAdapter());
        } finally {
            server.setContent("banners", banners);
        }
    }

    @Test
    public void goodsTypeFromServerCategoriesIsSavedAsDraftAndShown() {
        loginAs(newPhone());
        // A controller is used so the page can be reloaded after the goods type screen closes.
        ActivityController<SendActivity> page = Robolectric.buildActivity(SendActivity.class).setup();
        settle();
        click(page.get(), R.id.goods_type);
        GoodsTypeActivity goods = (GoodsTypeActivity) follow(page.get());
        LabelsView labels = goods.findViewById(R.id.labels);
        // Six labels come from the server categories, and label 1 is 食品.
        assertEquals(6, labels.getChildCount());
        assertEquals("食品", ((TextView) labels.getChildAt(1)).getText().toString());
        labels.getChildAt(1).performClick();
        type(goods, R.id.goods_contens, "易碎");
        click(goods, R.id.post_btn);
        assertTrue(goods.isFinishing());
        // Reloading the page makes it read the goods draft just saved.
        back(page);
        assertEquals("食品", text(page.get(), R.id.goods_type));
        GreenGoods draft = new GoodsUtils().getGoodsInfo();
        // The draft keeps the category id 2 and the note typed on the goods screen.
        assertEquals("2", draft.getGoods_id());
        assertEquals("易碎", draft.getGoods_other());
    }

    @Test
    public void orderIsCreatedWithFeeDraftsGoToHistoryAndPreviewShows() {
        loginAs(newPhone());
        draftAddress("SEND", "西安中路菜市场", "西安中路12号", "028", "张三", "13800000001");
        draftAddress("TAKE", "宽窄巷子", "长顺上街127号", "028", "李四", "13900000002");
        // A goods draft of category 2 (食品) with a note, as the goods type screen leaves it.
        new GoodsUtils().add(new GreenGoods(null, "2", "食品", "易碎", ""));
        SendActivity send = open(SendActivity.class);
        // A 7 kg 食品 order is charged 14.00, as the preview shows.
        type(send, R.id.goods_weight, "7");
        click(send, R.id.toplay);

        GoodsActivity preview = (GoodsActivity) follow(send);
        assertEquals("食品", text(preview, R.id.category));
        assertEquals("长顺上街127号", text(preview, R.id.get_address));
        assertEquals("西安中路12号", text(preview, R.id.ship_address));
        assertEquals("14.00(元)", text(preview, R.id.ship_fee));
        // The preview of a new, unpaid order shows the pay area.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.play).getVisibility());
        // The preview gets the server's reply as the data extra; the order id inside it is used to
        // read the stored order.
        String id = JsonParser.parseString(preview.getIntent().getStringExtra("data")).getAsJsonObject()
                .getAsJsonObject("data").get("order_id").getAsString();
        JsonObject order = call(PublicDatas.Url_order_detail, "order_id", id).getAsJsonObject("data").getAsJsonObject("list");
        assertEquals(1, order.get("order_status").getAsInt());
        assertEquals("李四", order.get("get_name").getAsString());
        // The server stored the receiver's name from the TAKE draft and the sender's phone from
        // the SEND draft.
        assertEquals("13800000001", order.get("ship_mobile").getAsString());

        // After posting, the current addresses, the receiver draft and the goods draft are all
        // cleared.
        assertTrue(new AddressUtils().getNowAddress().isEmpty());
        assertNull(new GoodsUserUtils().getInfo("TAKE"));
        assertNull(new GoodsUtils().getGoodsInfo());
        click(send, R.id.take_address);                     // the receiver is now in the history tab
        SetAddressActivity set = (SetAddressActivity) follow(send);
        RecyclerView history = set.findViewById(R.id.pop_recy);
        assertEquals("宽窄巷子", text(row(history, 0), R.id.t_title_1));
        row(history, 0).performClick();
        // Choosing a history entry fills the person screen with the place name and address joined
        // without a separator.
        assertEquals("宽窄巷子长顺上街127号", text(follow(set), R.id.address));
    }

    @Test
    public void eachMissingPartAndTwoCitiesAreRefusedBeforeAnyRequest() {
        loginAs(newPhone());
        ActivityController<SendActivity> page = Robolectric.buildActivity(SendActivity.class).setup();
        settle();
        // The token is blanked only for the first refusal and restored in finally, so the rest
        // runs logged in.
        String token = PublicDatas.TOKEN;
        PublicDatas.TOKEN = "";
        try {
            assertRefused(page, "您还没有登录哦");
        } finally {
            PublicDatas.TOKEN = token;
        }
        // Each step adds the one missing part, so every refusal names the next check in order:
        // login, sender address, receiver address, goods type, weight, sender person, receiver
        // person, same city.
        assertRefused(page, "请选择发货地址哦");
        draftAddress("SEND", "西安中路菜市场", "西安中路12号", "028", null, null);
        assertRefused(page, "请选择收货地址哦");
        // The receiver's city code 023 differs from the sender's 028, which the final check
        // refuses.
        draftAddress("TAKE", "解放碑", "民族路1号", "023", null, null);
        assertRefused(page, "请选择物品类型哦");
        new GoodsUtils().add(new GreenGoods(null, "1", "文件", "", ""));
        assertRefused(page, "请填写物品重量哦");
        type(page.get(), R.id.goods_weight, "1");
        assertRefused(page, "请选择发货人");
        // A null place adds only the person draft and leaves the stored address as it is.
        draftAddress("SEND", null, null, null, "张三", "13800000001");
        assertRefused(page, "请选择收货人");
        draftAddress("TAKE", null, null, null, "李四", "13900000002");
        assertRefused(page, "收货地址和发货地址不在同一城市");
        // Every refusal happens before any request, so no screen is ever started.
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    @Test
    public void sendPageIsNotLeftBlockedWhenNoCityWasChosen() {
        // An empty city and code stand for no city chosen.
        chooseCity("", "");
        Intent intent = new Intent().putExtra("name", SetAddressActivity.NAME);
        SetAddressActivity set = open(SetAddressActivity.class, intent);
        Fragment loading = set.getFragmentManager().findFragmentByTag("");
        // The loading dialog, under an empty tag, must not be left showing when no city is set.
        assertTrue(loading == null || !loading.isAdded());
    }

    /** Reloads the page (as on return from another screen), taps 下单 and checks the refusal. */
    private static void assertRefused(ActivityController<SendActivity> page, String message) {
        // Reloading first makes the page pick up drafts written directly to storage.
        back(page);
        click(page.get(), R.id.toplay);
        assertEquals(message, toast());
    }

    private static void back(ActivityController<?> page) {
        // Stopping and resuming simulates coming back to the page; settle lets any requests it
        // starts finish.
        page.pause().stop().restart().start().resume();
        settle();
    }

    /** A current address and/or person of the draft, as the address screens leave them. */
    private static void draftAddress(String type, String place, String address, String code, String name, String phone) {
        if (place != null) {
            // Only 028 is told apart: it is stored with 成都市, and any other code with 重庆市, all at
            // the same coordinates.
            new AddressUtils().add(new GreenAddress(null, true, code.equals("028") ? "成都市" : "重庆市", code, place, address, "30.67", "104.06", type, ""));
        }
        if (name != null) {
            // The person draft uses the same type key as the address, SEND or TAKE.
            new GoodsUserUtils().add(new GreenGoodsUser(null, name, phone, "", type, ""));
        }
    }

    /** A test contact book: contact 7 is 李四 with one number, contact 8 王五 with none. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Phone queries return a number column; it has one row only when the selection ends in
            // =7, so any other contact gets none.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if (s.endsWith("=7")) c.addRow(new Object[]{"13900000002"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            // Contact queries are answered by the last path segment: 7 gives 李四, and anything else
            // gives 王五 with id 8.
            boolean seven = uri.getLastPathSegment().equals("7");
            c.addRow(new Object[]{seven ? "7" : "8", seven ? "李四" : "王五"});
            return c;
        }

        /**
         * Creation always succeeds, and writes and type lookups return fixed empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** An input tip as AMap gives one; a null point as for a bus line or a district. */
    private static Tip tip(String name, String address) {
        try {
            // Tip's three-argument constructor is not public, so it is reached by reflection to
            // build a tip whose point is null.
            Constructor<Tip> c = Tip.class.getDeclaredConstructor(String.class, String.class, LatLonPoint.class);
            c.setAccessible(true);
            return c.newInstance(name, address, null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private SendActivity sendPageFromHome() {
        loginAs(newPhone());
        MainActivity main = open(MainActivity.class);
        click(main, R.id.home_send);
        return (SendActivity) follow(main);
    }

    private static void chooseCity(String city, String code) {
        // The city name and its code are stored under separate keys, and both are written.
        LocalDataSp.putUserdata(RuntimeEnvironment.getApplication(), "City", city);
        LocalDataSp.putUserdata(RuntimeEnvironment.getApplication(), "CityCode", code);
    }

}
