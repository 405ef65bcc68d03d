package com.syrario.distribution;

import android.view.View;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {
    @Test
    public void startsLoggedOutWithHomeListAndOpenCities() {
        MainActivity main = open(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_loginout).getVisibility());
        assertTrue(LocalDataSp.getUserData(main, "opencitys").contains("成都"));
    }
}
