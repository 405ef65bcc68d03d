/*
 * Shows text as a short toast, treats null text as empty, and does nothing when no context is
 * given.
 */
package com.syrario.distribution.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast; a null context (e.g. before any screen set MyApplication.context) shows nothing.
 */
public class TimeToast {

    public static void show(Context context, String text) {
        if (context == null) return;
        Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }
}
