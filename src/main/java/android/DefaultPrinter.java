package android;

import android.util.Log;

import com.orhanobut.logger.LogAdapter;

/**
 * Own type in the place of logger 1.x's AndroidLogAdapter (package-private there): writes each
 * line to android.util.Log, as LoggerSettings' default printer.
 */
public class DefaultPrinter implements LogAdapter {
    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void wtf(String tag, String message) {
        Log.wtf(tag, message);
    }
}
