/*
 * End-to-end Robolectric tests of the wallet and the city choice, run against the server the base
 * class holds. Each test logs in a fresh phone number, or nobody. Where the screens are not the
 * point, it sets up data directly through server calls. It then walks the screens as a user would:
 * helpers build an activity, follow the one it starts, and bring it back to the front so it
 * refreshes. Balance checks read both the screen and the base class's balance(), so an amount
 * shown but not saved, or saved but not shown, fails the test.
 */
package com.syrario.distribution;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.OrderListInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.activity.ChoiceCityActivity;
import com.syrario.distribution.activity.DetailedActivity;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.MyMoneyActivity;
import com.syrario.distribution.activity.PlayActivity;
import com.syrario.distribution.adapter.MainAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: the wallet (balance, records, recharge, withdraw) and choosing the city. */
public class WalletCityJobsTest extends AppTestBase {

    /**
     * Builds the activity from the given intent (null for none) and takes it through setup(),
     * which is create, start and resume. settle() follows so the test reads the screen only after
     * it.
     */
    private static ActivityController<? extends Activity> build(Class<? extends Activity> c, android.content.Intent i) {
        ActivityController<? extends Activity> a = Robolectric.buildActivity(c, i).setup();
        settle();
        return a;
    }

    /** The screen comes back to the front after the one it started has finished. */
    private static void comeBack(ActivityController<? extends Activity> a) {
        // Walks the lifecycle of a real return, so whatever the screen refreshes in onRestart or
        // onResume runs again.
        a.pause().stop().restart().resume();
        settle();
    }

    /** The wallet as a user reaches it: home, own page, the "我的钱包" block. */
    private static ActivityController<? extends Activity> wallet() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_info);
        Activity own = follow(main);
        // Row 1 of the own page's list holds the wallet block with the to_my_money button.
        row(own, R.id.user_recy, 1).findViewById(R.id.to_my_money).performClick();
        android.content.Intent next = shadowOf(own).getNextStartedActivity();
        assertEquals(MyMoneyActivity.class.getName(), next.getComponent().getClassName());
        // The wallet is built from the captured intent, so it gets the same extras the own page
        // sent.
        return build(MyMoneyActivity.class, next);
    }

    private static View dialog(Activity a) {
        // Returns the root view of the dialog fragment found by its tag. If no dialog is shown,
        // findFragmentByTag gives null and this throws.
        return a.getFragmentManager().findFragmentByTag("").getView();
    }

    private static void withdraw(Activity w, String account, String money, String name, String password) {
        // Cleared first so that toast() afterwards gives this attempt's message, not one left from
        // an earlier step.
        ShadowToast.reset();
        click(w, R.id.reflect);
        View d = dialog(w);
        ((TextView) d.findViewById(R.id.withdraw_account)).setText(account);
        ((TextView) d.findViewById(R.id.withdraw_money)).setText(money);
        ((TextView) d.findViewById(R.id.withdraw_name)).setText(name);
        ((TextView) d.findViewById(R.id.withdraw_password)).setText(password);
        // dialog_btn2 submits the form, as it does in the recharge dialog.
        d.findViewById(R.id.dialog_btn2).performClick();
        settle();
    }

    /** A paid order of the logged-in sender in the given open city; its id. */
    private static String paidOrder(String city, String code) {
        // Places the order straight through the send-goods call, not through the screens, and
        // takes its id from data.order_id.
        String id = call(PublicDatas.Url_Send_goods, "weight", "1", "category", "文件", "cate_id", "1", "note", "",
                "city", city, "city_code", code, "get_name", "王五", "get_mobile", "13800000000",
                "get_address", "人民路1号", "get_lat", "30.68", "get_lng", "104.05", "ship_name", "张三",
                "ship_mobile", "13900000000", "ship_address", "解放路2号", "ship_lat", "30.67", "ship_lng", "104.06")
                .getAsJsonObject("data").get("order_id").getAsString();
        // Paid through the alipay helper with pay type 3, the same type the recharge test uses.
        alipay(PublicDatas.Url_pay, "order_id", id, "pay_type", "3");
        return id;
    }

    private static List<String> homeIds(MainActivity main) {
        List<String> ids = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.home_recy);
        // Reads the adapter's data list directly. The "" + turns each id into a String so it
        // compares with the ids paidOrder returns.
        for (OrderListInfo.DataBean d : ((MainAdapter) list.getAdapter()).data) ids.add("" + d.getOrder_id());
        return ids;
    }

    @Test
    public void walletRechargesByAlipayWithdrawsAndListsTheRecords() {
        loginAs(newPhone());
        ActivityController<? extends Activity> c = wallet();
        Activity w = c.get();
        // A new user starts with a zero balance.
        assertEquals("0.00(元)", text(w, R.id.my_money));

        click(w, R.id.toplay);
        View d = dialog(w);
        ((TextView) d.findViewById(R.id.recharge_money)).setText("200");
        d.findViewById(R.id.dialog_btn2).performClick();
        settle();
        // Confirming the amount starts PlayActivity, whose button repeats the amount: 200.
        PlayActivity play = (PlayActivity) follow(w);
        assertEquals(" 确定充值(200元)", text(play, R.id.play_btn));
        // paly_r_2 picks the payment option that payPaid then completes.
        click(play, R.id.paly_r_2);
        assertEquals("支付成功", payPaid(play));
        assertTrue(play.isFinishing());
        // After paying, the screen finishes without opening anything else.
        assertNull(shadowOf(play).getNextStartedActivity());
        comeBack(c);
        assertEquals("200.00(元)", text(w, R.id.my_money));
        // Row 0 of the wallet's records is the newest one: the recharge just made.
        assertEquals("支付宝充值", text(row(w, R.id.my_money_recy, 0), R.id.pay_type));

        withdraw(w, "6222000011112222", "150", "张三", PASSWORD);
        assertEquals("提现申请已提交", toast());
        // 200 recharged minus 150 withdrawn leaves 50.00, both on screen and on the server.
        assertEquals("50.00(元)", text(w, R.id.my_money));
        assertEquals("50.00", balance());

        click(w, R.id.show_more);
        Activity detail = follow(w);
        assertTrue(detail instanceof DetailedActivity);
        // The detail list also puts the newest first: the withdrawal, -150.00, above the recharge,
        // +200.00.
        assertEquals("提现", text(row(detail, R.id.detailed_recy, 0), R.id.pay_type));
        assertEquals("-150.00元", text(row(detail, R.id.detailed_recy, 0), R.id.pay_num));
        assertEquals("支付宝充值", text(row(detail, R.id.detailed_recy, 1), R.id.pay_type));
        assertEquals("+200.00元", text(row(detail, R.id.detailed_recy, 1), R.id.pay_num));
    }

    @Test
    public void withdrawAndRechargeRefuseWhatTheRulesForbid() {
        loginAs(newPhone());
        // Seeds a balance of 120 through the server, so the wallet opens already funded.
        alipay(PublicDatas.Url_play_recharge, "pay_type", "3", "money", "120");
        Activity w = wallet().get();
        assertEquals("120.00(元)", text(w, R.id.my_money));

        // Each attempt breaks one rule and must be refused with its own message: an empty account,
        // 50 under the minimum of 100, a wrong password, 500 over the 120 balance, and then no
        // connection.
        withdraw(w, "", "150", "张三", PASSWORD);
        assertEquals("请完善资料后提交", toast());
        withdraw(w, "6222000011112222", "50", "张三", PASSWORD);
        assertEquals("最小提现金额:100", toast());
        withdraw(w, "6222000011112222", "110", "张三", "wrong1");
        assertEquals("密码错误", toast());
        withdraw(w, "6222000011112222", "500", "张三", PASSWORD);
        assertEquals("余额不足", toast());
        offline();
        withdraw(w, "6222000011112222", "110", "张三", PASSWORD);
        assertNotNull("the user is told the withdrawal was not submitted", toast());
        // Points PublicDatas.PATH_HEAD back at the test server so the later calls reach it again.
        PublicDatas.PATH_HEAD = server.url();
        // None of the refused attempts may move the balance, so it is still 120.00.
        assertEquals("120.00(元)", text(w, R.id.my_money));
        assertEquals("120.00", balance());

        click(w, R.id.toplay);
        // Submitting the recharge dialog with no amount is refused and starts no payment screen.
        dialog(w).findViewById(R.id.dialog_btn2).performClick();
        assertEquals("请输入充值金额", toast());
        assertNull(shadowOf(w).getNextStartedActivity());
    }

    @Test
    public void chosenCityIsStoredShownAndFiltersTheHomeList() {
        // One sender places a paid order in each of two cities. A second new user then views the
        // home list.
        loginAs(newPhone());
        String chongqing = paidOrder("重庆市", "023");
        String chengdu = paidOrder("成都市", "028");
        loginAs(newPhone());
        ActivityController<? extends Activity> c = build(MainActivity.class, null);
        MainActivity main = (MainActivity) c.get();
        // No city has been chosen yet, so the label ends after the colon and the list holds both
        // orders.
        assertEquals("当前定位城市：", text(main, R.id.city));
        assertTrue(homeIds(main).contains(chongqing) && homeIds(main).contains(chengdu));

        click(main, R.id.city);
        Activity choice = follow(main);
        assertTrue(choice instanceof ChoiceCityActivity);
        LabelsView labels = choice.findViewById(R.id.labels);
        // The choice screen lists three open cities, and the one at index 1 is 重庆市.
        assertEquals(3, labels.getChildCount());
        assertEquals("重庆市", ((TextView) labels.getChildAt(1)).getText().toString());
        labels.getChildAt(1).performClick();
        assertTrue(choice.isFinishing());
        // Picking it stores the name and its code under City and CityCode and closes the screen.
        assertEquals("重庆市", LocalDataSp.getUserData(choice, "City"));
        assertEquals("023", LocalDataSp.getUserData(choice, "CityCode"));

        comeBack(c);
        assertEquals("当前定位城市：重庆市", text(main, R.id.city));
        // Pulling to refresh reloads the list, which now holds only the chosen city's order.
        pull(main.findViewById(R.id.smart));
        assertTrue(homeIds(main).contains(chongqing));
        assertFalse(homeIds(main).contains(chengdu));
    }

    @Test
    public void locatedCityIsShownAndPickedWhenOpen() {
        // The location fix is set before the home screen is built, and nobody is logged in.
        fix(34.26, 108.94);
        ActivityController<? extends Activity> c = build(MainActivity.class, null);
        MainActivity main = (MainActivity) c.get();
        click(main, R.id.city);
        Activity choice = follow(main);
        LabelsView located = choice.findViewById(R.id.local_labels);
        // The located labels hold one city, resolved from the fix. Tapping it shows a toast,
        // stores the city with its code, and closes the screen as a chosen city does.
        assertEquals(1, located.getChildCount());
        assertEquals("西安市", ((TextView) located.getChildAt(0)).getText().toString());
        located.getChildAt(0).performClick();
        assertEquals("已经为你定位到西安市", toast());
        assertTrue(choice.isFinishing());
        assertEquals("西安市", LocalDataSp.getUserData(choice, "City"));
        assertEquals("029", LocalDataSp.getUserData(choice, "CityCode"));

        comeBack(c);
        assertEquals("当前定位城市：西安市", text(main, R.id.city));
    }
}
