package app.util;

import android.util.Log;

import java.util.Locale;

/**
 * The app's log lines, under one tag.
 */
public final class Logger {
    private static final String TAG = "WinYourDay";

    private Logger() {
    }

    /**
     * Debug line; the format is applied only when arguments are given, so a lone text may hold
     * '%'.
     */
    public static void log(String format, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
