/*
 * Logging helpers. The e overloads forward to Android's error log and use the tag "oblelio" when
 * none is given. writeLog appends a tagged line to a per-day file on external storage.
 * getLogFilePath builds that file's path from today's date, and writeLog creates the folder and
 * file if they are missing. A write failure is reported through e instead of being thrown.
 */
package com.oblelio.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JyLog {

    /** 用于写日志的文件夹名字 */
    private static final String LogFileDir = "com.oblelio.tjww";

    /**
     * 写异常日志
     * 
     * @param tag
     * @param msg
     * @param t
     */
    public static void e(String tag, String msg, Exception t) {
        Log.e(tag, msg, t);
    }
    
    /**
     * 写错误日志
     * 
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
    
    /**
     * 写错误日志
     * 
     * @param msg
     */
    public static void e(String msg) {
        JyLog.e("oblelio", msg);
    }

    /**
     * 写异常日志
     * 
     * @param msg
     * @param t
     */
    public static void e(String msg, Exception t) {
        JyLog.e("oblelio", msg, t);
    }

    /**
     * 格式拿日期
     * 
     * @param date
     * @return
     */
    public static String formatDate(Date date) {
        // A new formatter is built on each call, giving 24-hour time with zero-padded fields.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        return fmt.format(date);
    }

    /**
     * 写日志到文件中
     * 
     * @param tag
     * @param msg
     */
    public static void writeLog(String tag, String msg) {
        String logFilePath = getLogFilePath();
        if (logFilePath != null) {
            File f = new File(logFilePath);
            // mkdir creates only the last folder, so this relies on the storage root already
            // existing.
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdir();
            }
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }
                // Append mode keeps earlier entries. The file is opened and closed for every
                // message, so each line is on disk before the call returns.
                BufferedWriter bufferWriter = new BufferedWriter(
                        new FileWriter(f, true));
                // Each entry begins with a newline, so the file starts with an empty line and has
                // no trailing newline.
                bufferWriter.write("\n" + tag + ":\t" + msg);
                bufferWriter.close();

            } catch (Exception e) {
                JyLog.e(tag, e.getMessage(), e);
            }
        }
    }

    private static String getLogFilePath() {
        String cachePath = null;
        // Storage counts as usable when it is mounted, or when it is built in and not removable.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
        if (cachePath != null) {
            Date today = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd",
                    Locale.CHINA);
            String strToday = df.format(today);
            // One file per day, e.g. root/com.oblelio.tjww/20240101.log; each day's logs append to
            // that file.
            return cachePath + File.separator + LogFileDir + File.separator
                    + strToday + ".log";
        } else {
            // A null path makes writeLog skip writing without any error.
            return null;
        }
    }
}
