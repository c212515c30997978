/*
 * Static helpers for null-tolerant text checks and for turning a throwable into printable
 * stack-trace text.
 */
package android;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 公共实用类
 */
public final class CommonUtils {
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    public static boolean contentEquals(
            CharSequence cs1, CharSequence cs2) {
        // The same reference counts as equal, so two nulls are equal; a single null is not.
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        int length = cs1.length();
        if (length != cs2.length()) {
            return false;
        }
        // Two Strings use String.equals; any other mix is compared char by char, so a String and a
        // StringBuilder holding "ab" are equal.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }


    public static String stackTraceToString(final Throwable t) {
        if (t == null) return "";
        // Walks the whole cause chain, so an IOException caused by an UnknownHostException also
        // yields "".
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            if (cause instanceof UnknownHostException) {
                //网络连接问题,不显示堆栈
                return "";
            }
        }
        StringWriter buffer = new StringWriter();
        PrintWriter pw = new PrintWriter(buffer);
        t.printStackTrace(pw);
        // Flushing makes the printed trace reach the StringWriter before it is read.
        pw.flush();
        return buffer.toString();
    }

}
