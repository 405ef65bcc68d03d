/*
 * Drives the account screens end to end under Robolectric against the test server. Each test opens
 * an activity, types and clicks, then checks the latest toast, the next started activity or values
 * stored in LocalDataSp. The registered helper creates accounts directly on the server, so each
 * test walks only the screens it checks. Numbers from newPhone keep every registration fresh on
 * the shared server.
 */
package com.syrario.distribution;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.syrario.distribution.Application.MyApplication;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.activity.LoginActivity;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.ModifyActivity;
import com.syrario.distribution.activity.OtherLoginActivity;
import com.syrario.distribution.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-5: register, log in and out, forgot / reset password, third-party sign-in and binding. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void registerWithCityAndSmsCodeThenLoginScreenRemembersIt() {
        MainActivity main = open(MainActivity.class);
        // With nobody logged in, this shows a popup instead; the test reads it from the
        // application's latest popup window.
        click(main, R.id.home_take);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("亲，您还没有登录", text(popup, R.id.dialog_tost));
        popup.findViewById(R.id.dialog_btn1).performClick();
        // The popup's first button leads to registration.
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.to_register);
        Activity reg = follow(login);
        String phone = newPhone();

        // Clicking before each field is filled checks the order of the refusals: incomplete input,
        // then the terms box, then the city.
        click(reg, R.id.login_btn);
        assertEquals("请输入完整信息", toast());
        type(reg, R.id.phone_num, phone);
        click(reg, R.id.modifyPassword);
        assertEquals("验证码已发送", toast());
        // The code typed is the one the test server issued for this phone after the send click.
        type(reg, R.id.password, server.smsCode(phone));
        type(reg, R.id.phone_password, PASSWORD);
        click(reg, R.id.login_btn);
        assertEquals("请同意服务条款", toast());
        ((CheckBox) reg.findViewById(R.id.re_check)).setChecked(true);
        click(reg, R.id.login_btn);
        assertEquals("请选择开通城市", toast());

        click(reg, R.id.t_city);
        // Index 1 under the province; the next assertion pins which city that index is.
        pickCity(1);
        assertEquals("绵阳市", text(reg.getWindow().getDecorView(), R.id.t_city));
        click(reg, R.id.login_btn);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());

        // A fresh LoginActivity must prefill the number and password that registration stored.
        View again = open(LoginActivity.class).getWindow().getDecorView();
        assertEquals(phone, text(again, R.id.login_number));
        assertEquals(PASSWORD, text(again, R.id.login_password));
    }

    @Test
    public void registerTakesTodaysMobileRanges() {
        RegisterActivity reg = open(RegisterActivity.class);
        // Swaps the 139 prefix for 199 and keeps the eight counter digits, checking that numbers
        // in that range pass the phone check.
        type(reg, R.id.phone_num, "199" + newPhone().substring(3));
        click(reg, R.id.modifyPassword);
        assertEquals("验证码已发送", toast());
    }

    @Test
    public void logInShowsUserInDrawerKeepsTokenAfterRestartAndLogsOut() {
        String phone = registered(newPhone(), "小明");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_login);
        LoginActivity login = (LoginActivity) follow(main);
        ((CheckBox) login.findViewById(R.id.login_check)).setChecked(true);
        // A seven-digit number is refused before the password is checked.
        type(login, R.id.login_number, "1390000");
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_btn);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.login_number, phone);
        type(login, R.id.login_password, "wrong1");
        click(login, R.id.login_btn);
        assertEquals("密码错误", toast());
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_btn);
        assertEquals("登录成功", toast());

        MainActivity home = (MainActivity) follow(login);
        assertEquals("小明", text(home.getWindow().getDecorView(), R.id.main_tel));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_loginout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_modify).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_login).getVisibility());
        awaitPicture((ImageView) home.findViewById(R.id.user_img));

        // a new start of the app: only the stored Token is left
        PublicDatas.TOKEN = "";
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        MainActivity restarted = open(MainActivity.class);
        assertEquals("小明", text(restarted.getWindow().getDecorView(), R.id.main_tel));

        click(restarted, R.id.btn_loginout);
        // Logging out must clear both the stored token and the in-memory one, and swap the drawer
        // buttons back.
        assertEquals("", LocalDataSp.getUserData(restarted, "Token"));
        assertEquals("", PublicDatas.TOKEN);
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.main_login).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.btn_loginout).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.main_modify).getVisibility());
    }

    @Test
    public void forgotAndResetPasswordThenLogInWithTheNewOne() {
        // A null nickname leaves the account without one; the account exists but is logged out.
        String phone = registered(newPhone(), null);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forget_password);
        ModifyActivity forgot = (ModifyActivity) follow(login);
        // The same ModifyActivity serves both flows, and the title tells them apart.
        assertEquals("忘记密码", text(forgot.getWindow().getDecorView(), R.id.tv_title));
        changePassword(forgot, phone, "new111");
        logIn((LoginActivity) follow(forgot), phone, "new111");

        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_modify);
        ModifyActivity reset = (ModifyActivity) follow(main);
        assertEquals("重置密码", text(reset.getWindow().getDecorView(), R.id.tv_title));
        changePassword(reset, phone, "new222");
        LoginActivity relogin = (LoginActivity) follow(reset);
        // After a reset the screen opens LoginActivity, which must stay open for the new password.
        assertFalse(relogin.isFinishing());
        logIn(relogin, phone, "new222");
    }

    @Test
    public void qqAndWechatShowTheFailureAndAWechatUserBindsThenLogsStraightIn() {
        LoginActivity login = open(LoginActivity.class);
        // With no test user set, both sign-ins fail, and each toast names its platform.
        click(login, R.id.qq);
        assertTrue(toast(), toast().contains("QQ"));
        click(login, R.id.weixin);
        assertTrue(toast(), toast().contains("微信"));

        // The finally block clears this user again, so later tests see no signed-in user.
        ShareSDK.setUserForTest(Wechat.NAME, "wx-" + newPhone(), "小红", "f", server.url() + "static/qq.png");
        try {
            click(login, R.id.weixin);
            OtherLoginActivity bind = (OtherLoginActivity) follow(login);
            assertEquals("小红", bind.getIntent().getStringExtra("nickname"));
            // The provider's sex value "f" reaches the bind screen as "2".
            assertEquals("2", bind.getIntent().getStringExtra("sex"));
            String phone = newPhone();
            click(bind, R.id.other_register);
            assertEquals("请输入手机号", toast());
            type(bind, R.id.user_phone, phone);
            click(bind, R.id.time);
            assertEquals("验证码已发送", toast());
            type(bind, R.id.yzm, server.smsCode(phone));
            type(bind, R.id.password, PASSWORD);
            click(bind, R.id.other_register);
            assertEquals("请选择注册城市", toast());

            click(bind, R.id.user_type_t);
            Dialog types = ShadowDialog.getLatestDialog();
            ((NumberPicker) ((ViewGroup) types.findViewById(R.id.optionspicker)).getChildAt(0)).setValue(1);
            types.findViewById(R.id.tv_finish).performClick();
            assertEquals("快递员用户", text(bind.getWindow().getDecorView(), R.id.user_type_t));
            click(bind, R.id.t_city);
            pickCity(0);
            click(bind, R.id.other_register);
            assertEquals("绑定成功", toast());
            // Binding as that type stores U_type "2".
            assertEquals("2", LocalDataSp.getUserData(bind, "U_type"));

            MainActivity home = (MainActivity) follow(bind);
            assertEquals("小红", text(home.getWindow().getDecorView(), R.id.main_tel));
            click(home, R.id.btn_loginout);

            LoginActivity again = open(LoginActivity.class);
            // With the account now bound, a second sign-in skips the bind screen, opens
            // MainActivity and stores the same token it holds in memory.
            click(again, R.id.weixin);
            assertEquals(MainActivity.class, follow(again).getClass());
            assertTrue(again.isFinishing());
            assertEquals(PublicDatas.TOKEN, LocalDataSp.getUserData(again, "Token"));
            assertFalse(PublicDatas.TOKEN.isEmpty());
        } finally {
            ShareSDK.setUserForTest(Wechat.NAME, null, null, null, null);
        }
    }

    @Test
    public void serverRefusalsShowTheirMessageAndKeepTheScreen() {
        String phone = newPhone();
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.phone_num, phone);
        type(reg, R.id.phone_password, PASSWORD);
        // A code that was never requested, so the server refuses it.
        type(reg, R.id.password, "123456");
        ((CheckBox) reg.findViewById(R.id.re_check)).setChecked(true);
        click(reg, R.id.t_city);
        pickCity(0);
        click(reg, R.id.login_btn);
        assertEquals("验证码错误", toast());
        assertFalse(reg.isFinishing());
        // On refusal the screen stays open and no phone number is stored.
        assertEquals("", LocalDataSp.getUserData(reg, "TEL"));

        registered(phone, null);
        // Opened directly, with the type extra set to 1.
        ModifyActivity forgot = open(ModifyActivity.class, new Intent().putExtra("type", 1));
        type(forgot, R.id.modify_ph_number, phone);
        click(forgot, R.id.myyzm);
        type(forgot, R.id.modify_yzm, server.smsCode(phone));
        type(forgot, R.id.modify_password_1, "new111");
        // The two passwords differ, so the screen stays open and starts nothing.
        type(forgot, R.id.modify_password_2, "new112");
        click(forgot, R.id.modify_password);
        assertEquals("两次输入的密码不一致", toast());
        assertFalse(forgot.isFinishing());
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    /** In the open city picker: the city at this index under 四川省, then OK. */
    private static void pickCity(int city) {
        // Finds the ListView tagged city in the latest dialog and clicks the row, passing the
        // index as both position and id. settle then waits for any requests the OK button started.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView cities = picker.getWindow().getDecorView().findViewWithTag("city");
        cities.performItemClick(null, city, city);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** A sender registered with this nickname (null: none), logged out again. */
    private static String registered(String phone, String nickname) {
        // Creates and logs in the account through the server. It then clears the in-memory token,
        // the user and the stored Token, so the app starts logged out while the account exists.
        loginAs(phone);
        if (nickname != null) call(PublicDatas.Url_save_info, "nickname", nickname);
        PublicDatas.TOKEN = "";
        PublicDatas.user = null;
        LocalDataSp.putUserdata(RuntimeEnvironment.getApplication(), "Token", "");
        return phone;
    }

    private static void changePassword(ModifyActivity screen, String phone, String password) {
        type(screen, R.id.modify_ph_number, phone);
        click(screen, R.id.myyzm);
        // The send click must succeed first, or smsCode would have no code for this phone.
        assertEquals("验证码已发送", toast());
        type(screen, R.id.modify_yzm, server.smsCode(phone));
        type(screen, R.id.modify_password_1, password);
        type(screen, R.id.modify_password_2, password);
        click(screen, R.id.modify_password);
        assertEquals("密码修改成功，请重新登陆", toast());
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_number, phone);
        type(login, R.id.login_password, password);
        ((CheckBox) login.findViewById(R.id.login_check)).setChecked(true);
        click(login, R.id.login_btn);
        assertEquals("登录成功", toast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for Picasso to put the fetched picture in (a failed fetch sets the tx resource). */
    private static void awaitPicture(ImageView view) {
        // Up to 500 rounds of 10 ms, about five seconds. The main looper is idled between rounds
        // so that Picasso's delivery runs.
        for (int i = 0; i < 500 && !isPicassos(view); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        }
        assertTrue(isPicassos(view));
    }

    private static boolean isPicassos(ImageView view) {
        // Matched by simple class name rather than by class reference; a null drawable would throw
        // here.
        return view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }
}
