package com.britevik.llj.utils;

import java.math.BigDecimal;

/**
 * Input checks and amount rounding.
 */
public class MatchUtil {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Passwords are 6 to 20 characters long.
     */
    public static boolean isLegalPwd(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 20;
    }

    /**
     * The amount rounded half up to 2 decimals; its text is a plain number.
     */
    public static BigDecimal getBigDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
