/*
 * An activity that closes itself as soon as it is created, without setting any layout.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Stop_appActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
