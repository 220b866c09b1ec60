/*
 * Logs through android.util.Log with printf-style messages. The one-letter methods v, i, w and e
 * format the message and log at their level; info, warn and error forward to i, w and e, and
 * logException and errorWithCause forward to exception.
 */
package app.util;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * The marketing SDK's log: tag plus a message, which is a format string when arguments follow.
 */
public final class Logger {

    /**
     * Only d logs under this fixed tag; every other method takes the caller's.
     */
    private static final String TAG = "SASCollector";

    private Logger() {
    }

    private static String format(String message, Object... args) {
        // With no arguments the message is logged as is, even if it contains %, and a null message
        // becomes "null".
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            return message + " " + Arrays.toString(args);
        }
    }

    /**
     * Logs a call: the method name and its arguments.
     */
    public static void d(String method, Object... args) {
        // For method "load" and arguments 1 and "b" this logs "load[1, b]".
        Log.d(TAG, method + Arrays.toString(args));
    }

    public static void v(String tag, String message, Object... args) {
        Log.v(tag, format(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        i(tag, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        w(tag, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        e(tag, message, args);
    }

    public static void exception(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logException(String tag, String message, Throwable t) {
        exception(tag, message, t);
    }

    public static void errorWithCause(String tag, String message, Throwable t) {
        exception(tag, message, t);
    }

    /**
     * The Throwable leads so the format arguments can be varargs at the end.
     */
    public static void errorWithException(Throwable t, String tag, String message, Object... args) {
        Log.e(tag, format(message, args), t);
    }

    public static void logError(Throwable t, String tag, String message, Object... args) {
        errorWithException(t, tag, message, args);
    }
}
