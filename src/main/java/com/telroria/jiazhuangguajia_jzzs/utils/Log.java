/*
 * Static wrapper over android.util.Log with matching method signatures. Each call logs only while
 * ISPRINT is true and returns what android.util.Log returned. When printing is off or the call
 * throws, it returns RETURN instead, so logging never raises an exception to the caller.
 * getStackTraceString formats a throwable's stack trace as a string. Code in this package that
 * calls Log without an import resolves to this class, not the platform one.
 */
package com.telroria.jiazhuangguajia_jzzs.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Log {
    /**
     * Returned whenever logging is skipped or fails, in place of the byte count the platform
     * logger returns.
     */
    private static final int RETURN = 6;

    /**
     * Compile-time constant; setting it to false turns every call into a no-op that returns
     * RETURN.
     */
    public static final boolean ISPRINT = true;

    /**
     * Private constructor, since the class is used only through its static methods.
     */
    private Log() {}

    public static int v(String tag, String msg)  {
        int ret = RETURN;
        // Any exception from the platform logger is dropped and RETURN is returned; every method
        // below follows this same pattern.
        try {
            if(ISPRINT) ret = android.util.Log.v(tag, msg);
        } catch(Exception e) {}
        return ret;
    }

    public static int v(String tag, String msg, Throwable tr)  {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.v(tag, msg, tr);
        } catch(Exception e) {}
        return ret;
    }

    public static int d(String tag, String msg)  {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.d(tag, msg);
        } catch(Exception e) {}
        return ret;
    }

    public static int d(String tag, String msg, Throwable tr)  {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.d(tag, msg, tr);
        } catch(Exception e) {}
        return ret;
    }

    public static int i(String tag, String msg)  {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.i(tag, msg);
        } catch(Exception e) {}
        return ret;
    }

    public static int i(String tag, String msg, Throwable tr)  {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.i(tag, msg, tr);
        } catch(Exception e) {}
        return ret;
    }

    public static int w(String tag, String msg)  {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.w(tag, msg);
        } catch(Exception e) {}
        return ret;
    }

    public static int w(String tag, String msg, Throwable tr)  {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.w(tag, msg, tr);
        } catch(Exception e) {}
        return ret;
    }

    /**
     * The only overload with no message string; the platform logger records just the throwable.
     */
    public static int w(String tag, Throwable tr)  {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.w(tag, tr);
        } catch(Exception e) {}
        return ret;
    }

    public static int e(String tag, String msg)  {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.e(tag, msg);
        } catch(Exception e) {}
        return ret;
    }

    public static int e(String tag, String msg, Throwable tr) {
        int ret = RETURN;
        try {
            if(ISPRINT) ret = android.util.Log.e(tag, msg, tr);
        } catch(Exception e) {}
        return ret;
    }

    /**
     * Builds the trace by printing it into a StringWriter; a null throwable gives an empty string
     * rather than an exception.
     */
    public static String getStackTraceString(Throwable tr) {
        String backInfo = "";
        if (tr == null) {
            backInfo = "";
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            backInfo = sw.toString();
        }
        return backInfo;
    }
}
