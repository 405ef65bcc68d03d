/*
 * Stand-in for OkGo 3's FileCallback (com.lzy.okgo.callback), written from the app's callers:
 * saves the body, as OkGo's no-arg FileCallback does, to <external storage>/download/ under the
 * last segment of the URL; the body is that File.
 */
package com.lzy.okgo.callback;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

public abstract class FileCallback extends AbsCallback<File> {

    /**
     * No download progress is reported here, unlike OkGo's FileCallback, which calls
     * downloadProgress while it writes the file.
     */
    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        List<String> segments = response.request().url().pathSegments();
        String name = segments.get(segments.size() - 1);
        File file = new File(dir, name.isEmpty() ? "file_" + System.currentTimeMillis() : name);
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(response.body().source());
        }
        return file;
    }
}
