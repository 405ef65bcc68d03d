/*
 * Stand-in for Luban 1.1 (top.zibin.luban), written from the app's callers: launch() compresses
 * the image on a worker thread to a JPEG in <cache>/luban_disk_cache (longer side brought near
 * 1280 px by sampling, quality 60); a file of ignoreBy KB or less is handed back unchanged.
 * The listener is called on the main thread. pending() is for tests.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class Luban {
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final Context context;
    private String path;
    private int ignoreBy = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int size) {
        ignoreBy = size;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compressions launched whose listener has not been told the result yet (not part of Luban; for tests). */
    public static int pending() {
        return PENDING.get();
    }

    public void launch() {
        PENDING.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                // A null listener throws here, while Luban 1.1 skips the callbacks when none is
                // set.
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                File result = null;
                Throwable error = null;
                try {
                    result = compress();
                } catch (Exception e) {
                    error = e;
                }
                final File file = result;
                final Throwable e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (e == null) {
                                listener.onSuccess(file);
                            } else {
                                listener.onError(e);
                            }
                        } finally {
                            PENDING.decrementAndGet();
                        }
                    }
                });
            }
        }, "Luban").start();
    }

    private File compress() throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such file: " + path);
        }
        if (source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // No EXIF rotation here, unlike Luban, which turns JPEG photos upright before saving.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        File target = File.createTempFile("luban_", ".jpg", dir);
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
