/*
 * Passes the raw path extra through PublicDatas.getImgUrl, then loads the result with Picasso into
 * a full-size ImageView. A tap on the image finishes the activity. No other state is kept.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;

/**
 * Shows one image full screen, from the String extra "path" (a full URL or host/path without
 * scheme). A tap closes it.
 */
public class ShowImgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_show_img);
        ImageView show_img = (ImageView) findViewById(R.id.show_img);
        Picasso.with(this).load(PublicDatas.getImgUrl(getIntent().getStringExtra("path"))).into(show_img);
        show_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
