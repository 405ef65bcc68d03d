/*
 * Unit checks, under plain Robolectric without AppTestBase, of the helpers the journeys rely on:
 * reply mapping in `MapperUtil`, the greenDAO draft stores with their move to history, the
 * ID-number validator, and showing the loading dialog.
 */
package com.syrario.distribution;

import android.app.Activity;

import com.syrario.distribution.Datas.AddressUtils;
import com.syrario.distribution.Datas.GoodsUtils;
import com.syrario.distribution.Datas.GreenAddress;
import com.syrario.distribution.Datas.GreenGoods;
import com.syrario.distribution.Datas.GreenGoodsUser;
import com.syrario.distribution.Datas.Model.GoodsUserUtils;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.tools.IDCardValidate;
import com.syrario.distribution.tools.MapperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that the jobs rest on: reply parsing, the greenDAO drafts, the ID number check. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    @Test
    public void repliesParseOnlyWithCode200AndOtherCodesShowTheirMessage() {
        // Only a reply with code 200 is mapped to an object.
        assertEquals("ok", MapperUtil.JsonToT("{\"code\":200,\"msg\":\"ok\"}", Messag.class).getMsg());
        // Any other code yields null and shows the reply's `msg` as a toast.
        assertNull(MapperUtil.JsonToT("{\"code\":400,\"msg\":\"密码错误\"}", Messag.class));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Input that is not JSON and a null input both give null.
        assertNull(MapperUtil.JsonToT("<html>", Messag.class));
        assertNull(MapperUtil.JsonToT(null, Messag.class));
    }

    @Test
    public void draftsAreFoundAgainAndMoveToHistoryWithTheOrder() {
        // The address is stored as a current draft of type send, which is what `getNowAddress`
        // returns.
        GreenAddress address = new GreenAddress();
        address.setIsNOW(true);
        address.setType("send");
        address.setAddress("金牛区西安中路");
        new AddressUtils().add(address);
        GreenGoodsUser person = new GreenGoodsUser();
        person.setName("张三");
        person.setType("send");
        new GoodsUserUtils().add(person);
        new GoodsUtils().add(new GreenGoods(null, "1", "文件", "轻放", ""));

        assertEquals("金牛区西安中路", new AddressUtils().getNowAddress().get(0).getAddress());
        assertEquals("张三", new GoodsUserUtils().getInfo("send").getName());
        assertEquals("文件", new GoodsUtils().getGoodsInfo().getGoods_type());

        // Moving to history with order id "7" clears the current drafts and tags the history entry
        // with that id.
        new AddressUtils().toHistoryAddress("7");
        new GoodsUserUtils().toHistory("7");
        assertTrue(new AddressUtils().getNowAddress().isEmpty());
        assertEquals("7", new AddressUtils().getHistoryAddress("send").get(0).getOrder_id());
        assertNull(new GoodsUserUtils().getInfo("send"));
    }

    @Test
    public void idNumbersNeedLengthDateAndCheckDigit() {
        // A valid number ending in X gives an empty message. A wrong check digit, month 13 and a
        // short length each give a non-empty one.
        assertEquals("", IDCardValidate.IDCardValidate("11010519491231002X"));
        assertFalse(IDCardValidate.IDCardValidate("110105194912310021").isEmpty());
        assertFalse(IDCardValidate.IDCardValidate("110105194913310020").isEmpty());
        assertFalse(IDCardValidate.IDCardValidate("1101051949").isEmpty());
    }

    @Test
    public void loadingDialogShowsInTheGivenManager() {
        // A bare `Activity` suffices, since the dialog only needs a `FragmentManager`.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DialogLoding loding = new DialogLoding();
        loding.toshow(a.getFragmentManager());
        // Pending transactions are executed so the add is applied before `isAdded()` is checked.
        a.getFragmentManager().executePendingTransactions();
        assertTrue(loding.isAdded());
    }
}
