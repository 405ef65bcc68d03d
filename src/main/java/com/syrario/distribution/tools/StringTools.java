/*
 * Checks the format of a mobile number with a regular expression, and masks the middle of an
 * identifier for display.
 */
package com.syrario.distribution.tools;

/**
 * String helpers.
 */
public class StringTools {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches must cover the whole string, so spaces or a country-code prefix make the check
        // fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Hides the middle of a phone or ID number, keeping the first 3 and last 4 characters, e.g.
     * 13812345678 gives 138****5678. Shorter strings come back unchanged, null as "".
     */
    public static String stringConcealment(String s) {
        if (s == null) return "";
        if (s.length() < 8) return s;
        StringBuilder sb = new StringBuilder(s.substring(0, 3));
        // An 18-character ID number keeps 3 + 4 characters and gets 11 stars.
        for (int i = 3; i < s.length() - 4; i++) sb.append('*');
        sb.append(s.substring(s.length() - 4));
        return sb.toString();
    }
}
