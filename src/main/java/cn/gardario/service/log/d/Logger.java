/*
 * A thin wrapper over android.util.Log that uses the USC-LOG tag by default and keeps each level
 * off until its static flag is set. info and debug share debugEnabled, verbose and warn share
 * verboseEnabled, and the error methods use errorEnabled. printException prints stack traces only
 * when debugEnabled is set.
 */
package cn.gardario.service.log.d;

import android.util.Log;

/**
 * 日志.
 */
public class Logger {

    public static final String TAG = "USC-LOG";

    /**
     * All three flags start false, so nothing is logged unless a caller turns them on.
     */
    public static boolean debugEnabled = false;

    public static boolean verboseEnabled = false;

    public static boolean errorEnabled = false;

    /**
     * 输出info类型的日志.
     * 
     * @param info 日志内容
     */
    public static void info(String tag, String info) {
        if (debugEnabled)
            Log.i(tag, info);
    }

    public static void info(String info) {
        info(TAG, info);
    }

    /**
     * 输出debug类型的日志.
     * 
     * @param info 日志内容
     */
    public static void debug(String tag, String info) {
        if (debugEnabled)
            Log.d(tag, info);
    }

    public static void debug(String info) {
        debug(TAG, info);
    }

    public static void verbose(String tag, String info) {
        if (verboseEnabled)
            Log.v(tag, info);
    }

    public static void verbose(String info) {
        verbose(TAG, info);
    }

    public static void error(String info) {
        error(TAG, info);
    }

    public static void error(String tag, String info) {
        if (errorEnabled) {
            Log.e(tag, info);
        }
    }

    public static void error(String info, Throwable throwable) {
        if (errorEnabled) {
            // The four-argument overload checks the flag again, so this outer check only saves the
            // call.
            error(TAG, info, throwable);
        }
    }

    public static void error(String tag, String info, Throwable throwable) {
        if (errorEnabled) {
            Log.e(tag, info, throwable);
        }
    }

    public static void printException(Exception e) {
        // The trace goes to standard error rather than Log, and it follows the debug flag, not the
        // error flag.
        if (Logger.debugEnabled)
            e.printStackTrace();
    }

    public static void warn(String tag, String info) {
        if (verboseEnabled)
            Log.w(tag, info);
    }

}
