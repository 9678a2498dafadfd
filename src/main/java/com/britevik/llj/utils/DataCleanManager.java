/*
 * Measures and empties two cache directories: the internal one always, the external one only while
 * external storage is mounted. Both walks recurse through subdirectories, and the size is summed
 * in bytes before being turned into a unit string.
 */
package com.britevik.llj.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class DataCleanManager {

    /**
     * The cache size as text: "0k" below 1 KB, else KB, MB or GB with two decimals.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can give null, and getFolderSize then counts it as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything inside dir; the directory itself stays.
     */
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // File.delete removes only empty directories, so a subdirectory is emptied first and
            // then deleted itself.
            if (file.isDirectory()) {
                deleteDir(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        // listFiles gives null for a non-directory or on an I/O error, which counts as 0 bytes.
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Each unit divides by 1024: 1,572,864 bytes gives kb 1536 and mb 1.5, so "1.50MB", while
        // 1000 bytes gives kb under 1, so "0k".
        double kb = size / 1024;
        if (kb < 1) {
            return "0k";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return round(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return round(mb) + "MB";
        }
        return round(gb) + "GB";
    }

    private static String round(double value) {
        // new BigDecimal(double) keeps the exact binary value before rounding half up, and
        // toPlainString never uses exponent form.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
