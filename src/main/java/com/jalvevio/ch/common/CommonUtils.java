package com.jalvevio.ch.common;

import android.content.Context;

import app.login.UiUtilsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class CommonUtils {

    /** Flow figures are in MB; from this size on they are shown in GB. */
    private static final BigDecimal MB_PER_GB = BigDecimal.valueOf(1024);

    private CommonUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> T getIfNull(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static String getString(BigDecimal value) {
        return value == null ? "" : value.toPlainString();
    }

    public static int dip2px(Context context, float dp) {
        return UiUtilsKt.dpToPx(dp, context);
    }

    /**
     * The figure of a flow size in MB, in GB from 1024 MB on (two decimals, or trailing zeros dropped unless
     * keepDecimals), e.g. 512 gives "512", 2560 gives "2.50" or "2.5". Null counts as 0.
     */
    public static String adaptFlowSize(Integer flowSize, boolean keepDecimals) {
        BigDecimal size = BigDecimal.valueOf(flowSize == null ? 0 : flowSize);
        if (size.compareTo(MB_PER_GB) >= 0) {
            size = size.divide(MB_PER_GB, 2, RoundingMode.HALF_UP);
            if (!keepDecimals) {
                size = size.stripTrailingZeros();
            }
        }
        return size.toPlainString();
    }

    /** The unit that adaptFlowSize uses for this size. */
    public static String adaptFlowFlag(Integer flowSize) {
        return flowSize != null && flowSize >= MB_PER_GB.intValue() ? "GB" : "MB";
    }

    /** The number of calendar days from start's day to end's day, both counted: the same day gives 1. */
    public static long intervalDay(Date start, Date end) {
        return Math.round((startOfDay(end) - startOfDay(start)) / (double) TimeUnit.DAYS.toMillis(1)) + 1;
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
