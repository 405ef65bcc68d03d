/*
 * Drives courier journeys end to end on the real screens under Robolectric, against the `server`
 * fixture from AppTestBase. A separate sender account creates and pays the orders, and a courier
 * then sees, grabs and delivers them. `paidOrders` saves and restores the global session, both the
 * `PublicDatas` fields and the `LocalDataSp` entries, so a test may log the courier in before or
 * after making orders. Server state is read back through `status()`, and list contents come
 * straight from the adapters' `data` fields. Most helpers call `settle()` after a click so that
 * queued callbacks and replies finish before anything is asserted.
 */
package com.syrario.distribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.OrderListInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.activity.GoodsActivity;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.NewUserActivity;
import com.syrario.distribution.activity.TakeActivity;
import com.syrario.distribution.activity.TakeLongFragment;
import com.syrario.distribution.activity.TakePriceFragment;
import com.syrario.distribution.activity.TakeTimeFragment;
import com.syrario.distribution.adapter.MainAdapter;
import com.syrario.distribution.adapter.TakeRecyAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17-19: the home list and its gates, the take centre, the delivery with the pick-up code. */
public class CourierJobsTest extends AppTestBase {

    @Test
    public void homeListRefreshesGrabsAndLeadsToTheUnfinishedOrder() throws Exception {
        // The courier logs in and the home list loads before the order exists, so the order stays
        // absent until the pull-to-refresh below.
        loginAsCourier(newPhone());
        MainActivity main = openHome();
        RecyclerView list = main.findViewById(R.id.home_recy);
        // This is one order of 5 kg, one step (about 0.1 km) away; `paidOrders` gives the courier
        // session back afterwards.
        String id = paidOrders(5, 1).get(0);
        assertFalse(ids(list).contains(id));
        // Pulling the refresh layout reloads the list; without it, an order made after the screen
        // opened is never shown.
        pull(main.findViewById(R.id.smart));
        assertTrue(ids(list).contains(id));

        // A successful grab removes the row from the local list, and the server then reports
        // status 3 for the order.
        grab(list, id);
        assertEquals("抢单成功", toast());
        assertFalse(ids(list).contains(id));
        assertEquals(3, status(id));

        // While an order is still held, `take_view` shows a popup instead of the take screen, and
        // its second button opens `GoodsActivity` for that order.
        click(main, R.id.take_view);
        View popup = popup();
        assertEquals("亲，您有订单未完成", text(popup, R.id.dialog_tost));
        popup.findViewById(R.id.dialog_btn2).performClick();
        Activity goods = follow(main);
        assertEquals(id, goods.getIntent().getStringExtra("order_id"));
        assertEquals("已抢件", text(goods, R.id.ddzt));
        assertEquals("开始配送", text(goods, R.id.modify_type));
    }

    @Test
    public void sendersAndUnverifiedCouriersAreTurnedToVerification() throws Exception {
        // The order is made before anyone logs in; `paidOrders` restores whatever session existed,
        // here none.
        String id = paidOrders(5, 1).get(0);
        // A plain sender who is not a courier gets a verification popup on grab, and its button
        // leads to `NewUserActivity`.
        loginAs(newPhone());
        MainActivity main = openHome();
        grab((RecyclerView) main.findViewById(R.id.home_recy), id);
        View popup = popup();
        assertEquals("去实名认证", text(popup, R.id.dialog_btn2));
        popup.findViewById(R.id.dialog_btn2).performClick();
        assertEquals(NewUserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a courier who took the deposit back is a courier no longer verified (1001)
        loginAsCourier(newPhone());
        // After this call the grab is refused with a toast, the row stays, `take_view` also points
        // to verification, and the server still reports the paid, ungrabbed status 2.
        call(PublicDatas.Url_bace_money);
        main = openHome();
        RecyclerView list = main.findViewById(R.id.home_recy);
        grab(list, id);
        assertEquals("亲，你还没有实名认证哦", toast());
        assertTrue(ids(list).contains(id));
        click(main, R.id.take_view);
        assertEquals("去实名认证", text(popup(), R.id.dialog_btn2));
        assertEquals(2, status(id));
    }

    @Test
    public void takeCentreListsEachTabInItsOrderAndTheGrabbedRowLeaves() throws Exception {
        // a: 60 kg, 0.1 km; b: 100 kg, 0.3 km; c: 40 kg, 0.2 km; made a second apart, c newest
        List<String> o = paidOrders(60, 1, 100, 3, 40, 2);
        String a = o.get(0), b = o.get(1), c = o.get(2);
        loginAsCourier(newPhone());
        // The device location is set on the shipping point (30.67, 104.06) of every order, so each
        // order's distance follows its step count.
        fix(30.67, 104.06);
        MainActivity main = openHome();
        click(main, R.id.home_take);
        TakeActivity take = (TakeActivity) follow(main);

        TabLayout tabs = take.findViewById(R.id.take_tab);
        // Expected order per tab. Distance ascending gives a (0.1), c (0.2), b (0.3). Newest first
        // gives c, b, a. The price tab expects heaviest first, b, a, c; under the fee rule in the
        // last test that is 198, 118, 78.
        String[][] expected = {{a, c, b}, {c, b, a}, {b, a, c}};
        Class<?>[] pages = {TakeLongFragment.class, TakeTimeFragment.class, TakePriceFragment.class};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            // `settle` lets the newly selected page load its list before `mine()` reads it.
            settle();
            // `mine` filters out any other orders the server lists, so only the relative order of
            // a, b and c is compared.
            assertEquals(pages[i].getSimpleName(), Arrays.asList(expected[i]), mine(page(take, pages[i]), o));
        }
        // Grabbing from the price tab must drop the row there too, leaving b then c.
        RecyclerView prices = page(take, TakePriceFragment.class);
        grab(prices, a);
        assertEquals("抢单成功", toast());
        assertEquals(Arrays.asList(b, c), mine(prices, o));
        assertEquals(3, status(a));
    }

    @Test
    public void deliveryStartsAndFinishesOnlyWithTheReceiversCode() throws Exception {
        // This is one order of 7 kg, two steps away.
        String id = paidOrders(7, 2).get(0);
        loginAsCourier(newPhone());
        // This API call grabs the order for the courier directly, skipping the home list.
        call(PublicDatas.Url_rb_goods, "order_id", id);
        // opened as the home list's "去派送" opens the grabbed order
        GoodsActivity goods = open(GoodsActivity.class,
                new Intent().putExtra("order_id", id).putExtra("utype", UTYPE.TAKE));
        assertEquals("开始配送", text(goods, R.id.modify_type));

        // The first tap on `modify_type` only asks for confirmation; confirming moves the order to
        // status 4.
        click(goods, R.id.modify_type);
        View popup = popup();
        assertTrue(text(popup, R.id.dialog_tost).endsWith("是否开始配送"));
        popup.findViewById(R.id.dialog_btn2).performClick();
        settle();
        assertEquals("配送中", text(goods, R.id.ddzt));
        assertEquals(4, status(id));

        // In the delivering state, `receipt()` taps `modify_type` again, which now opens the
        // pick-up code dialog.
        View receipt = receipt(goods);
        // A two-digit entry gets the format toast. A six-digit wrong code gets a different toast
        // and leaves the status at 4.
        confirm(receipt, "12");
        assertEquals("请输入正确的取件码", toast());
        String code = server.pickupCode(Integer.parseInt(id));
        // This picks a six-digit value that is certain to differ from the real code.
        confirm(receipt, code.equals("999999") ? "888888" : "999999");
        assertEquals("取件码错误", toast());
        assertEquals(4, status(id));
        // The dialog is opened again through `receipt()` for the right code, which completes the
        // order with status 6.
        confirm(receipt(goods), code);
        assertEquals("已完成", text(goods, R.id.ddzt));
        assertEquals(6, status(id));
        // fee 8 + 2 per kg above 5 = 12; the courier gets 80%
        assertEquals("9.60", call(PublicDatas.Url_User_message).getAsJsonObject("data").get("money").getAsString());
    }

    // ---- helpers ----

    /** Paid orders waiting in 成都 by a new sender (wallet recharged through Alipay, each order
     * paid by balance), a second apart; per order: weight in kg and distance in ~0.1 km steps.
     * The current session is kept. */
    private static List<String> paidOrders(int... weightAndSteps) throws InterruptedException {
        // Both the in-memory session and the stored one are captured, so the restore at the end
        // gives back exactly the caller's login, even when there was none.
        Context app = RuntimeEnvironment.getApplication();
        String token = PublicDatas.TOKEN, user = PublicDatas.user;
        String storedToken = LocalDataSp.getUserData(app, "Token"), type = LocalDataSp.getUserData(app, "U_type");
        loginAs(newPhone());
        // The new sender's wallet is recharged with 500 so that each balance payment below can
        // succeed.
        alipay(PublicDatas.Url_play_recharge, "money", "500", "pay_type", "3");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < weightAndSteps.length; i += 2) {
            // The pause of 1100 ms makes each order's creation time differ by more than a second,
            // which the time tab's ordering depends on.
            if (i > 0) Thread.sleep(1100);
            // The receiving latitude is 30.67 + 0.001 × steps. For example, step 3 gives 30.673,
            // about 0.33 km north of the shipping point.
            String id = call(PublicDatas.Url_Send_goods, "weight", "" + weightAndSteps[i], "category", "文件",
                    "cate_id", "1", "note", "轻放", "city", "成都市", "city_code", "028",
                    "get_name", "王五", "get_mobile", "13800000001", "get_address", "金牛区一环路",
                    "get_lat", "" + (30.67 + 0.001 * weightAndSteps[i + 1]), "get_lng", "104.06",
                    "ship_name", "张三", "ship_mobile", "13800000002", "ship_address", "金牛区西安中路",
                    "ship_lat", "30.67", "ship_lng", "104.06")
                    .getAsJsonObject("data").get("order_id").getAsString();
            // `pay_type` 1 pays from the balance; any reply code other than 200 fails the test.
            assertEquals(200, call(PublicDatas.Url_pay, "order_id", id, "pay_type", "1").get("code").getAsInt());
            ids.add(id);
        }
        PublicDatas.TOKEN = token;
        PublicDatas.user = user;
        LocalDataSp.putUserdata(app, "Token", storedToken);
        LocalDataSp.putUserdata(app, "U_type", type);
        return ids;
    }

    /**
     * City and city code are stored before opening so the home list queries the city where
     * `paidOrders` places its orders.
     */
    private static MainActivity openHome() {
        Context app = RuntimeEnvironment.getApplication();
        LocalDataSp.putUserdata(app, "City", "成都市");
        LocalDataSp.putUserdata(app, "CityCode", "028");
        return open(MainActivity.class);
    }

    /**
     * The status is read from `data.list.order_status` of the order-detail reply, so it reflects
     * the server and not the screen.
     */
    private static int status(String id) {
        return call(PublicDatas.Url_order_detail, "order_id", id).getAsJsonObject("data")
                .getAsJsonObject("list").get("order_status").getAsInt();
    }

    /**
     * The home list uses `MainAdapter` and the take pages use `TakeRecyAdapter`; any other adapter
     * fails with a `ClassCastException`.
     */
    private static List<OrderListInfo.DataBean> data(RecyclerView list) {
        RecyclerView.Adapter a = list.getAdapter();
        return a instanceof MainAdapter ? ((MainAdapter) a).data : ((TakeRecyAdapter) a).data;
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Ids are turned into strings so they compare with the ids returned by `paidOrders`.
        for (OrderListInfo.DataBean d : data(list)) ids.add("" + d.getOrder_id());
        return ids;
    }

    /** Taps the grab button on the row of this order (the home list has its header at row 0). */
    private static void grab(RecyclerView list, String id) {
        // For example, the third order on the home list sits at adapter position 3, because row 0
        // is the header.
        int position = ids(list).indexOf(id) + (list.getAdapter() instanceof MainAdapter ? 1 : 0);
        // Scrolling first lays out the row, since `findViewHolderForAdapterPosition` returns null
        // for rows that are not bound.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.but_name).performClick();
        settle();
    }

    private static RecyclerView page(TakeActivity take, Class<?> page) {
        for (Fragment f : take.getSupportFragmentManager().getFragments()) {
            // This matches the exact fragment class and takes the first one found; its view must
            // already exist.
            if (f.getClass() == page) return f.getView().findViewById(R.id.take_recy);
        }
        throw new AssertionError(page + " not shown");
    }

    /** The given orders in the order the list shows them. */
    private static List<String> mine(RecyclerView list, List<String> orders) {
        List<String> shown = ids(list);
        // `retainAll` keeps the list's own order and drops every order not in the given list.
        shown.retainAll(orders);
        return shown;
    }

    private static View popup() {
        // This takes the newest popup of the application and fails unless it is showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** The pick-up code dialog that modify_type opens. */
    private static View receipt(GoodsActivity goods) {
        click(goods, R.id.modify_type);
        // The dialog lives in the platform `FragmentManager`, not the support one used by
        // `page()`.
        return goods.getFragmentManager().findFragmentByTag("").getView();
    }

    private static void confirm(View receipt, String code) {
        ((TextView) receipt.findViewById(R.id.dialog_tost)).setText(code);
        receipt.findViewById(R.id.dialog_btn2).performClick();
        settle();
    }
}
