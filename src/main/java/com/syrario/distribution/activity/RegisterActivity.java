/*
 * Sets the layout, gives the title bar its 注册 caption and places a LoginFragment into
 * register_content. The fragment is added only on a fresh start. After recreation
 * savedInstanceState is non-null and the fragment manager restores the earlier fragment, so adding
 * it again would stack a second copy.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;

import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.base.BaseActivity;

/**
 * 注册: hosts LoginFragment, which does the registration and finishes this screen when the
 * server accepts it.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        new MytitleBar(this).initTitlebar(findViewById(R.id.title_bar), "注册");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.register_content, new LoginFragment())
                    .commit();
        }
    }
}
