package app.core.lib.log;

import android.util.Log;

/**
 * Logs under the tag, prefixed with the caller's class name
 */
public final class Logger {

    public static void log(Object caller, String tag, String msg) {
        Log.i(tag, name(caller) + ": " + msg);
    }

    public static void debug(Object caller, String tag, String msg) {
        Log.d(tag, name(caller) + ": " + msg);
    }

    private static String name(Object caller) {
        return caller != null ? caller.getClass().getSimpleName() : "null";
    }
}
