package com.jaltarix.res_image.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Input checks.
 */
public class CheckUtils {
    /**
     * The first two digits of a resident ID number: the province-level region.
     */
    private static final Set<String> ID_REGIONS = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));
    /**
     * Weights of the first 17 digits for the check character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * The check character for each remainder of the weighted sum modulo 11.
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Wraps an HTML fragment (e.g. the backend's rich text) in a page for a WebView: the page is as
     * wide as the device and pictures shrink to fit its width.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%; width:auto; height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Checks an 18-character mainland resident ID number: 17 digits and a check character (a
     * digit or X), a known region, a real birth date not in the future, and the check character
     * that the weighted sum of the first 17 digits gives. Returns "" when the number is valid,
     * otherwise the message to show.
     */
    public static String IdentityCardVerification(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码应为18位";
        }
        String id = idCard.toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[\\dX]")) {
            return "身份证号码格式错误";
        }
        if (!ID_REGIONS.contains(id.substring(0, 2))) {
            return "身份证号码地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            if (birthday.after(new Date())) {
                return "身份证号码出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (id.charAt(17) != ID_CHECK_CODES[sum % 11]) {
            return "身份证号码校验位错误";
        }
        return "";
    }

    /**
     * A transaction id for a WeChat request: the type followed by the current time in
     * milliseconds, so each request gets its own.
     */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The app's version name from its manifest, or "" when it cannot be read.
     */
    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The text of a file in the app's assets, read as UTF-8. When the file cannot be read, what was
     * read so far is returned (possibly "").
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) != -1; ) {
                builder.append(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
