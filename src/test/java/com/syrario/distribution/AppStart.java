/*
 * Opens MainActivity and waits for the first banner image. It then prints every visible, non-empty
 * text in view-tree order and renders the decor view into a 720×1280 PNG. NATIVE graphics mode
 * makes the draw produce real pixels.
 */
package com.syrario.distribution;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syrario.distribution.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher under Robolectric against the server stand-in, prints the texts on
 * the first screen and saves a screenshot to target/start.png. Not a test (not named *Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        MainActivity main = open(MainActivity.class);
        ViewFlipper banners = main.findViewById(R.id.viewFlipper);
        // Up to 200 rounds, each advancing 25 ms of real time and 25 ms of looper time, about five
        // seconds in all.
        for (int i = 0; i < 200 && ((ImageView) banners.getChildAt(0)).getDrawable() == null; i++) {
            Thread.sleep(25); // Picasso's banner pictures arrive on the main looper too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); // Picasso's batch delay runs on this clock
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // their fade-in
        View root = main.getWindow().getDecorView();
        System.out.println("server: " + server.url());
        print(root);
        // An explicit measure and layout at the bitmap's size gives the views their bounds before
        // drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target directory is missing,
        // FileOutputStream throws.
        File out = new File("target/start.png");
        try (FileOutputStream f = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void print(View v) {
        // An invisible or gone view is skipped with its whole subtree, so hidden texts are never
        // printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
