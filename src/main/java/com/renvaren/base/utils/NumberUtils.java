package com.renvaren.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting and lenient parsing. Text that is not a number counts as 0 (or as the given
 * default).
 */
public class NumberUtils {

    /**
     * The value rounded half up to the given number of decimals, with all of them written out, e.g.
     * 88 with 2 gives "88.00" and 12.345 gives "12.35".
     */
    public static String getNewDoubleString(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * As {@link #getNewDoubleString(double, int)} for a number given as text; "" gives "0.00".
     */
    public static String getNewDoubleString(String value, int scale) {
        return getNewDoubleString(getDoubleFromString(value), scale);
    }

    /**
     * The value cut (not rounded) to the given number of decimals, with all of them written out,
     * e.g. 116.3974289 with 6 gives "116.397428".
     */
    public static String getNewDoubleStringSub(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    /**
     * As {@link #getNewDoubleStringSub(double, int)} for a number given as text.
     */
    public static String getNewDoubleStringSub(String value, int scale) {
        return getNewDoubleStringSub(getDoubleFromString(value), scale);
    }

    public static double getDoubleFromString(String value) {
        return getDoubleFromString(value, 0);
    }

    public static double getDoubleFromString(String value, double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getIntFromString(String value) {
        return getIntFromString(value, 0);
    }

    public static int getIntFromString(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
