/*
 * Exercises the user pages and the profile editor against the test server. The first test builds
 * two users linked by a comment from rate. rate walks one order through posting, payment, grab,
 * delivery and confirmation before the sender comments. The test then compares the own page with
 * another user's page, follows and unfollows, and checks that calling needs both users to follow
 * each other. The editor tests drive UserInfoActivity through validation, pickers, the industry
 * and interest screens and the avatar upload, then read the saved profile back from the server.
 * PublicDatas.HY and PublicDatas.LOve are statics shared across screens and tests, so each editor
 * test sets them explicitly first.
 */
package com.syrario.distribution;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.NewUserActivity;
import com.syrario.distribution.activity.ShowImgActivity;
import com.syrario.distribution.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: the own and another user's page (follow, unfollow, call), editing the profile. */
public class ProfileJobsTest extends AppTestBase {

    /** The sender (logged in) rates the courier on a finished order; the sender is logged in after. */
    private static void rate(String sender, String courier, String courierId, String text) {
        // The order is posted with the sender's phone as ship_mobile, so this must be called while
        // the sender is logged in. The returned order id drives the rest.
        int id = call(PublicDatas.Url_Send_goods, "weight", "1", "cate_id", "1", "note", "", "city", "成都市",
                "city_code", "028", "get_name", "王五", "get_mobile", "13800000000", "get_address", "金牛区西安中路",
                "get_lat", "30.68", "get_lng", "104.05", "ship_name", "张三", "ship_mobile", sender,
                "ship_address", "青羊区人民中路", "ship_lat", "30.67", "ship_lng", "104.06")
                .getAsJsonObject("data").get("order_id").getAsInt();
        // Once paid, the order can be grabbed by the courier. It is then moved to status 4 and
        // confirmed with the pickup code, which must happen before the sender may comment.
        alipay(PublicDatas.Url_pay, "order_id", "" + id, "pay_type", "3");
        loginAs(courier);
        call(PublicDatas.Url_rb_goods, "order_id", "" + id);
        call(PublicDatas.Url_change_order, "order_status", "4", "order_id", "" + id);
        call(PublicDatas.Url_user_confirm, "order_id", "" + id, "get_password", server.pickupCode(id));
        loginAs(sender);
        // A five-star comment on the finished order, addressed to the courier's user id, becomes
        // the comment row on the courier's page.
        call(PublicDatas.Url_comment, "order_id", "" + id, "to_uid", courierId, "star", "5", "c_type_id", "1",
                "content", text);
    }

    private static NewUserActivity ownPage() {
        // The own page is reached from the home screen's profile entry, so no to_uid extra is set.
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_info);
        return (NewUserActivity) follow(main);
    }

    @Test
    public void pagesShowProfileAndCommentsAndCallNeedsMutualFollow() {
        // loginAsCourier returns the courier's phone, used later both to log back in and as the
        // expected dial number.
        String courier = loginAsCourier(newPhone());
        String courierId = myId();
        call(PublicDatas.Url_save_info, "nickname", "李师傅");
        // A tiny image body is uploaded as the courier's avatar, so the profile header later has
        // an upload path to open.
        call(PublicDatas.Url_user_heaid_img, "UploadForm[imageFile]", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        String sender = loginAs(newPhone());
        String senderId = myId();
        call(PublicDatas.Url_save_info, "nickname", "小王");
        rate(sender, courier, courierId, "送得很快");

        NewUserActivity own = ownPage();
        // On one's own page the follow and call bar is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.bottom).getVisibility());
        // Row 0 of the list is the profile header, so its nickname is the logged-in user's.
        assertEquals("小王", text(row(own, R.id.user_recy, 0), R.id.nickname));

        NewUserActivity other = open(NewUserActivity.class, new Intent().putExtra("to_uid", courierId));
        // The comment rows carry a comm_t too: the bar's own views are looked up inside the bar.
        View bar = other.findViewById(R.id.bottom);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("李师傅", text(row(other, R.id.user_recy, 0), R.id.nickname));
        // Row 2 is the first comment; the commenter's nickname and text come from the rate call
        // above.
        View comment = row(other, R.id.user_recy, 2);
        assertEquals("小王", text(comment, R.id.l_nickname));
        assertEquals("送得很快", text(comment, R.id.l_comm_t));
        assertEquals("关注", text(bar, R.id.comm_t));

        click(other, R.id.tocall);
        // Neither side follows yet, so the first refusal is about the caller not following.
        assertEquals("您还没有关注TA哦，双向关注后可打电话哦", toast());
        // The follow label is tapped through the bar's own view, because the comment rows contain
        // a view with the same id.
        bar.findViewById(R.id.comm_t).performClick();
        settle();
        assertEquals("关注成功", toast());
        assertEquals("已关注", text(bar, R.id.comm_t));
        click(other, R.id.tocall);
        // Following one way changes the refusal to the other side not following back, and still no
        // dialer starts.
        assertEquals("对方还没有关注您哦，双向关注后可打电话哦", toast());
        assertNull(shadowOf(other).getNextStartedActivity());

        loginAs(courier);
        // The courier follows back through the API, then the sender logs in again while the same
        // page stays open.
        call(PublicDatas.Url_follow, "to_uid", senderId);
        loginAs(sender);
        click(other, R.id.tocall);
        Intent dial = shadowOf(other).getNextStartedActivity();
        // With mutual follows, the call button opens the dialer (ACTION_DIAL) on the courier's
        // phone.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + courier, dial.getDataString());

        // Tapping an already followed label asks for confirmation in a popup window instead of
        // unfollowing at once.
        bar.findViewById(R.id.comm_t).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("是否取消关注", text(popup.getContentView(), R.id.dialog_tost));
        popup.getContentView().findViewById(R.id.dialog_btn2).performClick();
        settle();
        assertEquals("已取消关注", toast());
        // The label returns to the follow state after the unfollow reply arrives.
        assertEquals("关注", text(bar, R.id.comm_t));
        assertEquals(1, call(PublicDatas.Url_is_follow, "to_uid", courierId).get("data").getAsInt());

        // Tapping the avatar in the profile header opens the image viewer with the uploaded
        // image's path.
        row(other, R.id.user_recy, 0).findViewById(R.id.user_img).performClick();
        Activity show = follow(other);
        assertTrue(show instanceof ShowImgActivity);
        assertTrue(show.getIntent().getStringExtra("path").contains("/upload/"));
    }

    private static void pick(int index) {
        // The age and sex choosers are dialogs whose optionspicker holds a NumberPicker as its
        // first child. Setting that picker and tapping finish chooses the option at that index.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) d.findViewById(R.id.optionspicker)).getChildAt(0)).setValue(index);
        d.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void editedProfileIsSavedAndAvatarUploaded() throws Exception {
        loginAs(newPhone());
        // Clearing the shared statics keeps an earlier test's industry and interests out of this
        // editor.
        PublicDatas.HY = null;
        PublicDatas.LOve = null;
        NewUserActivity own = ownPage();
        row(own, R.id.user_recy, 0).performClick();
        // The editor is built through a controller rather than open, so its lifecycle can be
        // replayed after the sub-screens finish.
        ActivityController<UserInfoActivity> edit = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(own).getNextStartedActivity()).setup();
        settle();
        UserInfoActivity info = edit.get();

        click(info, R.id.r_btn);
        // Saving checks the nickname first, then the age, and stays open while either is missing.
        assertEquals("请输入昵称", toast());
        type(info, R.id.nickname, "阿明");
        click(info, R.id.r_btn);
        assertEquals("请选择年龄", toast());
        assertFalse(info.isFinishing());

        click(info, R.id.user_years);
        pick(3);
        // Index 3 of the age picker is 80后 and index 1 of the sex picker is 女, which the server
        // later stores as sex 2.
        assertEquals("80后", text(info, R.id.user_years));
        click(info, R.id.user_sex);
        pick(1);
        assertEquals("女", text(info, R.id.user_sex));

        click(info, R.id.hangye);
        Activity industry = follow(info);
        String hy = text(row(industry, R.id.industry_recy, 1), R.id.industry_name);
        // Choosing an industry closes that screen at once. The interest screen allows several
        // picks, so the test closes it itself.
        row(industry, R.id.industry_recy, 1).performClick();
        assertTrue(industry.isFinishing());
        click(info, R.id.love);
        Activity love = follow(info);
        // The expected interests are the two picked names, rows 0 and 2, joined with a comma in
        // tap order.
        String like = text(row(love, R.id.love_recy, 0), R.id.industry_name) + ","
                + text(row(love, R.id.love_recy, 2), R.id.industry_name);
        row(love, R.id.love_recy, 0).performClick();
        row(love, R.id.love_recy, 2).performClick();
        love.finish();
        // Replaying stop and resume is what makes the editor read back the choices made on the
        // other screens.
        edit.pause().stop().restart().start().resume();
        assertEquals(hy, text(info, R.id.hangye));
        assertEquals(like, text(info, R.id.love));

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A 40×40 JPEG is written into the public pictures directory, so the image picker's grid
        // lists it as me.jpg.
        dir.mkdirs();
        File photo = new File(dir, "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(info, R.id.user_head);
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        // The avatar button starts the picker for a result with request code 5; that result is
        // later fed back under the same intent.
        assertEquals(5, picker.requestCode);
        Activity grid = open(ImageGridActivity.class, picker.intent);
        ListView images = grid.findViewById(android.R.id.list);
        for (int i = 0; i < images.getCount(); i++) {
            // Grid items are compared as file names; tapping the matching one selects the photo
            // and sets the grid's result.
            if ("me.jpg".equals(images.getItemAtPosition(i))) images.performItemClick(null, i, i);
        }
        // Returning the grid's result code and intent to the editor triggers the avatar upload.
        shadowOf(info).receiveResult(picker.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        settle();
        assertEquals("头像修改成功", toast());
        // After the upload, the head view shows the picked photo as a bitmap.
        assertTrue(((android.widget.ImageView) info.findViewById(R.id.user_head)).getDrawable() instanceof BitmapDrawable);

        click(info, R.id.r_btn);
        assertEquals("保存成功", toast());
        assertTrue(info.isFinishing());
        JsonObject saved = call(PublicDatas.Url_get_user_info).getAsJsonObject("data");
        assertEquals("阿明", saved.get("nickname").getAsString());
        assertEquals("80后", saved.get("age").getAsString());
        // Sex is stored as 2 for the 女 chosen at picker index 1.
        assertEquals(2, saved.get("sex").getAsInt());
        assertEquals(hy, saved.get("job_type").getAsString());
        assertEquals(like, saved.get("like").getAsString());
        try (InputStream in = new URL(PublicDatas.getImgUrl(saved.get("header").getAsString())).openStream()) {
            // The stored avatar is fetched from its image URL and must match the written file byte
            // for byte.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** The editor seeds industry and interests from the server, over whatever the statics held. */
    @Test
    public void reopenedEditorShowsSavedProfileAndKeepsItWhenSavedUntouched() {
        loginAs(newPhone());
        call(PublicDatas.Url_save_info, "nickname", "阿明", "age", "90后", "sex", "2", "job_type", "教育",
                "like", "跑步,读书");
        // Values from an earlier user are planted in the statics; the editor must show the
        // server's profile instead.
        PublicDatas.HY = "上一位用户的行业";
        PublicDatas.LOve = "上一位用户的爱好";
        UserInfoActivity info = open(UserInfoActivity.class);
        assertEquals("阿明", text(info, R.id.nickname));
        assertEquals("90后", text(info, R.id.user_years));
        // Sex 2 from the server is shown as 女.
        assertEquals("女", text(info, R.id.user_sex));
        assertEquals("教育", text(info, R.id.hangye));
        assertEquals("跑步,读书", text(info, R.id.love));

        // Saving without edits must send back the values already loaded, not empty ones or the
        // planted statics.
        click(info, R.id.r_btn);
        assertTrue(info.isFinishing());
        JsonObject saved = call(PublicDatas.Url_get_user_info).getAsJsonObject("data");
        assertEquals(2, saved.get("sex").getAsInt());
        assertEquals("教育", saved.get("job_type").getAsString());
        assertEquals("跑步,读书", saved.get("like").getAsString());
    }
}
