/*
 * Robolectric tests of what a user meets first: the home screen opened with nobody logged in, the
 * stop screen, and the permission dialog. The permission test drives AuthorityDialog from start to
 * end. It shows the dialog and runs init(). It catches the system permission request, which
 * Robolectric records as an activity started for result, and answers it with all seven permissions
 * denied. It then accepts the settings prompt, grants the permissions, comes back from settings,
 * and expects the dialog's callback to report true.
 */
package com.syrario.distribution;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Dialog.AuthorityDialog;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.Stop_appActivity;
import com.syrario.distribution.adapter.MainAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
    @Test
    public void startsLoggedOutWithHomeListAndOpenCities() {
        MainActivity main = open(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_loginout).getVisibility());
        // The list of open cities kept in local storage under "opencitys" must already hold 成都
        // without a login.
        assertTrue(LocalDataSp.getUserData(main, "opencitys").contains("成都"));
        RecyclerView list = main.findViewById(R.id.home_recy);
        // Row 1 must not have the error view type, which shows the home list was filled with data
        // instead of its error row.
        assertNotEquals(MainAdapter.ITEM_TYPE.err.ordinal(), list.getAdapter().getItemViewType(1));
    }

    @Test
    public void stopScreenClosesItself() {
        assertTrue(open(Stop_appActivity.class).isFinishing());
    }

    @Test
    public void permissionCheckAsksTheSystemFirstAndChecksAgainBackFromSettings() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AuthorityDialog check = new AuthorityDialog();
        boolean[] have = {false};
        check.setHaveAuthority(h -> have[0] = h);
        check.show(a.getFragmentManager(), "");
        // Runs the queued show transaction now, so the dialog is attached to the activity before
        // init() uses it.
        a.getFragmentManager().executePendingTransactions();
        check.init();
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(7, names.length);

        // Denied for good: the rationale flag stays false, so the settings prompt shows.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{-1, -1, -1, -1, -1, -1, -1}));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        // The permissions are granted before coming back, so the check made on return from
        // settings finds all seven and reports true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(have[0]);
    }
}
