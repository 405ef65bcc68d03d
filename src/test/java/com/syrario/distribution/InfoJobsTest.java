/*
 * Checks that the info screens opened from the home, login and send screens show the texts the
 * `server` fixture returns, and that the home ad popup appears once per start. Also covers the
 * message list and handing the invite link to the share sheet only when logged in. `page()` reads
 * the content last given to a screen's WebView through `loadData`, so it only sees pages loaded
 * that way.
 */
package com.syrario.distribution;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.activity.AgreementActivity;
import com.syrario.distribution.activity.CouponActivity;
import com.syrario.distribution.activity.ForMeActivity;
import com.syrario.distribution.activity.LoginActivity;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.MessageListActivity;
import com.syrario.distribution.activity.MyBannerActivity;
import com.syrario.distribution.activity.NOticeActivity;
import com.syrario.distribution.activity.PriceDescriptionActivity;
import com.syrario.distribution.activity.SendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22 and 23: the info screens and sharing the invite link. */
public class InfoJobsTest extends AppTestBase {
    /**
     * Robolectric's `getLastLoadData` exposes the HTML string passed to `loadData`.
     */
    private static String page(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadData().data;
    }

    @Test
    public void aboutUsShowsTheServersContactAndDialsIt() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.gywm);
        ForMeActivity about = (ForMeActivity) follow(main);
        // The contact number comes from the server's reply, and tapping it starts a dialer intent
        // with a `tel:` URI.
        assertEquals("联系电话：028-00000000", text(about, R.id.lianxidianhua));
        click(about, R.id.lianxidianhua);
        assertEquals("tel:028-00000000", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void agreementShowsTheServersText() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.agreement);
        AgreementActivity agreement = (AgreementActivity) follow(login);
        assertTrue(text(agreement, R.id.text).startsWith("同城闪送用户协议"));
    }

    @Test
    public void merchantsNoticeAndHomeBannerOpenTheirTexts() {
        MainActivity main = open(MainActivity.class);
        // The merchants notice and the first banner item both open `NOticeActivity`, each with its
        // own title and text.
        click(main, R.id.zsxz);
        NOticeActivity notice = (NOticeActivity) follow(main);
        assertTrue(page(notice).contains("商家须知"));
        assertEquals("招商须知", text(notice, R.id.title_name));

        ViewGroup flipper = main.findViewById(R.id.viewFlipper);
        // The flipper holds one child per banner the server returns, two here.
        assertEquals(2, flipper.getChildCount());
        flipper.getChildAt(0).performClick();
        NOticeActivity ad = (NOticeActivity) follow(main);
        assertTrue(page(ad).contains("寄件、接件"));
        assertEquals("广告详情", text(ad, R.id.title_name));
    }

    @Test
    public void homeAdPopsUpOncePerStart() {
        // A city code is stored first so the home screen can request its ad.
        LocalDataSp.putUserdata(RuntimeEnvironment.getApplication(), "CityCode", "028");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Gaining window focus is what makes the home screen show the ad popup.
        c.windowFocusChanged(true);
        settle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.adev_img).performClick();
        assertTrue(page(follow(c.get())).contains("本周活动"));

        // Losing and regaining focus does not show it again: the same popup stays latest and
        // hidden.
        c.windowFocusChanged(false).windowFocusChanged(true);
        settle();
        assertSame(pop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(!pop.isShowing());
    }

    @Test
    public void homeAdTappedWithoutItsReplyOnlyClosesThePopup() {
        LocalDataSp.putUserdata(RuntimeEnvironment.getApplication(), "CityCode", "028");
        // With the server unreachable, tapping the ad only closes the popup and starts no screen.
        offline();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.windowFocusChanged(true);
        settle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.adev_img).performClick();
        settle();
        assertTrue(!pop.isShowing());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void messageCentreListsTheServersMessages() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.open_messg);
        MessageListActivity messages = (MessageListActivity) follow(main);
        RecyclerView list = messages.findViewById(R.id.message_recy);
        // The list holds one row per message the server returns, two here.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void couponsPricesAndBannerScreensOpen() {
        SendActivity send = open(SendActivity.class);
        click(send, R.id.coupon);
        assertTrue(follow(send) instanceof CouponActivity);
        click(send, R.id.price_d);
        assertTrue(follow(send) instanceof PriceDescriptionActivity);
        assertNotNull(open(MyBannerActivity.class).findViewById(R.id.banner));
    }

    @Test
    public void shareHandsTheInviteLinkToTheShareSheetOnlyWhenLoggedIn() {
        MainActivity main = open(MainActivity.class);
        // Logged out, sharing shows a toast and starts nothing.
        click(main, R.id.share);
        assertEquals("请先登录哦", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        loginAs(newPhone());
        click(main, R.id.share);
        // The share sheet is a chooser that wraps an `ACTION_SEND` intent in `EXTRA_INTENT`. Its
        // text starts with the server address followed by `invite/`.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(server.url() + "invite/"));
    }
}
