/*
 * Loads each banner page by turning the path object the banner passes into text and handing it to
 * Picasso, which fetches the image into that page's ImageView.
 */
package com.syrario.distribution.tools;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * The banner's loader: each page's image URL through Picasso.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load(String.valueOf(path)).into(imageView);
    }
}
