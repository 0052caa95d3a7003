package com.jaltarix.res_image.utils;

import android.text.TextUtils;

/**
 * Input checks.
 */
public class CheckUtils {
    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
