package com.syrario.distribution;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.Stop_appActivity;
import com.syrario.distribution.adapter.MainAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {
    @Test
    public void startsLoggedOutWithHomeListAndOpenCities() {
        MainActivity main = open(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_loginout).getVisibility());
        assertTrue(LocalDataSp.getUserData(main, "opencitys").contains("成都"));
        RecyclerView list = main.findViewById(R.id.home_recy);
        assertNotEquals(MainAdapter.ITEM_TYPE.err.ordinal(), list.getAdapter().getItemViewType(1));
    }

    @Test
    public void stopScreenClosesItself() {
        assertTrue(open(Stop_appActivity.class).isFinishing());
    }
}
