/*
 * Reads the device's ANDROID_ID, never returning null, and wraps it in a one-field JSON object
 * string.
 */
package com.syrario.distribution.tools;

import android.content.Context;
import android.provider.Settings;

/**
 * Device helpers.
 */
public class Tools {

    /**
     * ANDROID_ID, or "" when the device has none.
     */
    public static String getdeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device description for the analytics log line: {"device_id":"..."}.
     */
    public static String getDeviceInfo(Context context) {
        // The string is built by concatenation; when the device has no ID, the quoted value is
        // empty.
        return "{\"device_id\":\"" + getdeviceId(context) + "\"}";
    }
}
