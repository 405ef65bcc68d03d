/*
 * Covers the courier's delivery records, rating between sender and courier, and the two follow
 * lists. finishedOrder is the shared setup. It creates a new sender with sex 2, posts and pays a 2
 * kg order, and has a courier grab it, move it to status 4 and confirm it with the pickup code,
 * leaving that courier logged in. The tests then open RecordActivity, GoodsActivity or
 * CommentActivity and check what the courier sees. They also check that a rating is accepted only
 * once and that each follow-list row opens the right user.
 */
package com.syrario.distribution;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.activity.CommentActivity;
import com.syrario.distribution.activity.FollowActivity;
import com.syrario.distribution.activity.GoodsActivity;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.NewUserActivity;
import com.syrario.distribution.activity.RecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 and 21: delivery records, rating the other side, the follow lists. */
public class RecordsRatingJobsTest extends AppTestBase {

    /**
     * A paid order of a new sender (sex 2), grabbed, delivered and confirmed with the pick-up code
     * by the courier (a new one when null), who is logged in afterwards. Returns the order id.
     */
    private static int finishedOrder(String courier) {
        // Every call logs in a fresh sender, so each finished order has its own sender and can be
        // rated once.
        loginAs(newPhone());
        call(PublicDatas.Url_save_info, "sex", "2");
        int id = call(PublicDatas.Url_Send_goods, "weight", "2", "cate_id", "1", "note", "", "city", "成都市",
                "city_code", "028", "get_name", "王五", "get_mobile", "13800000000", "get_address", "金牛区西安中路",
                "get_lat", "30.68", "get_lng", "104.05", "ship_name", "张三", "ship_mobile", "13900000000",
                "ship_address", "青羊区人民中路", "ship_lat", "30.67", "ship_lng", "104.06")
                .getAsJsonObject("data").get("order_id").getAsInt();
        alipay(PublicDatas.Url_pay, "order_id", "" + id, "pay_type", "3");
        // A null argument makes a fresh courier account; otherwise the given courier logs in
        // again, so the order lands in that courier's records.
        if (courier == null) loginAsCourier(newPhone());
        else loginAs(courier);
        call(PublicDatas.Url_rb_goods, "order_id", "" + id);
        call(PublicDatas.Url_change_order, "order_status", "4", "order_id", "" + id);
        // Confirming with the server's pickup code is the last step; the order is then finished
        // and can be rated.
        call(PublicDatas.Url_user_confirm, "order_id", "" + id, "get_password", server.pickupCode(id));
        return id;
    }

    private static Intent goods(int orderId) {
        // UTYPE.TAKE opens the detail from the courier's side, where the right button rates the
        // sender.
        return new Intent().putExtra("order_id", "" + orderId).putExtra("utype", UTYPE.TAKE);
    }

    @Test
    public void courierSeesPastDeliveriesAndOpensOne() {
        String courier = loginAsCourier(newPhone());
        MainActivity main = open(MainActivity.class);
        click(main, R.id.psjl);
        RecordActivity records = (RecordActivity) follow(main);
        // Before any delivery, the records screen shows an empty view tagged empty, with the
        // no-data message.
        View empty = records.getWindow().getDecorView().findViewWithTag("empty");
        assertTrue(empty.isShown());
        assertEquals("暂无数据哦", text(empty, R.id.tv_error));

        int id = finishedOrder(courier);
        // Tapping the empty view reloads the records, which now hold the order this courier just
        // finished.
        empty.performClick();
        settle();
        RecyclerView list = records.findViewById(R.id.rec_recy);
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getItemCount());
        // A finished delivery's row carries the user-received label.
        assertEquals("用户收货", text(row(records, R.id.rec_recy, 0), R.id.but_name));

        row(records, R.id.rec_recy, 0).performClick();
        GoodsActivity detail = (GoodsActivity) follow(records);
        assertEquals("" + id, detail.getIntent().getStringExtra("order_id"));
        // The courier's view of this 2 kg order shows 6.40.
        assertEquals("6.40(元)", text(detail, R.id.money));
    }

    @Test
    public void recordsAreForCouriersOnly() {
        loginAs(newPhone());
        MainActivity main = open(MainActivity.class);
        click(main, R.id.psjl);
        // A non-courier account is refused with a toast, and no screen opens.
        assertEquals("您不是快递员用户哦，没有配送记录哦", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void courierRatesTheSenderOnceAndTheOrderShowsTheRating() {
        int id = finishedOrder(null);
        GoodsActivity detail = open(GoodsActivity.class, goods(id));
        click(detail, R.id.rigth_t);
        CommentActivity comment = (CommentActivity) follow(detail);
        LabelsView labels = comment.findViewById(R.id.labels);
        // The rating screen offers six labels; label 4 is the one checked and picked here.
        assertEquals(6, labels.getChildCount());
        assertEquals("温柔小姐姐", ((TextView) labels.getChildAt(4)).getText().toString());

        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(4);
        // Four stars, label 4 and a text together make a complete rating.
        labels.getChildAt(4).performClick();
        type(comment, R.id.content, "很准时");
        click(comment, R.id.comment_btn);
        assertEquals("评价成功", toast());
        assertTrue(comment.isFinishing());

        CommentActivity again = open(CommentActivity.class, comment.getIntent());
        ((RatingBar) again.findViewById(R.id.ratingbar)).setRating(2);
        ((LabelsView) again.findViewById(R.id.labels)).getChildAt(0).performClick();
        click(again, R.id.comment_btn);
        // A second rating of the same order, even with other stars and another label, is refused,
        // and the screen stays open.
        assertEquals("您已评价过该订单", toast());
        assertFalse(again.isFinishing());

        click(detail, R.id.rigth_t);
        // Once rated, the detail's button no longer opens CommentActivity; it shows a popup with
        // the saved rating.
        assertNull(shadowOf(detail).getNextStartedActivity());
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(4f, ((RatingBar) shown.getContentView().findViewById(R.id.ratingbar)).getRating(), 0);
        // Four stars are shown together with the text for that level.
        assertEquals("比较满意，仍可改善", text(shown.getContentView(), R.id.ratingtext));
    }

    @Test
    public void commentNeedsStarsAndALabel() {
        CommentActivity comment = open(CommentActivity.class, new Intent()
                .putExtra("order_id", "1").putExtra("to_uid", "1").putExtra("head", "").putExtra("sex", "1"));
        // With nothing chosen, the stars are checked first; with stars set, the label is checked
        // next. The screen never closes.
        click(comment, R.id.comment_btn);
        assertEquals("请评星哦", toast());
        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(5);
        click(comment, R.id.comment_btn);
        assertEquals("请选择标签哦", toast());
        assertFalse(comment.isFinishing());
    }

    @Test
    public void followListsShowBothSidesAndARowOpensThatUser() {
        // This phone is only generated here and logs in after the followed user exists, so the
        // follow can target that user's id.
        String me = newPhone();
        loginAs(newPhone());
        call(PublicDatas.Url_save_info, "nickname", "被我关注");
        String followed = myId();
        loginAs(me);
        String mine = myId();
        call(PublicDatas.Url_follow, "to_uid", followed);
        loginAs(newPhone());
        call(PublicDatas.Url_save_info, "nickname", "关注我的");
        String follower = myId();
        // A third user follows me, leaving exactly one entry in each list.
        call(PublicDatas.Url_follow, "to_uid", mine);
        loginAs(me);

        NewUserActivity page = open(NewUserActivity.class);
        // Row 1 of the own page holds the follow counters, and to_my_gz opens the follow lists.
        row(page, R.id.user_recy, 1).findViewById(R.id.to_my_gz).performClick();
        FollowActivity lists = (FollowActivity) follow(page);
        assertEquals("被我关注", text(row(lists, R.id.wdgz_recy, 0), R.id.nickname));
        assertEquals(1, ((RecyclerView) lists.findViewById(R.id.gzwd_recy)).getAdapter().getItemCount());
        View fan = row(lists, R.id.gzwd_recy, 0);
        assertEquals("关注我的", text(fan, R.id.nickname));

        fan.performClick();
        NewUserActivity other = (NewUserActivity) follow(lists);
        // Tapping a follower opens that user's page with the follower's id as to_uid.
        assertEquals(follower, other.getIntent().getStringExtra("to_uid"));
    }
}
