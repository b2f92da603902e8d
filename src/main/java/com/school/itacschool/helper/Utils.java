package com.school.itacschool.helper;

import com.school.itacschool.exceptions.ExceptionCatcher;

public class Utils {

    private static final int MOBILE_LENGTH = 10;

    /**
     * The mask shown after the typed digits of a 10-digit mobile number: one ch for each digit
     * still to come. For example 4 typed digits and "X" give "XXXXXX"; 10 give "".
     */
    public static String patternDisplay(int len, String ch) throws ExceptionCatcher {
        if (len < 0 || len > MOBILE_LENGTH) {
            throw new ExceptionCatcher("mobile number has " + len + " digits, at most " + MOBILE_LENGTH + " allowed");
        }
        StringBuilder pattern = new StringBuilder();
        for (int i = len; i < MOBILE_LENGTH; i++) {
            pattern.append(ch);
        }
        return pattern.toString();
    }
}
