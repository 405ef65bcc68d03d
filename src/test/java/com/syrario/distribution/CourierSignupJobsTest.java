/*
 * Covers becoming a courier. A sender opens verification from their own page, picks a city and
 * fills the ID form with three photos. The 200.00 deposit is paid in `PlayActivity` and later
 * refunded from `BenefitsActivity`. Account state is read through `me()`: `type`, `pa_money` and
 * `is_auth` from the user-message reply. The photos are real JPEG files written to the Pictures
 * folder so the picker can list them, and `pick()` returns the picker's result to the form.
 */
package com.syrario.distribution;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.activity.AuthenticationActivity;
import com.syrario.distribution.activity.BenefitsActivity;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.NewUserActivity;
import com.syrario.distribution.activity.PlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: courier verification from the own page, and the deposit (pay, show, refund). */
public class CourierSignupJobsTest extends AppTestBase {

    @Test
    public void senderVerifiesAsCourierFromOwnPage() throws Exception {
        loginAs(newPhone());
        MainActivity main = open(MainActivity.class);
        click(main, R.id.to_home);
        NewUserActivity page = (NewUserActivity) follow(main);
        // Row 1 of the own-page list holds the verification button, which opens a city dialog.
        row((RecyclerView) page.findViewById(R.id.user_recy), 1).findViewById(R.id.authentication).performClick();
        settle();
        View cities = ShadowDialog.getLatestDialog().findViewById(R.id.local_labels);
        // Confirming before a city is chosen only shows a toast.
        cities.getRootView().findViewById(R.id.dialog_btn2).performClick();
        assertEquals("请选择开通城市", toast());
        ViewGroup labels = (ViewGroup) cities;
        // The label's text is kept so the test can check it arrives as the `city` extra of the
        // payment screen.
        String city = ((TextView) labels.getChildAt(1)).getText().toString();
        labels.getChildAt(1).performClick();
        cities.getRootView().findViewById(R.id.dialog_btn2).performClick();
        settle();
        AuthenticationActivity auth = (AuthenticationActivity) follow(page);
        assertEquals("提交审核", text(auth, R.id.rz_btn));

        photos();
        // This 18-digit number fails the check digit, so submitting shows the validator's message
        // and starts nothing.
        type(auth, R.id.user_idcard, "110105194912310021");
        submit(auth);
        assertEquals("身份证号码校验位错误，不是有效的身份证号码", toast());
        assertNull(shadowOf(auth).getNextStartedActivity());

        // The name and photos from the failed submit are still in the form, so only the ID number
        // is retyped before the tap.
        type(auth, R.id.user_idcard, ID_CARD);
        click(auth, R.id.rz_btn);
        Intent pay = shadowOf(auth).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), pay.getComponent().getClassName());
        // The `bzj` and `city` extras mark the payment screen as a deposit payment for the chosen
        // city.
        assertEquals("bzj", pay.getStringExtra("bzj"));
        assertEquals(city, pay.getStringExtra("city"));
        PlayActivity play = open(PlayActivity.class, pay);
        assertEquals(" 确定支付200.00元保证金", text(play, R.id.play_btn));

        // left unpaid: the submission is not counted yet, and submitting again leads to the payment
        AuthenticationActivity again = open(AuthenticationActivity.class);
        assertEquals("提交审核", text(again, R.id.rz_btn));
        assertTrue(again.findViewById(R.id.rz_btn).isEnabled());
        type(again, R.id.user_idcard, ID_CARD);
        submit(again);
        play = open(PlayActivity.class, shadowOf(again).getNextStartedActivity());
        // `paly_r_2` selects the payment option that `payPaid` then completes.
        click(play, R.id.paly_r_2);
        assertEquals("支付成功", payPaid(play));
        // Only after payment does the account report type 2 and a deposit of 200.00.
        assertEquals(2, me().get("type").getAsInt());
        assertEquals("200.00", me().get("pa_money").getAsString());

        // A reopened form shows the saved name and a disabled button.
        AuthenticationActivity verified = open(AuthenticationActivity.class);
        assertEquals("王五", text(verified, R.id.user_name));
        assertEquals("已认证", text(verified, R.id.rz_btn));
        assertFalse(verified.findViewById(R.id.rz_btn).isEnabled());
    }

    @Test
    public void courierPaysShowsAndRefundsDeposit() throws Exception {
        loginAs(newPhone());
        // `verify()` leaves the account with a submission, whose info id the deposit payment
        // needs.
        String info = verify();
        MainActivity main = open(MainActivity.class);
        // Before any deposit, the deposit entry only shows a toast and opens no screen.
        click(main, R.id.my_bxj);
        assertEquals("您不是快递员用户哦，没有保证金哦", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent intent = new Intent().putExtra("bzj", "bzj").putExtra("info_id", info).putExtra("city", "成都市");
        PlayActivity.sendgoods = true; // as a paid order earlier in this process leaves it
        PlayActivity play = open(PlayActivity.class, intent);
        click(play, R.id.paly_r_2);
        // The first payment attempt fails and the deposit stays 0.00; the next one through
        // `payPaid` succeeds.
        assertEquals("支付失败", pay(play));
        assertEquals("0.00", me().get("pa_money").getAsString());
        assertEquals("支付成功", payPaid(play));
        // Even with `sendgoods` set, a deposit payment closes the screen without opening an order
        // screen.
        assertTrue(play.isFinishing());
        assertNull("no order screen after a deposit", shadowOf(play).getNextStartedActivity());

        main = open(MainActivity.class);
        click(main, R.id.my_bxj);
        BenefitsActivity benefits = (BenefitsActivity) follow(main);
        assertEquals("200.00", text(benefits, R.id.my_money));
        assertTrue(benefits.findViewById(R.id.be_btn).isEnabled());
        // Refunding goes through a confirmation dialog. Afterwards the shown deposit is 0.00, the
        // button is disabled and `is_auth` is back to 1.
        click(benefits, R.id.be_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        settle();
        assertEquals("保证金已退回钱包", toast());
        assertEquals("0.00", text(benefits, R.id.my_money));
        assertFalse(benefits.findViewById(R.id.be_btn).isEnabled());
        assertEquals(1, me().get("is_auth").getAsInt());
    }

    @Test
    public void submissionNeedsNameAndAllThreePhotos() throws Exception {
        loginAs(newPhone());
        AuthenticationActivity auth = open(AuthenticationActivity.class);
        type(auth, R.id.user_idcard, ID_CARD);
        // Without a name, the form stops with a toast before the photos are checked.
        click(auth, R.id.rz_btn);
        assertEquals("请填写姓名或者身份证号哦", toast());
        type(auth, R.id.user_name, "王五");
        photos();
        // Only the front and selfie photos are picked, so the back photo is missing and submitting
        // is refused while `is_auth` stays 1.
        pick(auth, R.id.img_zm, 0);
        pick(auth, R.id.img_sc, 2);
        click(auth, R.id.rz_btn);
        assertEquals("请在身份证照片上传完整之后点击提交", toast());
        assertEquals(1, me().get("is_auth").getAsInt());
    }

    private static JsonObject me() {
        return call(PublicDatas.Url_User_message).getAsJsonObject("data");
    }

    /** Three small JPEGs in the device's Pictures folder, for the image picker. */
    private static void photos() throws Exception {
        // `mkdirs` makes sure the Pictures folder exists before the files are written.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            // Each file gets a different fill colour so the three pictures differ.
            b.eraseColor(0xFF102030 * (i + 1));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "id" + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** Picks the three photos, types the name and submits with the ID number already typed. */
    private static void submit(AuthenticationActivity auth) {
        pick(auth, R.id.img_zm, 0);
        pick(auth, R.id.img_fm, 1);
        pick(auth, R.id.img_sc, 2);
        type(auth, R.id.user_name, "王五");
        click(auth, R.id.rz_btn);
    }

    /** Taps the photo, picks the index-th picture in the picker and hands its result back. */
    private static void pick(Activity screen, int photo, int index) {
        screen.findViewById(photo).performClick();
        // The request the photo tap made is captured so its intent can open the picker and later
        // receive the result.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // This drains the same start from the plain started-activity queue, so later checks see
        // only later starts.
        shadowOf(screen).getNextStartedActivity();
        ImageGridActivity grid = open(ImageGridActivity.class, request.intent);
        ListView list = grid.findViewById(android.R.id.list);
        // Clicking item `index` selects that picture in the picker grid.
        list.performItemClick(null, index, index);
        // The picker's result code and intent are handed back to the form as if the picker had
        // returned.
        shadowOf(screen).receiveResult(request.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        settle();
    }
}
