/*
 * Stand-in for OkGo 3's Progress (com.lzy.okgo.model), written from the app's callers: the
 * upload state handed to uploadProgress.
 */
package com.lzy.okgo.model;

public class Progress {
    public static final int LOADING = 2;
    public static final int FINISH = 5;

    /** Bytes written so far. */
    public long currentSize;
    /** When the transfer started, in ms since the epoch. */
    public long date;
    /** Bytes per second. */
    public long speed;
    public int status;
}
