/*
 * Validates an ID number in stages and returns the message of the first stage that fails, or an
 * empty string. The stages are the trimmed length, the digit pattern, a strict birth date and the
 * weighted check character. Each stage runs only after the earlier ones pass.
 */
package com.syrario.distribution.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a mainland resident ID number (GB 11643): 18 characters, 17 digits then a digit or X,
 * a real birth date, and the check digit.
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "" when the number is valid, otherwise the reason to show.
     */
    public static String IDCardValidate(String idcard) {
        if (idcard == null || idcard.trim().length() != 18) {
            return "身份证号码长度应该为18位";
        }
        // Uppercasing lets a lowercase x pass both the pattern and the check-character comparison.
        String id = idcard.trim().toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号码除最后一位外都应为数字，最后一位为数字或X";
        }
        // Characters 6 to 13 hold the birth date as yyyyMMdd.
        String birth = id.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing makes an impossible date such as day 30 of February throw instead of
        // rolling into March.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birth);
        } catch (ParseException e) {
            return "身份证号码中的出生日期无效";
        }
        // Formatting the parsed date back and comparing it rejects anything the parser still
        // accepted loosely. Birth dates in the future or before 1900 are refused too.
        if (!format.format(date).equals(birth) || date.after(new Date())
                || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return "身份证号码中的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 indexes CHECK_CODES: a remainder of 0 requires '1' and a
        // remainder of 2 requires 'X'.
        if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
            return "身份证号码校验位错误，不是有效的身份证号码";
        }
        return "";
    }
}
