/*
 * Shows the coupon screen by setting only its layout and title; its JSON handler is empty, so no
 * data is loaded.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;

import com.syrario.distribution.R;
import com.syrario.distribution.base.PandaBaseActivity;

public class CouponActivity extends PandaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_coupon);
        setTitle("优惠卷",null);

    }

    @Override
    public void JsonTObj(String json) {

    }
}
