package com.solmevel.handlerelated.backup.contacts;

import android.content.SharedPreferences;
import android.os.Build;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Names and times of the contacts backup files.
 */
public class ContactsUtils {
    private static final String PREFERENCES_NAME = "contactsBackup";
    private static final String KEY_LAST_TIME = "lastTime";

    /**
     * The time of the backup now being made, as 14 digits, e.g. "20151231235959".
     */
    public static String getLastTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return format.format(new Date());
    }

    public static void saveLastTime(String lastTime) {
        SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, 0);
        SharedPreferences.Editor mEditor = sPreferences.edit();
        mEditor.putString(KEY_LAST_TIME, lastTime);
        mEditor.commit();
    }

    /**
     * The device file name of the backup: the saved time, '_' at index 14, the phone model and
     * ".vcf", URL-encoded, e.g. "20151231235959_Nexus%205.vcf".
     */
    public static String getFileName() {
        SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, 0);
        String lastTime = sPreferences.getString(KEY_LAST_TIME, getLastTime());
        return UtilTools.getURLCodeInfoFromUTF8(lastTime + "_" + Build.MODEL + ".vcf");
    }

    /**
     * The smallest of the times, or 0 for an empty list.
     */
    public static long getMinTime(List<Long> times) {
        long minTime = 0;
        for (int i = 0; i < times.size(); i++) {
            if (i == 0 || times.get(i) < minTime) {
                minTime = times.get(i);
            }
        }
        return minTime;
    }
}
