/*
 * Pulls three values out of a raw result map. resultStatus is read directly, while auth_code and
 * result_code come from the result string, which is split on & into key=value pairs. Each field
 * stays null when the map, the result string or its pair is missing.
 */
package com.syrario.distribution.tools;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's auth result map: resultStatus, and in result ("k=v&k=v...") the auth_code and
 * result_code. With removeBrackets the quotes around the values are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String authCode;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) return;
        // If result is auth_code="ab"&result_code="200" and removeBrackets is set, authCode
        // becomes ab and resultCode 200. A key that appears twice keeps its last value.
        for (String pair : result.split("&")) {
            if (pair.startsWith("auth_code=")) {
                authCode = value(pair, "auth_code=", removeBrackets);
            } else if (pair.startsWith("result_code=")) {
                resultCode = value(pair, "result_code=", removeBrackets);
            }
        }
    }

    private static String value(String pair, String key, boolean removeBrackets) {
        // Takes everything after the key. One quote is stripped from each end independently, so a
        // value with only a leading quote loses just that one.
        String v = pair.substring(key.length());
        if (removeBrackets) {
            if (v.startsWith("\"")) v = v.substring(1);
            if (v.endsWith("\"")) v = v.substring(0, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
