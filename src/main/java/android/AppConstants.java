/*
 * Holds a shared constant key, FOREGROUND_KEY, whose value is the string is_foreground.
 */
package android;

public class AppConstants {
    public static final String FOREGROUND_KEY = "is_foreground";
}
