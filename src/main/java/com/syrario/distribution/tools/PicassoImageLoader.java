/*
 * Shows picker images from local file paths through Picasso. When both sizes are positive the
 * image is scaled down to the requested box; otherwise it is shown at its natural size.
 */
package com.syrario.distribution.tools;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The image picker's loader: shows a local picture file through Picasso.
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        if (width > 0 && height > 0) {
            // centerInside fits the whole picture inside width × height and keeps its aspect
            // ratio.
            Picasso.with(activity).load(new File(path)).resize(width, height).centerInside().into(imageView);
        } else {
            Picasso.with(activity).load(new File(path)).into(imageView);
        }
    }

    /**
     * Picasso 2.5 keeps its own memory cache and has no call to empty it; nothing to do.
     */
    @Override
    public void clearMemoryCache() {
    }
}
