/*
 * Shows the static price description layout under the title 价格说明 and loads no data, so JsonTObj is
 * empty.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;

import com.syrario.distribution.R;
import com.syrario.distribution.base.PandaBaseActivity;

public class PriceDescriptionActivity extends PandaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_price_description);
        setTitle("价格说明", null);
    }

    @Override
    public void JsonTObj(String Json) {

    }
}
