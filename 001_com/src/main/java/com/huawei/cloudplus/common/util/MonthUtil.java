/*
 * Works on "yyyy-MM-dd HH:mm:ss" date strings: getChineseMonth picks a label from the all_month
 * string array, and isSameYearMonth compares two strings by their first seven characters.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MonthUtil {
    private static final String TAG = MonthUtil.class.getSimpleName();
    public static String getChineseMonth(String dateStr, Context context) {

        String monthStr = "";
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date jsonDate = null;
        // Stays -1 when the input is empty or fails to parse, which skips the lookup and returns
        // an empty string.
        int date = -1;
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                jsonDate = format.parse(dateStr);
                date = jsonDate.getMonth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Date.getMonth gives 0 to 11, so this only fails when parsing did; a March in a past year
        // gives index 2, and the array needs at least 13 entries for the current-month slot.
        if (date >= 0 && date <= 12) {
            Date today = new Date();
            int yearEquals = today.getYear();
            int jsonYearEquals = jsonDate.getYear();
            int monthEquals = today.getMonth();
            int jsonMonthEquals = jsonDate.getMonth();
            // index 12 of the month array stands for the current month
            if (yearEquals == jsonYearEquals && monthEquals == jsonMonthEquals) {
                date = 12;
            }
            monthStr = context.getResources().getStringArray(R.array.all_month)[date];
        }
        return monthStr;
    }
    public static boolean isSameYearMonth(String date1,String date2) {
        boolean isSame = false;
        // Either string shorter than seven characters gives false; null arguments throw.
        if(date1.length()>=7 && date2.length()>=7){
            isSame = date2.startsWith(date1.substring(0, 7));
        }
        return isSame;
    }

}
