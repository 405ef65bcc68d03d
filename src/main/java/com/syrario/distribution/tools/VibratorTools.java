/*
 * Looks up the vibrator service once per instance. It attaches a watcher to a field so that each
 * text change, including a programmatic setText, vibrates for 20 ms.
 */
package com.syrario.distribution.tools;

import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Key feedback: a short vibration on every change of a text field.
 */
public class VibratorTools {

    private final Vibrator vibrator;

    public VibratorTools(Context context) {
        // The service lookup may give null; onTextChanged checks for that before every use.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void init(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hasVibrator skips devices without the hardware. Vibrating also needs the VIBRATE
                // permission.
                if (vibrator != null && vibrator.hasVibrator()) vibrator.vibrate(20);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
