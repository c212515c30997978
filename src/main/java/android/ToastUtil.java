/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package android;

import android.text.TextUtils;
import android.widget.Toast;

import com.quavilia.guest.BookApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {
    public static void show(String msg) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BookApplication.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
