/*
 * Drives the order-payment flow end to end against the test server. Each test logs in a fresh
 * phone, posts an order with sendGoods and opens its preview and pay screen through payScreen. It
 * then checks the toasts, the screen that follows, and the server's order_status and wallet
 * balance, read back through order and balance. Status 1 is the unpaid state these tests start
 * from, and 2 is the state after a payment goes through. The last tests cover the my-orders list,
 * cancelling with a refund, and the rating path that opens once a courier has delivered.
 */
package com.syrario.distribution;

import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.activity.CommentActivity;
import com.syrario.distribution.activity.GoodsActivity;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.MyOrderActivity;
import com.syrario.distribution.activity.PlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 16: paying an order (PlayActivity), my orders and the order detail (GoodsActivity). */
public class PayOrderJobsTest extends AppTestBase {

    /** An unpaid order (文件, 8 yuan up to 5 kg) sent as SendActivity sends it; the reply body. */
    private static String sendGoods(String weight) {
        // Every field SendActivity would post is sent, with sender and receiver in the same city
        // code 028. Only the weight varies: the tests rely on weight 2 costing 8.00 and weight 7
        // costing 12.0.
        return call(PublicDatas.Url_Send_goods, "weight", weight, "category", "文件", "cate_id", "1", "note", "",
                "city", "成都市", "city_code", "028", "get_name", "王五", "get_mobile", "13800000000",
                "get_address", "金牛区西安中路", "get_lat", "30.68", "get_lng", "104.05", "ship_name", "张三",
                "ship_mobile", "13900000000", "ship_address", "青羊区人民中路", "ship_lat", "30.67", "ship_lng", "104.06")
                .toString();
    }

    /**
     * Reads the new order's id from a reply shaped {data:{order_id:…}}, the same body the preview
     * receives as its data extra.
     */
    private static int idOf(String body) {
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("order_id").getAsInt();
    }

    /**
     * Fetches the order fresh from the server, so status checks see what the server stored rather
     * than what a screen shows.
     */
    private static JsonObject order(int id) {
        return call(PublicDatas.Url_order_detail, "order_id", "" + id).getAsJsonObject("data").getAsJsonObject("list");
    }

    /** The unpaid order's preview, as SendActivity leaves it; its pay button leads to PlayActivity. */
    private static PlayActivity payScreen(String body) {
        // An empty type extra plus the raw reply in data makes GoodsActivity act as the post-order
        // preview with a pay button.
        GoodsActivity preview = open(GoodsActivity.class, new Intent().putExtra("type", "").putExtra("data", body));
        click(preview, R.id.to_play);
        // The preview closes itself when it hands over to the pay screen, so the next started
        // activity is the pay screen.
        assertTrue(preview.isFinishing());
        return (PlayActivity) follow(preview);
    }

    /** Taps the pay button and waits for the Alipay worker thread's answer (a toast). */
    @Test
    public void payAnOrderFromItsPreviewByBalance() {
        // Recharging 50 first gives the balance option enough funds: 50.00 minus the 8.00 fee
        // leaves the 42.00 checked at the end.
        loginAs(newPhone());
        alipay(PublicDatas.Url_play_recharge, "pay_type", "3", "money", "50");
        String body = sendGoods("2");
        PlayActivity play = payScreen(body);
        // The button text carries the fee with two decimals, here 8.00 for a 2 kg order.
        assertEquals(" 确定支付:8.00", text(play, R.id.play_btn));

        click(play, R.id.paly_r_3);
        click(play, R.id.play_btn);
        assertEquals("支付成功", toast());
        assertTrue(play.isFinishing());
        GoodsActivity detail = (GoodsActivity) follow(play);
        // After payment the detail shows the waiting-for-courier state, which matches server
        // status 2.
        assertEquals("待抢件", text(detail, R.id.ddzt));
        assertEquals(2, order(idOf(body)).get("order_status").getAsInt());
        assertEquals("42.00", balance());
    }

    @Test
    public void onlyAPaymentThatWentThroughPaysTheOrder() {
        loginAs(newPhone());
        String body = sendGoods("2");
        int id = idOf(body);
        PlayActivity play = payScreen(body);
        click(play, R.id.play_btn);
        // Tapping pay with no method chosen only warns.
        assertEquals("请选择支付方式哦", toast());

        click(play, R.id.paly_r_3);
        click(play, R.id.play_btn);
        // A new account has no wallet funds, so choosing balance for the 8.00 order is refused.
        assertEquals("余额不足，请选择其他支付方式", toast());

        click(play, R.id.paly_r_1);
        // Clearing earlier toasts makes the next null check mean that method 1 shows no toast at
        // all, not that an old toast was missed.
        ShadowToast.reset();
        click(play, R.id.play_btn);
        assertNull(toast());

        click(play, R.id.paly_r_2);
        // A failed Alipay answer keeps the pay screen open, starts no screen and leaves the order
        // unpaid at status 1.
        assertEquals("支付失败", pay(play));
        assertFalse(play.isFinishing());
        assertNull(shadowOf(play).getNextStartedActivity());
        assertEquals(1, order(id).get("order_status").getAsInt());

        // A successful answer on the same screen pays the order: the screen closes and passes the
        // order id on to the next screen.
        assertEquals("支付成功", payPaid(play));
        assertTrue(play.isFinishing());
        assertEquals("" + id, shadowOf(play).getNextStartedActivity().getStringExtra("order_id"));
        assertEquals(2, order(id).get("order_status").getAsInt());

        // A wallet recharge paid later in the same run goes back to the wallet, not to that order.
        PlayActivity recharge = open(PlayActivity.class, new Intent().putExtra("money", "30"));
        // Opened with only a money extra, PlayActivity is a wallet recharge. Its success must top
        // the wallet up to 30.00 and open no order screen, even though an order was paid on
        // another screen earlier.
        click(recharge, R.id.paly_r_2);
        assertEquals("支付成功", payPaid(recharge));
        assertTrue(recharge.isFinishing());
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals("30.00", balance());
    }

    @Test
    public void myOrdersShowTheirStatesAndAPaidOrderIsCancelledToTheWallet() {
        loginAs(newPhone());
        // One order stays unpaid (status 1, fee 8.00) and a 7 kg one is paid (fee 12.0), so the
        // list holds one row of each state.
        int unpaid = idOf(sendGoods("2"));
        String paid = sendGoods("7");
        alipay(PublicDatas.Url_pay, "order_id", "" + idOf(paid), "pay_type", "3");

        MainActivity main = open(MainActivity.class);
        click(main, R.id.my_money);
        MyOrderActivity list = (MyOrderActivity) follow(main);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.my_order_recy)).getAdapter().getItemCount());
        // Row 0 is the paid order and row 1 the unpaid one. The detail opened from row 0 below
        // confirms this by its fee and pickup code.
        assertEquals("待抢件", text(row(list, R.id.my_order_recy, 0), R.id.but_name));
        assertEquals("￥：8.00（元）", text(row(list, R.id.my_order_recy, 1), R.id.ship_fee));

        row(list, R.id.my_order_recy, 0).performClick();
        GoodsActivity detail = (GoodsActivity) follow(list);
        assertEquals("待抢件", text(detail, R.id.ddzt));
        assertEquals("12.0(元)", text(detail, R.id.money));
        // The pickup code the server issued for the paid order is shown to its sender.
        assertEquals(server.pickupCode(idOf(paid)), text(detail, R.id.t_key));

        click(detail, R.id.rigth_t);
        // The confirmation dialog is a fragment added under an empty tag, and its second button
        // confirms the cancel.
        View dialog = detail.getFragmentManager().findFragmentByTag("").getView();
        dialog.findViewById(R.id.dialog_btn2).performClick();
        // settle lets the cancel request's reply arrive before the toast is read.
        settle();
        assertEquals("订单已取消，金额已退回钱包", toast());
        assertTrue(detail.isFinishing());
        // The 12.00 fee of the cancelled paid order is now in the wallet.
        assertEquals("12.00", balance());
        // Only the unpaid order is still listed after the cancel, and it keeps status 1.
        assertEquals(1, call(PublicDatas.Url_get_all_list, "page", "1").getAsJsonArray("data").size());
        assertEquals(1, order(unpaid).get("order_status").getAsInt());
    }

    @Test
    public void myOrdersRefreshWithoutNetworkClosesItsLoadingDialog() {
        loginAs(newPhone());
        MyOrderActivity list = open(MyOrderActivity.class);
        // Going offline only after the screen has loaded makes just the pull-to-refresh request
        // fail.
        offline();
        pull(list.findViewById(R.id.smart));
        Fragment loading = list.getFragmentManager().findFragmentByTag("");
        // The loading dialog, found under an empty tag, must be gone or detached once the failed
        // refresh has returned.
        assertTrue(loading == null || !loading.isAdded());
    }

    @Test
    public void aFinishedOrderLeadsTheSenderToRateTheCourier() {
        loginAsCourier(newPhone());
        // Both tokens are kept so the test can act as either user by setting PublicDatas.TOKEN
        // directly.
        String courierToken = PublicDatas.TOKEN;
        String courier = PublicDatas.getUserInfo().getData().getUser_id();
        loginAs(newPhone());
        String senderToken = PublicDatas.TOKEN;
        int id = idOf(sendGoods("2"));
        alipay(PublicDatas.Url_pay, "order_id", "" + id, "pay_type", "3");
        PublicDatas.TOKEN = courierToken;
        // The courier grabs the order, moves it to status 4 and confirms delivery with the
        // server's pickup code, which finishes it.
        call(PublicDatas.Url_rb_goods, "order_id", "" + id);
        call(PublicDatas.Url_change_order, "order_status", "4", "order_id", "" + id);
        call(PublicDatas.Url_user_confirm, "order_id", "" + id, "get_password", server.pickupCode(id));
        PublicDatas.TOKEN = senderToken;

        // UTYPE.MYORDER opens the detail as the sender's own order, where the right button becomes
        // the rating entry for a finished order.
        GoodsActivity detail = open(GoodsActivity.class, new Intent().putExtra("order_id", "" + id).putExtra("utype", UTYPE.MYORDER));
        assertEquals("已完成", text(detail, R.id.ddzt));
        assertEquals("星级\n评价", text(detail, R.id.rigth_t));
        click(detail, R.id.rigth_t);
        Intent rate = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), rate.getComponent().getClassName());
        // The rating screen is addressed to the courier who delivered, identified by that
        // courier's user_id.
        assertEquals(courier, rate.getStringExtra("to_uid"));

        // A failure reply (here a session the server does not know) is not a rating to show.
        PublicDatas.TOKEN = "expired";
        // With a token the server does not know, the reply is a failure: the button must show that
        // message and open nothing.
        click(detail, R.id.rigth_t);
        // The real token is restored before the assertions, so a failed check cannot leave the bad
        // token behind for later code.
        PublicDatas.TOKEN = senderToken;
        assertEquals("请先登录", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
